/*
 * Turns an emitter's settings into fields, uploads its images as GL textures, and answers
 * per-particle questions for the worker and the renderer. loadSettings must run before
 * loadTextures, because it fills images, brightness and contrast. isExpired and move depend on the
 * area and pixel sizes and on particles, which are all set from outside. ready, halted and hidden
 * are volatile, so a change made on one thread is seen on the others.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLUtils;

import com.talbevo.x_moneysky_free.NameSettings;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * One emitter of the scene. Its settings file (a properties file under pe/myname) and the
 * overrides the renderer puts into settings give how its particles are born, move and look;
 * DispatchTask kind 23 births and moves them and ParticleRenderer draws them. Speeds are in world
 * units per ms, spins in degrees per ms, times in ms, colours from 0 to 1.
 */
public final class ParticleSystem2 {
    /**
     * This is the same Random object as BitmapUtils.random, so every draw in the scene comes from
     * one sequence.
     */
    public static final Random random = BitmapUtils.random;

    public Context context;
    /** Asset path of the settings file, such as pe/myname/4. */
    public String assetDir;
    /** Overrides of the settings file, applied by the next loadSettings. */
    public final Properties settings = new Properties();

    /** Textures are loaded and particles exist. */
    public volatile boolean ready;
    /** Stopped for good: no particle is born again. */
    public volatile boolean halted;
    /** No new births while set; live particles go on. */
    public volatile boolean hidden;
    public long resumeTime;

    /** Where the view looks over this emitter, in world units. */
    public float offsetX;
    public float offsetY;
    public boolean scrollable;
    /** Added to each colour channel (0 to 255) of the images. */
    public float brightness;
    /** Scales each colour channel about its middle. */
    public float contrast;

    /**
     * Image names from the img key, in order. After a mode 0 loadTextures, textureIds,
     * textureWidths and textureHeights line up with it by index.
     */
    public String[] images = new String[0];
    public int[] textureIds = new int[0];
    /**
     * Null until a mirrored load (mode 1 or 2) succeeds; after one, index n holds images[n]
     * mirrored.
     */
    public int[] flippedTextureIds;
    public int[] textureWidths = new int[0];
    public int[] textureHeights = new int[0];
    public boolean flipImage;
    public int flipMode;
    public boolean doubleSided;
    public boolean halfFrames;
    /** 0 opaque, 2 alpha blended, other values additive. */
    public int blendFunc;
    public boolean cullFace;
    public boolean depthTest;
    public boolean rotateLoop;

    public int particleCount;
    public Particle[] particles;
    /** World size at the particle plane and view size in pixels, set by onSurfaceChanged. */
    public float areaWidth;
    public float areaHeight;
    public int pixelWidth;
    public int pixelHeight;

    /**
     * The raw filter.colors text; nothing in this class parses it.
     */
    public String filterColors = "";
    public float[][] colors;
    public int colorMode;

    public String positionType = "full";
    public float leftRatio;
    public float rightRatio;
    public float bottomRatio;
    public float topRatio;
    public float zMin;
    public float zMax;
    public int mirrorMode;
    public boolean lockToLine;
    public float lineX;
    public float targetLineX;

    /**
     * Born-delay range from the emitdelay keys. max defaults to min, so giving only a min makes
     * the delay fixed.
     */
    public int bornDelayMin;
    public int bornDelayMax;
    /**
     * maxborn.min is -1 when the key is absent, and maxborn.max follows min.
     */
    public int maxBornMin;
    public int maxBornMax;
    public int particleDelayMin;
    public int particleDelayMax;
    public int holdCount;
    public long lastUpdateTime;
    public long lastBornTime;

    public float lifeMin;
    public float lifeMax;
    public int sizeMin;
    public int sizeMax;
    public float widthScale;
    public float heightScale;
    public float speedXMin;
    public float speedXMax;
    public float speedYMin;
    public float speedYMax;
    public float speedZMin;
    public float speedZMax;
    public float accelXMin;
    public float accelXMax;
    public float accelYMin;
    public float accelYMax;
    public float accelZMin;
    public float accelZMax;
    public boolean swingRotation;
    public float rotationXMin;
    public float rotationXMax;
    public float rotationYMax;
    public float rotationZMin;
    public float rotationZMax;
    public float spinXMin;
    public float spinXMax;
    public float spinYMax;
    public float spinZMin;
    public float spinZMax;
    public float redMin;
    public float redMax;
    public float greenMin;
    public float greenMax;
    public float blueMin;
    public float blueMax;
    public float alphaMin;
    public float alphaMax;
    public int frameIntervalMin;
    public int frameIntervalMax;

