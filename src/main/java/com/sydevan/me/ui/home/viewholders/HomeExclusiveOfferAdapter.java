/*
 * Shows a horizontally paged banner slider with optional timed auto-scroll, video playback for the
 * slide that is fully on screen, and a once-a-minute re-submit of the slider items. The
 * auto-scroll settings are read from preferences in the constructor. Each bind builds a new
 * HomeImageSliderAdapter, attaches the snap helper and decoration once, registers one scroll
 * listener, and cancels and reschedules both the Timer and the Handler task. refreshVisibleMedia
 * and refreshVideoState walk the visible slides to start or stop video, and pauseAll and
 * pauseSlider release the player.
 */
package com.sydevan.me.ui.home.viewholders;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.ui.adapter.HomeImageSliderAdapter;
import com.google.android.exoplayer2.ui.PlayerView;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.Medium;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import lib.common.shared.support.core.internal.AutoScrollTimerTask;
import lib.common.shared.support.core.internal.BaseViewHolder;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.ExclusiveOfferControl;
import lib.common.shared.support.core.internal.ListUtils;
import lib.common.shared.support.core.internal.LoyaltyBannerFilter;
import lib.common.shared.support.core.internal.PreferenceCheckProvider;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.SliderItemDecoration;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.VisibleMediaScrollListener;

