package com.sydevan.me.ui.home.menu.cart.viewholders

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydevan.me.util.DialogUtils
import com.kfc.qatar.R
import lib.common.shared.support.core.internal.LoyaltyEarnBanner

/**
 * The cart row that tells a loyalty member how many points the order will earn; its info icon
 * explains the estimate and links to the loyalty terms.
 */
class LoyaltyPotentialEarningWidgetViewHolder(view: View, val listener: TermsConditionListener) :
    RecyclerView.ViewHolder(view) {

    @JvmField
    val tvPoints: AppCompatTextView = view.findViewById(R.id.tv_points)

    @JvmField
    val ivEarningInfo: AppCompatImageView = view.findViewById(R.id.iv_earning_info)

    fun bindEarning(item: LoyaltyEarnBanner) {
        tvPoints.text = itemView.context.getString(R.string.loyalty_you_will_earn_upto) + " " + item.points
        ivEarningInfo.setOnClickListener {
            DialogUtils.showLoyaltyInfoPopup(ivEarningInfo, item.popUpDesc ?: "", listener)
        }
    }

    /** A tap on the loyalty terms link. */
    fun interface TermsConditionListener {
        fun termsConditionClicked()
    }
}
