/*
 * Stand-in for WorkManager's work spec that DispatchTask case 1 hands to the constraints tracker;
 * the app never starts this case.
 */
package workspec;

public class WorkSpecRecord {
    public String id;
    public boolean constraintsMet;
}
