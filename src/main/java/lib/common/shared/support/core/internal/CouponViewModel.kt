package lib.common.shared.support.core.internal

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.sydevan.me.data.preference.PrefManager
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.promotions.Deal
import com.torlevex.api.model.promotions.PromotionModel

/**
 * The coupon page's view model: the promotions list (one page at a time, GET
 * promotion-service/v20/promotion), a typed coupon checked by validating the cart with it, and
 * the coupon analytics of the page.
 */
class CouponViewModel(@JvmField val cartController: CartController) : InstructionsViewModel(cartController) {

    /** The last promotions page that arrived; null when a page failed. */
    val promotionsData = MediatorLiveData<PromotionModel?>()

    /** The cart as validated with a typed coupon: the coupon's answer (null data when refused). */
    @JvmField
    val cartValidationEvent = MutableLiveData<Event<CartValidationResModel?>>()

    /** The page's name under the validation answers: the same events as cartValidationEvent. */
    val couponCarts: MutableLiveData<Event<CartValidationResModel?>>
        get() = cartValidationEvent

    /** The signed-in state the page asks about (vouchers are listed for members only). */
    val sessionManager: PrefManager
        get() = cartController.context.prefManager

    private var screenName: String = ""

    fun setScreenName(name: String) {
        screenName = name
    }

    /** The coupon code the cart carries now; empty when none is applied. */
    fun getAppliedCouponCode(): String = cartController.context.prefManager.getCouponCode()

    /** A tap on a coupon's apply, from the cart or the side menu. */
    fun trackCouponClick(pageType: String?, deal: Deal?) {
        AnalyticsTracker3.trackCouponApply(deal?.couponCode, null, null, pageType, null,
            cartController.context.prefManager.getSavedAddress(), getAppliedCouponCode(), "Click", null)
    }

    /** A coupon chosen from the list or typed, with its position in the list. */
    fun trackCouponSelected(validation: CartValidationResModel?, position: Int, couponCode: String?, action: String?, status: String?) {
        AnalyticsTracker3.trackCouponApply(couponCode, validation, position, screenName, null,
            cartController.context.prefManager.getSavedAddress(), null, action, status)
        AnalyticsTracker.trackCouponApply(action, couponCode, null, null, position, validation, screenName)
    }

    /** The applied coupon replaced by another one. */
    fun trackCouponReplaced(category: String, couponCode: String?, validation: CartValidationResModel?, previousCode: String?) {
        AnalyticsTracker3.trackCouponReplaced(screenName, category, couponCode, validation,
            cartController.context.prefManager.getSavedAddress(), null, previousCode.orEmpty())
        AnalyticsTracker.trackCouponReplaced(screenName, category, couponCode, validation, null, previousCode)
    }
}
