/*
 * Produces interpolated values by forwarding to the active interpolator, which the constructor and
 * animateTo set to the built-in spring state. animateTo places that spring at f and sets it up to
 * move toward f2, adjusting the sign of the third argument by direction.
 */
package lib.common.shared.support.core.internal;

public final class MotionInterpolator extends BaseInterpolator {
    public InterpolatorDelegate interpolatorDelegate;
    public final SpringState springState = new SpringState();
    public ActiveInterpolator activeInterpolator;

    public MotionInterpolator() {
        SpringState springState = this.springState;
        springState.reversed = false;
        this.activeInterpolator = springState;
    }

    @Override
    public final float getInterpolation(float f) {
        return this.activeInterpolator.getInterpolation(f);
    }

    @Override
    public final float getValue() {
        return this.activeInterpolator.getValue();
    }

    public final void animateTo(float f, float f2, float f3, float f4, float f5, float f6) {
        SpringState springState = this.springState;
        this.activeInterpolator = springState;
        springState.position = f;
        // Moving down, for example from 10 to 4, sets reversed and passes -f3 with a distance of
        // 6; moving up passes f3 and f2 - f, so the distance is never negative.
        boolean z = f > f2;
        springState.reversed = z;
        if (z) {
            springState.setup(-f3, f - f2, f5, f6, f4);
        } else {
            springState.setup(f3, f2 - f, f5, f6, f4);
        }
    }
}
