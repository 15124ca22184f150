/*
 * Stand-in for WorkManager's logger that DispatchTask case 1 writes to; the app never starts this
 * case. Writes to android.util.Log.
 */
package workcore;

import android.util.Log;

public class WorkLogger {
    private static WorkLogger instance;

    public static synchronized WorkLogger get() {
        if (instance == null) {
            instance = new WorkLogger();
        }
        return instance;
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    public void debug(String tag, String message) {
        // Nothing is filtered by level, unlike WorkManager's logger, which drops messages below
        // its minimum.
        Log.d(tag, message);
    }

    public void debug(String tag, String message, Throwable t) {
        Log.d(tag, message, t);
    }
}
