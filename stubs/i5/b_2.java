// Stand-in for Material's AdjustedCornerSize as minified (i5.b_2): another corner size shifted by an adjustment.
package i5;

public final class b_2 implements d {

    public final float adjustment;
    public final d other;

    public b_2(float adjustment, d other) {
        this.adjustment = adjustment;
        this.other = other;
    }
}
