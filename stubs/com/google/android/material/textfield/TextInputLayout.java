/*
 * Stand-in for the Material TextInputLayout end-icon members that DispatchTask case 19 touches; the
 * app never starts this case.
 */
package com.google.android.material.textfield;

import android.view.View;

public class TextInputLayout {
    public EndLayout h;

    /** The end part of the layout, holding its icon view. */
    public static class EndLayout {
        public View l;
    }
}
