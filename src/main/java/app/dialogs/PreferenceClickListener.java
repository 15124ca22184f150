/*
 * Preference click handler for the settings activity, where type chooses the action. Type 0 shows
 * a rate dialog, type 1 opens a privacy web page with a VIEW intent, and any other value launches
 * the image picker on the gallery with free-style cropping. The picker's result comes back to the
 * activity under REQUEST_IMAGE_OPEN. Every branch returns true, so the click counts as handled.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;

import com.talbevo.x_moneysky_free.NameSettings;
import com.talbevo.x_moneysky_free.R;
import com.github.drjacky.imagepicker.ImagePickerActivity;
import com.github.drjacky.imagepicker.constant.ImageProvider;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final int type;
    public final NameSettings settings;

    /**
     * settings serves as the Context, dialog owner and activity launcher for all three actions.
     */
    public PreferenceClickListener(NameSettings settings, int type) {
        this.type = type;
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference p) {
        NameSettings settings = this.settings;
        switch(this.type) {
            case 0: {
                boolean proVersion = NameSettings.proVersion;
                settings.getPackageName().endsWith("_free");
                // The dialog is not cancelable, so it closes only through its buttons. The
                // positive button uses RateDialogClickListener mode 1 and the negative button mode
                // 0.
                AlertDialog dialog = new AlertDialog.Builder(settings).setCancelable(false)
                        .setPositiveButton(settings.getString(R.string.rate_button), new RateDialogClickListener(settings, 1))
                        .setNegativeButton(settings.getString(android.R.string.cancel), new RateDialogClickListener(settings, 0)).create();
                // Title and message are set on the built dialog before it is shown.
                dialog.setMessage(settings.getString(R.string.rate_message));
                dialog.setTitle(settings.getString(R.string.rate_title));
                dialog.show();
                return true;
            }
            case 1: {
                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://app.example/privacy"));
                settings.startActivity(viewIntent);
                return true;
            }
            default: {
                // Throws if settings is null, before any intent is built.
                Intrinsics.checkNotNullParameter(settings, "activity");
                String[] mimeTypes = new String[0];
                Intent pickerIntent = new Intent(settings, ImagePickerActivity.class);
                Bundle extras = new Bundle();
                // Extras use the picker's own keys: gallery source, cropping on in free style
                // rather than oval, single selection and no output format. Crop ratio and maximum
                // size are passed as zeros.
                extras.putSerializable("extra.image_provider", ImageProvider.GALLERY);
                extras.putStringArray("extra.mime_types", mimeTypes);
                extras.putBoolean("extra.crop_oval", false);
                extras.putBoolean("extra.crop_free_style", true);
                extras.putBoolean("extra.crop", true);
                extras.putBoolean("extra.multiple", false);
                extras.putFloat("extra.crop_x", 0.0F);
                extras.putFloat("extra.crop_y", 0.0F);
                extras.putSerializable("extra.output_format", null);
                extras.putInt("extra.max_width", 0);
                extras.putInt("extra.max_height", 0);
                extras.putBoolean("extra.keep_ratio", false);
                pickerIntent.putExtras(extras);
                // startActivityForResult delivers the picked image to the activity's
                // onActivityResult, with REQUEST_IMAGE_OPEN as the request code.
                settings.startActivityForResult(pickerIntent, NameSettings.REQUEST_IMAGE_OPEN);
                return true;
            }
        }
    }
}
