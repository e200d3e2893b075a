/*
 * Keeps RefreshState.isBackgrounded in step with app background changes reported by
 * BackgroundDetector, stopping or restarting the token refresh scheduler.
 */
package lib.common.shared.support.core.internal;

import com.google.android.gms.common.api.internal.BackgroundDetector;

public final class BackgroundStateListener implements BackgroundDetector.BackgroundStateChangeListener {
    public final RefreshState state;

    public BackgroundStateListener(RefreshState refreshState) {
        this.state = refreshState;
    }

    @Override // com.google.android.gms.common.api.internal.BackgroundDetector.BackgroundStateChangeListener
    public final void onBackgroundStateChanged(boolean z) {
        // Going to the background removes the pending refreshTask from the scheduler's handler, so
        // no refresh fires while backgrounded.
        if (z) {
            this.state.isBackgrounded = true;
            TokenRefreshScheduler scheduler = this.state.scheduler;
            scheduler.handler.removeCallbacks(scheduler.refreshTask);
            return;
        }
        this.state.isBackgrounded = false;
        RefreshState refreshState = this.state;
        // Returning to the foreground schedules again only when activeCount is above zero.
        if (refreshState.activeCount <= 0 || refreshState.isBackgrounded) {
            return;
        }
        refreshState.scheduler.schedule();
    }
}
