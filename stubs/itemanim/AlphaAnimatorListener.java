/*
 * Stand-in for the RecyclerView removal fade listener that DispatchTask case 25 sets; the app never
 * starts this case.
 */
package itemanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class AlphaAnimatorListener extends AnimatorListenerAdapter {
    private final DefaultItemAnimator owner;
    private final ItemHolder holder;
    private final ViewPropertyAnimator animation;
    private final View view;

    public AlphaAnimatorListener(DefaultItemAnimator owner, ItemHolder holder,
            ViewPropertyAnimator animation, View view) {
        this.owner = owner;
        this.holder = holder;
        this.animation = animation;
        this.view = view;
    }

    /** Restores the view's alpha and drops the holder from the running removals. */
    @Override
    public void onAnimationEnd(Animator animator) {
        animation.setListener(null);
        view.setAlpha(1f);
        // Nothing is dispatched, while RecyclerView's animator also reports the removal finished
        // and checks whether all animations are done.
        owner.removeAnimations.remove(holder);
    }
}
