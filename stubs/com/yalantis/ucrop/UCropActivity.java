/*
 * Stand-in for uCrop's crop screen, without a UI: crops the centred largest square of the input
 * image (aspect ratio 1:1), scales it down to MaxSizeX/MaxSizeY when given and smaller, writes it
 * as JPEG to the output Uri and returns that Uri as "com.yalantis.ucrop.OutputUri".
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private static final String TAG = "UCropActivity";
    private static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    private static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    private static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";
    private static final int JPEG_QUALITY = 90;

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(EXTRA_OUTPUT_URI);
        int maxX = intent.getIntExtra(EXTRA_MAX_SIZE_X, 0);
        int maxY = intent.getIntExtra(EXTRA_MAX_SIZE_Y, 0);
        if (input != null && output != null && crop(input, output, maxX, maxY)) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_URI, output));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Writes the cropped square of input to output; false when that fails. */
    private boolean crop(Uri input, Uri output, int maxX, int maxY) {
        ContentResolver resolver = getContentResolver();
        Bitmap source = null;
        Bitmap square = null;
        try {
            // The size first, so a large image can be decoded at a reduced sample size.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(input)) {
                if (in == null) {
                    return false;
                }
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int limit = Integer.MAX_VALUE;
            if (maxX > 0) {
                limit = Math.min(limit, maxX);
            }
            if (maxY > 0) {
                limit = Math.min(limit, maxY);
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sampleSize(Math.min(bounds.outWidth, bounds.outHeight), limit);
            try (InputStream in = resolver.openInputStream(input)) {
                if (in == null) {
                    return false;
                }
                source = BitmapFactory.decodeStream(in, null, decode);
            }
            if (source == null) {
                return false;
            }

            int side = Math.min(source.getWidth(), source.getHeight());
            int left = (source.getWidth() - side) / 2;
            int top = (source.getHeight() - side) / 2;
            int target = Math.min(side, limit);
            Matrix matrix = new Matrix();
            if (target < side) {
                float scale = (float) target / side;
                matrix.postScale(scale, scale);
            }
            // A photo stored sideways is turned upright, as a gallery shows it.
            int degrees = rotationDegrees(resolver, input);
            if (degrees != 0) {
                matrix.postRotate(degrees);
            }
            square = Bitmap.createBitmap(source, left, top, side, side, matrix, true);

            try (OutputStream out = resolver.openOutputStream(output)) {
                if (out == null) {
                    return false;
                }
                return square.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            }
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            Log.w(TAG, "Could not crop " + input, e);
            return false;
        } finally {
            if (square != null && square != source) {
                square.recycle();
            }
            if (source != null) {
                source.recycle();
            }
        }
    }

    /** The largest power of two that keeps a square of side pixels at least limit pixels wide. */
    private static int sampleSize(int side, int limit) {
        int sample = 1;
        if (side <= 0) {
            return sample;
        }
        while (side / (sample * 2) >= limit) {
            sample *= 2;
        }
        return sample;
    }

    /** The clockwise turn the image's EXIF orientation asks for, or 0. */
    private static int rotationDegrees(ContentResolver resolver, Uri input) {
        if (Build.VERSION.SDK_INT < 24) {
            return 0;
        }
        try (InputStream in = resolver.openInputStream(input)) {
            if (in == null) {
                return 0;
            }
            int orientation = new ExifInterface(in).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