    /**
     * NaN means no page offset has arrived yet, so the first offset call shifts nothing and only
     * records the offsets.
     */
    private float lastOffsetX = Float.NaN;
    private float lastOffsetY = Float.NaN;

    /** A whole number from min to max, both included. */
    public static int randomInt(int min, int max) {
        // Both bounds are included, and an equal or reversed range gives min. Example:
        // randomInt(2, 4) calls nextInt(3) and yields 2, 3 or 4.
        return max <= min ? min : min + random.nextInt(max - min + 1);
    }

    public static float randomFloat(float min, float max) {
        // nextFloat lies in [0, 1), so the result runs from min up to max, excluding max. A
        // reversed range also works: (4, 2) gives values in (2, 4].
        return min + random.nextFloat() * (max - min);
    }

    /**
     * Reads the settings file, then the overrides in settings, into the fields. A missing file
     * leaves only the overrides.
     */
    public void loadSettings() {
        // Starts from empty properties so keys from an earlier call don't carry over; only
        // settings lasts between calls.
        Properties p = new Properties();
        try (InputStream in = context.getAssets().open(assetDir)) {
            p.load(in);
        } catch (IOException e) {
        }
        // Overrides replace file values key by key, so settings wins, while a file key with no
        // override keeps its value. A missing or unreadable file was skipped above, leaving only
        // the overrides.
        p.putAll(settings);

        List<String> names = new ArrayList<>();
        // Blank entries and spaces around names are dropped: "a.png, ,b.png" gives two images, and
        // a missing img key gives none.
        for (String name : p.getProperty("img", "").split(",")) {
            if (!name.trim().isEmpty()) {
                names.add(name.trim());
            }
        }
        images = names.toArray(new String[0]);
        // count defaults to 0, so an emitter without that key has no particles.
        particleCount = (int) number(p, "count", 0);
        // blend defaults to 1, which blendFunc's rule makes additive.
        blendFunc = (int) number(p, "blend", 1);
        cullFace = flag(p, "cull");
        depthTest = flag(p, "depth");
        rotateLoop = flag(p, "rotateloop");
        doubleSided = flag(p, "doublesided");
        halfFrames = flag(p, "halfframes");
        flipImage = flag(p, "flip");
        flipMode = (int) number(p, "flipmode", 1);
        scrollable = flag(p, "scroll");
        // brightness and contrast fall back to the fields' current values, not a constant, so a
        // key that later disappears keeps the last value read.
        brightness = number(p, "brightness", brightness);
        contrast = number(p, "contrast", contrast);
        filterColors = p.getProperty("filter.colors", "");
        colorMode = (int) number(p, "color.mode", 0);

        positionType = p.getProperty("position", "full");
        leftRatio = number(p, "left", 0);
        rightRatio = number(p, "right", 1);
        bottomRatio = number(p, "bottom", 0);
        topRatio = number(p, "top", 1);
        zMin = number(p, "z.min", 0);
        // Here and for every other .max key, the default is the matching min: z.min 2 with no
        // z.max gives zMax 2.
        zMax = number(p, "z.max", zMin);
        mirrorMode = (int) number(p, "mirror", 0);
        lockToLine = flag(p, "line");

        bornDelayMin = (int) number(p, "emitdelay.min", 0);
        bornDelayMax = (int) number(p, "emitdelay.max", bornDelayMin);
        maxBornMin = (int) number(p, "maxborn.min", -1);
        maxBornMax = (int) number(p, "maxborn.max", maxBornMin);
        particleDelayMin = (int) number(p, "particledelay.min", 0);
        particleDelayMax = (int) number(p, "particledelay.max", particleDelayMin);

        lifeMin = number(p, "life.min", 0);
        lifeMax = number(p, "life.max", lifeMin);
        // Sizes are read as floats and rounded, so size.min 2.5 becomes 3.
        sizeMin = Math.round(number(p, "size.min", 1));
        sizeMax = Math.round(number(p, "size.max", sizeMin));
        widthScale = number(p, "scale.x", 1);
        heightScale = number(p, "scale.y", 1);
        speedXMin = number(p, "movx.min", 0);
        speedXMax = number(p, "movx.max", speedXMin);
        speedYMin = number(p, "movy.min", 0);
        speedYMax = number(p, "movy.max", speedYMin);
        speedZMin = number(p, "movz.min", 0);
        speedZMax = number(p, "movz.max", speedZMin);
        accelXMin = number(p, "accx.min", 0);
        accelXMax = number(p, "accx.max", accelXMin);
        accelYMin = number(p, "accy.min", 0);
        accelYMax = number(p, "accy.max", accelYMin);
        accelZMin = number(p, "accz.min", 0);
        accelZMax = number(p, "accz.max", accelZMin);
        swingRotation = flag(p, "swing");
        rotationXMin = number(p, "rotx.min", 0);
        rotationXMax = number(p, "rotx.max", rotationXMin);
        // Y rotation and Y spin have only a .max key, and it defaults to 0.
        rotationYMax = number(p, "roty.max", 0);
        rotationZMin = number(p, "rotz.min", 0);
        rotationZMax = number(p, "rotz.max", rotationZMin);
        spinXMin = number(p, "spinx.min", 0);
        spinXMax = number(p, "spinx.max", spinXMin);
        spinYMax = number(p, "spiny.max", 0);
        spinZMin = number(p, "spinz.min", 0);
        spinZMax = number(p, "spinz.max", spinZMin);
        // The colour filter and alpha ranges default to 1, the top of the 0 to 1 colour range.
        redMin = number(p, "filter.r.min", 1);
        redMax = number(p, "filter.r.max", redMin);
        greenMin = number(p, "filter.g.min", 1);
        greenMax = number(p, "filter.g.max", greenMin);
        blueMin = number(p, "filter.b.min", 1);
        blueMax = number(p, "filter.b.max", blueMin);
        alphaMin = number(p, "alpha.min", 1);
        alphaMax = number(p, "alpha.max", alphaMin);
        frameIntervalMin = (int) number(p, "frameinterval.min", 0);
        frameIntervalMax = (int) number(p, "frameinterval.max", frameIntervalMin);
    }

