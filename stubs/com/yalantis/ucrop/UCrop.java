/*
 * Stand-in for uCrop's request builder: the options bundle and the intent for UCropActivity.
 */
package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Unlike uCrop, whose getIntent targets UCropActivity and copies the options in, this intent names
 * no activity.
 */
public final class UCrop {
    private static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    public final Bundle options;
    public final Intent cropIntent;

    private UCrop(Bundle options, Intent cropIntent) {
        this.options = options;
        this.cropIntent = cropIntent;
    }

    /** A request to crop source into destination. */
    public static UCrop of(Uri source, Uri destination) {
        Bundle options = new Bundle();
        options.putParcelable(EXTRA_INPUT_URI, source);
        options.putParcelable(EXTRA_OUTPUT_URI, destination);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_INPUT_URI, source);
        intent.putExtra(EXTRA_OUTPUT_URI, destination);
        return new UCrop(options, intent);
    }
}
