/*
 * A Gson-mapped coupon that extends Deal and adds selection, subtotal, free-item and validity
 * state that callers can change after parsing. clone is made public and delegates to the
 * superclass clone, so callers can copy a coupon before changing its mutable flags.
 */
package com.sydevan.me.data.model.progressive_coupon

import com.google.gson.annotations.SerializedName
import com.torlevex.api.model.promotions.Deal

data class ProgressiveCoupon(@SerializedName("iconUrl") val iconUrl: String?,
                             var isSelected: Boolean = false,
                             @SerializedName("freeItems") val freeItems: List<Int>?,
                             var cartSubTotalAmount: Float = 0f,
                             var freeItemName: String?,
                             var freeItemIcon: String?,
                             var isValidOffer: Boolean = false,
                             var isCouponApplied: Boolean = false): Deal(), Cloneable {
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Equality keeps Deal's own check and then compares only isSelected, cartSubTotalAmount and
     * isValidOffer, so coupons that differ only in iconUrl, freeItems, names or isCouponApplied
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressiveCoupon) return false
        if (!super.equals(other)) return false

        if (isSelected != other.isSelected) return false
        if (cartSubTotalAmount != other.cartSubTotalAmount) return false
        if (isValidOffer != other.isValidOffer) return false

        return true
    }

    /**
     * Leaves out isValidOffer, which still gives equal coupons equal hashes because equals also
     * checks the fields used here.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + cartSubTotalAmount.hashCode()
        return result
    }

    /**
     * Prints only this class's constructor fields, not Deal's.
     */
    override fun toString(): String {
        return "ProgressiveCoupon(iconUrl=$iconUrl, isSelected=$isSelected, freeItems=$freeItems, cartSubTotalAmount=$cartSubTotalAmount, freeItemName=$freeItemName, freeItemIcon=$freeItemIcon, isValidOffer=$isValidOffer, isCouponApplied=$isCouponApplied)"
    }

}
