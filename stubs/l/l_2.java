// Stand-in for appcompat's MenuBuilder as minified (l.l_2): getRootMenu is k, close is c.
package l;

public class l_2 {

    /** Set once the menu is closed. */
    public boolean closed;

    public l_2 k() {
        return this;
    }

    public void c(boolean allMenusAreClosing) {
        closed = true;
    }
}
