/*
 * A preference change listener whose behaviour is picked by the kind given at construction. Kind 0
 * checks the size of a multi-select set of names and rejects sizes outside one to five with a
 * message dialog. Kind 1 opens a dialog of six colour sliders when the new value is "CM". Any
 * other kind deletes a stored image file and writes the current time to a preference. Returning
 * false tells the preference framework to keep the old value.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.talbevo.x_moneysky_free.NameSettings;
import com.talbevo.x_moneysky_free.R;

import callbacks.DialogCancelListener;
import listeners.SliderResultListener;
import sliders.SliderDialogState;

import java.io.File;
import java.util.Set;

public final class PreferenceChangeHandler implements Preference.OnPreferenceChangeListener {
    /**
     * Selects the branch in onPreferenceChange: 0 checks the name set, 1 handles the star colour
     * choice, and any other value clears the stored image.
     */
    public final int kind;
    public final NameSettings settings;

    public PreferenceChangeHandler(NameSettings settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // The settings screen doubles as the activity used for inflating views and building
        // dialogs.
        PreferenceActivity activity = this.settings;
        switch (this.kind) {
            case 0:
                final Set<String> names = (Set<String>) value;
                String message;

                // Accepted sizes are 1 through 5: six names show the maximum message, an empty set
                // shows the minimum message, and three names return true at once.
                if (names.size() > 5) {
                    message = this.settings.getString(R.string.catch_names_max);
                }

                else {
                    if (names.size() != 0) return true;

                    message = this.settings.getString(R.string.catch_names_min);
                }

                NameSettings.showDialog(
                        this.settings,
                        this.settings.getString(R.string.catch_names_title),
                        message,
                        null, false, false
                );

                // Rejects the change, so the previous name selection stays stored.
                return false;

            case 1:
                // Only "CM" opens the sliders; any other colour value is accepted without a
                // dialog.
                if (((String) value).equals("CM")) {
                    // The six entries are read as red, green and blue start and end pairs, in that
                    // order, matching the six bars below.
                    int[] colorValues = NameSettings.starColorValues;
                    int redStart = colorValues[0];
                    int redEnd = colorValues[1];
                    int greenStart = colorValues[2];
                    int greenEnd = colorValues[3];
                    int blueStart = colorValues[4];
                    int blueEnd = colorValues[5];

                    // The state object holds the listener and every bar, so the OK, Cancel and
                    // dismiss handlers all read the same sliders.
                    SliderResultListener resultListener = new SliderResultListener(this);
                    SliderDialogState state = new SliderDialogState();
                    state.resultListener = resultListener;

                    View view = LayoutInflater.from(activity).inflate(R.layout.star_color_sliders, null);
                    SeekBar redStartBar = view.findViewById(R.id.red_start);
                    state.redStartBar = redStartBar;
                    SeekBar redEndBar = view.findViewById(R.id.red_end);
                    state.redEndBar = redEndBar;
                    SeekBar greenStartBar = view.findViewById(R.id.green_start);
                    state.greenStartBar = greenStartBar;
                    SeekBar greenEndBar = view.findViewById(R.id.green_end);
                    state.greenEndBar = greenEndBar;
                    SeekBar blueStartBar = view.findViewById(R.id.blue_start);
                    state.blueStartBar = blueStartBar;
                    SeekBar blueEndBar = view.findViewById(R.id.blue_end);
                    state.blueEndBar = blueEndBar;

                    // Seeding each bar from the current values makes the dialog open on the
                    // colours already saved.
                    redStartBar.setProgress(redStart);
                    redEndBar.setProgress(redEnd);
                    greenStartBar.setProgress(greenStart);
                    greenEndBar.setProgress(greenEnd);
                    blueStartBar.setProgress(blueStart);
                    blueEndBar.setProgress(blueEnd);

                    // ColorSaveListener gets flag 1 for OK and 0 for Cancel, and both share one
                    // state.
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setPositiveButton(android.R.string.ok, new ColorSaveListener(state, 1))
                            .setNegativeButton(android.R.string.cancel, new ColorSaveListener(state, 0))
                            .setOnCancelListener(new DialogCancelListener(2, state)).create();
                    // Pads the slider layout by 20 pixels on each side.
                    dialog.setView(view, 20, 20, 20, 20);
                    dialog.setTitle(R.string.star_colors_custom_title);
                    dialog.show();
                }

                // True is returned while the dialog is still open, so "CM" is stored at once and
                // the slider results are handled by the listeners.
                return true;

            default:
                String path = NameSettings.getFilePath(activity, "ownimg.jpg");
                new File(path).delete();

                SharedPreferences.Editor prefsEditor = activity
                        .getPreferenceManager()
                        .getSharedPreferences()
                        .edit();

                // The current time gives this key a new value on every call.
                prefsEditor.putLong("ownphotoasbg", System.currentTimeMillis());
                // commit writes synchronously, so the value is saved before this method returns
                // true.
                prefsEditor.commit();
                break;
        }

        return true;
    }
}
