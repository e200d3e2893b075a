/*
 * Shows the Medium slides of an offers slider in a ListAdapter that diffs through
 * MediumDiffCallback, with each slide's views built in code. Binding loads the slide image and
 * sends taps to the holder's callback together with its widget. playVideo and releasePlayer share
 * the single player field: each new video first releases the previous player, and the current one
 * is kept until releasePlayer is called.
 */
package com.sydevan.me.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.kfc.qatar.R;
import com.sydevan.me.App;
import com.sydevan.me.ui.home.viewholders.HomeExclusiveOfferAdapter;
import com.sydevan.me.util.GlideWrapper;
import com.torlevex.api.model.homeresponse.Medium;

import java.util.ArrayList;
import java.util.List;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.MediumDiffCallback;
import lib.common.shared.support.core.internal.TextFormatUtils;

/**
 * The slides of the exclusive-offers widget: the image of each medium, a video over it for video
 * media (one player for the whole slider) and a countdown view for TimerTickListener. A tap opens
 * the medium like a home banner.
 */
public final class HomeImageSliderAdapter extends ListAdapter<Medium, HomeImageSliderAdapter.SliderViewHolder> {
    /**
     * Supplies the callback and widget used when a slide is tapped.
     */
    public final HomeExclusiveOfferAdapter holder;
    public final FragmentActivity activity;
    /** The slides last given to setItems. */
    public List<Medium> items = new ArrayList<>();
    /**
     * The one live player, or null when there is none or after releasePlayer.
     */
    public SimpleExoPlayer player;

    public HomeImageSliderAdapter(HomeExclusiveOfferAdapter holder, FragmentActivity activity) {
        super(new MediumDiffCallback());
        this.holder = holder;
        this.activity = activity;
    }

    public final void setItems(List<Medium> items) {
        this.items = items;
        // A copy is submitted because ListAdapter ignores a list that is the same instance as the
        // current one, so a caller passing its changed list again would otherwise see no update.
        submitList(new ArrayList<>(items));
    }

    @NonNull
    @Override
    public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The slide is built here: the resources hold no layout for it.
        Context context = parent.getContext();
        FrameLayout root = new FrameLayout(context);
        // Uses RecyclerView params because the root is a direct child of the list; its height
        // wraps the image, which keeps its aspect through adjustViewBounds.
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        PlayerView playerView = new PlayerView(context);
        // These ids are how SliderViewHolder finds the views again.
        playerView.setId(R.id.pv_video);
        root.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = new AppCompatImageView(context);
        image.setId(R.id.image);
        image.setAdjustViewBounds(true);
        // Added after the player, so the image sits above the video until it is faded.
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Chronometer timer = new Chronometer(context);
        timer.setId(R.id.tv_timer_txt);
        root.addView(timer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        return new SliderViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull SliderViewHolder viewHolder, int position) {
        Medium medium = getItem(position);
        GlideWrapper.ImageRequest request = new GlideWrapper.ImageRequest();
        request.url = medium.getMediaUrl();
        request.fallbackUrl = medium.getMediaUrl();
        // Placeholder and error drawables come from the localized app context, not the parent
        // view's.
        request.placeholder = ContextCompat.getDrawable(AppResources.localization.localize(App.instance).context, R.drawable.placeholder_bg);
        request.error = ContextCompat.getDrawable(AppResources.localization.localize(App.instance).context, R.drawable.placeholder_bg);
        request.centerCrop = true;
        request.cacheKey = "BANNER_MEDIUM";
        request.into(viewHolder.image);
        // A recycled holder may carry an image faded to 0 by an earlier video, so alpha and
        // visibility are reset.
        viewHolder.image.setAlpha(1f);
        viewHolder.image.setVisibility(View.VISIBLE);

        // The countdown of an offer with an end time is TimerTickListener's, which the build
        // leaves out; until it is back the timer stays hidden.
        viewHolder.tvTimer.setVisibility(View.GONE);
        // Each bind sets a new listener on the recycled view, so a tap reports the medium bound to
        // the slide now.
        viewHolder.itemView.setOnClickListener(v -> holder.callback.onBannerClicked(medium, holder.widget));
    }

    /** Plays the video in the slide's player; the still image fades once it plays and returns when it ends. */
    public final void playVideo(PlayerView playerView, View image, String videoUrl) {
        // An empty URL returns without touching the current player.
        if (TextFormatUtils.isEmpty(videoUrl)) {
            return;
        }
        // The same view already shows the live player, so playback just resumes without a rebuild.
        if (player != null && playerView.getPlayer() == player) {
            player.setPlayWhenReady(true);
            return;
        }
        // Any other player is released first, so at most one exists at a time.
        releasePlayer();
        SimpleExoPlayer newPlayer = new SimpleExoPlayer.Builder(playerView.getContext()).build();
        newPlayer.addMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)));
        newPlayer.prepare();
        playerView.setPlayer(newPlayer);
        newPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (image == null) {
                    return;
                }
                // When the state is READY, the image fades to 0 over 2000 ms; any other state,
                // such as buffering or ended, puts it back to 1 at once.
                image.animate().alpha(state == Player.STATE_READY ? 0f : 1f).setDuration(state == Player.STATE_READY ? 2000 : 0);
            }
        });
        newPlayer.setPlayWhenReady(true);
        // Kept so the next call can find it already attached to this view.
        player = newPlayer;
    }

    public final void releasePlayer() {
        if (player != null) {
            player.release();
            // Cleared after release, so the next playVideo builds a fresh player.
            player = null;
        }
    }

    public static final class SliderViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final PlayerView pvVideo;
        /** The countdown; it shows its own text (tvTimerText is the same view). */
        public final Chronometer tvTimer;
        public final TextView tvTimerText;

        public SliderViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            pvVideo = itemView.findViewById(R.id.pv_video);
            tvTimer = itemView.findViewById(R.id.tv_timer_txt);
            tvTimerText = tvTimer;
        }
    }
}
