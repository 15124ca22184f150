/*
 * Stand-in for the AndroidX ViewCompat map that DispatchTask cases 4 and 25 read; the app never
 * starts these cases.
 */
package compat;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.WeakHashMap;

public final class ViewCompat {
    public static final WeakHashMap<View, ViewPropertyAnimator> viewMap = new WeakHashMap<>();

    private ViewCompat() {
    }
}
