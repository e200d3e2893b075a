/*
 * Wraps an interpolator so its output runs backwards, mirroring each value across 1.
 */
package lib.common.shared.support.core.internal;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

public final class InvertedInterpolator implements TimeInterpolator {
    public final TimeInterpolator delegate;

    public static TimeInterpolator wrapIfNeeded(boolean z, Interpolator interpolator) {
        // A false flag wraps the interpolator; true returns it unchanged.
        return !z ? new InvertedInterpolator(interpolator) : interpolator;
    }

    public InvertedInterpolator(Interpolator interpolator) {
        this.delegate = interpolator;
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float f) {
        // A delegate output of 0.25 becomes 0.75.
        return 1.0f - this.delegate.getInterpolation(f);
    }
}
