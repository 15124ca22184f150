/*
 * Asks EGL for at most one config that matches a fixed attribute list and returns it, throwing
 * when none matches.
 */
package glconfig;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the wallpaper's EGL config: RGB 565 with a 16-bit depth buffer, which the renderer's depth
 * tests need.
 */
public final class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
    /**
     * Key and value pairs ending with EGL_NONE. EGL treats these sizes as minimums, so the
     * returned config may have more bits.
     */
    private static final int[] ATTRIBUTES = {
            EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5,
            EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE};

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] count = new int[1];
        EGLConfig[] configs = new EGLConfig[1];
        // With no match, the exception ends RenderThread's run, which logs it and stops drawing.
        if (!egl.eglChooseConfig(display, ATTRIBUTES, configs, 1, count) || count[0] == 0) {
            throw new IllegalArgumentException("No EGL config matches");
        }
        return configs[0];
    }
}
