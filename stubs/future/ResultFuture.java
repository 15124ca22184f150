/*
 * Stand-in for the settable future of a work result that DispatchTask case 1 sets and listens to;
 * the app never starts this case.
 */
package future;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class ResultFuture {
    public Object value;
    public boolean done;

    private final List<Runnable> listeners = new ArrayList<>();
    private final List<Executor> executors = new ArrayList<>();

    /** Sets the result once; false when it was already set. */
    public boolean i(Object result) {
        List<Runnable> toRun;
        List<Executor> on;
        synchronized (this) {
            if (done) {
                return false;
            }
            value = result;
            done = true;
            toRun = new ArrayList<>(listeners);
            on = new ArrayList<>(executors);
            listeners.clear();
            executors.clear();
        }
        for (int i = 0; i < toRun.size(); i++) {
            // An executor that throws here stops the listeners after it, where Guava-style futures
            // catch and log each failure.
            on.get(i).execute(toRun.get(i));
        }
        return true;
    }

    /** Runs listener on executor once the result is set (at once if it already is). */
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (!done) {
                listeners.add(listener);
                executors.add(executor);
                return;
            }
        }
        executor.execute(listener);
    }
}
