/*
 * Reacts to checkout failure events. For each unhandled one it first clears the in-flight payment
 * state so the pay button works again, then picks a response by the failure's code. Codes 411,
 * 4444, 409, 400, 457, 420 and 401/410 each have their own branch: a minimum-amount alert, a
 * message with a step reset, a review-cart dialog, the fragment's failure view, a bottom sheet of
 * actions, or the fragment's own failure handling. Any other code shows the message and, on step
 * 8, restores the saved card's switch from slotCache.
 */
package com.sydevan.me.ui.home.menu.checkout

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.DialogUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kfc.qatar.R
import com.solmeno.common.base_response.Attributes
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import lib.common.shared.support.core.internal.TextFormatUtils
import lib.common.shared.support.core.internal.LocaleManager2
import lib.common.shared.support.core.internal.ConfigSyncManager
import androidx.lifecycle.Observer
import lib.common.shared.support.core.internal.CheckoutDialogCallback
import lib.common.shared.support.core.internal.BaseActivity2

class FailureResponseObserver(@JvmField val fragment: CheckOutFragment) : Observer<Any?> {
    override fun onChanged(event: Any?) {
        (event as Event<*>?)?.let {
            // Only unhandled events are processed; an already handled one changes nothing, not
            // even the loading state.
            if (!it.isAlreadyHandled) {
                // These resets run before the code is inspected. Every branch, including the one
                // that returns early, therefore leaves the payment flow idle and the pay button
                // clickable.
                fragment.isPaymentPending = false
                (fragment.activity as? BaseActivity2)?.lightningDialog?.dismiss()
                fragment.updatePayButton()
                fragment.hideProgressDialog()
                fragment.isAwaitingResult = false
                fragment.cartViewModel.setLoading(false)
                fragment.tvMakePayment.isClickable = true
                val data = it.getData() as FailureResponse?
                if (fragment.cartValidationPending) {
                    fragment.cartValidationPending = false
                }
                // 411 shows the minimum-amount alert with the server message, and
                // CheckoutDialogCallback on this fragment handles its buttons.
                if (data != null && data.code == 411) {
                    DialogUtils.showMinimumAmountAlert(
                        fragment.requireContext(), data.message, CheckoutDialogCallback(fragment)
                    )
                } else if (data!!.code == 4444) {
                    // 4444 puts the checkout back to step 1 before showing the message.
                    fragment.currentStep = 1
                    fragment.showErrorMessage(data.message)
                } else if (data.code == 409) {
                    // "Review cart" reloads the checkout, which validates the cart again (and takes its new
                    // hash), as the review-cart dialog's action does (CartValidationDialogCallback).
                    val review = object : DialogUtils.DialogActionListener by DialogDismissCallback(fragment) {
                        // confirmDialog is cleared first, then the cart is reloaded through the
                        // fragment's listener.
                        override fun onConfirm() { fragment.confirmDialog = null; fragment.listener.reloadCart() }
                    }
                    // The dialog is kept in confirmDialog. Its negative button is labelled
                    // dismiss, and the delegate handles it.
                    fragment.confirmDialog = DialogUtils.showConfirmDialog(
                        fragment.requireActivity(), review, fragment.getString(R.string.oops),
                        data.message, fragment.getString(R.string.review_cart), fragment.getString(R.string.dismiss)
                    )
                } else if (data.code == 400) {
                    // A 400 that carries a heading and at least one attribute goes to the
                    // fragment's failure view. A plain 400 only shows its message, on any step.
                    if (data.heading != null &&
                        data.attributesList != null &&
                        data.attributesList.size != 0
                    ) {
                        if (data.type == null || !data.type.equals(
                                "STORE_INACTIVE_PICK_ADVANCE_ORDER", ignoreCase = true
                            ) || !data.type.equals("STORE_TEMP_CLOSED", ignoreCase = true)
                        ) {
                            fragment.showFailure(data)
                        }
                    } else if (fragment.currentStep == 6) {
                        fragment.showErrorMessage(data.message)
                    } else {
                        fragment.showErrorMessage(data.message)
                    }
                } else if (data.code == 457) {
                    // 457 with a heading and attributes shows the failure view, but returns early
                    // when the activity is gone or finishing. Without them it only shows the
                    // message.
                    if (data.heading != null &&
                        data.attributesList != null &&
                        data.attributesList.size != 0
                    ) {
                        if (fragment.activity == null || fragment.activity!!.isFinishing) {
                            return
                        }
                        fragment.showFailure(data)
                    } else {
                        fragment.showErrorMessage(data.message)
                    }
                } else if (data.code == 420) {
                    // A structured 420 becomes a bottom sheet whose buttons are the first one or
                    // two attributes. A 420 without a heading or attributes only shows its
                    // message, and with no activity nothing is shown.
                    if (data.heading != null &&
                        data.attributesList != null &&
                        data.attributesList.size != 0
                    ) {
                        val activity = fragment.activity
                        val actionHandler = fragment.checkoutHelper
                        if (activity != null) {
                            val bs = BottomSheetDialog(activity)
                            bs.setContentView(R.layout.bottomsheet_cta)
                            // Clears the Material sheet container's background so only the
                            // inflated layout's own background shows.
                            bs.window!!.findViewById<View>(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent)
                            // Each of these views must exist in bottomsheet_cta; a missing id
                            // throws here.
                            val tvMessage = bs.findViewById<AppCompatTextView>(R.id.tv_msg)!!
                            val btCta = bs.findViewById<AppCompatButton>(R.id.btn_positive)!!
                            val btSecondary = bs.findViewById<AppCompatTextView>(R.id.tv_negative)!!
                            val btTitle = bs.findViewById<AppCompatTextView>(R.id.tv_header)!!
                            val tvNote = bs.findViewById<AppCompatTextView>(R.id.tv_note)!!
                            // The heading, primary label and secondary label all follow the same
                            // rule: English text only for language "En" in any case, Arabic for
                            // every other value.
                            if (data.heading != null) {
                                ConfigSyncManager.getInstance().prefManager
                                val lang = PrefManager.getLanguage()
                                LocaleManager2.getInstance()
                                if (lang.equals("En", ignoreCase = true)) {
                                    btTitle.text = data.heading.englishHeader
                                } else {
                                    btTitle.text = data.heading.arabicHeader
                                }
                            }
                            tvMessage.text = data.message
                            // The note view is revealed only for a non-empty note; otherwise it
                            // keeps the layout's own visibility.
                            if (data.note != null && !TextFormatUtils.isEmpty(data.note.note)) {
                                tvNote.visibility = View.VISIBLE
                                tvNote.text = data.note.note
                            }
                            if (data.attributesList != null && data.attributesList.size > 0) {
                                ConfigSyncManager.getInstance().prefManager
                                val lang = PrefManager.getLanguage()
                                LocaleManager2.getInstance()
                                if (lang.equals("En", ignoreCase = true)) {
                                    btCta.text = (data.attributesList[0] as Attributes).en
                                } else {
                                    btCta.text = (data.attributesList[0] as Attributes).ar
                                }
                            }
                            // The sheet is dismissed before checkoutHelper acts on the chosen
                            // attribute. false is passed along with the identifiers, or an empty
                            // list when there are none.
                            btCta.setOnClickListener {
                                bs.dismiss()
                                actionHandler.onAttributeSelected(data.attributesList[0], false, data.identifierList ?: emptyList<com.torlevex.api.model.others.Identifier>())
                            }
                            // At most two actions are shown. With one attribute the secondary text
                            // is hidden; with three or more, the third and later ones are ignored.
                            if (data.attributesList.size > 1) {
                                ConfigSyncManager.getInstance().prefManager
                                val lang = PrefManager.getLanguage()
                                LocaleManager2.getInstance()
                                if (lang.equals("En", ignoreCase = true)) {
                                    btSecondary.text = (data.attributesList[1] as Attributes).en
                                } else {
                                    btSecondary.text = (data.attributesList[1] as Attributes).ar
                                }
                                btSecondary.setOnClickListener {
                                    bs.dismiss()
                                    actionHandler.onAttributeSelected(data.attributesList[1], false, data.identifierList ?: emptyList<com.torlevex.api.model.others.Identifier>())
                                }
                            } else {
                                btSecondary.visibility = View.GONE
                            }
                            bs.show()
                        }
                    } else {
                        fragment.showErrorMessage(data.message)
                    }
                } else if (data.code == 401 || data.code == 410) {
                    // 401 and 410 are left entirely to the fragment's handleFailure, and no
                    // message is shown here.
                    fragment.handleFailure(data)
                } else {
                    fragment.showErrorMessage(data.message)
                    // On step 8, with cached slots and the address sheet not on screen, the switch
                    // is set back to the value cached for the saved card's token.
                    if (fragment.currentStep == 8) {
                        if (fragment.slotCache.size > 0 && (fragment.addressBottomSheet == null ||
                                    !fragment.addressBottomSheet!!.isShowing)
                        ) {
                            val card = fragment.savedCard
                            if (card != null && fragment.slotCache.containsKey(card.token)) {
                                fragment.toggleSwitchListener(false)
                                // The switch is checked only when the cached value is 1; 0 or any
                                // other value unchecks it. The change is made between the
                                // toggleSwitchListener(false) and toggleSwitchListener(true)
                                // calls.
                                fragment.switchView.isChecked =
                                    fragment.slotCache[card.token]!! == 1
                                fragment.toggleSwitchListener(true)
                            }
                        }
                    }
                }
            }
        }
    }
}
