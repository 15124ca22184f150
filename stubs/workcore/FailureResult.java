/*
 * Stand-in for WorkManager's "failure" work result that DispatchTask case 1 reports; the app never
 * starts this case.
 */
package workcore;

public class FailureResult {
}
