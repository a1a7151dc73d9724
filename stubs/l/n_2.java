// Stand-in for appcompat's MenuItemImpl as minified (l.n_2): item id g.
package l;

public class n_2 {

    public int g;
}
