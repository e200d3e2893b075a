/*
 * Drives a ProgressView from a ValueAnimator, copying each frame's animated value into the view's
 * progress.
 */
package lib.common.shared.support.core.internal;

import android.animation.ValueAnimator;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressView progressView;

    public ProgressAnimatorListener(ProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, as from ofFloat; any other value type fails this
        // cast.
        this.progressView.setProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
