/*
 * Declares a callback that combines two untyped Objects into one Object result.
 */
package app.functional;

public interface BinaryFunction {
    public abstract Object apply(Object obj1, Object obj2);
}
