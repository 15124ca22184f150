package adapi;

/**
 * Stand-in for the ads SDK's error of an ad that could not be loaded.
 */
public class AdLoadFailure extends AdFailure {
    public AdLoadFailure(String message) {
        super(message);
    }
}
