/*
 * A dialog button listener that writes a single byte to "opencount.dat", picked by kind. Kind 0
 * writes 0. Any other kind dismisses the dialog, writes 100, then opens the app's store listing.
 * Write and launch errors are swallowed.
 */
package app.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.talbevo.x_moneysky_free.NameSettings;

import java.io.FileOutputStream;

public final class RateDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final NameSettings settings;

    public RateDialogClickListener(NameSettings settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                FileOutputStream prefsOpCountStream = null;

                try {
                    prefsOpCountStream = this.settings
                            .openFileOutput("opencount.dat", Context.MODE_PRIVATE);

                    // openFileOutput with MODE_PRIVATE replaces the file, so it always holds just
                    // this one byte.
                    prefsOpCountStream.write(0);

                } catch(Exception err){
                } finally {
                    try {
                        prefsOpCountStream.close();
                    } catch(Exception err){}
                }

                break;

            default:
                dialog.dismiss();

                FileOutputStream prefsOpCountStream2 = null;
                try{
                    prefsOpCountStream2 = this.settings
                            .openFileOutput("opencount.dat", Context.MODE_PRIVATE);

                    // Writes 100 here instead of the 0 written by kind 0.
                    prefsOpCountStream2.write(100);
                } catch(Exception err){
                } finally {
                    try{
                        prefsOpCountStream2.close();
                    } catch(Exception err){}
                }

                String appPackageName = this.settings.getPackageName();
                try {
                    // The market scheme opens the store page for this package; if nothing handles
                    // it the exception is ignored, and the 100 byte is already written.
                    this.settings.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException err) {}
                break;
        }
    }
}
