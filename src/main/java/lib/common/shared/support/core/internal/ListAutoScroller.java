/*
 * Scrolls a list automatically while a touch rests near its top or bottom edge, acting as a touch
 * listener. onTouch turns the touch position into a signed speed per axis. When the list can move
 * that way, it starts a ScrollRunnable, either at once or after the tap timeout. The runnable
 * re-posts itself each animation frame and scrolls by elapsed time times a ramp from ScrollState
 * times the vertical speed. It stops when the list cannot move further or the ramp-down after
 * release runs out. Only the vertical speed drives scrolling, and the list comes from the
 * ListViewAutoScroller subclass.
 */
package lib.common.shared.support.core.internal;

import android.content.res.Resources;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

public abstract class ListAutoScroller implements View.OnTouchListener {
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    public final AccelerateInterpolator interpolator;
    /**
     * Each per-axis array uses index 0 for horizontal and 1 for vertical, matching the index
     * computeScrollDelta receives.
     */
    public final float[] maxEdges;
    public final float[] maxVelocities;
    public final float[] minVelocities;
    public final float[] relativeEdges;
    public final float[] scaleFactors;
    public final ScrollState scrollState;
    public final View view;
    /**
     * Set on each down event. The runnable then sends the scrolled view one cancel event before
     * its first scroll, so the view ends the touch it was tracking.
     */
    public boolean cancelPending;
    /**
     * Starts false; while false, onTouch ignores every event.
     */
    public boolean enabled;
    public final int edgeType;
    public boolean isScrolling;
    /**
     * Cleared on each down event. Once a scroll has started within a touch, later starts in that
     * touch run the runnable at once instead of waiting.
     */
    public boolean scrollPosted;
    public ScrollRunnable scrollRunnable;
    /**
     * Set when a scroll starts and cleared by the runnable's first run, which then stamps the
     * ramp's start time.
     */
    public boolean scrollStartPending;
    public final int tapTimeout;

    public static final class ScrollState {
        public int elapsed;
        public int rampDuration;
        public int rampUpDuration;
        public float deltaX;
        public float deltaY;
        public long lastUpdateTime;
        public long startTime;
        public long stopTime;
        public float alpha;

        /**
         * Returns the ramp value at a given time. Before start it is 0. While running (stopTime
         * negative or not reached), it rises linearly from 0 to 0.5 over rampDuration, so 250 ms
         * into a 500 ms ramp gives 0.25. After stop, it moves from 1 − alpha to 1 over elapsed ms.
         */
        public final float computeProgress(long time) {
            long start = this.startTime;
            if (time < start) {
                return 0.0f;
            }
            long stop = this.stopTime;
            if (stop < 0 || time < stop) {
                return ListAutoScroller.clamp(((float) (time - start)) / this.rampDuration, 0.0f, 1.0f) * 0.5f;
            }
            float currentAlpha = this.alpha;
            return ListAutoScroller.clamp(((float) (time - stop)) / this.elapsed, 0.0f, 1.0f) * currentAlpha + (1.0f - currentAlpha);
        }
    }

    public ListAutoScroller(View view) {
        ScrollState scrollState = new ScrollState();
        scrollState.startTime = Long.MIN_VALUE;
        scrollState.stopTime = -1L;
        scrollState.lastUpdateTime = 0L;
        this.scrollState = scrollState;
        this.interpolator = new AccelerateInterpolator();
        this.relativeEdges = new float[]{0.0f, 0.0f};
        this.maxEdges = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.scaleFactors = new float[]{0.0f, 0.0f};
        this.minVelocities = new float[]{0.0f, 0.0f};
        this.maxVelocities = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.view = view;
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        float density = displayMetrics.density;
        // Speeds are in pixels per millisecond: 1575 dp/s is rounded to whole pixels and then
        // divided by 1000. At density 2.0 this gives 3150 px/s, or 3.15.
        int maxVelocityPx = (int) ((1575.0f * density) + 0.5f);
        float maxVelocity = maxVelocityPx / 1000.0f;
        this.maxVelocities[0] = maxVelocity;
        this.maxVelocities[1] = maxVelocity;
        // The minimum is 315 dp/s; at density 2.0 that is 630 px/s, or 0.63 px/ms.
        int minVelocityPx = (int) ((density * 315.0f) + 0.5f);
        float minVelocity = minVelocityPx / 1000.0f;
        this.minVelocities[0] = minVelocity;
        this.minVelocities[1] = minVelocity;
        this.edgeType = 1;
        this.maxEdges[0] = Float.MAX_VALUE;
        this.maxEdges[1] = Float.MAX_VALUE;
        // Edge zones are 20% of the touched view's size on each axis. There is no pixel cap,
        // because maxEdges stays at MAX_VALUE.
        this.relativeEdges[0] = 0.2f;
        this.relativeEdges[1] = 0.2f;
        // The speed before clamping is 0.001 times the scrolled view's size, times the shaped edge
        // strength.
        this.scaleFactors[0] = 0.001f;
        this.scaleFactors[1] = 0.001f;
        this.tapTimeout = TAP_TIMEOUT;
        scrollState.rampDuration = 500;
        scrollState.rampUpDuration = 500;
    }

