/*
 * Stand-in for WorkManager's "retry" work result that DispatchTask case 1 reports; the app never
 * starts this case.
 */
package workcore;

public class RetryResult {
}
