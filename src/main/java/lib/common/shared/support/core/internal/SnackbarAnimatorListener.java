/*
 * Fades the contents of a transient bottom bar as its animation runs. When the animation starts,
 * child view a, and child view b only if it is visible, go from fully opaque to transparent. Both
 * fades use the bar's b_3 value as duration and the layout's interpolator c. When the animation
 * ends, the bar's c() is called.
 */
package lib.common.shared.support.core.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarAnimatorListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar snackbar;

    public SnackbarAnimatorListener(BaseTransientBottomBar baseTransientBottomBar, int i) {
        this.snackbar = baseTransientBottomBar;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.snackbar.c();
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        BaseTransientBottomBar baseTransientBottomBar = this.snackbar;
        ContentView contentView = baseTransientBottomBar.j;
        // Read once at start and passed to setDuration, which takes milliseconds.
        int i = baseTransientBottomBar.b_3;
        SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) contentView;
        snackbarContentLayout.a.setAlpha(1.0f);
        ViewPropertyAnimator startDelay = snackbarContentLayout.a.animate().alpha(0.0f).setDuration(i).setInterpolator(snackbarContentLayout.c).setStartDelay(0L);
        startDelay.start();
        // 0 is View.VISIBLE, so a hidden or gone b is left unanimated.
        if (snackbarContentLayout.b.getVisibility() == 0) {
            snackbarContentLayout.b.setAlpha(1.0f);
            snackbarContentLayout.b.animate().alpha(0.0f).setDuration(i).setInterpolator(snackbarContentLayout.c).setStartDelay(0L).start();
        }
    }
}
