/*
 * Stand-in for the uCrop request builder: the options bundle and the intent for UCropActivity.
 */
package j2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class CropRequest {
    private static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    public final Bundle options;
    public final Intent cropIntent;

    private CropRequest(Bundle options, Intent cropIntent) {
        this.options = options;
        this.cropIntent = cropIntent;
    }

    /** A request to crop source into destination. */
    public static CropRequest create(Uri source, Uri destination) {
        Bundle options = new Bundle();
        options.putParcelable(EXTRA_INPUT_URI, source);
        options.putParcelable(EXTRA_OUTPUT_URI, destination);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_INPUT_URI, source);
        intent.putExtra(EXTRA_OUTPUT_URI, destination);
        return new CropRequest(options, intent);
    }
}
