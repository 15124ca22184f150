/*
 * Stand-in for the ads SDK's content hash fetcher that DispatchTask case 13 starts; the app never
 * starts this case.
 */
package content;

import com.google.android.gms.internal.ads.u6;

public class ContentFetcher {
    /** How long a content hash stays current. */
    private static final long HASH_MAX_AGE_MS = 60_000L;

    public boolean enabled;
    public final Object lock = new Object();
    public u6 hashThread;

    public String contentHash;
    public long hashTimeMillis;

    public boolean hasContentHash() {
        return contentHash != null;
    }

    public boolean isHashCurrent() {
        return System.currentTimeMillis() - hashTimeMillis < HASH_MAX_AGE_MS;
    }
}
