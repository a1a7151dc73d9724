package app.handlers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces items as a fixed 10-column grid. Column and row come from the adapter position.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public final int topSpacing;

    /**
     * @param spacing      Horizontal spacing in pixels.
     * @param topSpacing   Vertical top spacing in pixels.
     */
    public SpacingItemDecoration(int spacing, int topSpacing) {
        this.spacing = spacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // adapter position of the view, or -1 when it is not attached to a RecyclerView
        int itemPosition = parent.getChildAdapterPosition(view);
        // Without a position, outRect is left as passed in.
        if (itemPosition != -1) {
            // The two insets of neighbouring columns add up to spacing, and the outer edges get 0.
            // Example with spacing 20, column 3: left 60/10=6, right 20-80/10=12. Column 4 then
            // gets left 8, and 12+8=20.
            int column = itemPosition % 10;
            outRect.left = (this.spacing * column) / 10;
            outRect.right = this.spacing - (((column + 1) * this.spacing) / 10);
            // Only rows after the first get a top inset.
            if (itemPosition / 10 > 0) {
                outRect.top = this.topSpacing;
            }
        }
    }
}
