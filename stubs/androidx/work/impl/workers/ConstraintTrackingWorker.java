/*
 * Stand-in for the WorkManager ConstraintTrackingWorker internals that DispatchTask case 1
 * touches; the app never starts this case.
 */
package androidx.work.impl.workers;

import android.content.Context;

import future.ResultFuture;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

public class ConstraintTrackingWorker {
    /** Log tag. */
    public static final String p = "ConstraintTrackingWorker";

    public final Params k;
    public final Object l = new Object();
    public volatile boolean m;
    public final ResultFuture n = new ResultFuture();
    public Delegate o;

    private final Context context;

    public ConstraintTrackingWorker(Context context, Params params) {
        this.context = context;
        this.k = params;
    }

    public Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public InputData getInputData() {
        return k.inputData;
    }

    public WorkerFactory getWorkerFactory() {
        return k.workerFactory;
    }

    public UUID getId() {
        return k.id;
    }

    public Executor getTaskExecutor() {
        return k.taskExecutor;
    }

    public Executor getBackgroundExecutor() {
        return k.backgroundExecutor;
    }

    /** What the worker was started with. */
    public static class Params {
        public UUID id;
        public InputData inputData;
        public WorkerFactory workerFactory;
        public Executor taskExecutor;
        public Executor backgroundExecutor;
    }

    /** The worker's input: key-value pairs. */
    public static class InputData {
        public final Map<String, Object> values = new HashMap<>();

        /** The string stored under key, or null. */
        public String b(String key) {
            Object value = values.get(key);
            return value instanceof String ? (String) value : null;
        }
    }

    /** Makes the worker to delegate to, or null. */
    public interface WorkerFactory {
        Delegate a(Context context, String className, Params params);
    }

    /** The worker that does the actual work. */
    public interface Delegate {
        ResultFuture startWork();
    }
}
