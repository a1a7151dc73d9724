// Stand-in for appcompat's CascadingMenuPopup.CascadingMenuInfo (not public in appcompat): the menu shown.
package internals;

import androidx.appcompat.view.menu.MenuBuilder;

public class CascadingMenuInfo {

    public MenuBuilder menu;
}
