package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.handlers.BaseLanguageActivity;

/**
 * Kind 12: fits a BaseLanguageActivity's content between the system bars. The status bar view
 * takes the top inset's height and the content root is padded by the bars' insets on top of the
 * padding stored in applyInsets.
 */
public final class InsetsCallback implements OnApplyWindowInsetsListener {
    public final int kind;
    public final Object owner;

    public InsetsCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        BaseLanguageActivity activity = (BaseLanguageActivity) owner;
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        activity.statusBarView.getLayoutParams().height = bars.top;
        activity.statusBarView.requestLayout();
        v.setPadding(activity.paddingLeft + bars.left, activity.paddingTop + bars.top,
                activity.paddingRight + bars.right, activity.paddingBottom + bars.bottom);
        return insets;
    }
}
