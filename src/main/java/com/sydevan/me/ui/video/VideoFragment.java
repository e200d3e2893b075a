/*
 * Fragment version of the video screen that plays the URL given in its arguments inside its own
 * view and reports play and pause events to analytics. The player is built in onViewCreated and
 * bound to the player view, paused in onPause and released in onDestroyView. Its lifetime
 * therefore follows the fragment's view rather than the fragment. The back button defers to the
 * activity's back handling.
 */
package com.sydevan.me.ui.video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.ui.home.menu.menu.MenuScreenFragment;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.AnalyticsTracker3;
import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.BaseCallbacks;
import lib.common.shared.support.core.internal.BaseFragment2;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public class VideoFragment extends BaseFragment2 implements Player.EventListener{

    public interface VideoFragmentHost extends BaseCallbacks {

    }

    /**
     * Set in onAttach to the attaching context.
     */
    public VideoFragmentHost host;
    @BindView(R.id.pv)
    PlayerView playerView;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    public SimpleExoPlayer player;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other context is rejected with an IllegalStateException whose message comes from the
        // app's string resources.
        if(!(context instanceof MenuScreenFragment.MenuHostCallbacks)) {
            throw new IllegalStateException(AppResources.Companion.getInstance(App.context).getString(R.string.host_must_implement_iloginhost));
        } else {
            host = (VideoFragmentHost) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Binding runs before the arguments check, so ivBack is set even when no player is
        // created.
        ButterKnife.bind(this, view);

        // The player is created only when arguments exist; onPause and onDestroyView skip a
        // missing one.
        if(getArguments() != null) {
            // The URL comes as the "video_url" argument, the key VideoActivity reads as its extra.
            String url = getArguments().getString("video_url");
            player = new SimpleExoPlayer.Builder(getContext()).build();

            MediaItem mediaItem = MediaItem.fromUri(url);
            player.addMediaItem(mediaItem);

            playerView.setPlayer(player);
            // Play-when-ready is set before prepare, so playback starts on its own once loading
            // completes.
            player.setPlayWhenReady(true);
            player.prepare();
            player.addListener(this);



        }
        // Back presses go through the activity, so its own back handling decides what happens
        // next.
        ivBack.setOnClickListener(v -> requireActivity().onBackPressed());
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean b, int i) {
        // Same rule as the activity: start only when ready and playing, pause whenever
        // play-when-ready is false, so the pause from onPause also sends a pause event.
        if (i == Player.STATE_READY && b) {
            AnalyticsTracker3.sendEvent(new Bundle(), "StartPlayingVideo", "Home");
        } else if (!b) {
            AnalyticsTracker3.sendEvent(new Bundle(), "PausePlayingVideo", "Home");
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Released before super so the player does not outlive the view it draws into; nulling it
        // means a recreated view builds a fresh player and onPause skips it meanwhile.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroyView();
    }
}
