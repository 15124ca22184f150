/*
 * Holds one scene's emitters together with its worker's stop flag and thread. find looks up an
 * emitter by the asset path it was built from. The emitters array starts empty, never null, so
 * find works before any emitter exists.
 */
package app.dialogs;

/**
 * The set of emitters that one scene draws, with the worker thread that births and moves their
 * particles (a DispatchTask of kind 23 over this set).
 */
public final class EmitterSet {
    public final int id;
    /** Stop flag of the worker: it ends its loop once this is true. */
    public volatile boolean stopped;
    /** The emitters, one per settings file under pe/myname. */
    public ParticleSystem2[] emitters = new ParticleSystem2[0];
    /** The worker thread, or null before it first starts. */
    public Thread worker;
    /** The worker runnable that worker runs. */
    public Runnable workerTask;

    public EmitterSet(int id) {
        this.id = id;
    }

    /**
     * Finds the emitter built from the given asset path, or null when there is none.
     */
    public ParticleSystem2 find(String assetDir) {
        for (ParticleSystem2 emitter : emitters) {
            // Null slots are skipped, and equals is called on the argument, so an emitter with a
            // null path never matches and a null argument throws.
            if (emitter != null && assetDir.equals(emitter.assetDir)) {
                return emitter;
            }
        }
        return null;
    }
}
