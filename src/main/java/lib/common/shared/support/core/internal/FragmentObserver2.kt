/*
 * Serves as one LiveData observer for six screens, using kind to pick the branch and the types
 * that both target and the emitted value are cast to. Kind 0 decides whether the cart opens a free
 * item selection for a coupon. Kind 1 turns a pricing result into a discount or a failure event on
 * the cart view model. Kinds 2, 4 and the rest hide the screen's progress dialog before acting on
 * the value. Kind 3 only stores a list.
 */
package lib.common.shared.support.core.internal

import com.sydevan.me.data.model.DiscountItemResponse
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCoupon
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCouponResponse
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment
import com.sydevan.me.ui.home.menu.cart.CartFragment
import com.sydevan.me.ui.home.menu.progressive_coupon.ProgressiveCouponViewModel
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment
import com.sydevan.me.util.DialogUtils
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.cartModel.FreeItems
import com.torlevex.api.model.onboarding.UserModel
import com.torlevex.api.model.promotions.Deal
import androidx.lifecycle.Observer

class FragmentObserver2(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                val event = o as Event<*>?
                val frag = target as CartFragment
                // A null event or one already marked handled does nothing. Otherwise the event
                // data becomes freeItems before any later check, so it stays stored even when a
                // return below follows.
                if (event != null && !event!!.isAlreadyHandled) {
                    frag.freeItems = event!!.data as FreeItems?

                    val couponApplied =
                        frag.cartValidation!!.couponApplied == 1 ||
                                frag.cartValidation!!.couponApplied == 0
                    val hasFreeCategory = frag.cartValidation!!.freeCategoryId > 0

                    // Both conditions must hold to go on. For example, couponApplied 2 or
                    // freeCategoryId 0 ends here after only freeItems was updated.
                    if (!couponApplied || !hasFreeCategory) {
                        return
                    }
                    frag.couponCode = frag.cartValidation!!.usedCouponCode

                    if (frag.freeItems == null || frag.freeItems!!.freeItemDbDtoList == null || frag.freeItems!!.freeItemDbDtoList.size <= 0
                    ) {
                        // A missing or empty free item list clears the coupon and reloads the cart
                        // instead of opening any sheet.
                        frag.clearCouponAndReload()
                        return
                    }

                    // A progressive coupon whose selected step grants free items opens the free item selection directly
                    if ((frag.cartTables?.size ?: 0) != 0) {
                        // When cart tables exist, these !! reads expect the progressive coupon
                        // view model and cartValidation to be set.
                        val model: ProgressiveCouponViewModel = frag.progressiveCouponViewModel!!
                        val deal: Deal? = frag.cartValidation!!.deal
                        val usedCouponCode = frag.cartValidation!!.usedCouponCode
                        val appliedCode = model.repository2.getCouponCode()
                        // Both codes must be non-empty and equal, so a blank applied code never
                        // reaches the progressive path.
                        if (!TextFormatUtils.isEmpty(appliedCode) && !TextFormatUtils.isEmpty(usedCouponCode) && appliedCode == usedCouponCode) {
                            val couponId = model.getSelectedCouponId()
                            if (deal != null && !TextFormatUtils.isEmpty(couponId)) {
                                val response: ProgressiveCouponResponse? = model.response
                                if (response != null && response.parentPromo != null) {
                                    // The applied code must also be the parent promo's code, so a
                                    // coupon outside this progressive response falls through to
                                    // the general checks below.
                                    if (appliedCode == model.response?.parentPromo?.couponCode) {
                                        val coupon: ProgressiveCoupon? = model.response
                                            ?.promoList
                                            ?.firstOrNull { it.couponId == couponId }
                                        // Only the promo step whose couponId equals the selected
                                        // id counts. firstOrNull gives null when none matches, and
                                        // that also falls through.
                                        if (coupon != null && !coupon.freeItems.isNullOrEmpty()) {
                                            frag.openFreeItemsSelection(frag.freeItems)
                                            frag.refreshCart()
                                            // This path returns before the selectedFreeItems and
                                            // bottomSheet checks, so it opens the selection even
                                            // while a sheet is set.
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A free item already taken is not offered again, as when the answer of an earlier
                    // pricing (sent before the free line was in the cart) comes after the sheet was confirmed.
                    if (frag.selectedFreeItems != null) return
                    // A sheet is only opened while none is showing, which keeps repeated events from
                    // stacking sheets.
                    if ((frag.cartTables?.size ?: 0) != 0 && frag.bottomSheet == null) {
                        frag.openFreeItemsSelection(frag.freeItems)
                    }
                }
            }

            1 -> {
                // The value must be a non-null Result. A successful one wraps its data as a
                // DiscountItemResponse, and any other wraps its failureResponse, each in a new
                // Event.
                val result = o as Result<*>
                val frag = target as CartViewModel
                if (result.isSuccessful) {
                    frag.discountEvent.setValue(Event(result.data as DiscountItemResponse?))
                } else {
                    frag.failureEvent.setValue(Event(result.failureResponse))
                }
            }

            2 -> {
                val event = o as Event<*>?
                val frag = target as DeliveryPickupFragment
                // The progress dialog is hidden before the handled check, so it also closes for a
                // repeated or null event.
                frag.hideProgressDialog()
                if (event != null && !event!!.isAlreadyHandled) {
                    frag.handleFailure(event!!.data as FailureResponse?)
                }
            }

            3 -> {
                // The list is stored as it comes, null included, through an unchecked cast.
                val list = o as List<*>?
                (target as DriveThruFragment).cartItems = list as List<Nothing>?
            }

            4 -> {
                val userModel1 = o as UserModel?
                val frag = target as OnBoardingFragment
                // Progress is hidden whether or not a user arrived. A null user leaves the screen
                // where it is.
                frag.hideProgressDialog()
                // A guest session was opened ("skip"): the host goes on to the home screen.
                if (userModel1 != null) {
                    frag.listener?.onSkip()
                }
            }

            else -> {
                val result = o as Result<*>
                val frag = target as SavedAddressFragment
                // The reload runs whether or not the result succeeded.
                frag.hideProgressDialog()
                // The data is the deleted address's id; the lists are read again.
                val message: String? = result.data as String?
                frag.viewModel.loadSavedAddresses()
            }
        }
    }
}