public class HomeExclusiveOfferAdapter extends BaseViewHolder implements ExclusiveOfferControl {
    public static final int INITIAL_VALUE = 0;
    public final androidx.fragment.app.FragmentActivity host;
    /**
     * Milliseconds between auto-scroll steps, computed from the stored seconds value; for example,
     * 5 becomes 5000. A missing preference gives 0, which keeps auto-scroll off in bind.
     */
    public final long autoScrollInterval;
    public final boolean autoScrollEnabled;
    public final HomeOfferCallback callback;
    public long lastScrollTime = 0;
    public Timer autoScrollTimer;
    /**
     * This Handler uses the looper of the thread that built the holder; it runs AutoScrollTask and
     * is used to cancel it.
     */
    public final Handler handler = new Handler();
    /**
     * This holds the one pending re-submit task; bind removes it before posting a new one, so only
     * one chain runs.
     */
    public AutoScrollTask autoScrollTask;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_header)
    AppCompatTextView tvHeader;
    public HomeWidgets widget;
    public HomeImageSliderAdapter sliderAdapter;
    public PagerSnapHelper snapHelper;

    public VisibleMediaScrollListener scrollListener;
    public LinearLayoutManager layoutManager;

    public HomeExclusiveOfferAdapter(final View itemView, final HomeOfferCallback callback,
                              final androidx.fragment.app.FragmentActivity host) {

        super(itemView);
        this.callback = callback;
        this.host = host;

        // The interval is read once per holder, so later preference changes do not change
        // autoScrollInterval, although startAutoScroll rereads the value for its first delay.
        final long autoScrollTime = ConfigSyncManager.getInstance().prefManager.preferences.getLong("BANNER_AUTO_SCROLL_TIME", 0L);

        autoScrollInterval = autoScrollTime * 1000;
        autoScrollEnabled = ConfigSyncManager.getInstance().prefManager.preferences.getBoolean("BANNER_AUTO_SCROLL", false);

        ButterKnife.bind(this, itemView);


    }

    @Override
    public final void bind(HomeWidgets widget, List<Object> payLoads) {
        this.widget = widget;
        // bind expects widget, its home widget and its media list to be non-null; the list copy
        // below would throw a NullPointerException on a null media list.
        tvHeader.setText(this.widget.getHomeWidget().getTitle());
        if (!TextFormatUtils.isEmpty(this.widget.getHomeWidget().getTitle()) && !TextFormatUtils.isEmpty(this.widget.getHomeWidget().getUnicode()))
            tvHeader.setText(Html.fromHtml(this.widget.getHomeWidget().getTitle() + TextFormatUtils.toHtmlEntity(this.widget.getHomeWidget().getUnicode())));

        // The filter runs on a copy, so removing loyalty banners leaves the widget's own media
        // list unchanged.
        final ArrayList<Medium> mediaList = new ArrayList<>(this.widget.getHomeWidget().getMedia());

        mediaList.removeIf(new LoyaltyBannerFilter());

        // The old adapter's player is released and its items emptied before a new adapter replaces
        // it, so a video from the previous bind does not keep playing.
        if (sliderAdapter != null) {
            sliderAdapter.releasePlayer();
            sliderAdapter.setItems(new ArrayList<>());
            this.sliderAdapter = null;
        }
        final androidx.fragment.app.FragmentActivity activity = this.host;
        sliderAdapter = new HomeImageSliderAdapter(this, activity);

        final boolean isEnabled = PreferenceCheckProvider.isFeatureEnabled();

        // 0 = horizontal orientation
        layoutManager = new LinearLayoutManager(rv.getContext(), 0, false);


        rv.setLayoutManager(layoutManager);
        // snapHelper acts as a first-bind flag, so the decoration and the PagerSnapHelper are
        // attached only once. A second attach to the same RecyclerView would throw, because a
        // fling listener is already set.
        if (snapHelper == null) {
            final SliderItemDecoration decoration = new SliderItemDecoration();
            decoration.offset = -1;
            decoration.includeEdge = false;
            decoration.scrollEnabled = isEnabled;
            rv.addItemDecoration(decoration);
            snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(rv);
        }

        // The holder creates one listener lazily and reuses it across binds.
        if (scrollListener == null) {
            scrollListener = new VisibleMediaScrollListener(this);
        }

        // The listener is taken off before it is added, so it stays registered only once.
        rv.removeOnScrollListener(scrollListener);
        rv.addOnScrollListener(scrollListener);

        sliderAdapter.setItems(mediaList);

        rv.setAdapter(sliderAdapter);

        if (isEnabled) {
            // With the feature flag on, ExclusiveOfferResetRunnable is posted to run 500 ms later
            // through a new Handler on the binding thread.
            new Handler().postDelayed(new ExclusiveOfferResetRunnable(this), 500);
        }

        // Auto-scroll needs the flag, a positive interval and at least two slides. Otherwise any
        // running timer is cancelled; for example, a holder rebound to a one-slide widget stops
        // scrolling.
        if (autoScrollEnabled && autoScrollInterval > 0 && mediaList.size() > 1) {
            startAutoScroll(0, rv, mediaList);
        } else if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }

        // Reset auto-fetch timer: cancel existing, schedule new one-minute delay
        if (autoScrollTask != null) {
            handler.removeCallbacks(autoScrollTask);
        }
        autoScrollTask = new AutoScrollTask();
        // AutoScrollTask reposts itself at the end of a successful run, so this post starts a
        // repeating chain.
        handler.postDelayed(autoScrollTask, 60000);
    }

    @Override
    public final void pauseAll() {
        if (sliderAdapter != null) {
            sliderAdapter.releasePlayer();
        }
        refreshVisibleMedia();
    }

    @Override
    public final void pauseSlider() {
        if (sliderAdapter != null) {
            sliderAdapter.releasePlayer();
        }
    }

    /**
     * Plays the video URL of the slide at position, passing the item view's image view along with
     * the player view. A position past the end of the slider list is ignored.
     */
    public final void playVideo(final View currentView, final PlayerView playerView, final int position) {
        // This compares against the list the slider shows, with loyalty banners removed.
        if (sliderAdapter.items != null && sliderAdapter.items.size() > position) {
            final Medium currentMedium = sliderAdapter.items.get(position);
            sliderAdapter.playVideo(playerView, currentView.findViewById(R.id.image), currentMedium.getVideoUrl());
        }
    }

    /**
     * Walks the positions from 0 to the last visible one. Each position needs a non-empty widget
     * media list and must fall within the slider's filtered items, and positions with no attached
     * view are skipped. A video slide plays only when it is the sole completely visible item; any
     * other video slide detaches its player and fades its image in, and a non-video slide just has
     * its image made visible.
     */
    public final void refreshVisibleMedia() {

        final LinearLayoutManager rlm = ((LinearLayoutManager) rv.getLayoutManager());

        if (rlm != null) {
            final int firstEntirelyVisible = rlm.findFirstVisibleItemPosition();
            final int lastEntireVisibleItem = rlm.findLastVisibleItemPosition();

            final int firstPlayedPosition = rlm.findFirstCompletelyVisibleItemPosition();
            final int lastPlayedPosition = rlm.findLastCompletelyVisibleItemPosition();

            for (int index = 0; index <= lastEntireVisibleItem; index++) {

                if (widget != null
                        && widget.getHomeWidget() != null
                        && widget.getHomeWidget().getMedia() != null
                        && widget.getHomeWidget().getMedia().size() > 0
                        && sliderAdapter != null && sliderAdapter.items != null
                        && index < sliderAdapter.items.size()
                ) {
                    // The media type is compared ignoring case, so "VIDEO" matches too.
                    if (sliderAdapter.items.get(index).getMediaType().equalsIgnoreCase("video")) {

                        final View currentView = rlm.findViewByPosition(index);

                        if (currentView == null) continue;


                        final PlayerView playerView = currentView.findViewById(R.id.pv_video);

                        if (playerView == null) continue;

                        // If slide 2 alone is completely visible, the first and last completely
                        // visible positions are both 2 and it plays. While paging between slides 2
                        // and 3 neither one is complete, so both positions are -1 and the slide is
                        // reset.
                        if (index == firstPlayedPosition && index == lastPlayedPosition) {
                            playVideo(currentView, playerView, index);
                        } else {
                            playerView.setPlayer(null);

                            if (sliderAdapter != null) {
                                final ImageView ivImage = currentView.findViewById(R.id.image);
                                if (ivImage != null) {
                                    ivImage.setVisibility(View.VISIBLE);
                                    ivImage.animate().alpha(1);
                                }
                            }
                        }

                    } else {
                        final View currentView = rlm.findViewByPosition(index);
                        if (currentView != null) {
                            if (currentView.findViewById(R.id.image) != null) {
                                currentView.findViewById(R.id.image).setVisibility(View.VISIBLE);
                                currentView.findViewById(R.id.image).animate().alpha(1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks only the visible positions. For a slide with no player view or no attached player, a
     * false isShownOnScreen releases the slider player and shows the image. A slide with a player
     * inside the completely visible range plays when isShownOnScreen is true and is released
     * otherwise.
     */
    public final void refreshVideoState(final boolean isShownOnScreen) {

        final LinearLayoutManager rlm = ((LinearLayoutManager) rv.getLayoutManager());

        if (rlm != null) {
            final int firstEntirelyVisible = rlm.findFirstVisibleItemPosition();
            final int lastEntireVisibleItem = rlm.findLastVisibleItemPosition();

            final int firstPlayedPosition = rlm.findFirstCompletelyVisibleItemPosition();
            final int lastPlayedPosition = rlm.findLastCompletelyVisibleItemPosition();

            for (int i = firstEntirelyVisible; i <= lastEntireVisibleItem; i++) {

                final View currentView = rlm.findViewByPosition(i);
                if (currentView == null) {
                    continue;
                }
                final PlayerView playerView = currentView.findViewById(R.id.pv_video);
                if (playerView == null
                        || playerView.getPlayer() == null) {

                    if (sliderAdapter != null && !isShownOnScreen) {
                        sliderAdapter.releasePlayer();
                        if (currentView.findViewById(R.id.image) != null) {
                            currentView.findViewById(R.id.image).setVisibility(View.VISIBLE);
                            currentView.findViewById(R.id.image).animate().alpha(1);
                        }
                    }

                    continue;
                }

                // The check covers a range rather than one position, so any completely visible
                // slide that has a player counts.
                if (i >= firstPlayedPosition && i <= lastPlayedPosition) {
                    if (isShownOnScreen) {
                        playVideo(currentView, playerView, i);
                    } else {
                        if (sliderAdapter != null) {
                            sliderAdapter.releasePlayer();
                            if (currentView.findViewById(R.id.image) != null) {
                                currentView.findViewById(R.id.image).setVisibility(View.VISIBLE);
                                currentView.findViewById(R.id.image).animate().alpha(1);
                            }
                        }
                    }

                }
            }
        }
    }


    /**
     * Re-submits the slider items every minute while the screen is alive.
     */
    public final class AutoScrollTask implements Runnable {
        @Override
        public final void run() {
            if (rv == null || rv.getContext() == null || ((Activity) rv.getContext()).isFinishing() || sliderAdapter == null) {
                if (autoScrollTask != null) {
                    handler.removeCallbacks(autoScrollTask);
                }
                return;
            }
            final List<Medium> items = sliderAdapter.items != null ? sliderAdapter.items : new ArrayList<>();
            if (items.size() <= 0) {
                if (autoScrollTask != null) {
                    handler.removeCallbacks(autoScrollTask);
                }
                return;
            }
            sliderAdapter.setItems(items);
            if (autoScrollTask != null &&
                    CheckoutUtils.isAppInForeground(rv.getContext())) {
                handler.postDelayed(autoScrollTask, 60000);
            }
        }
    }

    /**
     * Cancels any previous timer, since a cancelled Timer cannot be scheduled again, and runs
     * AutoScrollTimerTask on a new Timer thread. The first run waits for the auto-scroll time of
     * the slide at currentScroll when that is positive, else for the preference interval; later
     * runs use autoScrollInterval. For example, with 5 in preferences and a first slide time of 0,
     * the first delay and the period are both 5000 ms. items must contain currentScroll, which
     * bind ensures by passing 0 with at least two items.
     */
    public final void startAutoScroll(int currentScroll, final RecyclerView rv, final ArrayList<Medium> items) {
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
        }

        AutoScrollTimerTask timerTask = new AutoScrollTimerTask(this, rv, items);
        autoScrollTimer = new Timer();

        final long autoScrollTime = ConfigSyncManager.getInstance().prefManager.preferences.getLong("BANNER_AUTO_SCROLL_TIME", 0L);
        final long autoScrollIntervalMs = autoScrollTime * 1000;

        long firstDelay = items.get(currentScroll).getAutoScrollTime() > 0 ? items.get(currentScroll).getAutoScrollTime() : autoScrollIntervalMs;

        autoScrollTimer.scheduleAtFixedRate(timerTask, firstDelay, autoScrollInterval);
    }

    /**
     * The callback method takes the tapped medium together with the widget it belongs to.
     */
    public interface HomeOfferCallback {
        void onBannerClicked(Medium medium, HomeWidgets widget);
    }
}
