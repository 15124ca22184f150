/*
 * Concatenates the parts in order through one StringBuilder; a null part is appended as the text
 * null.
 */
package strings;

/**
 * Joins any number of parts into one string, in order.
 */
public final class StringConcat {
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
