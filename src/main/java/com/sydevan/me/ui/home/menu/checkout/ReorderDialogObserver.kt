/*
 * Handles the checkout cart list: a null list is ignored, an empty one goes to the fragment's
 * listener, and any other list refreshes the checkout screen. Before that refresh, a reorder whose
 * bundle and fragment flags all match gets a non-cancelable bottom sheet with the address, item
 * names, price and a countdown. One started ReorderCountDownTimer is shared by the cancel, edit,
 * change-items and change-payment listeners, each also given the same CheckOutDefaultCallback. The
 * refresh calls then run in fixed order and clear isFirstLoad.
 */
package com.sydevan.me.ui.home.menu.checkout

import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import lib.common.shared.support.core.internal.AppResources
import androidx.lifecycle.Observer
import lib.common.shared.support.core.internal.ClickAction
import lib.common.shared.support.core.internal.LanguageHelper
import lib.common.shared.support.core.internal.LocaleManager2
import lib.common.shared.support.core.internal.PositionFormatter
import lib.common.shared.support.core.internal.TextFormatUtils
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.DialogUtils
import com.sydevan.me.util.PaymentMethodsRefreshListener
import com.sydevan.me.util.PaymentTimeoutResetListener
import com.sydevan.me.util.PaymentTimeoutRetryListener
import com.sydevan.me.util.ReorderCountDownTimer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kfc.qatar.R
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.SavedAddress
import java.util.Locale

/**
 * Observes the cart items on checkout. For a reorder it shows a bottom sheet with a
 * countdown before the order is placed, then refreshes the checkout screen.
 */
