/*
 * Stand-in for the ads SDK's error of an ad that could not be shown.
 */
package adapi;

public class AdFailure {
    public final String message;

    public AdFailure(String message) {
        this.message = message;
    }
}
