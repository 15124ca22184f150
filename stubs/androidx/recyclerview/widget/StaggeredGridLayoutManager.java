/*
 * Stand-in for the StaggeredGridLayoutManager gap check that DispatchTask case 26 calls; the app
 * never starts this case.
 */
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
    public boolean hasGaps;

    /** Clears the gaps; true when there were any. */
    public boolean A0() {
        boolean hadGaps = hasGaps;
        hasGaps = false;
        return hadGaps;
    }
}
