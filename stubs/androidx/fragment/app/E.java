/*
 * Stand-in for the AndroidX FragmentManager pending-action run that DispatchTask case 17 calls;
 * the app never starts this case.
 */
package androidx.fragment.app;

import java.util.ArrayList;

public class E {
    public final ArrayList<Runnable> pendingActions = new ArrayList<>();

    /** Runs the queued actions; false when there were none. */
    public boolean y(boolean allowStateLoss) {
        if (pendingActions.isEmpty()) {
            return false;
        }
        ArrayList<Runnable> batch = new ArrayList<>(pendingActions);
        pendingActions.clear();
        for (Runnable action : batch) {
            action.run();
        }
        return true;
    }
}
