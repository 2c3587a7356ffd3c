/*
 * Supplies one shared comparator for sorting byte arrays: compare alone decides the order, and the
 * reversed and thenComparing variants only forward to the Comparator interface's defaults. Because
 * the type is raw, every chained comparator still calls this compare first, so it also accepts
 * only byte arrays.
 */
package androidx.core.provider;

import java.util.Comparator;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

/* Byte array comparator that delegates to FontProvider. */
public final class ByteArrayComparator implements Comparator {
    /**
     * The comparator holds no state, so one shared instance serves every caller.
     */
    public static final ByteArrayComparator INSTANCE = new ByteArrayComparator();

    /**
     * The private constructor leaves INSTANCE as the only object this class creates.
     */
    private ByteArrayComparator() {
    }

    @Override
    public Comparator reversed() {
        // The default swaps the arguments, so the one-byte array {9}, which sorts first under
        // compare, moves to last.
        return Comparator.super.reversed();
    }

    public Comparator thenComparing(Function function) {
        // The key is compared only when compare returns 0; a boolean key orders false before true.
        return Comparator.super.thenComparing(function);
    }

    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator.super.thenComparing(function, comparator);
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        return Comparator.super.thenComparing(comparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        return Comparator.super.thenComparingDouble(toDoubleFunction);
    }

    public Comparator thenComparingInt(ToIntFunction toIntFunction) {
        return Comparator.super.thenComparingInt(toIntFunction);
    }

    public Comparator thenComparingLong(ToLongFunction toLongFunction) {
        return Comparator.super.thenComparingLong(toLongFunction);
    }

    @Override
    public final int compare(Object first, Object second) {
        // Both arguments are cast to byte[], so sorting anything else throws ClassCastException.
        // The ordering itself comes entirely from FontProvider.
        return FontProvider.compareByteArrays((byte[]) first, (byte[]) second);
    }
}
