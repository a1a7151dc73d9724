// Stand-in for appcompat's CascadingMenuPopup hover runnable as minified (l.d): closes the menu shown after the hovered one.
package l;

public final class d implements Runnable {

    public final Object listener;
    public final e_2 next;
    public final n_2 item;
    public final l_2 menu;

    public d(Object listener, e_2 next, n_2 item, l_2 menu) {
        this.listener = listener;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            next.b.c(false);
        }
    }
}
