/*
 * Stand-in for the WorkManager runtime and its database that DispatchTask case 1 looks work specs
 * up in; the app never starts this case.
 */
package workimpl;

import android.content.Context;

import workspec.WorkSpecRecord;

import java.util.HashMap;
import java.util.Map;

public class WorkRuntime {
    private static WorkRuntime instance;

    public final Database workDatabase = new Database();

    public static synchronized WorkRuntime getInstance(Context context) {
        if (instance == null) {
            instance = new WorkRuntime();
        }
        return instance;
    }

    public static class Database {
        private final SpecDao specs = new SpecDao();

        public SpecDao n() {
            return specs;
        }
    }

    /** Work specs by id. */
    public static class SpecDao {
        public final Map<String, WorkSpecRecord> byId = new HashMap<>();

        public WorkSpecRecord h(String id) {
            return byId.get(id);
        }
    }
}
