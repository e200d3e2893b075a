package com.sydevan.me.ui.home.menu.cart.viewholders

import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.kfc.qatar.R

/**
 * The cart's "explore menu" row, which leads back to the menu. Right after a coupon is applied
 * from the cart the row pulses once to point there.
 */
class ExploreMenuCartViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @JvmField
    val tvExploreMenu: AppCompatTextView = view.findViewById(R.id.tv_explore_menu)

    fun bindExplore(animate: Boolean, hasCoupon: Boolean) {
        // With a coupon in the cart the row invites to add more items for it.
        tvExploreMenu.setText(if (hasCoupon) R.string.feel_free_to_explore_menu else R.string.explore_menu)
        if (animate) {
            tvExploreMenu.startAnimation(AnimationUtils.loadAnimation(itemView.context, R.anim.explore_menu_zoom_out))
        }
    }

    interface ExploreMenuListener {
        fun openExplore()
    }
}
