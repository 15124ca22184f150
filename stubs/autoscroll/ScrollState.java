/*
 * Stand-in for the AppCompat auto-scroll ramp that DispatchTask case 4 reads; the app never starts
 * this case.
 */
package autoscroll;

public class ScrollState {
    public long startTime;
    public long stopTime;
    public long lastTime;
    public float stopValue;
    public int rampUpDuration;
    public int rampDownDuration;
    public float velocity;

    /**
     * Ramp position at time: rises from 0 to 0.5 over rampUpDuration after startTime, then after
     * stopTime goes from stopValue to 1 over rampDownDuration.
     */
    public float valueAt(long time) {
        if (time < startTime) {
            return 0f;
        }
        if (stopTime < 0 || time < stopTime) {
            return 0.5f * fraction(time - startTime, rampUpDuration);
        }
        return stopValue + (1f - stopValue) * fraction(time - stopTime, rampDownDuration);
    }

    private static float fraction(long elapsed, int duration) {
        if (duration <= 0) {
            return 1f;
        }
        return Math.max(0f, Math.min(1f, (float) elapsed / duration));
    }
}
