// Stand-in for androidx.core's OnApplyWindowInsetsListener as minified (o0.m_2): onApplyWindowInsets is h.
package o0;

import android.view.View;

public interface m_2 {

    i1_2 h(View view, i1_2 insets);
}
