// Stand-in for a minified Glide model-loader opener (i2.b0_2), chosen by kind.
package i2;

public final class b0_2 {

    public final int kind;

    public b0_2(int kind) {
        this.kind = kind;
    }
}
