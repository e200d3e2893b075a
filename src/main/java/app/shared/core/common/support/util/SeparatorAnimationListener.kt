package app.shared.core.common.support.util

import android.view.View
import android.view.animation.Animation

/** Hides the refresh separator again once its sliding animation has run. */
class SeparatorAnimationListener(private val separator: View) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
        separator.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation?) {
        separator.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
