/*
 * Hands each wallpaper host a new WallpaperEngine bound to this service; nothing here reads or
 * writes previewRefreshCount.
 */
package com.talbevo.x_moneysky_free;

import android.service.wallpaper.WallpaperService;

import app.dialogs.WallpaperEngine;

/**
 * The live wallpaper: each engine draws the money sky on its own GL thread.
 */
public class CubeWallpaperService extends WallpaperService {
    /** How often the preview became visible since the last engine was created. */
    public static int previewRefreshCount;

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine(this);
    }
}
