// Stand-in for AdvancedWebView.Listener (android-advancedwebview, not served) as BetActivity names it: the page events of web.PageListener.
package callbacks;

public interface PageLoadListener extends web.PageListener {
}
