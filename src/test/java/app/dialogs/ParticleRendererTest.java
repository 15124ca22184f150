package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
        NameSettings.moneyNotes = new HashSet<>(Arrays.asList("usd-5", "rub-200"));
        NameSettings.starShow = true;
        NameSettings.moneyBg = "sky.jpg";
        renderer = new ParticleRenderer(context);
    }

    @After
    public void tearDown() {
        renderer.saveState(false);
    }

    private void build() {
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, 1080, 1920);
    }

    /** Note translations (the notes' plane) of one frame, leaving out unborn particles at 0, 0. */
    private List<String> noteTranslations() {
        recorder.clear();
        renderer.onDrawFrame(gl);
        List<String> out = new ArrayList<>();
        for (float[] t : recorder.translations()) {
            if (t[2] > -12f && t[2] < -7f && (t[0] != 0f || t[1] != 0f)) {
                out.add(t[0] + "," + t[1]);
            }
        }
        return out;
    }

    @Test
    public void buildsFourEmittersWhoseNotesFallBetweenFrames() throws Exception {
        build();
        ParticleSystem2[] emitters = renderer.system.g_2;
        assertEquals(4, emitters.length);
        for (ParticleSystem2 emitter : emitters) {
            assertTrue(emitter.assetDir, emitter.ready);
        }
        ParticleSystem2 notes = renderer.system.c("pe/myname/4");
        assertEquals(new HashSet<>(Arrays.asList("usd-5f.jpg", "usd-5b.jpg", "rub-200f.jpg", "rub-200b.jpg")),
                new HashSet<>(Arrays.asList(notes.settings.getProperty("img").split(","))));
        assertEquals(4, notes.textureIds.length);
        assertTrue(renderer.system.c("pe/myname/7").hidden);

        renderer.onDrawFrame(gl);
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
        NameSettings.starShow = false;
        build();
        renderer.onDrawFrame(gl);
        Thread.sleep(300);
        for (Particle star : renderer.system.c("pe/myname/1").particles) {
            assertEquals(0L, star.bornTime);
        }
    }

    @Test
    public void backgroundIsHiddenByNoneAndReplacedByTheOwnPhoto() throws Exception {
        NameSettings.moneyBg = "NONE";
        build();
        assertTrue(renderer.system.c("pe/myname/2").hidden);

        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(NameSettings.getFilePath(context, "ownimg.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        renderer.needsResize = true;
        renderer.onSurfaceChanged(gl, 1080, 1920);
        ParticleSystem2 background = renderer.system.c("pe/myname/2");
        assertFalse(background.hidden);
        assertEquals("@ownimg.jpg", background.settings.getProperty("img"));
        assertTrue(background.ready);
        assertEquals(64, background.textureWidths[0]);
    }
}
