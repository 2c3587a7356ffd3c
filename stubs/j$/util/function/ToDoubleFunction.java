// Stand-in for D8's desugared ToDoubleFunction.
package j$.util.function;

public interface ToDoubleFunction<T> extends java.util.function.ToDoubleFunction<T> {
}
