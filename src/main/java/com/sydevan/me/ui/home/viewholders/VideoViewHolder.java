/*
 * Plays the first medium of the bound widget in a player view that the holder builds itself and
 * adds to the row. Binding only stores the widget. A player is created in onAttached and released
 * in onDetached, so one exists only between those calls, and a new binding takes effect at the
 * next attach.
 */
package com.sydevan.me.ui.home.viewholders;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.Medium;

import java.util.List;

import lib.common.shared.support.core.internal.BaseViewHolder;
import lib.common.shared.support.core.internal.ClickDispatcher;
import lib.common.shared.support.core.internal.TextFormatUtils;

/**
 * The brand video banner of the home screen: the widget's first medium plays muted and looped
 * while the row is attached; a tap goes to the widget's action (see ClickDispatcher).
 */
public class VideoViewHolder extends BaseViewHolder {

    /** The home list's side of the video widget. */
    public interface VideoFragmentHost {
    }

    public final VideoFragmentHost host;
    public final PlayerView playerView;
    public SimpleExoPlayer player;
    public HomeWidgets homeWidgets;

    public VideoViewHolder(View itemView, VideoFragmentHost host) {
        super(itemView);
        this.host = host;
        // The player view is made in code and added to the row, so the row's view must be a
        // LinearLayout.
        playerView = new PlayerView(itemView.getContext());
        // Without the controller there are no on-screen controls, so a tap reaches the row's click
        // listener.
        playerView.setUseController(false);
        ((LinearLayout) itemView).addView(playerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (200 * itemView.getResources().getDisplayMetrics().density)));
        itemView.setOnClickListener(new ClickDispatcher(7, this, host));
    }

    @Override
    public void bind(HomeWidgets item, List<Object> payloads) {
        homeWidgets = item;
    }

    @Override
    public void onAttached() {
        // The medium is null when no widget is bound or when its media list is missing or empty.
        Medium medium = homeWidgets == null || homeWidgets.getHomeWidget().getMedia() == null
                || homeWidgets.getHomeWidget().getMedia().isEmpty() ? null : homeWidgets.getHomeWidget().getMedia().get(0);
        // Without a video URL no player is built and nothing plays.
        if (medium == null || TextFormatUtils.isEmpty(medium.getVideoUrl())) {
            return;
        }
        // The player is built on the first attach after a release: muted, and repeating its one
        // item without end.
        if (player == null) {
            player = new SimpleExoPlayer.Builder(itemView.getContext()).build();
            player.setVolume(0f);
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            playerView.setPlayer(player);
        }
        // The medium's URL is added straight after the media base URL with no separator, so a base
        // of media/ and a path of a.mp4 give media/a.mp4.
        player.setMediaItem(MediaItem.fromUri(Uri.parse(PrefManager.getInstance().getMediaBaseUrl() + medium.getVideoUrl())));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    public void onDetached() {
        if (player != null) {
            // The view lets go of the player before the release, and the field is cleared so the
            // next attach builds a new one.
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }
}