    /**
     * A missing or blank value gives the fallback. Anything else goes through Float.parseFloat, so
     * a non-numeric value throws NumberFormatException out of loadSettings.
     */
    private static float number(Properties p, String key, float fallback) {
        String value = p.getProperty(key);
        return value == null || value.trim().isEmpty() ? fallback : Float.parseFloat(value.trim());
    }

    private static boolean flag(Properties p, String key) {
        // Only "1" or "true", in any letter case, count as set; "yes", "0", a blank or a missing
        // key all read false.
        String value = p.getProperty(key, "").trim();
        return value.equals("1") || value.equalsIgnoreCase("true");
    }

    /**
     * Loads each image (an @name from the app's files folder, any other name from assets/pe),
     * applies brightness and contrast and uploads it. Mode 0 fills textureIds and the sizes; mode
     * 1 mirrors the images left to right and mode 2 top to bottom into flippedTextureIds. Returns
     * false when an image can't be loaded.
     */
    public boolean loadTextures(GL10 gl, int mode) {
        // Ids for every name are made up front in one call, so a failure part way through can
        // delete the whole batch at once.
        int[] ids = new int[images.length];
        int[] widths = new int[images.length];
        int[] heights = new int[images.length];
        gl.glGenTextures(ids.length, ids, 0);
        for (int n = 0; n < images.length; n++) {
            String name = images[n];
            // An @ is stripped and the rest goes through NameSettings.getFilePath to decodeFile.
            // Other names get pe/ in front and are read from assets, so star.png comes from
            // pe/star.png.
            Bitmap bitmap = name.startsWith("@")
                    ? BitmapFactory.decodeFile(NameSettings.getFilePath(context, name.substring(1)))
                    : BitmapUtils.loadAssetBitmap(context, "pe/" + name);
            if (bitmap == null) {
                // Every id is deleted, including textures already filled for earlier images. The
                // method returns before any field changes, so the previous textureIds or
                // flippedTextureIds stay in place.
                gl.glDeleteTextures(ids.length, ids, 0);
                return false;
            }
            if (mode != 0) {
                Matrix matrix = new Matrix();
                // Mode 2 scales y by -1 (top to bottom); any other non-zero mode scales x by -1
                // (left to right).
                matrix.preScale(mode == 2 ? 1f : -1f, mode == 2 ? -1f : 1f);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }
            // Skipped at brightness 0 and contrast 1, the values that leave every channel
            // unchanged.
            if (brightness != 0f || contrast != 1f) {
                bitmap = adjust(bitmap);
            }
            // Sizes are taken after mirroring and adjusting, neither of which changes the
            // dimensions.
            widths[n] = bitmap.getWidth();
            heights[n] = bitmap.getHeight();
            gl.glBindTexture(GL10.GL_TEXTURE_2D, ids[n]);
            // Linear filtering without mipmaps and clamped edges, so a quad's border doesn't
            // sample texels from the opposite side.
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            // The bitmap is recycled right after upload; texImage2D has already copied its pixels
            // into the texture.
            bitmap.recycle();
        }
        // Mode 0 replaces textureIds and the sizes, and mirrored loads replace only
        // flippedTextureIds, so the sizes always come from the unmirrored set.
        if (mode == 0) {
            textureIds = ids;
            textureWidths = widths;
            textureHeights = heights;
        } else {
            flippedTextureIds = ids;
        }
        return true;
    }

