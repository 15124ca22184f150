/*
 * Stand-in for the OkHttp close helper that DispatchTask case 3 calls; the app never starts this
 * case.
 */
package ioutil;

import java.io.Closeable;
import java.io.IOException;

public final class Closeables {
    private Closeables() {
    }

    /** Closes closeable if not null, ignoring what closing throws. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException | RuntimeException ignored) {
        }
    }
}
