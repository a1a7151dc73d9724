// Stand-in for appcompat's MenuPresenter.Callback as minified (l.w_2): onCloseMenu is b, onOpenSubMenu is m.
package l;

public interface w_2 {

    void b(l_2 menu, boolean allMenusAreClosing);

    boolean m(l_2 subMenu);
}
