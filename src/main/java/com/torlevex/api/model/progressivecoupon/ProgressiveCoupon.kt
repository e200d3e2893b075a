/*
 * Models a progressive coupon as a Deal with an icon, free item ids and product data, plus mutable
 * selection, subtotal, name, icon and validity state. Equality and hashing build on the base
 * Deal's own, and clone hands off to the superclass.
 */
package com.torlevex.api.model.progressivecoupon

import com.google.gson.annotations.SerializedName
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.model.promotions.Deal

data class ProgressiveCoupon(
    @SerializedName("iconUrl") val iconUrl: String?,
    var isSelected: Boolean = false,
    @SerializedName(value = "freeItems") val freeItems: List<Int>?,
    @SerializedName(value = "freeItemProductData") val freeItemProductData: ProductDbDto?,
    var cartSubTotalAmount: Float = 0f,
    var freeItemName: String?, var freeItemIcon: String?, var isValidOffer: Boolean = false

):Deal(), Cloneable {
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    // Beyond the base deal, only selection, subtotal and validity take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressiveCoupon) return false
        // Fields compared by Deal must match too, so equality also rests on Deal's equals.
        if (!super.equals(other)) return false
        return isSelected == other.isSelected &&
            cartSubTotalAmount == other.cartSubTotalAmount &&
            isValidOffer == other.isValidOffer
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // isValidOffer is left out of the hash; equal coupons still hash alike, because isSelected
        // and cartSubTotalAmount are both compared in equals.
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + cartSubTotalAmount.hashCode()
        return result
    }
}
