/*
 * Declares two overloads for fetching a progressive coupon by code: one takes an integer status
 * and a page, the other a string status.
 */
package com.torlevex.api.listener.apis

import com.torlevex.api.listener.ResponseListener
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCouponResponse

interface ProgressiveCouponsApis {
    fun getProgressiveCoupon(couponCode: String, status: Int, page: Int, response: ResponseListener<ProgressiveCouponResponse>?)
    fun getProgressiveCoupon(couponCode: String,status: String, response: ResponseListener<ProgressiveCouponResponse>?)
}
