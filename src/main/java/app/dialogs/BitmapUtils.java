/*
 * Static helpers whose only state is one shared Random. One decodes asset images and turns any
 * failure into null. The other copies float arrays into direct buffers that GL pointer calls can
 * read.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

/**
 * Shared random source, asset bitmaps and GL vertex buffers.
 */
public final class BitmapUtils {
    /** The one random source of the scene: the renderer, the worker and the gestures share it. */
    public static final Random random = new Random();

    /**
     * Decodes an image from the app's assets, or returns null when it can't be opened or decoded.
     */
    public static Bitmap loadAssetBitmap(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // A missing asset or a read error becomes null, so callers test the result instead of
            // catching; decodeStream can also return null for data it can't decode.
            return null;
        }
    }

    /**
     * Copies the values into a direct buffer in native byte order, as GL's pointer calls need.
     */
    public static FloatBuffer toFloatBuffer(float[] values) {
        // Four bytes per float, so a 12-value quad takes 48 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        // Rewinds after put so GL reads from the first value instead of from the end of the
        // buffer.
        buffer.position(0);
        return buffer;
    }
}