    public static float clamp(float value, float min, float max) {
        return value > max ? max : value < min ? min : value;
    }

    /**
     * Gives the strength, from 0 to 1, of a touch at distance delta from one edge: 1 at the edge,
     * falling linearly to 0 at the edge width. With an edge of 100, a delta of 25 gives 0.75. A
     * touch past the edge (negative delta) gives 1 only while already scrolling, because edgeType
     * is 1; otherwise it gives 0.
     */
    public final float computeEdgeValue(float delta, float edge) {
        int type = this.edgeType;
        if (edge == 0.0f) {
            return 0.0f;
        }
        if (type == 0 || type == 1) {
            if (delta < edge) {
                return delta >= 0.0f ? 1.0f - (delta / edge) : (this.isScrolling && this.edgeType == 1) ? 1.0f : 0.0f;
            }
        } else if (type == 2 && delta < 0.0f) {
            return delta / (-edge);
        }
        return 0.0f;
    }

    /**
     * Returns a signed speed for one axis: the strength near the bottom or right edge minus the
     * strength near the top or left. A touch near the top therefore gives a negative value. The
     * interpolator shapes the difference while keeping its sign, then scale and the min/max bounds
     * apply; zero stays zero. Example with size 1000, edge 200, coord 950 and maxVal 1000:
     * strength 0.75, shaped to 0.5625, speed 1. The result is then clamped into [0.63, 3.15],
     * giving 0.63.
     */
    public final float computeScrollDelta(float coord, float size, float maxVal, int index) {
        float edge = clamp(this.relativeEdges[index] * size, 0.0f, this.maxEdges[index]);
        if (edge != 0.0f) {
            float start = computeEdgeValue(coord, edge);
            float end = computeEdgeValue(size - coord, edge) - start;
            float interpolation = end < 0.0f ? -this.interpolator.getInterpolation(-end) : end > 0.0f ? this.interpolator.getInterpolation(end) : 0.0f;
            float clamped = clamp(interpolation, -1.0f, 1.0f);
            if (clamped != 0.0f) {
                float scaleFactor = this.scaleFactors[index];
                float min = this.minVelocities[index];
                float max = this.maxVelocities[index];
                float speed = scaleFactor * maxVal;
                if (clamped > 0.0f) {
                    return clamp(clamped * speed, min, max);
                }
                return -clamp((-clamped) * speed, min, max);
            }
        }
        return 0.0f;
    }

    /**
     * Starts the ramp-down when the touch ends. If the runnable has not yet run, the scroll is
     * simply dropped. Otherwise, elapsed becomes the time since start, bounded to between 0 and
     * rampUpDuration. The ramp-down therefore lasts as long as the ramp-up did, at most 500 ms.
     */
    public final void updateScrollAnimation() {
        int elapsed;
        if (this.scrollStartPending) {
            this.isScrolling = false;
            return;
        }
        ScrollState scrollState = this.scrollState;
        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        int sinceStart = (int) (currentAnimationTimeMillis - scrollState.startTime);
        int rampUpDuration = scrollState.rampUpDuration;
        if (sinceStart > rampUpDuration) {
            elapsed = rampUpDuration;
        } else {
            elapsed = sinceStart < 0 ? 0 : sinceStart;
        }
        scrollState.elapsed = elapsed;
        // Alpha must be read before stopTime is set, while computeProgress still takes the running
        // branch; the reverse order would read the ramp-down branch instead.
        scrollState.alpha = scrollState.computeProgress(currentAnimationTimeMillis);
        scrollState.stopTime = currentAnimationTimeMillis;
    }

