// Stand-in for D8's desugared Function.
package j$.util.function;

public interface Function<T, R> extends java.util.function.Function<T, R> {
}
