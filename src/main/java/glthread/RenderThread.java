/*
 * Runs a GLSurfaceView-style loop for a surface owned by the wallpaper engine. Each pass waits
 * under lock for a drawable state and copies the size and flags out. It then does the EGL and
 * drawing work outside the lock, so the engine is never blocked by a frame. The display and
 * context are made on the first frame and kept until the thread ends, while the window surface is
 * rebuilt whenever it was dropped after hasSurface went false.
 */
package glthread;

import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.SurfaceHolder;

import glconfig.ConfigChooser;
import glcontext.ContextFactory;
import glsurface.WindowSurfaceFactory;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * The live wallpaper's own GL thread. The engine changes the fields below only under lock and then
 * calls notifyAll; the thread waits under lock until it has a surface, a size and is not paused,
 * and draws continuously when renderMode is 1, else once per renderRequested.
 */
public final class RenderThread extends Thread {
    public final Object lock = new Object();
    public boolean shouldExit;
    public boolean paused;
    public boolean renderRequested;
    public int renderMode;
    public int width;
    public int height;
    public boolean sizeChanged;
    public boolean hasSurface;
    /** Set once the thread has released its surface after hasSurface went false. */
    public boolean surfaceLost;
    public SurfaceHolder holder;

    private final GLSurfaceView.Renderer renderer;
    private final ConfigChooser configChooser;
    private final ContextFactory contextFactory;
    private final WindowSurfaceFactory surfaceFactory;
    private EGL10 egl;
    private EGLDisplay display;
    private EGLConfig config;
    private EGLContext context;
    private EGLSurface surface;

    public RenderThread(GLSurfaceView.Renderer renderer, ConfigChooser configChooser,
                        ContextFactory contextFactory, WindowSurfaceFactory surfaceFactory) {
        this.renderer = renderer;
        this.configChooser = configChooser;
        this.contextFactory = contextFactory;
        this.surfaceFactory = surfaceFactory;
    }

    @Override
    public void run() {
        setName("RenderThread " + getId());
        try {
            guardedRun();
        } catch (InterruptedException e) {
            // Ends the thread.
        } catch (Throwable t) {
            // Without EGL there is nothing to draw on; the engine can still stop and be destroyed.
            Log.w("RenderThread", "GL failed, the wallpaper stops drawing", t);
        } finally {
            // Cleanup runs under lock and always sets shouldExit and notifies, so an engine
            // waiting on lock wakes whether the loop returned, was interrupted or failed.
            synchronized (lock) {
                releaseSurface();
                // The context is destroyed and the display terminated only if a context was made,
                // and context is then cleared so the cleanup can't run twice.
                if (context != null) {
                    contextFactory.destroyContext(egl, display, context);
                    egl.eglTerminate(display);
                    context = null;
                }
                shouldExit = true;
                lock.notifyAll();
            }
        }
    }

    private void guardedRun() throws InterruptedException {
        GL10 gl = null;
        while (true) {
            boolean changed;
            int w;
            int h;
            synchronized (lock) {
                while (true) {
                    if (shouldExit) {
                        return;
                    }
                    // The surface is released once per loss. surfaceLost stays true until the next
                    // drawn frame, so later wakeups without a surface skip this step.
                    if (!hasSurface && !surfaceLost) {
                        releaseSurface();
                        surfaceLost = true;
                        lock.notifyAll();
                    }
                    // Any renderMode other than 1 draws only when the engine has set
                    // renderRequested; mode 1 draws every pass while the other conditions hold.
                    if (hasSurface && !paused && width > 0 && height > 0 && (renderMode == 1 || renderRequested)) {
                        break;
                    }
                    // Shown again, the renderer gets its size anew, so a rebuild asked for while
                    // hidden is made before the next frame.
                    sizeChanged |= paused;
                    // wait gives up lock while sleeping, and every notifyAll rechecks all
                    // conditions from the top. An interrupt throws here and ends the thread.
                    lock.wait();
                }
                // These values are copied while still holding the lock, so one frame always sees a
                // matching width, height and change flag.
                surfaceLost = false;
                changed = sizeChanged;
                sizeChanged = false;
                // A request is used up by the frame it causes; a request made during that frame
                // brings one more frame.
                renderRequested = false;
                w = width;
                h = height;
            }
            // The first frame sets up EGL: display, then a config from ConfigChooser, then the
            // context. gl stays the same for later frames because the context lasts until the
            // thread ends.
            if (context == null) {
                egl = (EGL10) EGLContext.getEGL();
                display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                egl.eglInitialize(display, new int[2]);
                config = configChooser.chooseConfig(egl, display);
                context = contextFactory.createContext(egl, display, config);
                gl = (GL10) context.getGL();
            }
            if (surface == null) {
                // After a loss the new surface is made current, and the renderer's
                // onSurfaceCreated runs again before the next frame.
                surface = surfaceFactory.createWindowSurface(egl, display, config, holder);
                egl.eglMakeCurrent(display, surface, surface, context);
                renderer.onSurfaceCreated(gl, config);
                // A fresh surface always forces onSurfaceChanged, even when the size is unchanged.
                changed = true;
            }
            if (changed) {
                renderer.onSurfaceChanged(gl, w, h);
            }
            renderer.onDrawFrame(gl);
            // In mode 1 the loop goes straight back to the lock check after each swap.
            egl.eglSwapBuffers(display, surface);
        }
    }

    private void releaseSurface() {
        if (surface != null) {
            // The surface is unbound before it is destroyed, which leaves no context current on
            // this thread.
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            surfaceFactory.destroySurface(egl, display, surface);
            surface = null;
        }
    }
}
