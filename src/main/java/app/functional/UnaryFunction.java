/*
 * Declares a one-argument callback that maps an untyped Object to an Object.
 */
package app.functional;

public interface UnaryFunction {
    public abstract Object apply(Object obj);
}
