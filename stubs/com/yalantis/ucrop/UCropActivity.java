/*
 * Stand-in for uCrop's crop screen, without a UI: crops the centred largest square of the input
 * image (aspect ratio 1:1), scales it down to MaxSizeX/MaxSizeY when given and smaller, writes it
 * as JPEG to the output Uri and returns that Uri as "com.yalantis.ucrop.OutputUri".
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra("com.yalantis.ucrop.InputUri");
        Uri output = intent.getParcelableExtra(EXTRA_OUTPUT_URI);
        int maxX = intent.getIntExtra("com.yalantis.ucrop.MaxSizeX", Integer.MAX_VALUE);
        int maxY = intent.getIntExtra("com.yalantis.ucrop.MaxSizeY", Integer.MAX_VALUE);
        try {
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(input)) {
                source = BitmapFactory.decodeStream(in);
            }
            int side = Math.min(source.getWidth(), source.getHeight());
            int target = Math.min(side, Math.min(maxX, maxY));
            Matrix matrix = new Matrix();
            matrix.postScale((float) target / side, (float) target / side);
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                    (source.getHeight() - side) / 2, side, side, matrix, true);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Only the output Uri comes back; uCrop also returns the crop's aspect ratio, size and
            // offsets.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            // A failure gives RESULT_CANCELED here, where uCrop answers UCrop.RESULT_ERROR with
            // the error attached.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
