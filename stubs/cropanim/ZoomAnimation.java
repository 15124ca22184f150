/*
 * Stand-in for the uCrop double-tap zoom that WallpaperGestureListener kind 1 posts; the app never
 * starts it. Zooms in one step, without animating.
 */
package cropanim;

import android.graphics.Matrix;

import com.yalantis.ucrop.view.GestureCropImageView;

public class ZoomAnimation implements Runnable {
    private final GestureCropImageView view;
    private final float startScale;
    private final float deltaScale;
    private final float centerX;
    private final float centerY;

    public ZoomAnimation(GestureCropImageView view, float startScale, float deltaScale,
            float centerX, float centerY) {
        this.view = view;
        this.startScale = startScale;
        this.deltaScale = deltaScale;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    /** Scales the image about the centre to startScale + deltaScale. */
    @Override
    public void run() {
        float current = view.getCurrentScale();
        if (current <= 0f) {
            return;
        }
        // uCrop's zoom reposts itself and eases the scale over a duration; this run sets the end
        // scale in one call.
        float factor = (startScale + deltaScale) / current;
        Matrix matrix = new Matrix(view.getImageMatrix());
        matrix.postScale(factor, factor, centerX, centerY);
        view.setImageMatrix(matrix);
    }
}
