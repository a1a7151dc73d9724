// Stand-in for androidx.core's WindowInsetsCompat as minified (o0.i1_2): the system window insets and its Impl a.
package o0;

public final class i1_2 {

    /** The implementation that consumes the insets. */
    public final Impl a = new Impl();
    private final int left, top, right, bottom;

    public i1_2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** Bottom system window inset. */
    public int a() {
        return bottom;
    }

    /** Left system window inset. */
    public int b() {
        return left;
    }

    /** Right system window inset. */
    public int c() {
        return right;
    }

    /** Top system window inset. */
    public int d() {
        return top;
    }

    public static final class Impl {

        /** The insets with the system window insets consumed. */
        public i1_2 c() {
            return new i1_2(0, 0, 0, 0);
        }
    }
}
