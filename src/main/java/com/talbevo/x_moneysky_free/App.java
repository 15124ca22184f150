/*
 * Fills the static bannerAdLoader once per process, before any screen runs, and starts an
 * interstitial load at once so one may be ready early.
 */
package com.talbevo.x_moneysky_free;

import android.app.Application;

import adcontrol.BannerAdLoader;

/**
 * Creates the ad helper that every screen shares and starts the first interstitial load.
 */
public class App extends Application {
    public static BannerAdLoader bannerAdLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        bannerAdLoader = new BannerAdLoader();
        bannerAdLoader.loadInterstitial(this);
    }
}
