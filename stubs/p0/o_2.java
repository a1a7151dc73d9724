// Stand-in for androidx.core's AccessibilityViewCommand as minified (p0.o_2): perform is c.
package p0;

import android.view.View;

public interface o_2 {

    boolean c(View view);
}
