/*
 * Stand-in for the RecyclerView item animator type that DispatchTask case 25 reads; the app never
 * starts this case.
 */
package itemanim;

public abstract class ItemAnimator {
}
