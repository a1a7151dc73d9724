// Stand-in for appcompat's CascadingMenuPopup hover runnable (not public in appcompat): closes the menu shown after
// the hovered one.
package internals;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public final class SubMenuHoverTask implements Runnable {

    public final Object listener;
    public final CascadingMenuInfo next;
    public final MenuItem item;
    public final MenuBuilder menu;

    public SubMenuHoverTask(Object listener, CascadingMenuInfo next, MenuItem item, MenuBuilder menu) {
        this.listener = listener;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        // Only closes the next menu; appcompat's runnable also opens the hovered item's sub-menu
        // when the item is enabled.
        if (next != null) {
            next.menu.close(false);
        }
    }
}
