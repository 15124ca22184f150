/*
 * Stand-in for the Material BottomSheetBehavior members that DispatchTask case 2 touches; the app
 * never starts this case.
 */
package com.google.android.material.bottomsheet;

import android.view.View;

import drag.DragHelper;

public class BottomSheetBehavior<V extends View> {
    /** The drag helper moving the sheet. */
    public DragHelper M;

    /** The sheet state (2 = settling). */
    public int L_3;

    public void C(int state) {
        L_3 = state;
    }
}
