/*
 * Receives cart validation results as one-shot events from a LiveData observer. For each unhandled
 * event it stores the result on the checkout fragment, may show a dialog about it, and then passes
 * it to the fragment's handleCartValidation. A dialog is shown only while the fragment is added
 * and its activity is not finishing; otherwise the result is still stored and handed on. Dialogs
 * do not block, so handleCartValidation runs while any dialog is on screen.
 */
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
import androidx.lifecycle.Observer
import lib.common.shared.support.core.internal.WindowHelper
import lib.common.shared.support.core.internal.TextFormatUtils

/**
 * Shows what a cart validation result asks the user to review (a rejected coupon, or the pop-up
 * the server sent), then hands the result to the checkout, which places the queued order or
 * refreshes its views.
 */
class CartValidationObserver(@JvmField val fragment: CheckOutFragment) : Observer<Any?> {
    override fun onChanged(event: Any?) {
        (event as Event<*>?)?.let {
            // An event flagged as already handled is skipped: nothing is stored and
            // handleCartValidation is not called.
            if (!it.isAlreadyHandled) {
                val obResponse = it.getData() as CartValidationResModel?
                fragment.cartValidation = obResponse
                val validation = obResponse
                // Dialogs need a live host. A null result, or a detached or finishing fragment,
                // skips straight to handleCartValidation.
                if (validation != null && fragment.isAdded && fragment.activity != null &&
                    !fragment.activity!!.isFinishing
                ) {
                    // reviewCart is false only when a coupon code was used and couponApplied is 0;
                    // only that case goes to the fragment's review-cart dialog.
                    val reviewCart = TextFormatUtils.isEmpty(validation.usedCouponCode) || validation.couponApplied != 0
                    if (!reviewCart) {
                        fragment.showReviewCartDialog(validation)
                    } else {
                        val reviewCartEnable = validation.isReviewCartEnable
                        val popUpDetail: PopUpDetail? = validation.popUpDetail
                        // Otherwise a pop-up appears only when the server enables it. Its texts
                        // come from popUpDetail, which this branch requires to be present.
                        if (reviewCartEnable) {
                            val context = fragment.container.context
                            val language = PrefManager.getInstance().getLanguage()
                            val validationDialog = Dialog(context)
                            validationDialog.setContentView(R.layout.dialog_cart_popup)
                            val window = validationDialog.window
                            val lp = WindowHelper.layoutParams(
                                0,
                                window
                            )
                            lp.gravity = Gravity.CENTER
                            // The dialog is centered and 90% of the screen width: on a 1080 px
                            // wide display it is 972 px wide. Its height fits the content.
                            lp.width = (context.resources.displayMetrics.widthPixels * 0.90).toInt()
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                            window!!.attributes = lp

                            val tvDescription = validationDialog.findViewById<AppCompatTextView>(R.id.tv_msg)
                            val buttonClose = validationDialog.findViewById<AppCompatButton>(R.id.btn_explore_menu)
                            val tvHeader = validationDialog.findViewById<AppCompatTextView>(R.id.tv_header)
                            // Each text has a local default (the oops header, the review_cart
                            // button, the layout's description). The server's localized text
                            // replaces it when present: English only for language "En" in any
                            // case, Arabic for every other language.
                            tvHeader.text = context.getString(R.string.oops)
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
                            // The button only closes the dialog. Touches outside do not close it,
                            // and the back key is not affected by this call.
                            buttonClose.setOnClickListener { validationDialog.dismiss() }
                            validationDialog.setCanceledOnTouchOutside(false)
                            validationDialog.show()
                        }
                    }
                }
                // The checkout applies the result: amounts, loyalty, the queued order or the refresh
                // of its views.
                fragment.handleCartValidation(validation)
            }
        }
    }
}
