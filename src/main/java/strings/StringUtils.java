/*
 * Two-part string joins: join concatenates with +, while appendPair adds to the caller's builder,
 * so repeated calls accumulate and each returns the builder's whole text.
 */
package strings;

/**
 * String joins used when the renderer builds an emitter's image list.
 */
public final class StringUtils {
    public static String join(String first, String second) {
        return first + second;
    }

    /**
     * Appends the two parts to the builder and returns its whole text.
     */
    public static String appendPair(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
