/*
 * Stand-in for the RecyclerView batch start (kind 0 moves, 1 changes, 2 additions) that
 * DispatchTask case 25 runs or posts; the app never starts this case.
 */
package itemanim;

import java.util.ArrayList;

public class PendingAnimationRunnable implements Runnable {
    private final DefaultItemAnimator owner;
    private final ArrayList<?> batch;
    private final int kind;

    public PendingAnimationRunnable(DefaultItemAnimator owner, ArrayList<?> batch, int kind) {
        this.owner = owner;
        this.batch = batch;
        this.kind = kind;
    }

    /** Takes the batch off the animator's list of its kind and empties it. */
    @Override
    public void run() {
        // No item is animated; RecyclerView's runnable animates each entry before it clears the
        // batch and drops it.
        switch (kind) {
            case 0:
                owner.movesList.remove(batch);
                break;
            case 1:
                owner.changesList.remove(batch);
                break;
            default:
                owner.additionsList.remove(batch);
                break;
        }
        batch.clear();
    }
}
