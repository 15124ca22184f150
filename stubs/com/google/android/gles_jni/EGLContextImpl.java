/*
 * Stand-in for the framework's EGL context class, which EGL10's own constants build: the same
 * constructor without the native GL that the framework's makes, so that EGL10 loads under Robolectric.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long context) {
        mEGLContext = context;
    }

    @Override
    public GL getGL() {
        // This stub always gives null, whereas the framework's class returns a GL object for the
        // context.
        return null;
    }
}
