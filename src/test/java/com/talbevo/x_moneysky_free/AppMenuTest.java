/*
 * Tests the launcher menu activity. Its buttons stay hidden behind a loading panel until a delay
 * passes, then appear together with a banner, and each button starts its own screen. click
 * performs a button click, runs pending main-looper work and returns the next activity intent the
 * menu started, or null if it started none. Ad state is read from the static
 * BannerAdLoader.interstitialAd.
 */
package com.talbevo.x_moneysky_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.Aa;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import adcontrol.BannerAdLoader;

@RunWith(RobolectricTestRunner.class)
public class AppMenuTest {
    /**
     * The four menu buttons, checked together for their hidden and shown states.
     */
    private static final int[] BUTTONS = {R.id.btn_startgame, R.id.btn_exitgame, R.id.btn_privacy, R.id.btn_help};
    private AppMenu menu;

    @Before
    public void setUp() {
        menu = Robolectric.buildActivity(AppMenu.class).setup().get();
    }

    private Intent click(int id) {
        menu.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void menuOpensAfterTheDelayWithABanner() throws Exception {
        for (int id : BUTTONS) {
            // Before the delay the buttons are invisible rather than gone, and the loading panel
            // shows.
            assertEquals(View.INVISIBLE, menu.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, menu.loadingPanel.getVisibility());
        Thread.sleep(3300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.menuOpened);
        for (int id : BUTTONS) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, menu.loadingPanel.getVisibility());
        FrameLayout frame = menu.findViewById(R.id.framelayout_main);
        // The banner view is placed as the first child of the main frame.
        assertSame(menu.adView, frame.getChildAt(0));
    }

    @Test
    public void buttonsOpenWhatTheirActionsGive() {
        // Start opens the system's live wallpaper preview for CubeWallpaperService, named by
        // component in the extra.
        Intent preview = click(R.id.btn_startgame);
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", preview.getAction());
        ComponentName service = preview.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
        assertEquals(CubeWallpaperService.class.getName(), service.getClassName());

        // The first tap on the in-app scene warns, and the warning's OK opens it.
        assertNull(click(R.id.btn_exitgame));
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(menu.getString(R.string.wallp_warn), shadowOf(warning).getMessage().toString());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CubeMain.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // A second tap skips the warning and opens CubeMain directly.
        assertEquals(CubeMain.class.getName(), click(R.id.btn_exitgame).getComponent().getClassName());

        assertEquals(NameSettings.class.getName(), click(R.id.btn_privacy).getComponent().getClassName());

        Intent chooser = click(R.id.btn_help);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Help shares text through a chooser, and the text ends with the app's own package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + menu.getPackageName()));
    }

    @Test
    public void previewThatCantStartLeadsToTheChooser() {
        // checkActivities(true) makes starting an unresolvable intent fail, so the preview can't
        // start and a note dialog appears. It is turned off before OK so the chooser intent can
        // start, after which the menu finishes.
        shadowOf(menu.getApplication()).checkActivities(true);
        assertNull(click(R.id.btn_startgame));
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(note).getMessage().toString().startsWith(menu.getString(R.string.preview_note)));
        shadowOf(menu.getApplication()).checkActivities(false);
        note.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", shadowOf(menu).getNextStartedActivity().getAction());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void openingAScreenShowsTheInterstitialAndLoadsTheNext() {
        // An interstitial is loaded at start; opening help leaves it in place, while opening
        // settings replaces it with a newly loaded one.
        Aa first = BannerAdLoader.interstitialAd;
        assertNotNull(first);
        click(R.id.btn_help);
        assertSame(first, BannerAdLoader.interstitialAd);
        click(R.id.btn_privacy);
        assertNotNull(BannerAdLoader.interstitialAd);
        assertNotSame(first, BannerAdLoader.interstitialAd);
    }
}