    private Bitmap adjust(Bitmap source) {
        // setPixels needs a mutable bitmap, hence the ARGB_8888 copy. The source is recycled, so
        // callers must not use the bitmap they passed in.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        source.recycle();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int n = 0; n < pixels.length; n++) {
            int c = pixels[n];
            // Alpha is kept as it is; red, green and blue each go through channel, which masks the
            // shifted value to its low byte.
            pixels[n] = (c & 0xFF000000) | (channel(c >> 16) << 16) | (channel(c >> 8) << 8) | channel(c);
        }
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return bitmap;
    }

    private int channel(int value) {
        // Example: channel 200 with contrast 1.5 and brightness 10 gives (200 − 128) × 1.5 + 128 +
        // 10 = 246. Results are clamped to 0..255.
        float v = ((value & 255) - 128) * contrast + 128 + brightness;
        return Math.max(0, Math.min(255, Math.round(v)));
    }

    /** Born once and past its life, or gone far past the area's edges or behind the camera. */
    public boolean isExpired(int i) {
        Particle p = particles[i];
        // A never-born particle never expires, whatever its position.
        if (p.bornTime == 0) {
            return false;
        }
        // Life 0 means no limit, so only the position test below can expire such a particle. With
        // life 2000 and birth at t, the particle is expired from t + 2001 ms.
        if (p.life > 0 && System.currentTimeMillis() - p.bornTime > p.life) {
            return true;
        }
        // The x and y limits are the whole areaWidth and areaHeight measured from the origin, and
        // any z above 9.5 expires the particle whatever its life.
        return Math.abs(p.x) > areaWidth || Math.abs(p.y) > areaHeight || p.z > 9.5f;
    }

    /** A particle that is not alive (never born, or expired) can't be touched. */
    public boolean isLocked(int i) {
        return particles[i].bornTime == 0 || isExpired(i);
    }

    /**
     * Pushes the live particles the way the view moves. Page offsets (0 to 1) shift them against
     * their change since the last call, a whole range across the area, as the home screen scrolls
     * under them; a fling's velocity (pixels per second) gives them that speed in world units.
     */
    public void move(float dx, float dy) {
        // Nothing to move before the particle array exists.
        if (particles == null) {
            return;
        }
        // Values within ±1 are treated as page offsets and larger ones as fling velocities, so a
        // fling under 1 pixel per second on both axes reads as an offset.
        boolean offsets = Math.abs(dx) <= 1f && Math.abs(dy) <= 1f;
        // The shifts use the offsets stored before this call. Example: offset x going from 0.25 to
        // 0.5 with areaWidth 4 gives (0.25 − 0.5) × 4 = −1, one unit left. Y subtracts the other
        // way round.
        float shiftX = Float.isNaN(lastOffsetX) ? 0f : (lastOffsetX - dx) * areaWidth;
        float shiftY = Float.isNaN(lastOffsetY) ? 0f : (dy - lastOffsetY) * areaHeight;
        // Fling calls leave the stored offsets alone, so the next offset call still measures from
        // the last real offset.
        if (offsets) {
            lastOffsetX = dx;
            lastOffsetY = dy;
        }
        // Loops to particleCount, which must not exceed particles.length.
        for (int i = 0; i < particleCount; i++) {
            if (isLocked(i)) {
                continue;
            }
            Particle p = particles[i];
            if (offsets) {
                p.x += shiftX;
                p.y += shiftY;
            } else {
                // A fling replaces the speed instead of adding to it, converting pixels per second
                // to world units per ms. Example: 1000 px/s on a 500 px view 4 units wide gives
                // 1000 / 500 × 4 / 1000 = 0.008. Y is negated because screen y grows downward.
                p.speedX = dx / pixelWidth * areaWidth / 1000f;
                p.speedY = -dy / pixelHeight * areaHeight / 1000f;
            }
        }
    }
}
