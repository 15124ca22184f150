/*
 * A mutable holder for the star colour dialog's six SeekBars, a start and end bar per colour
 * channel, and the listener that receives its result.
 */
package sliders;

import android.widget.SeekBar;

import listeners.SliderResultListener;

/**
 * The star colour dialog's six bars (start and end of red, green and blue) and where its result
 * goes.
 */
public final class SliderDialogState {
    public SliderResultListener resultListener;
    public SeekBar redStartBar;
    public SeekBar redEndBar;
    public SeekBar greenStartBar;
    public SeekBar greenEndBar;
    public SeekBar blueStartBar;
    public SeekBar blueEndBar;
}
