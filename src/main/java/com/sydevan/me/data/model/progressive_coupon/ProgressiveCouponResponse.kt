/*
 * Gson mapping of the progressive coupon payload: a parent promo, the list under the "promolist"
 * key, and header text.
 */
package com.sydevan.me.data.model.progressive_coupon

import com.google.gson.annotations.SerializedName

class ProgressiveCouponResponse (@SerializedName("parentPromo") val parentPromo: ProgressiveCoupon?,
                                 @SerializedName("promolist") var promoList: List<ProgressiveCoupon>?,
                                 @SerializedName("headerText") val headerText: String?)
