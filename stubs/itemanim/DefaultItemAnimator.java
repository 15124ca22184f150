/*
 * Stand-in for the RecyclerView default item animator queues that DispatchTask case 25 runs; the
 * app never starts this case.
 */
package itemanim;

import java.util.ArrayList;

public class DefaultItemAnimator extends ItemAnimator {
    public final ArrayList<ItemHolder> pendingRemovals = new ArrayList<>();
    public final ArrayList<ItemHolder> pendingAdditions = new ArrayList<>();
    public final ArrayList<MoveInfo> pendingMoves = new ArrayList<>();
    public final ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();

    public final ArrayList<ArrayList<ItemHolder>> additionsList = new ArrayList<>();
    public final ArrayList<ArrayList<MoveInfo>> movesList = new ArrayList<>();
    public final ArrayList<ArrayList<ChangeInfo>> changesList = new ArrayList<>();

    public final ArrayList<ItemHolder> removeAnimations = new ArrayList<>();

    public long removeDuration = 120;
    public long moveDuration = 250;
    public long changeDuration = 250;
}
