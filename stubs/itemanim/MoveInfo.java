/*
 * Stand-in for the RecyclerView pending move that DispatchTask case 25 reads; the app never starts
 * this case.
 */
package itemanim;

public class MoveInfo {
    public ItemHolder holder;
}
