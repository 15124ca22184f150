package listeners;

/**
 * Takes the star colour dialog's result to the settings screen whose handler opened it.
 */
public final class SliderResultListener {
    /** The PreferenceChangeHandler that opened the dialog. */
    public final Object target;

    public SliderResultListener(Object target) {
        this.target = target;
    }
}
