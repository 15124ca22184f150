/*
 * Stand-in for the Material bottom sheet's settle step that DispatchTask case 2 runs; the app
 * never starts this case.
 */
package sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SettleRunnable {
    public boolean posted;
    public BottomSheetBehavior<?> behavior;
    public int targetState;

    /** The sheet's view, and the step to post on it. */
    public View view;
    public Runnable step;

    /** Aims at state and posts the step again unless it is already posted. */
    public void continueSettling(int state) {
        targetState = state;
        if (!posted && view != null && step != null) {
            posted = true;
            view.postOnAnimation(step);
        }
    }
}
