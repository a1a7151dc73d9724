// Stand-in for appcompat's CascadingMenuPopup as minified (l.f_2): sub-menu hover handler m_3, showing menus o.
package l;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class f_2 {

    public final Handler m_3 = new Handler(Looper.getMainLooper());
    public final List<e_2> o = new ArrayList<>();
}
