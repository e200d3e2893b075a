package com.sydevan.me.ui.home.menu.cart.viewholders

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydevan.me.data.preference.PrefManager
import com.kfc.qatar.R
import com.torlevex.api.model.cartModel.CartValidationResModel
import lib.common.shared.support.core.internal.TextFormatUtils

/**
 * The row on top of the cart that tells whether the entered coupon was applied. A coupon the
 * validation refused for a pickup order offers a switch to delivery.
 */
class CouponValidationCartViewHolder(view: View, val listener: CouponValidationListener) :
    RecyclerView.ViewHolder(view) {

    @JvmField
    val tvCouponMsg: AppCompatTextView = view.findViewById(R.id.tv_coupon_msg)

    @JvmField
    val tvSwitchDelivery: AppCompatTextView = view.findViewById(R.id.tv_switch_delivery)

    init {
        tvSwitchDelivery.setOnClickListener { listener.switchToDelivery() }
    }

    fun bindValidation(cartValidation: CartValidationResModel?, appliedCoupon: String?) {
        if (cartValidation == null || TextFormatUtils.isEmpty(appliedCoupon)) {
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = View.VISIBLE
        if (cartValidation.couponApplied == 1) {
            tvCouponMsg.text = appliedCoupon
            tvSwitchDelivery.visibility = View.GONE
        } else {
            tvCouponMsg.setText(R.string.coupon_not_valid)
            // Delivery type 2 is delivery; any other saved order type may switch to it.
            val address = PrefManager.getInstance().getSavedAddress()
            tvSwitchDelivery.visibility = if (address != null && address.deliveryType != 2) View.VISIBLE else View.GONE
        }
    }

    interface CouponValidationListener {
        fun switchToDelivery()
    }
}
