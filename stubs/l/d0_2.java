// Stand-in for appcompat's SubMenuBuilder as minified (l.d0_2): parent menu F, item G; its root is the parent's root.
package l;

public class d0_2 extends l_2 {

    public final l_2 F;
    public final n_2 G;

    public d0_2(l_2 parent, n_2 item) {
        F = parent;
        G = item;
    }

    @Override
    public l_2 k() {
        return F.k();
    }
}