    /**
     * Looks only at the vertical direction, from deltaY. Moving down is possible if items exist
     * past the last child or the last child reaches below the list. Moving up is possible if the
     * first visible position is past 0 or the first child starts above the top. A zero deltaY or
     * an empty list gives false.
     */
    public final boolean canScrollInDirection() {
        ScrollState scrollState = this.scrollState;
        int direction = (int) Math.signum(scrollState.deltaY);
        boolean canScroll = false;
        if (direction != 0) {
            // The concrete subclass supplies the list being scrolled.
            ListView listView = ((ListViewAutoScroller) this).listView;
            int count = listView.getCount();
            if (count != 0) {
                int childCount = listView.getChildCount();
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                if (direction > 0
                        ? firstVisiblePosition + childCount < count
                        || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight()
                        : direction < 0 && (firstVisiblePosition > 0 || listView.getChildAt(0).getTop() < 0)) {
                    canScroll = true;
                }
            }
        }
        return canScroll;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent e) {
        if (!this.enabled) {
            return false;
        }
        int actionMasked = e.getActionMasked();
        // Action codes: 0 is down, 1 up, 2 move, 3 cancel. Down resets the per-touch flags, move
        // only recomputes speeds, up and cancel start the ramp-down, and anything else is ignored.
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked != 2) {
                    if (actionMasked != 3) {
                        return false;
                    }
                    updateScrollAnimation();
                    return false;
                }
            } else {
                updateScrollAnimation();
                return false;
            }
        } else {
            this.cancelPending = true;
            this.scrollPosted = false;
        }
        float x = e.getX();
        float width = v.getWidth();
        View view = this.view;
        // Position and size come from the touched view v, while the speed scale comes from the
        // scrolled view.
        float horizontalDelta = computeScrollDelta(x, width, view.getWidth(), 0);
        float verticalDelta = computeScrollDelta(e.getY(), v.getHeight(), view.getHeight(), 1);
        ScrollState scrollState = this.scrollState;
        scrollState.deltaX = horizontalDelta;
        scrollState.deltaY = verticalDelta;
        if (!this.isScrolling && canScrollInDirection()) {
            if (this.scrollRunnable == null) {
                this.scrollRunnable = new ScrollRunnable();
            }
            this.isScrolling = true;
            this.scrollStartPending = true;
            // The first start after a down waits the tap timeout. A restart within the same touch,
            // or a timeout of zero or less, runs at once.
            if (this.scrollPosted || this.tapTimeout <= 0) {
                this.scrollRunnable.run();
            } else {
                view.postOnAnimationDelayed(this.scrollRunnable, this.tapTimeout);
            }
            this.scrollPosted = true;
        }
        return false;
    }

    public final class ScrollRunnable implements Runnable {

        @Override // java.lang.Runnable
        public final void run() {
            ListAutoScroller listAutoScroller = ListAutoScroller.this;
            if (!listAutoScroller.isScrolling) {
                return;
            }
            // The first run stamps start and last-update times and puts the ramp in its running
            // state, with stopTime at -1.
            if (listAutoScroller.scrollStartPending) {
                listAutoScroller.scrollStartPending = false;
                ScrollState scrollState = listAutoScroller.scrollState;
                long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                scrollState.startTime = currentAnimationTimeMillis;
                scrollState.stopTime = -1L;
                scrollState.lastUpdateTime = currentAnimationTimeMillis;
                scrollState.alpha = 0.5f;
            }
            ScrollState state = listAutoScroller.scrollState;
            // Keeps going while the ramp is running, or for up to elapsed ms after stop while the
            // ramp-down lasts.
            if (state.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= state.stopTime + state.elapsed) {
                if (listAutoScroller.canScrollInDirection()) {
                    if (listAutoScroller.cancelPending) {
                        listAutoScroller.cancelPending = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        listAutoScroller.view.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    if (state.lastUpdateTime != 0) {
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float progress = state.computeProgress(now);
                        long elapsedMillis = now - state.lastUpdateTime;
                        state.lastUpdateTime = now;
                        // Pixels this frame are ms since the last frame × 4p(1−p) × vertical
                        // speed. The factor is 0 at p 0, 1 at p 0.5 and 0 again at p 1, so speed
                        // rises to full and later falls to zero. For example, 16 ms at p 0.25
                        // (factor 0.75) with speed 0.63 gives (int)7.56, or 7 px.
                        int scrollBy = (int) (elapsedMillis * ((progress * 4.0f) + ((-4.0f * progress) * progress)) * state.deltaY);
                        ((ListViewAutoScroller) listAutoScroller).listView.scrollListBy(scrollBy);
                        // Runs again on the next animation frame, measuring time from the
                        // last-update time just stored.
                        listAutoScroller.view.postOnAnimation(this);
                        return;
                    }
                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                }
                listAutoScroller.isScrolling = false;
                return;
            }
            listAutoScroller.isScrolling = false;
        }
    }
}
