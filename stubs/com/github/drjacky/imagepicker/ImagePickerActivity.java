/*
 * Stand-in for the ImagePicker library's activity: lets the user pick an image with the system
 * picker (ACTION_GET_CONTENT) and returns its Uri as the result data. The crop and size extras are
 * not used.
 */
package com.github.drjacky.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class ImagePickerActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the picker started before is still open.
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        String[] mimeTypes = getIntent().getStringArrayExtra("extra.mime_types");
        if (mimeTypes != null && mimeTypes.length > 0) {
            pick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        Uri uri = data != null ? data.getData() : null;
        if (resultCode == RESULT_OK && uri != null) {
            setResult(RESULT_OK, new Intent().setData(uri));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
