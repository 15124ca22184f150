package sliders;

import android.widget.ProgressBar;

/**
 * The star colour dialog's six bars (start and end of red, green and blue) and where its result
 * goes.
 */
public final class SliderDialogState {
    public Object resultListener;
    public ProgressBar redStartBar;
    public ProgressBar redEndBar;
    public ProgressBar greenStartBar;
    public ProgressBar greenEndBar;
    public ProgressBar blueStartBar;
    public ProgressBar blueEndBar;
}
