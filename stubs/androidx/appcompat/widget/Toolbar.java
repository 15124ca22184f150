/*
 * Stand-in for the AppCompat Toolbar overflow call that DispatchTask's default case makes; the app
 * never starts that case.
 */
package androidx.appcompat.widget;

public class Toolbar {
    public boolean overflowShowing;

    /** Shows the overflow menu; true when it was not showing before. */
    public boolean v() {
        boolean shown = !overflowShowing;
        overflowShowing = true;
        return shown;
    }
}
