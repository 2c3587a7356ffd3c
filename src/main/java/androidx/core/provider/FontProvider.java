/*
 * Orders byte arrays by length first, shorter first, then by the first differing byte as a signed
 * value, so {1, -1} precedes {1, 2}; a null array throws.
 */
package androidx.core.provider;

final class FontProvider {

    static int compareByteArrays(byte[] first, byte[] second) {
        if (first.length != second.length) {
            return first.length - second.length;
        }
        for (int i = 0; i < first.length; i++) {
            if (first[i] != second[i]) {
                return first[i] - second[i];
            }
        }
        return 0;
    }
}
