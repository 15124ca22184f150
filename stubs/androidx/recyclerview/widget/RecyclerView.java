/*
 * Stand-in for the RecyclerView members that DispatchTask case 25 touches; the app never starts
 * this case.
 */
package androidx.recyclerview.widget;

import itemanim.ItemAnimator;

public class RecyclerView {
    /** The item animator, and whether its run is posted. */
    public ItemAnimator M;
    public boolean n0;
}
