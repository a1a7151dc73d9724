// Stand-in for the fields of appcompat's ActionMenuPresenter that appcompat keeps to itself.
package internals;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

public class ActionMenuPresenter {

    /** The menu presented. */
    public MenuBuilder menu;
    /** Callback told when menus close or sub-menus open. */
    public MenuPresenter.Callback callback;
    /** Item id of the sub-menu that is open. */
    public int openSubMenuId;
}
