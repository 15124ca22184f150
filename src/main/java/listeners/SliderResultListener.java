/*
 * Holds a fixed reference to the PreferenceChangeHandler that opened the star colour dialog, so
 * the dialog's result reaches that settings screen.
 */
package listeners;

import app.dialogs.PreferenceChangeHandler;

/**
 * Takes the star colour dialog's result to the settings screen whose handler opened it.
 */
public final class SliderResultListener {
    /** The PreferenceChangeHandler that opened the dialog. */
    public final PreferenceChangeHandler target;

    public SliderResultListener(PreferenceChangeHandler target) {
        this.target = target;
    }
}
