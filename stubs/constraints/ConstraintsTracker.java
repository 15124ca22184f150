/*
 * Stand-in for WorkManager's constraints tracker that DispatchTask case 1 asks whether a work
 * spec's constraints are met; the app never starts this case.
 */
package constraints;

import android.content.Context;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import workspec.WorkSpecRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class ConstraintsTracker {
    private final List<WorkSpecRecord> tracked = new ArrayList<>();

    /**
     * All three arguments are ignored, so unlike WorkManager's tracker this one never calls the
     * worker back.
     */
    public ConstraintsTracker(Context context, Executor taskExecutor, ConstraintTrackingWorker callback) {
    }

    public void replace(List<WorkSpecRecord> workSpecs) {
        tracked.clear();
        tracked.addAll(workSpecs);
    }

    /** True when a tracked spec has this id and its constraints are met. */
    public boolean areAllConstraintsMet(String id) {
        for (WorkSpecRecord spec : tracked) {
            if (spec.id != null && spec.id.equals(id)) {
                return spec.constraintsMet;
            }
        }
        return false;
    }
}
