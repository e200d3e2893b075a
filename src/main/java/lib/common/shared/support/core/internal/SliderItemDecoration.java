package lib.common.shared.support.core.internal;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the slides of a horizontal slider. A negative offset leaves the slides as they
 * are laid out; with includeEdge the first and last slide get the space on their outer side too.
 */
public final class SliderItemDecoration extends RecyclerView.ItemDecoration {
    public int offset;
    public boolean includeEdge;
    /** Whether the slider may be scrolled by hand (the feature flag of the home screen). */
    public boolean scrollEnabled;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (offset < 0 || position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        outRect.left = position == 0 && !includeEdge ? 0 : offset;
        outRect.right = position == count - 1 && includeEdge ? offset : 0;
    }
}
