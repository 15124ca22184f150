/*
 * Builds the menu screen and binds its four buttons to MenuClickListener with indices 0 to 3. It
 * starts DispatchTask 22 on a new thread for the timed switch from the loading panel to the menu.
 * adView stays null until something else assigns it, so each lifecycle method checks it before
 * resuming, pausing or destroying the banner.
 */
package com.talbevo.x_moneysky_free;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import N0.LifecycleHook;
import app.dialogs.MenuClickListener;
import app.task.DispatchTask;

/**
 * The launcher: a loading panel, then after 3 s (DispatchTask 22 posts 21) the menu's four
 * buttons and a banner.
 */
public class AppMenu extends Activity {
    /** The warning before the in-app scene has been shown once. */
    public boolean warningShown;
    public boolean menuOpened;
    public View menuPanel;
    public View loadingPanel;
    public LifecycleHook adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        menuPanel = findViewById(R.id.menu_panel);
        loadingPanel = findViewById(R.id.loading_panel);
        findViewById(R.id.btn_startgame).setOnClickListener(new MenuClickListener(this, 0));
        findViewById(R.id.btn_exitgame).setOnClickListener(new MenuClickListener(this, 1));
        findViewById(R.id.btn_privacy).setOnClickListener(new MenuClickListener(this, 2));
        findViewById(R.id.btn_help).setOnClickListener(new MenuClickListener(this, 3));
        // A plain thread keeps the timed wait off the UI thread; the task gets this activity to
        // act on.
        new Thread(new DispatchTask(22, this)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onPause() {
        // The banner is paused before super.onPause and destroyed before super.onDestroy, the
        // reverse of the order onResume uses.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
