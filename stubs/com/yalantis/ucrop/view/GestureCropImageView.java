/*
 * Stand-in for the uCrop crop image view that WallpaperGestureListener kind 1 drives (double-tap
 * zoom, scroll); the app never makes one.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.ImageView;

public class GestureCropImageView extends ImageView {
    /** The running zoom. */
    public Runnable F;

    /**
     * These bounds are fixed here; uCrop's crop view works out its minimum and maximum scale from
     * the image and crop bounds.
     */
    public float minScale = 1f;
    public float maxScale = 10f;
    public int doubleTapScaleSteps = 5;

    private final float[] values = new float[9];

    public GestureCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    /** One double-tap step up from the current scale: steps of these reach maxScale from minScale. */
    public float getDoubleTapTargetScale() {
        return getCurrentScale() * (float) Math.pow(maxScale / minScale, 1.0 / doubleTapScaleSteps);
    }

    public float getMaxScale() {
        return maxScale;
    }

    /** The image matrix's scale. */
    public float getCurrentScale() {
        getImageMatrix().getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** Moves the image by dx, dy. */
    public void c(float dx, float dy) {
        if (dx == 0f && dy == 0f) {
            return;
        }
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
