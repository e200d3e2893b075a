/*
 * Declares the callbacks that the offers screens use to hand back-navigation, coupon actions,
 * detail screens, help links and redirections to their host.
 */
package com.pelrolia.sdk.presentation.all_offer

interface ILoyaltyOffersHost {
    fun onBackClicked()

    fun applyCouponToCart(couponCode: String?)
    fun saveCoupon(couponCode: String?)
    fun openLoyaltyOfferDetailsScreen(offerId: Int)
    fun exploreMenuClick()
    fun openFaq()
    fun termsConditionClicked()
    fun screenRedirectionOnClick(serviceScreen: String?, isController: Boolean,controllerName:String,storeId:Int?,id:Int?)
}
