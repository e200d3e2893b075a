/*
 * Restarts the given AnimatorSet each time a watched animation ends; registered on that same set,
 * this makes the set loop. Only the end callback acts; start, cancel and repeat are ignored.
 */
package lib.common.shared.support.core.internal;

import android.animation.Animator;
import android.animation.AnimatorSet;

public final class AnimationEndRestarter implements Animator.AnimatorListener {

    public final AnimatorSet animatorSet;

    public AnimationEndRestarter(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android's cancel() also calls onAnimationEnd, so a cancel restarts the set too.
        this.animatorSet.start();
    }
}
