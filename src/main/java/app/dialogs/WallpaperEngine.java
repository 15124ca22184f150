/*
 * Live wallpaper engine that runs a GL render thread and a particle scene. Every lifecycle
 * callback talks to the render thread by changing fields under thread.lock and calling notifyAll.
 * onCreate must run first, because the other callbacks dereference renderThread and sceneState
 * without null checks. Preference changes, scroll offsets and touches are passed on to the
 * ParticleRenderer. Touches go through a GestureDetector backed by WallpaperGestureListener.
 */
package app.dialogs;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.talbevo.x_moneysky_free.CubeWallpaperService;
import com.talbevo.x_moneysky_free.NameSettings;
import com.talbevo.x_moneysky_free.R;

import glconfig.ConfigChooser;
import glcontext.ContextFactory;
import glsurface.WindowSurfaceFactory;
import glthread.RenderThread;

public final class WallpaperEngine extends WallpaperService.Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
    public WindowSurfaceFactory surfaceFactory;
    public ContextFactory contextFactory;
    public GestureDetector gestureDetector;
    public ConfigChooser configChooser;
    public RenderThread renderThread;
    public ParticleRenderer sceneState;
    public final CubeWallpaperService service;

    public WallpaperEngine(CubeWallpaperService wallpaperService) {
        wallpaperService.super();
        this.service = wallpaperService;
    }

    /**
     * Asks the render thread to exit and blocks until it has finished, so no GL work is still
     * running once this returns.
     */
    public final void stopRenderer() {
        super.onDestroy();
        RenderThread thread = this.renderThread;
        synchronized (thread.lock) {
            thread.shouldExit = true;
            thread.lock.notifyAll();
        }
        try {
            thread.join();
        } catch (InterruptedException unused) {
            // Re-setting the interrupt flag keeps the interruption visible to callers instead of
            // losing it, even though the join was cut short.
            Thread.currentThread().interrupt();
        }
    }

    public final void setRenderingVisible(boolean z) {
        if (z) {
            RenderThread thread = this.renderThread;
            synchronized (thread.lock) {
                thread.paused = false;
                // Unpausing also requests a frame so the wallpaper redraws as soon as it becomes
                // visible.
                thread.renderRequested = true;
                thread.lock.notifyAll();
            }
        } else {
            RenderThread thread = this.renderThread;
            synchronized (thread.lock) {
                thread.paused = true;
                thread.lock.notifyAll();
            }
        }
        super.onVisibilityChanged(z);
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        ConfigChooser chooser = new ConfigChooser();
        // A non-null render thread here means onCreate was already run on this engine; creating a
        // second thread would leave the first one running.
        if (this.renderThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        this.configChooser = chooser;
        // Defaults from the settings XML are written into the "ffname20181209" file before it is
        // read. With readAgain false they are applied only the first time, so keys the user
        // changed are kept.
        PreferenceManager.setDefaultValues(this.service, "ffname20181209", Context.MODE_PRIVATE, R.xml.settings, false);
        SharedPreferences sharedPreferences = this.service.getSharedPreferences("ffname20181209", Context.MODE_PRIVATE);
        NameSettings.loadSettings(sharedPreferences, null);
        // Registering here pairs with the unregister in onDestroy. Every later preference change
        // reaches onSharedPreferenceChanged.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ParticleRenderer scene = this.sceneState = new ParticleRenderer(this.service);
        scene.soundEnabled = true;
        if (this.renderThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        if (this.configChooser == null) {
            this.configChooser = new ConfigChooser();
        }
        if (this.contextFactory == null) {
            this.contextFactory = new ContextFactory();
        }
        if (this.surfaceFactory == null) {
            this.surfaceFactory = new WindowSurfaceFactory();
        }
        // The thread is built from the scene plus the config, context and surface factories. Each
        // factory is created only if not already set, so values assigned earlier are kept.
        this.renderThread = new RenderThread(scene, this.configChooser, this.contextFactory, this.surfaceFactory);
        this.renderThread.start();
        RenderThread thread = this.renderThread;
        synchronized (thread.lock) {
            // Continuous mode makes the thread draw frames without waiting for explicit render
            // requests.
            thread.renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
            thread.lock.notifyAll();
        }
        setTouchEventsEnabled(true);
        this.gestureDetector = new GestureDetector(this.service, new WallpaperGestureListener(this.sceneState));
        // The preview visibility counter starts again from zero for each new engine.
        CubeWallpaperService.previewRefreshCount = 0;
    }

    @Override
    public void onDestroy() {
        // The renderer is stopped before the scene's emitters and sound pool are torn down, so the
        // thread cannot draw with them mid-release.
        stopRenderer();
        this.service.getSharedPreferences("ffname20181209", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        try {
            ParticleRenderer wallpaperScene = this.sceneState;
            EmitterSet effects = wallpaperScene.system;
            if (effects != null) {
                effects.stopped = true;
                // Every emitter is marked halted as well as the set being stopped. Exceptions
                // during teardown are ignored so destruction always completes.
                for (ParticleSystem2 sceneObject : effects.emitters) {
                    sceneObject.halted = true;
                }
            }
            SoundPool soundPool = wallpaperScene.soundPool;
            if (soundPool != null) {
                soundPool.release();
                wallpaperScene.soundPool = null;
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onOffsetsChanged(float f, float f2, float f3, float f4, int i, int i2) {
        try {
            super.onOffsetsChanged(f, f2, f3, f4, i, i2);
            ParticleRenderer wallpaperScene = this.sceneState;
            EmitterSet effects = wallpaperScene.system;
            // f3 is the launcher's x offset step. Only launchers reporting a positive step drive
            // this path, and that also sets offsetsActive, which turns off fling-based background
            // scrolling.
            if (effects != null && f3 > 0.0f) {
                wallpaperScene.offsetsActive = true;
                // If name swipe is on but the "pe/myname/4" emitter is absent, the method returns
                // here and background scrolling is skipped for this call.
                if (NameSettings.nameSwipe) {
                    ParticleSystem2 c = effects.find("pe/myname/4");
                    if (c == null) {
                        return;
                    }
                    c.move(f, f2);
                }
                if (NameSettings.bgScroll) {
                    ParticleSystem2 c2 = wallpaperScene.system.find("pe/myname/2");
                    if (c2 != null) {
                        // The x offset runs 0..1, so the background shift runs from minus to plus
                        // half of (orthoHeight - orthoWidth). For example, f = 0.25 with a
                        // difference of 2 gives (0.25 - 0.5) * 2 = -0.5.
                        float f5 = (f - 0.5f) * (wallpaperScene.orthoHeight - wallpaperScene.orthoWidth);
                        if (c2.scrollable) {
                            c2.offsetX = f5;
                        }
                    }
                }
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Changes to the "moneynow" balance key are ignored. Any other key flags the scene for a
        // resize/rebuild on its next pass.
        if (!"moneynow".equals(str)) {
            ParticleRenderer wallpaperScene = this.sceneState;
            if (wallpaperScene != null) {
                wallpaperScene.needsResize = true;
            }
        }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        RenderThread thread = this.renderThread;
        synchronized (thread.lock) {
            thread.width = i2;
            thread.height = i3;
            thread.sizeChanged = true;
            thread.lock.notifyAll();
        }
        // The new size is handed to the thread with sizeChanged set before the superclass is told.
        super.onSurfaceChanged(surfaceHolder, i, i2, i3);
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        Log.d("GLWallpaperService", "onSurfaceCreated()");
        RenderThread thread = this.renderThread;
        thread.holder = surfaceHolder;
        synchronized (thread.lock) {
            thread.hasSurface = true;
            thread.lock.notifyAll();
        }
        super.onSurfaceCreated(surfaceHolder);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.d("GLWallpaperService", "onSurfaceDestroyed()");
        RenderThread thread = this.renderThread;
        synchronized (thread.lock) {
            thread.hasSurface = false;
            thread.lock.notifyAll();
            // After telling the thread the surface is gone, this blocks until the thread reports
            // the surface released, dies, or is told to exit. That way the holder is not torn down
            // while GL still uses it.
            while (!thread.surfaceLost && thread.isAlive() && !thread.shouldExit) {
                try {
                    thread.lock.wait();
                } catch (InterruptedException unused) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        super.onSurfaceDestroyed(surfaceHolder);
    }

    @Override
    public void onTouchEvent(MotionEvent motionEvent) {
        try {
            this.gestureDetector.onTouchEvent(motionEvent);
        } catch (Exception unused) {
        }
    }

    @Override
    public void onVisibilityChanged(boolean z) {
        Context context = this.service;
        try {
            setRenderingVisible(z);
            this.sceneState.saveState(z);
            // Only for the real wallpaper (not the preview), and only when NameSettings.noti is
            // false, becoming visible clears notification id 1.
            if (z && !isPreview() && !NameSettings.noti) {
                ((NotificationManager) context.getSystemService("notification")).cancel(1);
            }
            // Each time the preview becomes visible the counter goes up and is logged; "shown" is
            // always logged as -1.
            if (isPreview() && z) {
                Log.i("FFAds", "LWP preview visible now: refresh=" + CubeWallpaperService.previewRefreshCount + ",shown=" + -1);
                CubeWallpaperService.previewRefreshCount++;
            }
        } catch (Exception unused) {
        }
    }
}
