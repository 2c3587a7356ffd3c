// Stand-in for D8's desugared-library helper: java.util.Comparator's defaults.
package j$.util;

import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

public final class Comparator$_CC {

    public static Comparator $default$reversed(Comparator comparator) {
        return plain(comparator).reversed();
    }

    public static Comparator $default$thenComparing(Comparator comparator, Comparator other) {
        return plain(comparator).thenComparing(other);
    }

    public static Comparator $default$thenComparing(Comparator comparator, Function function, Comparator keyComparator) {
        return plain(comparator).thenComparing(function, keyComparator);
    }

    public static Comparator $default$thenComparing(Comparator comparator, Function function) {
        return plain(comparator).thenComparing(function);
    }

    public static Comparator $default$thenComparingDouble(Comparator comparator, ToDoubleFunction function) {
        return plain(comparator).thenComparingDouble(function);
    }

    public static Comparator $default$thenComparingInt(Comparator comparator, ToIntFunction function) {
        return plain(comparator).thenComparingInt(function);
    }

    public static Comparator $default$thenComparingLong(Comparator comparator, ToLongFunction function) {
        return plain(comparator).thenComparingLong(function);
    }

    // A plain lambda: the caller's own overrides call back here.
    private static Comparator plain(Comparator comparator) {
        return comparator::compare;
    }
}
