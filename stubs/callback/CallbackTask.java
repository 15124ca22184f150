/*
 * Stand-in for the WorkManager callback that DispatchTask case 1 adds to the delegate's future
 * (kind 10 forwards the delegate's result to the tracking worker); the app never starts this case.
 */
package callback;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import future.ResultFuture;

import workcore.RetryResult;

public class CallbackTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final ResultFuture future;

    public CallbackTask(Object owner, int kind, ResultFuture future) {
        this.owner = owner;
        this.kind = kind;
        this.future = future;
    }

    @Override
    public void run() {
        if (kind == 10) {
            ConstraintTrackingWorker worker = (ConstraintTrackingWorker) owner;
            synchronized (worker.l) {
                worker.n.i(worker.m ? new RetryResult() : future.value);
            }
        }
    }
}
