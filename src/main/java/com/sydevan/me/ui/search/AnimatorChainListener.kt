/*
 * Chains two animations: when the animation it listens to ends, it starts the AnimatorSet it was
 * given, and start, cancel and repeat do nothing.
 */
package com.sydevan.me.ui.search

import android.animation.Animator
import android.animation.AnimatorSet

class AnimatorChainListener(private val set: AnimatorSet) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        set.start()
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
