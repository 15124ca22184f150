/*
 * A settings-screen preference that adds nothing to Preference beyond its single-context
 * constructor.
 */
package app.dialogs;

import android.content.Context;
import android.preference.Preference;

/**
 * A recommended app's entry in the settings screen, with its icon and title.
 */
public class AdPreference extends Preference {
    public AdPreference(Context context) {
        super(context);
    }
}
