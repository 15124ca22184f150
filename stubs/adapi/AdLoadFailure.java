/*
 * Stand-in for the ads SDK's error of an ad that could not be loaded.
 */
package adapi;

public class AdLoadFailure extends AdFailure {
    public AdLoadFailure(String message) {
        super(message);
    }
}
