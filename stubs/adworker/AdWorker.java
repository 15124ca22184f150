/*
 * Stand-in for the ads SDK's background job that DispatchTask case 12 runs; the app never starts
 * this case.
 */
package adworker;

public interface AdWorker {
    void process();
}
