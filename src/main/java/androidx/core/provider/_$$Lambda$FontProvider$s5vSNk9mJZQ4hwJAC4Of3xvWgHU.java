package androidx.core.provider;

import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

/* Byte array comparator that delegates to FontProvider's static lambda. */
public final class _$$Lambda$FontProvider$s5vSNk9mJZQ4hwJAC4Of3xvWgHU implements Comparator {
    /**
     * The comparator holds no state, so one shared instance serves every caller.
     */
    public static final _$$Lambda$FontProvider$s5vSNk9mJZQ4hwJAC4Of3xvWgHU INSTANCE = new _$$Lambda$FontProvider$s5vSNk9mJZQ4hwJAC4Of3xvWgHU();

    private _$$Lambda$FontProvider$s5vSNk9mJZQ4hwJAC4Of3xvWgHU() {
    }

    @Override
    public Comparator reversed() {
        // The default Comparator methods are routed through the Comparator$_CC helpers, so
        // chaining behaves like the java.util defaults.
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparing(Function function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        return Comparator$_CC.$default$thenComparingDouble(this, toDoubleFunction);
    }

    public Comparator thenComparingInt(ToIntFunction toIntFunction) {
        return Comparator$_CC.$default$thenComparingInt(this, toIntFunction);
    }

    public Comparator thenComparingLong(ToLongFunction toLongFunction) {
        return Comparator$_CC.$default$thenComparingLong(this, toLongFunction);
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Both arguments are cast to byte[], so sorting anything else throws ClassCastException.
        // The ordering itself comes entirely from the FontProvider lambda.
        return FontProvider._lambda$static$0((byte[]) first, (byte[]) second);
    }
}
