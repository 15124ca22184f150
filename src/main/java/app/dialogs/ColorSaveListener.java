package app.dialogs;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.SeekBar;

import listeners.SliderResultListener;
import sliders.SliderDialogState;

/**
 * Mode 0 reads no sliders. Any other mode stores all six star colour slider values.
 */
public final class ColorSaveListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SliderDialogState holder;

    public ColorSaveListener(SliderDialogState sliderDialogState, int i) {
        this.mode = i;
        this.holder = sliderDialogState;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                SliderResultListener sliderResultCallback = (SliderResultListener) this.holder.resultListener;
                if (sliderResultCallback != null) {
                    sliderResultCallback.getClass();
                }
                return;
            default:
                SliderDialogState sliderDialogState = this.holder;
                SliderResultListener sliderResultCallback2 = (SliderResultListener) sliderDialogState.resultListener;
                if (sliderResultCallback2 != null) {
                    // Each colour channel has two bars. Their raw progress values are stored
                    // unscaled.
                    int progress = ((SeekBar) sliderDialogState.redStartBar).getProgress();
                    int progress2 = ((SeekBar) sliderDialogState.redEndBar).getProgress();
                    int progress3 = ((SeekBar) sliderDialogState.greenStartBar).getProgress();
                    int progress4 = ((SeekBar) sliderDialogState.greenEndBar).getProgress();
                    int progress5 = ((SeekBar) sliderDialogState.blueStartBar).getProgress();
                    int progress6 = ((SeekBar) sliderDialogState.blueEndBar).getProgress();
                    // Writes go through the star_colors preference's editor, so they land in that
                    // preference's SharedPreferences.
                    Preference findPreference = ((PreferenceChangeHandler) sliderResultCallback2.target).settings.findPreference("star_colors");
                    SharedPreferences.Editor editor = ((ListPreference) findPreference).getEditor();
                    editor.putInt("star_r1", progress);
                    editor.putInt("star_r2", progress2);
                    editor.putInt("star_g1", progress3);
                    editor.putInt("star_g2", progress4);
                    editor.putInt("star_b1", progress5);
                    editor.putInt("star_b2", progress6);
                    // commit() writes synchronously and returns only once the values are stored.
                    editor.commit();
                    return;
                }
                return;
        }
    }
}
