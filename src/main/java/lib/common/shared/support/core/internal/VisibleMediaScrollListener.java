package lib.common.shared.support.core.internal;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.viewholders.HomeExclusiveOfferAdapter;

/** Once the slider comes to rest, only the video of the slide fully in view plays. */
public final class VisibleMediaScrollListener extends RecyclerView.OnScrollListener {
    public final HomeExclusiveOfferAdapter holder;

    public VisibleMediaScrollListener(HomeExclusiveOfferAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            holder.refreshVisibleMedia();
        }
    }
}
