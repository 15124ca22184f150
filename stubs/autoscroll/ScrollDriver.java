/*
 * Stand-in for the AppCompat list auto-scroll helper that DispatchTask case 4 steps; the app never
 * starts this case.
 */
package autoscroll;

import android.widget.ListView;

import dropdown.AutoCompleteView;

public class ScrollDriver {
    public AutoCompleteView target;
    public ListView listView;
    public ScrollState scroller;
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    /** True while the list can still scroll the way the scroller is moving. */
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(scroller.velocity);
        return direction != 0 && listView.canScrollList(direction);
    }
}
