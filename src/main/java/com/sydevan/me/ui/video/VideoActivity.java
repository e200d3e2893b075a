/*
 * Full-screen video player that plays the URL passed in the launching intent and reports play and
 * pause to analytics. onCreate builds the player, binds it to the player view and starts playback.
 * onPause and onRestart toggle play-when-ready, and onDestroy releases the player. Pressing back
 * finishes the activity and starts the home screen as the root of a fresh task.
 */
package com.sydevan.me.ui.video;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.ui.home.HomeActivity;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.AnalyticsTracker3;
import lib.common.shared.support.core.internal.BaseActivity2;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import lib.common.shared.support.core.internal.ViewClickDispatcher;

public class VideoActivity extends BaseActivity2 implements Player.EventListener {

    public static final int DEFAULT_FLAG = 0;
    @BindView(R.id.pv)
    PlayerView playerView;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    /**
     * Created in onCreate and set to null in onDestroy; onPause and onRestart use it without a
     * null check, so they rely on onCreate having built it.
     */
    public SimpleExoPlayer player;
    public String videoUrl;


    public void initObservers() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);

        ivBack = (AppCompatImageView) findViewById(R.id.iv_back);

        if (getIntent() != null) {
            videoUrl = getIntent().getStringExtra("video_url");

            player = new SimpleExoPlayer.Builder(this).build();

            MediaItem mediaItem = MediaItem.fromUri(videoUrl);
            player.addMediaItem(mediaItem);
            player.prepare();

            playerView.setPlayer(player);
            // Playback starts on its own once the player is ready, which is what sends the start
            // event in onPlayerStateChanged.
            player.setPlayWhenReady(true);
            player.addListener(this);


        }
        ivBack.setOnClickListener(new ViewClickDispatcher(this, 5));
    }


    @Override
    public void onRestart() {
        super.onRestart();

        player.setPlayWhenReady(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        // The listener is removed before release so no further player callbacks reach the
        // finishing activity, and clearing the field leaves nothing to release twice.
        if (player != null) {
            player.removeListener(this);
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Zero transitions around both the finish and the new start suppress the window animations
        // for each.
        overridePendingTransition(0, 0);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setAction("BACK_FROM_VIDEO");
        // CLEAR_TASK together with NEW_TASK discards the current task, so the home screen starts
        // as its only activity; the action marks the intent as coming back from video.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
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

        // b is play-when-ready and i the playback state. The start event needs ready and b true,
        // while the pause event fires in any state whenever b is false, for example after onPause
        // sets it false. Buffering or ended with b true sends nothing.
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
}
