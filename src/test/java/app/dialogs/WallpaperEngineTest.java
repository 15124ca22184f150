/*
 * Tests the live wallpaper engine in two ways. One runs its lifecycle, where the engine's own
 * render thread builds and draws the scene on a stub surface. The other uses scene(), where the
 * test builds the renderer itself on a recording GL and feeds it touches, flings and offsets. Tap,
 * swipe and scroll are static settings turned on in setUp. prefs is the service's preferences
 * file, which stores the money, and a change to a setting key there flags the scene for a rebuild.
 */
package app.dialogs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.preference.MultiSelectListPreference;
import android.preference.TwoStatePreference;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.talbevo.x_moneysky_free.CubeMain;
import com.talbevo.x_moneysky_free.CubeWallpaperService;
import com.talbevo.x_moneysky_free.NameSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WallpaperEngineTest {
    private final RecordingGl recorder = new RecordingGl();
    private CubeWallpaperService service;
    private WallpaperEngine engine;
    private SharedPreferences prefs;
    private SurfaceHolder holder;

    @Before
    public void setUp() {
        // Tapping, swiping and background scroll are statics, switched on for every test because
        // the gesture tests rely on them.
        NameSettings.nameTap = true;
        NameSettings.nameSwipe = true;
        NameSettings.bgScroll = true;
        service = Robolectric.setupService(CubeWallpaperService.class);
        engine = (WallpaperEngine) service.onCreateEngine();
        holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> null);
        // onCreate starts the render thread, which the first test checks; tearDown's onDestroy
        // ends it.
        engine.onCreate(holder);
        prefs = service.getSharedPreferences("ffname20181209", 0);
    }

    @After
    public void tearDown() {
        engine.onDestroy();
    }

    /** Waits up to ten seconds for the render thread or the scene's worker to bring the condition about. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 200 checks 50 ms apart bound the wait at about ten seconds, and the final assert turns a
        // timeout into a failure.
        for (int n = 0; n < 200 && !condition.getAsBoolean(); n++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The scene's four emitters are ready and a note is born. */
    static boolean drawn(ParticleRenderer scene) {
        // The scene counts as not drawn while the system is unbuilt or has other than four
        // emitters, while any emitter is missing or not ready, or while no note has a nonzero
        // bornTime.
        if (scene.system == null || scene.system.emitters.length != 4) {
            return false;
        }
        for (ParticleSystem2 emitter : scene.system.emitters) {
            if (emitter == null || !emitter.ready) {
                return false;
            }
        }
        for (Particle note : scene.system.find("pe/myname/4").particles) {
            if (note.bornTime != 0) {
                return true;
            }
        }
        return false;
    }

    /** The system's part: a surface of 1080 × 1920, then the wallpaper shown; its RenderThread draws the scene. */
    private ParticleRenderer show() throws InterruptedException {
        // Calls come in the order the system gives them: surface created, sized, then made
        // visible, after which drawing is awaited.
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGB_565, 1080, 1920);
        engine.onVisibilityChanged(true);
        ParticleRenderer scene = engine.sceneState;
        await(() -> drawn(scene));
        return scene;
    }

    private ParticleRenderer scene() {
        // Builds the engine's own scene on the test thread with a recording GL, so gesture tests
        // read its state without waiting on the render thread.
        ParticleRenderer scene = engine.sceneState;
        scene.onSurfaceCreated(recorder.gl(), null);
        scene.onSurfaceChanged(recorder.gl(), 1080, 1920);
        return scene;
    }

    private static MotionEvent touch(long time, int action) {
        // Every touch shares the down time 1000 and the surface centre; only the event time and
        // action vary.
        return MotionEvent.obtain(1000L, time, action, 540f, 960f, 0);
    }

    @Test
    public void engineRunsItsRenderThreadUntilDestroyed() {
        assertTrue(engine.renderThread.isAlive());
        // isAlive is false straight after onDestroy, so onDestroy returns only once the thread has
        // ended.
        engine.onDestroy();
        assertFalse(engine.renderThread.isAlive());
    }

    @Test
    public void shownWallpaperDrawsTheSceneAndADoubleTapEarnsMoney() throws Exception {
        show();
        // Money is set after show so the income is measured from 1000; hiding then stores the new
        // total under moneynow.
        NameSettings.moneyNow = 1000;
        engine.onTouchEvent(touch(1000L, MotionEvent.ACTION_DOWN));
        engine.onTouchEvent(touch(1050L, MotionEvent.ACTION_UP));
        engine.onTouchEvent(touch(1150L, MotionEvent.ACTION_DOWN));

        int income = NameSettings.moneyNow - 1000;
        assertTrue(income >= 50);
        engine.onVisibilityChanged(false);
        assertEquals(1000 + income, prefs.getInt("moneynow", 0));
    }

    @Test
    public void settingChangedWhileHiddenShowsOnceVisible() throws Exception {
        ParticleRenderer scene = show();
        engine.onVisibilityChanged(false);
        // The thread has seen the wallpaper hidden.
        await(() -> engine.renderThread.getState() == Thread.State.WAITING);

        // The settings screen changes star_show and the notes while the wallpaper is hidden; the
        // change flags needsResize, and the scene is rebuilt once it is visible again.
        NameSettings settings = Robolectric.buildActivity(NameSettings.class).setup().get();
        ((TwoStatePreference) settings.findPreference("star_show")).setChecked(false);
        MultiSelectListPreference notes = (MultiSelectListPreference) settings.findPreference("moneynote2");
        Set<String> rub500 = Collections.singleton("rub-500");
        // setValues alone does not call the change listener, so the listener is called first, as a
        // user's choice would call it, and it must accept the value.
        assertTrue(notes.getOnPreferenceChangeListener().onPreferenceChange(notes, rub500));
        notes.setValues(rub500);
        assertTrue(scene.needsResize);

        engine.onVisibilityChanged(true);
        await(() -> !scene.needsResize && drawn(scene));
        assertTrue(scene.system.find("pe/myname/1").hidden);
        // One note gives one front and one back image.
        assertArrayEquals(new String[]{"rub-500f.jpg", "rub-500b.jpg"}, scene.system.find("pe/myname/4").images);
    }

    @Test
    public void doubleTapEarnsMoneyForTheLiveNotes() {
        ParticleRenderer scene = scene();
        ParticleSystem2 notes = scene.system.find("pe/myname/4");
        // Three notes are made live with a long life so that each earns on the double tap.
        for (int i = 0; i < 3; i++) {
            notes.particles[i].bornTime = System.currentTimeMillis();
            notes.particles[i].life = 60000f;
        }
        NameSettings.moneyNow = 1000;

        engine.onTouchEvent(touch(1000L, MotionEvent.ACTION_DOWN));
        engine.onTouchEvent(touch(1050L, MotionEvent.ACTION_UP));
        engine.onTouchEvent(touch(1150L, MotionEvent.ACTION_DOWN));

        int income = scene.pendingCount;
        assertEquals(1000 + income, NameSettings.moneyNow);
        // Income is a multiple of three, one equal share per live note: 50 to 99 each without a
        // bonus, or 300 to 990 each when effectTimer shows a bonus and the effect emitter is
        // shown.
        assertEquals(0, income % 3);
        if (scene.effectTimer == 0L) {
            assertTrue(income >= 150 && income <= 297);
        } else {
            assertFalse(scene.system.find("pe/myname/7").hidden);
            assertTrue(income >= 900 && income <= 2970);
        }
        // The tap also starts the count display and gives the first note an x speed of magnitude
        // 0.01.
        assertTrue(scene.countStartTime > 0L);
        assertEquals(0.01f, Math.abs(notes.particles[0].speedX), 0f);
    }

    @Test
    public void doubleTapEarnsNothingWhenTappingIsOffOrTheMoneyWouldOverflow() {
        ParticleRenderer scene = scene();
        ParticleSystem2 notes = scene.system.find("pe/myname/4");
        notes.particles[0].bornTime = System.currentTimeMillis();
        notes.particles[0].life = 60000f;
        WallpaperGestureListener gestures = new WallpaperGestureListener(scene);
        MotionEvent tap = touch(1000L, MotionEvent.ACTION_DOWN);

        // With tapping off, a double tap changes neither the money nor the pending count.
        NameSettings.nameTap = false;
        NameSettings.moneyNow = 10;
        gestures.onDoubleTap(tap);
        assertEquals(10, NameSettings.moneyNow);
        assertEquals(0, scene.pendingCount);

        NameSettings.nameTap = true;
        // Near Integer.MAX_VALUE the income still goes into pendingCount, but adding it would
        // overflow, so moneyNow stays as it was.
        NameSettings.moneyNow = Integer.MAX_VALUE - 10;
        gestures.onDoubleTap(tap);
        assertTrue(scene.pendingCount > 0);
        assertEquals(Integer.MAX_VALUE - 10, NameSettings.moneyNow);
    }

    @Test
    public void pageOffsetsAndFlingsScrollTheBackground() {
        ParticleRenderer scene = scene();
        ParticleSystem2 background = scene.system.find("pe/myname/2");
        // In portrait the ortho height exceeds the width, and that difference is the background's
        // scroll range.
        float range = scene.orthoHeight - scene.orthoWidth;
        assertTrue(range > 0f);

        WallpaperGestureListener gestures = new WallpaperGestureListener(scene);
        // Each rightward fling moves offsetX a quarter of the range to the left, stopping at half:
        // -0.25, -0.5, then still -0.5; a leftward fling steps back to -0.25.
        float[] expected = {-0.25f, -0.5f, -0.5f};
        for (float step : expected) {
            gestures.onFling(null, null, 1200f, 0f);
            assertEquals(step * range, background.offsetX, 1e-4f);
        }
        gestures.onFling(null, null, -1200f, 0f);
        assertEquals(-0.25f * range, background.offsetX, 1e-4f);

        // Launcher offsets place the background directly: xOffset 0 gives -range/2 and xOffset 1
        // gives +range/2.
        engine.onOffsetsChanged(0f, 0f, 0.25f, 0f, 0, 0);
        assertEquals(-range / 2f, background.offsetX, 1e-4f);
        engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
        assertEquals(range / 2f, background.offsetX, 1e-4f);
        recorder.clear();
        scene.onDrawFrame(recorder.gl());
        // With offsetX at +range/2, the drawn frame translates by -range/2, so some translation
        // must match that value.
        boolean shifted = false;
        for (float[] t : recorder.translations()) {
            shifted |= Math.abs(t[0] + range / 2f) < 1e-4f;
        }
        assertTrue(shifted);
        // Once the launcher sends offsets, flings leave the background alone.
        gestures.onFling(null, null, 1200f, 0f);
        assertEquals(range / 2f, background.offsetX, 1e-4f);
    }

    @Test
    public void changedSettingRebuildsTheScene() {
        ParticleRenderer scene = scene();
        assertFalse(scene.needsResize);
        // Writing moneynow leaves needsResize false while writing star_show sets it, so only
        // setting keys trigger a rebuild.
        prefs.edit().putInt("moneynow", 5).commit();
        assertFalse(scene.needsResize);
        prefs.edit().putBoolean("star_show", false).commit();
        assertTrue(scene.needsResize);
    }

    @Test
    public void cubeMainStoresTheMoneyOnPauseAndRebuildsTheSceneOnResume() {
        // CubeMain draws through a GLSurfaceView with its own renderer and gesture detector;
        // pausing it stores the money and sets the system's stopped flag.
        ActivityController<CubeMain> controller = Robolectric.buildActivity(CubeMain.class).setup();
        CubeMain main = controller.get();
        assertTrue(main.glView instanceof GLSurfaceView);
        assertNotNull(main.gestureDetector);
        main.renderer.onSurfaceChanged(recorder.gl(), 1080, 1920);
        NameSettings.moneyNow = 777;
        controller.pause();
        assertEquals(777, prefs.getInt("moneynow", 0));
        assertTrue(main.renderer.system.stopped);
        // Resumed, GLSurfaceView gives a new context the same size: the emitters load their textures anew.
        controller.resume();
        Object before = main.renderer.system;
        main.renderer.onSurfaceCreated(recorder.gl(), null);
        main.renderer.onSurfaceChanged(recorder.gl(), 1080, 1920);
        assertNotSame(before, main.renderer.system);
    }
}
