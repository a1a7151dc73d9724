// Stand-in for appcompat's ActionMenuPresenter as minified (m.l_2): menu i, callback k, open sub-menu id E.
package m;

public class l_2 {

    /** The menu presented. */
    public l.l_2 i;
    /** Callback told when menus close or sub-menus open. */
    public l.w_2 k;
    /** Item id of the sub-menu that is open. */
    public int E;
}
