// Stand-in for appcompat's MenuItemHoverListener as minified (m.y1_2): onItemHoverEnter is l, onItemHoverExit is o.
package m;

import android.view.MenuItem;

public interface y1_2 {

    void l(l.l_2 menu, l.n_2 item);

    void o(l.l_2 menu, MenuItem item);
}
