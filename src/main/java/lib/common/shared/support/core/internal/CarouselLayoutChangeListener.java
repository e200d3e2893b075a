/*
 * Reacts to layout changes of a view tied to a carousel layout manager. When the view's bounds
 * actually move or resize, it posts a DeferredAction built with that manager to the view's message
 * queue, so the action runs later on the UI thread.
 */
package lib.common.shared.support.core.internal;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutChangeListener implements View.OnLayoutChangeListener {
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutChangeListener(CarouselLayoutManager carouselLayoutManager) {
        this.layoutManager = carouselLayoutManager;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        // getClass() is a null check: a missing manager throws here, before any bounds are
        // compared.
        carouselLayoutManager.getClass();
        if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) {
            return;
        }
        view.post(new DeferredAction(carouselLayoutManager, 0));
    }
}
