package lib.common.shared.support.core.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

/**
 * FirstDrawListener.
 * <p>
 * An onDrawListener that runs an action only on the first time a view is drawn
 */
public final class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
    public final Runnable action;
    public final AtomicReference<View> view;

    /**
     * Bound to the main looper, so the action runs on the main thread whichever thread calls
     * onDraw.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public FirstDrawListener(View view, FirstDrawAction action) {
        this.view = new AtomicReference<>(view);
        this.action = action;
    }

    @Override
    public void onDraw() {
        // getAndSet(null) lets only the first draw through; any later draw sees null and returns
        // without running the action again.
        View currentView = view.getAndSet(null);
        if (currentView == null) {
            return;
        }

        currentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new FirstDrawLayoutListener(this, currentView));

        //posts at the front of the main thread's event queue
        handler.postAtFrontOfQueue(action);
    }
}
