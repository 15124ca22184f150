/*
 * Stand-in for the RecyclerView pending change that DispatchTask case 25 reads; the app never
 * starts this case.
 */
package itemanim;

public class ChangeInfo {
    public ItemHolder holder;
}
