/*
 * Starts and pauses the videos in the what's-new carousel once scrolling settles. On each idle
 * state it walks the item positions that the holder's LinearLayoutManager reports as visible and
 * finds each child's pv_video PlayerView and its player. It starts only the players whose items
 * are completely on screen, rewinding any that had finished, and pauses the ones that are partly
 * visible. Players with a playback error are left untouched.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.kfc.qatar.R;

public final class WhatsNewScrollListener extends RecyclerView.OnScrollListener {
    public final WhatsNewViewHolder holder;

    public WhatsNewScrollListener(WhatsNewViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // When scrolling stops (SCROLL_STATE_IDLE), check for visible videos
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The cast assumes the holder's RecyclerView uses a LinearLayoutManager or a subclass
            // of it. A null manager skips the whole pass.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) holder.rv.getLayoutManager();
            if (linearLayoutManager != null) {

                // Get all visible item positions
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Also get fully visible positions
                int firstFullyVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                // Both pairs return -1 (NO_POSITION) when no item qualifies. With no visible
                // items, the loop below runs once for -1, finds no view and stops. With no fully
                // visible item, every player is paused.
                int lastFullyVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();

                // Iterate through all visible child views
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    View childView = linearLayoutManager.findViewByPosition(i);
                    if (childView != null) {
                        PlayerView playerView = childView.findViewById(R.id.pv_video);
                        if (playerView != null) {
                            Player player = playerView.getPlayer();
                            if (player != null && player.getPlaybackError() == null) {
                                // Check if this item is fully visible
                                if (i >= firstFullyVisibleItem && i <= lastFullyVisibleItem) {
                                    // Video is fully visible, play it
                                    if (player.getPlaybackState() == Player.STATE_ENDED) {
                                        // A player in STATE_ENDED does not replay on
                                        // setPlayWhenReady alone, so it is rewound to the start
                                        // first.
                                        player.seekTo(0);
                                    }
                                    player.setPlayWhenReady(true);
                                } else {
                                    // Video is partially visible or not visible, pause it
                                    player.setPlayWhenReady(false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
