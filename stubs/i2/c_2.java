// Stand-in for a minified Glide ModelLoader built on an opener (i2.c_2), chosen by kind.
package i2;

public final class c_2 implements r_2 {

    public final int kind;
    public final b0_2 opener;

    public c_2(int kind, b0_2 opener) {
        this.kind = kind;
        this.opener = opener;
    }
}
