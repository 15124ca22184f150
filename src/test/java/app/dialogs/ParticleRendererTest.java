/*
 * Drives ParticleRenderer directly on the test thread with a recording GL proxy, checking how the
 * static NameSettings values shape its four emitters and what each frame draws. The settings are
 * statics read when the renderer builds its scene. For that reason setUp resets them before each
 * new renderer, and tests change them before build or before a later onSurfaceChanged. Frames are
 * inspected through the GL calls RecordingGl captured, and real sleeps give particles time to be
 * born and move between frames.
 */
package app.dialogs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;


import com.talbevo.x_moneysky_free.NameSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class ParticleRendererTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final RecordingGl recorder = new RecordingGl();
    private final GL10 gl = recorder.gl();
    private ParticleRenderer renderer;

    @Before
    public void setUp() {
        // Statics outlive a test, so each is reset here: two notes, stars shown, the sky
        // background, and fixed movement, size, amount, star and brightness values.
        NameSettings.moneyNotes = new HashSet<>(Arrays.asList("usd-5", "rub-200"));
        NameSettings.starShow = true;
        NameSettings.moneyBg = "sky.jpg";
        NameSettings.moneyMove = 2;
        NameSettings.moneySize = 4;
        NameSettings.moneyAmt = 8;
        NameSettings.starColors = "";
        NameSettings.starType = 3;
        NameSettings.bgBrightness = 6;
        renderer = new ParticleRenderer(context);
    }

    @After
    public void tearDown() {
        renderer.saveState(false);
    }

    private void build() {
        // Surface creation comes before the size change, as a GL view would call them; this pair
        // builds the scene's emitters.
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, 1080, 1920);
    }

    /** Note translations (the notes' plane) of one frame, leaving out unborn particles at 0, 0. */
    private List<String> noteTranslations() {
        // Clears earlier calls so only this frame's translations are read.
        recorder.clear();
        renderer.onDrawFrame(gl);
        List<String> out = new ArrayList<>();
        for (float[] t : recorder.translations()) {
            // A z between -12 and -7 picks out the notes' plane; unborn particles are translated
            // to x and y of zero, so those are skipped.
            if (t[2] > -12f && t[2] < -7f && (t[0] != 0f || t[1] != 0f)) {
                out.add(t[0] + "," + t[1]);
            }
        }
        return out;
    }

    @Test
    public void buildsFourEmittersWhoseNotesFallBetweenFrames() throws Exception {
        build();
        ParticleSystem2[] emitters = renderer.system.emitters;
        assertEquals(4, emitters.length);
        for (ParticleSystem2 emitter : emitters) {
            assertTrue(emitter.assetDir, emitter.ready);
        }
        // Each chosen note adds a front and a back image (f and b suffixes), so two notes give
        // four images and four textures.
        ParticleSystem2 notes = renderer.system.find("pe/myname/4");
        assertEquals(new HashSet<>(Arrays.asList("usd-5f.jpg", "usd-5b.jpg", "rub-200f.jpg", "rub-200b.jpg")),
                new HashSet<>(Arrays.asList(notes.settings.getProperty("img").split(","))));
        assertEquals(4, notes.textureIds.length);
        // Emitter 7, the bonus effect, starts hidden.
        assertTrue(renderer.system.find("pe/myname/7").hidden);

        renderer.onDrawFrame(gl);
        // The pause gives the emitter time to bear notes; two frames 200 ms apart must then place
        // them differently, showing that they move.
        Thread.sleep(400);
        List<String> first = noteTranslations();
        assertFalse(first.isEmpty());
        Thread.sleep(200);
        assertNotEquals(first, noteTranslations());
        Particle born = notes.particles[0];
        assertTrue(born.width > 0 && born.height > 0 && born.alpha > 0);
    }

    @Test
    public void hiddenStarsAreNeverBorn() throws Exception {
        // Set before build, since settings are read when the scene is built.
        NameSettings.starShow = false;
        build();
        renderer.onDrawFrame(gl);
        Thread.sleep(300);
        for (Particle star : renderer.system.find("pe/myname/1").particles) {
            assertEquals(0L, star.bornTime);
        }
    }

    @Test
    public void backgroundIsHiddenByNoneAndReplacedByTheOwnPhoto() throws Exception {
        // NONE hides the background emitter. A photo saved as ownimg.jpg then replaces it after a
        // rebuild and is loaded as @ownimg.jpg at its own 64-pixel width.
        NameSettings.moneyBg = "NONE";
        build();
        assertTrue(renderer.system.find("pe/myname/2").hidden);

        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(NameSettings.getFilePath(context, "ownimg.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Flags a rebuild so the following onSurfaceChanged picks up the new photo.
        renderer.needsResize = true;
        renderer.onSurfaceChanged(gl, 1080, 1920);
        ParticleSystem2 background = renderer.system.find("pe/myname/2");
        assertFalse(background.hidden);
        assertEquals("@ownimg.jpg", background.settings.getProperty("img"));
        assertTrue(background.ready);
        assertEquals(64, background.textureWidths[0]);
    }

    @Test
    public void settingsShapeTheEmitters() throws Exception {
        // Worked values: move 1 stops the notes' z speed, size 8 gives a portrait sizeMax of 4,
        // amount 10 gives a birth delay of 200 to 300 ms, star type 2 gives the images f1 and f2,
        // and brightness 15 gives a background brightness of 50.
        NameSettings.moneyMove = 1;
        NameSettings.moneySize = 8;
        NameSettings.moneyAmt = 10;
        NameSettings.starType = 2;
        NameSettings.starColors = "FFD700,0000FF";
        NameSettings.bgBrightness = 15;
        build();
        ParticleSystem2 notes = renderer.system.find("pe/myname/4");
        assertEquals(0f, notes.speedZMax, 0f);
        assertEquals(4, notes.sizeMax);
        assertEquals(200, notes.bornDelayMin);
        assertEquals(300, notes.bornDelayMax);
        ParticleSystem2 stars = renderer.system.find("pe/myname/1");
        assertArrayEquals(new String[]{"f1.png", "f2.png"}, stars.images);
        // Hex colours become RGB rows from 0 to 1: FFD700 gives red 1, green 0xD7/255 (about
        // 0.843) and blue 0.
        assertArrayEquals(new float[]{1f, 0xD7 / 255f, 0f}, stars.colors[0], 1e-6f);
        assertArrayEquals(new float[]{0f, 0f, 1f}, stars.colors[1], 1e-6f);
        // Stars are born with a colour of the table, and the worker goes on.
        renderer.onDrawFrame(gl);
        Thread.sleep(800);
        // The scene's worker thread keeps bearing particles after the frame; it is stopped and
        // joined before the particles are read, so none change while they are checked.
        Thread worker = renderer.system.worker;
        assertTrue(worker.isAlive());
        renderer.system.stopped = true;
        worker.join();
        int born = 0;
        for (Particle star : stars.particles) {
            if (star.bornTime != 0) {
                born++;
                float[] rgb = {star.red, star.green, star.blue};
                assertTrue(Arrays.equals(rgb, stars.colors[0]) || Arrays.equals(rgb, stars.colors[1]));
            }
        }
        // More than ten stars are born in 800 ms, and each carries exactly one colour from the
        // table.
        assertTrue(born > 10);
        assertEquals(50f, renderer.system.find("pe/myname/2").brightness, 0f);

        // Changed settings reach the scene through a new onSurfaceChanged, here in landscape: move
        // 2 gives z speeds of 0.001 to 0.003, and size 8 gives a sizeMax of 6.
        NameSettings.moneyMove = 2;
        // CM takes colour values from starColorValues instead of a table, so colors is null and
        // red starts at 51/255 = 0.2.
        NameSettings.starColors = "CM";
        NameSettings.starColorValues[0] = 51;
        renderer.onSurfaceChanged(gl, 1920, 1080);
        notes = renderer.system.find("pe/myname/4");
        assertEquals(0.001f, notes.speedZMin, 1e-6f);
        assertEquals(0.003f, notes.speedZMax, 1e-6f);
        // Landscape notes are larger.
        assertEquals(6, notes.sizeMax);
        stars = renderer.system.find("pe/myname/1");
        assertEquals(0.2f, stars.redMin, 1e-6f);
        assertNull(stars.colors);
        // starColorValues is a shared static array, so the changed entry is put back for later
        // tests.
        NameSettings.starColorValues[0] = 255;
    }

    @Test
    public void anImageThatCantLoadLeavesOnlyItsEmitterUndrawn() {
        // A background file that can't load leaves only that emitter not ready, and the frame
        // still draws without failing.
        NameSettings.moneyBg = "missing.jpg";
        build();
        assertFalse(renderer.system.find("pe/myname/2").ready);
        assertTrue(renderer.system.find("pe/myname/4").ready);
        renderer.onDrawFrame(gl);
    }

    @Test
    public void countBlinksThenEndsAndTheBonusEffectTimesOut() {
        build();
        int[] digits = renderer.digitTextures;
        // Worked timing for a pending count of 120: at 450 ms its digits 1, 2 and 0 are bound in
        // that order, at 650 ms none are bound (the blink's off phase), and by 1600 ms the count
        // has ended and is reset to 0.
        renderer.pendingCount = 120;
        renderer.countStartTime = System.currentTimeMillis() - 450;
        assertEquals(Arrays.asList(digits[1], digits[2], digits[0]), boundTextures());
        renderer.countStartTime = System.currentTimeMillis() - 650;
        assertTrue(boundTextures().isEmpty());
        renderer.countStartTime = System.currentTimeMillis() - 1600;
        boundTextures();
        assertEquals(0, renderer.pendingCount);

        ParticleSystem2 effect = renderer.system.find("pe/myname/7");
        // The effect stays shown 2000 ms after effectTimer, and by 3100 ms it is hidden and the
        // timer is cleared.
        effect.hidden = false;
        renderer.effectTimer = System.currentTimeMillis() - 2000;
        renderer.onDrawFrame(gl);
        assertFalse(effect.hidden);
        renderer.effectTimer = System.currentTimeMillis() - 3100;
        renderer.onDrawFrame(gl);
        assertTrue(effect.hidden);
        assertEquals(0L, renderer.effectTimer);
    }

    /** Digit textures bound by one frame, in order. */
    private List<Integer> boundTextures() {
        recorder.clear();
        renderer.onDrawFrame(gl);
        List<Integer> out = new ArrayList<>();
        for (Object[] call : recorder.calls) {
            // glBindTexture's second argument, call[2], is the texture id; only ids among the
            // digit textures are kept.
            if (call[0].equals("glBindTexture") && Arrays.stream(renderer.digitTextures).anyMatch(id -> id == (Integer) call[2])) {
                out.add((Integer) call[2]);
            }
        }
        return out;
    }
}
