// Stand-in for D8's desugared ToIntFunction.
package j$.util.function;

public interface ToIntFunction<T> extends java.util.function.ToIntFunction<T> {
}
