/*
 * On each animation frame, passes the animated float value, together with the fixed progress given
 * at construction, to the navigation item view's e method.
 */
package lib.common.shared.support.core.internal;

import android.animation.ValueAnimator;

import com.google.android.material.navigation.NavigationBarItemView;

public final class NavItemAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final NavigationBarItemView itemView;
    public final float progress;

    public NavItemAnimatorUpdateListener(NavigationBarItemView navigationBarItemView, float f) {
        this.itemView = navigationBarItemView;
        this.progress = f;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, as ValueAnimator.ofFloat does; any other type
        // throws ClassCastException.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        int[] iArr = NavigationBarItemView.x0;
        this.itemView.e(floatValue, this.progress);
    }
}
