package com.google.android.gms.internal.ads;

import app.dialogs.ParticleSystem2;

/**
 * The set of emitters that one scene draws, with the worker thread that births and moves their
 * particles (a DispatchTask of kind 23 over this set).
 */
public final class o2_2 {
    /** How many sets have been built in this process. */
    public static int j;

    public final int id;
    /** Stop flag of the worker: it ends its loop once this is true. */
    public volatile boolean f_2;
    /** The emitters, one per settings file under pe/myname. */
    public ParticleSystem2[] g_2 = new ParticleSystem2[0];
    /** The worker thread, or null before it first starts. */
    public Object h;
    /** The worker runnable that h runs. */
    public Object i;

    public o2_2(int id) {
        this.id = id;
        j++;
    }

    /**
     * Finds the emitter built from the given asset path, or null when there is none.
     */
    public ParticleSystem2 c(String assetDir) {
        for (ParticleSystem2 emitter : g_2) {
            if (emitter != null && assetDir.equals(emitter.assetDir)) {
                return emitter;
            }
        }
        return null;
    }
}
