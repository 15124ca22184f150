/*
 * Stand-in for Kotlin's non-null parameter check.
 */
package A2;

public final class e_2 {
    private e_2() {
    }

    /** Throws NullPointerException naming the parameter when value is null. */
    public static void e(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }
}
