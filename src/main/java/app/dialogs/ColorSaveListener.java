/*
 * Dialog button handler for a star-colour slider dialog. Mode 0 does nothing. Any other mode reads
 * the six start/end seek bars for red, green and blue from the shared SliderDialogState. It then
 * writes them into the preferences behind the "star_colors" preference. Nothing is saved when the
 * dialog state has no result listener.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;

import listeners.SliderResultListener;
import sliders.SliderDialogState;

public final class ColorSaveListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SliderDialogState holder;

    public ColorSaveListener(SliderDialogState sliderDialogState, int i) {
        this.mode = i;
        this.holder = sliderDialogState;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Mode is fixed per instance, so one dialog can give its dismissing button mode 0 and its
        // saving button any other value.
        switch (this.mode) {
            case 0:
                return;
            default:
                SliderDialogState sliderDialogState = this.holder;
                SliderResultListener resultListener = sliderDialogState.resultListener;
                // Without a result listener there is no settings screen to reach the preference
                // through, so the click is dropped and nothing is written.
                if (resultListener != null) {
                    int progress = sliderDialogState.redStartBar.getProgress();
                    int progress2 = sliderDialogState.redEndBar.getProgress();
                    int progress3 = sliderDialogState.greenStartBar.getProgress();
                    int progress4 = sliderDialogState.greenEndBar.getProgress();
                    int progress5 = sliderDialogState.blueStartBar.getProgress();
                    int progress6 = sliderDialogState.blueEndBar.getProgress();
                    Preference findPreference = resultListener.target.settings.findPreference("star_colors");
                    // The six values go through the preference's own editor, so they land in the
                    // same SharedPreferences file that screen uses, under keys separate from
                    // "star_colors" itself.
                    SharedPreferences.Editor editor = findPreference.getEditor();
                    editor.putInt("star_r1", progress);
                    editor.putInt("star_r2", progress2);
                    editor.putInt("star_g1", progress3);
                    editor.putInt("star_g2", progress4);
                    editor.putInt("star_b1", progress5);
                    editor.putInt("star_b2", progress6);
                    // commit writes synchronously before returning, so the stored values are in
                    // place by the time the dialog closes.
                    editor.commit();
                    return;
                }
                return;
        }
    }
}
