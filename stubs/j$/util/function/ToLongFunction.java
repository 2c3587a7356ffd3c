// Stand-in for D8's desugared ToLongFunction.
package j$.util.function;

public interface ToLongFunction<T> extends java.util.function.ToLongFunction<T> {
}
