// Stand-in for appcompat's CascadingMenuPopup.CascadingMenuInfo as minified (l.e_2): the shown menu b.
package l;

public class e_2 {

    public l_2 b;
}
