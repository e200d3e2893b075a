package com.sydevan.me.ui.home.menu.checkout

import android.app.Dialog
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.DialogUtils
import com.kfc.qatar.R
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.cartModel.PopUpDetail
import lib.common.shared.support.core.internal.LocaleManager2
import app.core.common.shared.support.util.CloseDialogClickListener
import lib.common.shared.support.core.internal.CheckoutManager
import androidx.lifecycle.Observer
import app.core.common.shared.support.util.DisplayUtils
import lib.common.shared.support.core.internal.ViewUtils
import lib.common.shared.support.core.internal.TextFormatUtils

/**
 * Applies a cart validation result and then either places the queued order or refreshes the
 * checkout views.
 */
class CartValidationObserver(@JvmField val fragment: CheckOutFragment) : Observer<Any?> {
    override fun onChanged(event: Any?) {
        (event as Event<*>?)?.let {
            if (!it.isAlreadyHandled) {
                val obResponse = it.getData() as CartValidationResModel?
                fragment.cartValidation = obResponse
                fragment.applyCartValidation(fragment.cartValidation)
                fragment.isValidating = false
                val nameQueue = fragment.validationQueue
                // Removes the request that this response answers; anything still left in the queue
                // means another order attempt is waiting.
                nameQueue.poll()
                fragment.refreshCartSummary()
                fragment.refreshPaymentOptions()
                if (fragment.cartValidation != null && fragment.isAdded && fragment.activity != null &&
                    !fragment.activity!!.isFinishing
                ) {
                    // A coupon code was sent but couponApplied is 0, which means the coupon was
                    // rejected and the review-cart dialog is shown once.
                    val reviewCart = TextFormatUtils.isEmpty(fragment.cartValidation.usedCouponCode) || fragment.cartValidation.couponApplied != 0
                    if (!reviewCart) {
                        if (fragment.reviewCartDialog == null) {
                            fragment.reviewCartDialog = DialogUtils.showActionDialog(
                                fragment.activity,
                                fragment.getString(R.string.oops),
                                fragment.getString(R.string.review_cart_description),
                                fragment.getString(R.string.review_cart),
                                CouponCallback(fragment)
                            )
                        }
                    } else {
                        val reviewCartEnable = fragment.cartValidation.isReviewCartEnable
                        val popUpDetail: PopUpDetail? = fragment.cartValidation.popUpDetail
                        if (reviewCartEnable) {
                            val context = fragment.container.context
                            val language = fragment.cartPresenter.getLanguage()
                            val validationDialog = Dialog(context)
                            validationDialog.setContentView(R.layout.dialog_cart_popup)
                            val window = validationDialog.window
                            val lp = ViewUtils.getDialogLayoutParams(
                                0,
                                window
                            )
                            lp.gravity = Gravity.CENTER
                            // The dialog width is 90% of the screen width; for example, 1080 px
                            // gives 972 px.
                            lp.width = (DisplayUtils.getScreenWidth() * 0.90).toInt()
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                            window!!.attributes = lp

                            val tvDescription = validationDialog.findViewById<AppCompatTextView>(R.id.tv_msg)
                            val buttonClose = validationDialog.findViewById<AppCompatButton>(R.id.btn_explore_menu)
                            val tvHeader = validationDialog.findViewById<AppCompatTextView>(R.id.tv_header)
                            tvHeader.text = context.getString(R.string.oops)
                            // Assumes popUpDetail is present whenever review-cart is enabled;
                            // otherwise this throws.
                            if (popUpDetail!!.title != null) {
                                LocaleManager2.getInstance()
                                if (language.equals("En", ignoreCase = true)) {
                                    tvHeader.text = popUpDetail.title.en
                                } else {
                                    tvHeader.text = popUpDetail.title.ar
                                }
                            }
                            if (popUpDetail.description != null) {
                                LocaleManager2.getInstance()
                                if (language.equals("En", ignoreCase = true)) {
                                    tvDescription.text = popUpDetail.description.en
                                } else {
                                    tvDescription.text = popUpDetail.description.ar
                                }
                            }
                            buttonClose.isAllCaps = true
                            buttonClose.text = context.getString(R.string.review_cart)
                            if (popUpDetail.cta != null) {
                                LocaleManager2.getInstance()
                                if (language.equals("En", ignoreCase = true)) {
                                    buttonClose.text = popUpDetail.cta.en
                                } else {
                                    buttonClose.text = popUpDetail.cta.ar
                                }
                            }
                            buttonClose.setOnClickListener(
                                CloseDialogClickListener(
                                    validationDialog,
                                    1
                                )
                            )
                            validationDialog.setCanceledOnTouchOutside(false)
                            validationDialog.show()
                        }
                    }
                }
                // This runs even if the validation is null, so a null response throws here.
                fragment.sharedViewModel.checkoutViewsModel.amountDistributions = fragment.cartValidation.amounts
                fragment.sharedViewModel.checkoutViewsModel.vat = fragment.cartValidation.vat
                fragment.renderCheckoutViews(fragment.sharedViewModel?.checkoutViewsModel)
                // If further validations were queued, they are discarded and the order is placed
                // right away, skipping the refresh path.
                if (nameQueue.size > 0) {
                    nameQueue.clear()
                    fragment.placeOrder()
                } else {
                    if (fragment.sharedViewModel != null) {
                        fragment.sharedViewModel.checkout_progress = true
                        if (fragment.sharedViewModel.checkoutViewsModel != null && fragment.cartValidation != null && !TextFormatUtils.isEmpty(fragment.cartValidation.hash)) {
                            fragment.sharedViewModel.checkoutViewsModel.cartHash = fragment.cartValidation.hash
                        }
                    }
                    // The cart-changed dialog opens when an item index differs, or, if
                    // compareWithPrevious is set, when the presenter reports a change against the
                    // previous validation.
                    if (CheckoutManager.findChangedItemIndex(fragment.cartValidation, fragment.cartItems) != -1 ||
                        fragment.compareWithPrevious && fragment.cartPresenter.hasCartChanged(fragment.lastValidation, fragment.cartValidation, fragment.lastCartItems)
                    ) {
                        // Show the loader only if it is not already showing
                        if (!DialogUtils.isProgressShowing()) DialogUtils.showProgress()
                        fragment.showCartChangedDialog(fragment.cartValidation)
                    }
                    fragment.dismissLoaders()
                    fragment.refreshPaymentViews()
                    PrefManager.getInstance().setCartUpdatedAt(fragment.cartValidation.cartUpdatedAt)
                    fragment.renderCartItems(fragment.cartItems)
                    fragment.paymentSection.onCartValidated(fragment.cartValidation)
                    // When autoPlaceOrder is set, the order is submitted straight after
                    // validation.
                    if (fragment.autoPlaceOrder) {
                        fragment.showProgressDialog()
                        fragment.cartPresenter.submitOrder(
                            fragment.orderPayload,
                            fragment.paymentMethod
                        )
                    }
                    fragment.updatePaymentSummary(fragment.cartValidation)
                    fragment.sharedViewModel.updateValidationState(false)
                }
            }
        }
    }
}
