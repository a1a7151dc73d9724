/*
 * Holds up to ten int settings, with bitmask a marking which slots are set. set stores a value and
 * marks its slot, and ignores ids outside 0 to 9. merge copies only the slots marked in the other
 * object.
 */
package http2;

/**
 * HTTP/2 settings: ten int slots. Bit i of a marks slot i as set.
 */
public final class Settings {

    public int a;
    public final int[] b = new int[10];


    public final int getInitialWindowSize() {
        // 128 is 1 << 7, so slot 7 is used once it is set. Otherwise the result is 65535.
        return (a & 128) != 0 ? b[7] : 65535;
    }

    public final void merge(Settings settings) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settings, "other");
        for (int i2 = 0; i2 < 10; i2++) {
            if ((settings.a & (1 << i2)) != 0) {
                set(i2, settings.b[i2]);
            }
        }
    }

    public final void set(int id, int value) {
        if (id >= 0) {
            int[] iArr = b;
            if (id < iArr.length) {
                // Example: set(7, v) ORs in 128. Unset slots hold 0 but stay unmarked.
                a = (1 << id) | a;
                iArr[id] = value;
                return;
            }
        }
    }
}