class ReorderDialogObserver(val fragment: CheckOutFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val cartTables = value as List<CartTable>?
        if (cartTables == null) return
        // An empty cart reports onCartEmpty and returns early, so none of the refresh calls at the
        // end run.
        if (cartTables.isEmpty()) {
            fragment.listener.onCartEmpty()
            return
        }
        if (cartTables.size > 0) {
            val bundle = fragment.arguments
            // Kotlin binds && tighter than ||, so the last clause reads (!isAdvanceOrder &&
            // REORDER_DATA == 1) || REORDER_DATA == 2: value 2 passes even for advance orders,
            // value 1 only for others, and other values never show the sheet. Both keys,
            // DialogUtils.isDialogDismissed(), hasCouponChanged and cartOrigin == 1 must also
            // hold.
            if (bundle != null && bundle.containsKey("REORDER_DATA") && bundle.containsKey("REORDER_PRICE") &&
                DialogUtils.isDialogDismissed() &&
                fragment.hasCouponChanged && fragment.cartOrigin == 1 &&
                (!fragment.isAdvanceOrder && bundle.getInt("REORDER_DATA") == 1 || bundle.getInt("REORDER_DATA") == 2)) {
                // The !! throws if the fragment has no activity at this point.
                val activity: FragmentActivity = fragment.activity!!
                // Read as a float; the key is known to exist from the check above.
                val orderPrice = bundle.getFloat("REORDER_PRICE")
                val callback = CheckOutDefaultCallback(fragment)
                val savedAddress: SavedAddress? =
                    PrefManager.getInstance().getSelectedAddress()
                // Stored in seconds with a default of 10, then turned into milliseconds: 10
                // becomes 10000, and the timer label divides it back to show 10.
                var reorderTimeoutDuration: Int =
                    PrefManager.getInstance().preferences.getInt("REORDER_TIMER_DURATION", 10)
                reorderTimeoutDuration *= 1000
                val sheet = BottomSheetDialog(activity, R.style.BottomSheetDialog)
                // Recorded in DialogUtils, the same helper whose isDialogDismissed() gates this
                // branch.
                DialogUtils.activeBottomSheet = sheet
                sheet.setContentView(R.layout.bottomsheet_timer_dialog)
                // Back presses and outside touches do not dismiss it; the user acts through the
                // sheet's buttons.
                sheet.setCancelable(false)

                // Every lookup is nullable; most are dereferenced with !! below, so the layout
                // must contain those ids.
                val tvTotalPrice: AppCompatTextView? = sheet.findViewById(R.id.tv_final_price)
                val ivTimerImage: AppCompatImageView? = sheet.findViewById(R.id.iv_timer_with_hand)
                val tvTimerCount: AppCompatTextView? = sheet.findViewById(R.id.tv_timer)
                val btnCancel: AppCompatButton? = sheet.findViewById(R.id.btn_cancel_order)

                val progressBar: CircularProgressBar? = sheet.findViewById(R.id.progressBar)
                val deliveryAddrLabel: AppCompatTextView? = sheet.findViewById(R.id.tv_address_label)
                val deliveryAddrName: AppCompatTextView? = sheet.findViewById(R.id.tv_address_type)
                val deliveryAddrDetails: AppCompatTextView? = sheet.findViewById(R.id.tv_complete_address)
                val totalItemCount: AppCompatTextView? = sheet.findViewById(R.id.tv_num_items)
                val itemsDetails: AppCompatTextView? = sheet.findViewById(R.id.tv_item_desc)
                val changeItemButton: AppCompatTextView? = sheet.findViewById(R.id.tv_change)
                val editItemButton: AppCompatTextView? = sheet.findViewById(R.id.tv_edit_items)
                val changePaymentButton: AppCompatTextView? = sheet.findViewById(R.id.tv_change_payment)
                val txtInstruction: AppCompatTextView? = sheet.findViewById(R.id.tv_instruction_label)
                val addrInstructions: AppCompatTextView? = sheet.findViewById(R.id.tv_instructions)
                val addrTypeLabel: AppCompatTextView? = sheet.findViewById(R.id.tv_address_type_label)
                val tvCodOrderMessage: AppCompatTextView? = sheet.findViewById(R.id.tv_cod_label)
                // Looks up the same id as deliveryAddrName, so both names refer to one view; type
                // 2 makes it visible before its text is set.
                val deliveryAddrType: AppCompatTextView? = sheet.findViewById(R.id.tv_address_type)

                val loc: AppResources.LocalizationHelper = AppResources.helper
                if (savedAddress != null) {
                    // Type 2 shows the tagged address; types 1 and 4 show the store name by
                    // language, the store address and optional instructions; any other type, or a
                    // null address, leaves the layout's defaults.
                    when (savedAddress.getDeliveryType()) {
                        2 -> {
                            PositionFormatter.setLocalizedText(
                                loc,
                                App.context,
                                R.string.delivery_address, deliveryAddrLabel
                            )
                            deliveryAddrType!!.setVisibility(View.VISIBLE)
                            addrTypeLabel!!.setVisibility(View.GONE)
                            deliveryAddrName!!.setText(savedAddress.getAddress().getTag())
                            deliveryAddrDetails!!.setText(TextFormatUtils.formatAddress(savedAddress.getAddress(), true))
                        }
                        1 -> {
                            addrTypeLabel!!.setText(
                                loc.getInstance(App.context)
                                    .getString(R.string.store_address)
                            )
                            deliveryAddrName!!.setText(
                                if (PrefManager.getLanguageCode().equals("En", true)) savedAddress.getStore().getNameEn() else savedAddress.getStore().getNameAr()
                            )
                            deliveryAddrDetails!!.setText(savedAddress.getStore().getAddress())
                            // Within type 1, subtype STORE in any case hides the instructions and
                            // uses the pickup label; any other subtype shows the vehicle line and
                            // the store's instructions under the carhop label.
                            if (savedAddress.getStore().getAddressSubType().equals("STORE", true)) {
                                txtInstruction!!.setVisibility(View.GONE)
                                addrInstructions!!.setVisibility(View.GONE)
                                PositionFormatter.setLocalizedText(
                                    loc,
                                    App.context,
                                    R.string.pickup_store_details, deliveryAddrLabel
                                )
                            } else {
                                txtInstruction!!.setVisibility(View.VISIBLE)
                                addrInstructions!!.setVisibility(View.VISIBLE)
                                txtInstruction.setText(
                                    loc.getInstance(App.context)
                                        .getString(R.string.serving_order_to_vehicle)
                                )
                                addrInstructions.setText(savedAddress.getStore().getDeliveryInstructions())
                                PositionFormatter.setLocalizedText(
                                    loc,
                                    App.context,
                                    R.string.carhop_details, deliveryAddrLabel
                                )
                            }
                        }
                        4 -> {
                            addrTypeLabel!!.setText(
                                loc.getInstance(App.context)
                                    .getString(R.string.store_address)
                            )
                            deliveryAddrName!!.setText(
                                if (PrefManager.getLanguageCode().equals("En", true)) savedAddress.getStore().getNameEn() else savedAddress.getStore().getNameAr()
                            )
                            deliveryAddrDetails!!.setText(savedAddress.getStore().getAddress())
                            // Type 4 shows the instructions block only when the store has
                            // non-empty delivery instructions.
                            if (TextFormatUtils.isEmpty(savedAddress.getStore().getDeliveryInstructions())) {
                                txtInstruction!!.setVisibility(View.GONE)
                                addrInstructions!!.setVisibility(View.GONE)
                            } else {
                                txtInstruction!!.setVisibility(View.VISIBLE)
                                addrInstructions!!.setVisibility(View.VISIBLE)
                                txtInstruction.setText(
                                    loc.getInstance(App.context)
                                        .getString(R.string.serving_order_to)
                                )
                                addrInstructions.setText(savedAddress.getStore().getDeliveryInstructions())
                            }
                        }
                    }
                }
                val prefManager = PrefManager.getInstance()
                // A stored REORDER_POPUP_TEXT value wins; without one the bundled string resource
                // is used.
                val popUpMessage = prefManager.preferences.getString(
                    "REORDER_POPUP_TEXT",
                    loc.getInstance(App.context).getString(R.string.your_cod_order_nwill_be_placed_in)
                )
                tvCodOrderMessage!!.setText(popUpMessage)
                if (cartTables.size > 0) {
                    val locale = Locale.ENGLISH
                    // The plural string is used above one: 1 gives "1 " plus item, 3 gives "3 "
                    // plus items.
                    totalItemCount!!.setText(
                        Integer.toString(cartTables.size) + " " + if (cartTables.size > 1) loc.getInstance(App.context)
                            .getString(R.string.items) else loc.getInstance(App.context)
                            .getString(R.string.item)
                    )
                    val itemDescription = java.lang.StringBuilder()
                    // Joins item names in list order, e.g. names A, B and C give "A, B, C".
                    for ((index, cartTabl) in cartTables.withIndex()) {
                        itemDescription.append(cartTabl.getName())
                        // Only the row at the last position goes without a separator.
                        if (index != cartTables.size - 1) itemDescription.append(", ")
                    }
                    itemsDetails!!.setText(itemDescription)
                }
                val currentLangCode = LanguageHelper.getCurrentLanguage()
                // Make sure the locale manager singleton exists.
                if (LocaleManager2.instance == null) {
                    LocaleManager2.instance = LocaleManager2()
                }
                // For Arabic the timer image is mirrored horizontally.
                if (currentLangCode.equals("Ar", true)) {
                    if (ivTimerImage != null) ivTimerImage.setScaleX(-1f)
                }
                // The price is the float's toString plus the stored currency, e.g. 25.5 gives
                // "25.5 " followed by the currency.
                tvTotalPrice!!.setText(orderPrice.toString() + " " + PrefManager.getInstance().getCurrency())
                tvTimerCount!!.setText(Integer.toString(reorderTimeoutDuration / 1000))

                // The timer starts here, before the sheet is shown, and this one started instance
                // goes to every button listener along with the shared callback.
                val countDownTimer: CountDownTimer =
                    ReorderCountDownTimer(reorderTimeoutDuration.toLong(), tvTimerCount, reorderTimeoutDuration.toLong(), progressBar, callback).start()
                btnCancel!!.setOnClickListener(ClickAction(1, countDownTimer, callback))
                editItemButton!!.setOnClickListener(
                    PaymentTimeoutRetryListener(
                        countDownTimer,
                        callback
                    )
                )
                changeItemButton!!.setOnClickListener(
                    PaymentTimeoutResetListener(
                        countDownTimer,
                        callback
                    )
                )
                changePaymentButton!!.setOnClickListener(
                    PaymentMethodsRefreshListener(
                        countDownTimer,
                        callback
                    )
                )
                // Shown only after all texts, visibilities and listeners are set.
                sheet.show()
            }
        }
        // These refresh steps run for every non-empty list, whether or not the sheet was shown.
        fragment.updateCartItems(cartTables)
        fragment.trackShippingInfo()
        fragment.requestCartSync()
        fragment.updateCheckoutState()
        // Cleared only after a non-empty list; null and empty lists leave it unchanged.
        fragment.isFirstLoad = false
    }
}
