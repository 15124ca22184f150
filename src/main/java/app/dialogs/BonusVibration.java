/*
 * Holds no state; each call asks the platform for the same fixed one-shot effect.
 */
package app.dialogs;

import android.os.VibrationEffect;

/**
 * The vibration played with a bonus sound.
 */
public final class BonusVibration {
    /** One 500 ms pulse at the device's default strength. */
    public static VibrationEffect effect() {
        return VibrationEffect.createOneShot(500L, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
