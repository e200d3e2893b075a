/*
 * Sets each grid cell's offsets from its adapter position so that the split insets add up to equal
 * gaps. With includeEdge, each column's right inset plus the next column's left inset equals
 * spacing, and the outer edges get spacing too. Without it, spacing appears only between cells.
 */
package lib.common.shared.support.core.internal;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal spacing between the cells of a grid of {@code spanCount} columns; with includeEdge the
 * outer edges get the same spacing too.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount = 1;
    public int spacing;
    public boolean includeEdge;

    public GridSpacingItemDecoration() {
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position (-1) gets zero offsets. A span count of zero or less
        // also returns early, before the modulo would divide by zero.
        if (position < 0 || spanCount <= 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: column 0 gets left 30 and right 10, column
            // 1 gets 20 and 20, column 2 gets 10 and 30. Every gap is 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // With spanCount 3 and spacing 30: column 0 gets 0 and 20, column 1 gets 10 and 10,
            // column 2 gets 20 and 0. The outer edges stay flush and the inner gaps are 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get a top gap.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
