package lib.common.shared.support.core.internal;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.viewholders.HomeExclusiveOfferAdapter;
import com.torlevex.api.model.homeresponse.Medium;

import java.util.List;
import java.util.TimerTask;

/**
 * One step of the slider's auto-scroll: on the main thread it moves to the next slide, and from
 * the last one back to the first.
 */
public final class AutoScrollTimerTask extends TimerTask {
    public final HomeExclusiveOfferAdapter holder;
    public final RecyclerView rv;
    public final List<Medium> items;

    public AutoScrollTimerTask(HomeExclusiveOfferAdapter holder, RecyclerView rv, List<Medium> items) {
        this.holder = holder;
        this.rv = rv;
        this.items = items;
    }

    @Override
    public void run() {
        holder.handler.post(() -> {
            if (!(rv.getLayoutManager() instanceof LinearLayoutManager) || items.isEmpty()) {
                return;
            }
            int current = ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
            rv.smoothScrollToPosition(current + 1 >= items.size() ? 0 : current + 1);
        });
    }
}
