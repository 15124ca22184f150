/*
 * Stand-in for the library result type that callbacks.ResultCallback receives; only its type is
 * used.
 */
package results;

public class Result {
}
