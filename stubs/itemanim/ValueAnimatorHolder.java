/*
 * Stand-in for the RecyclerView fast-scroller hide step that DispatchTask case 24 runs; the app
 * never starts this case.
 */
package itemanim;

import android.animation.ValueAnimator;

public class ValueAnimatorHolder {
    public ValueAnimator showHideAnimator;
    public int animationState;
}
