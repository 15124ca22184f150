/*
 * Hosts the scene in an activity. It loads the saved settings, builds a ParticleRenderer with
 * sound on and hands it to a GLSurfaceView, which calls it on its own GL thread. Touches go
 * through a GestureDetector built on WallpaperGestureListener, and resume and pause are passed on
 * to the view.
 */
package com.talbevo.x_moneysky_free;

import android.app.Activity;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.dialogs.ParticleRenderer;
import app.dialogs.WallpaperGestureListener;

/**
 * The money sky inside the app: the wallpaper's scene in a GLSurfaceView, with the same double tap.
 */
public class CubeMain extends Activity {
    public GLSurfaceView glView;
    public ParticleRenderer renderer;
    public GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults from R.xml.settings are written only if they were never written before, into
        // the same preferences file read next, so loadSettings sees saved or default values.
        PreferenceManager.setDefaultValues(this, "ffname20181209", 0, R.xml.settings, false);
        SharedPreferences prefs = getSharedPreferences("ffname20181209", 0);
        NameSettings.loadSettings(prefs, null);
        renderer = new ParticleRenderer(this);
        renderer.soundEnabled = true;
        glView = new GLSurfaceView(this);
        // setRenderer has to come before glView.onResume, which this activity's onResume calls.
        glView.setRenderer(renderer);
        setContentView(glView);
        gestureDetector = new GestureDetector(this, new WallpaperGestureListener(renderer));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches the detector consumes stop there; the rest get the default handling.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        glView.onResume();
    }

    @Override
    protected void onPause() {
        // Halts the worker and stores the money, as hiding the wallpaper does.
        renderer.saveState(false);
        // The state is saved before glView.onPause, while the view's GL thread is still running.
        glView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The pool is released once and the field cleared, so a later check sees null instead of a
        // released pool.
        if (renderer.soundPool != null) {
            renderer.soundPool.release();
            renderer.soundPool = null;
        }
        super.onDestroy();
    }
}
