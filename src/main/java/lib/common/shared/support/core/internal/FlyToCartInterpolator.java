package lib.common.shared.support.core.internal;

import android.view.animation.Interpolator;

/**
 * The easing of the add-to-cart animations (the stepper expanding and collapsing, a product image
 * flying into the cart bar): slow at both ends and fastest in the middle.
 */
public final class FlyToCartInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0) + 0.5f;
    }
}
