package com.google.android.gms.internal.ads;

import android.os.VibrationEffect;

/**
 * The vibration played with a bonus sound.
 */
public final class Wf {
    /** One 500 ms pulse at the device's default strength. */
    public static VibrationEffect f() {
        return VibrationEffect.createOneShot(500L, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
