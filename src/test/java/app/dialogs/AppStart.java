/*
 * Runs the app in Robolectric and prints what it shows instead of asserting it. It prints the
 * launcher menu before and after its opening delay, then starts the wallpaper service's engine on
 * a stub surface and prints each emitter's state once a note is drawn. It also prints the money
 * from one double tap, the money stored when the wallpaper is hidden, and whether the render
 * thread is alive after destroy. It uses WallpaperEngineTest's await and drawn helpers, so the run
 * fails after about ten seconds if the scene never draws.
 */
package app.dialogs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbevo.x_moneysky_free.AppMenu;
import com.talbevo.x_moneysky_free.CubeWallpaperService;
import com.talbevo.x_moneysky_free.NameSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

/**
 * The README's start: runs the app in Robolectric as its host and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Prints each TextView's class, text and shown state, recursing depth-first through
     * ViewGroups; the indent is passed on unchanged, so the output is flat rather than nested by
     * depth.
     */
    private static void print(View view, String indent) {
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\" "
                    + (view.isShown() ? "visible" : "hidden"));
        }
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                print(((ViewGroup) view).getChildAt(n), indent);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        AppMenu menu = Robolectric.buildActivity(AppMenu.class, launcher).setup().get();
        System.out.println("== AppMenu at start");
        print(menu.getWindow().getDecorView(), "  ");
        // Sleeps past the menu's opening delay and then idles the main looper so that work waiting
        // on the delay runs before the second print.
        Thread.sleep(3300);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== AppMenu after 3 s");
        print(menu.getWindow().getDecorView(), "  ");

        CubeWallpaperService service = Robolectric.setupService(CubeWallpaperService.class);
        WallpaperEngine engine = (WallpaperEngine) service.onCreateEngine();
        // A dynamic proxy stands in for the SurfaceHolder, and every call on it returns null.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> null);
        engine.onCreate(holder);
        System.out.println("== CubeWallpaperService engine");
        System.out.println("  render thread alive: " + engine.renderThread.isAlive());
        // The system's part: a surface, its size, the wallpaper shown; the engine's RenderThread draws.
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGB_565, 1080, 1920);
        engine.onVisibilityChanged(true);
        ParticleRenderer scene = engine.sceneState;
        // Drawing happens on the engine's render thread, so this blocks until all four emitters
        // are ready and a note is born.
        WallpaperEngineTest.await(() -> WallpaperEngineTest.drawn(scene));
        for (ParticleSystem2 emitter : scene.system.emitters) {
            int born = 0;
            for (Particle particle : emitter.particles) {
                // A bornTime of zero marks a particle not yet born, so this counts only born
                // particles.
                born += particle.bornTime != 0 ? 1 : 0;
            }
            System.out.println("  " + emitter.assetDir + ": ready " + emitter.ready + ", hidden " + emitter.hidden
                    + ", images " + String.join(",", emitter.images) + ", particles born " + born + " of " + emitter.particleCount);
        }
        int before = NameSettings.moneyNow;
        // Down, up, then down again 150 ms after the first, all at the centre of the 1080 × 1920
        // surface, form a double tap; a bonus shows as a nonzero effectTimer.
        engine.onTouchEvent(MotionEvent.obtain(1000L, 1000L, MotionEvent.ACTION_DOWN, 540f, 960f, 0));
        engine.onTouchEvent(MotionEvent.obtain(1000L, 1050L, MotionEvent.ACTION_UP, 540f, 960f, 0));
        engine.onTouchEvent(MotionEvent.obtain(1000L, 1150L, MotionEvent.ACTION_DOWN, 540f, 960f, 0));
        System.out.println("  double tap earned: " + (NameSettings.moneyNow - before) + (scene.effectTimer != 0L ? " (bonus)" : ""));
        // Hiding the wallpaper writes the money to the app's preferences, so the stored value is
        // read only after this call.
        engine.onVisibilityChanged(false);
        System.out.println("  money stored: " + service.getSharedPreferences("ffname20181209", 0).getInt("moneynow", 0));
        // WallpaperEngineTest expects the thread to be no longer alive after destroy.
        engine.onDestroy();
        System.out.println("  render thread alive after destroy: " + engine.renderThread.isAlive());
    }
}
