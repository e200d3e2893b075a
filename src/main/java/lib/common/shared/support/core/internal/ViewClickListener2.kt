/*
 * One click listener class whose type code chooses both the role of target and the action. Code 0
 * finishes a fragment's activity, 1 dismisses a MapOrderModeDialog, 2 cancels a BottomSheetDialog,
 * and any other code treats target as a payment option row. For a row, clicks on unbound rows or
 * on methods that are not active are ignored. If the adapter holds a bin-promotion deal tied to a
 * different payment method, a dialog is shown and the selection happens only when the user
 * proceeds; otherwise the tapped method is applied at once. Because target is cast according to
 * the type, a mismatched pair throws ClassCastException.
 */
package lib.common.shared.support.core.internal

import android.view.View
import com.sydevan.me.ui.feedback.PaymentOptionAdapter
import com.sydevan.me.util.DialogUtils
import com.sydevan.me.util.PaymentMethodSelectListener
import com.sydevan.me.ui.home.menu.checkout.PaymentMethodCallback
import com.google.android.material.bottomsheet.BottomSheetDialog

class ViewClickListener2(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val source = target
        when(type) {
            0 -> {
                // A loading screen's close: its activity is finished when still attached.
                val fragment = source as androidx.fragment.app.Fragment
                val activity = fragment.activity
                if (activity != null) {
                    activity.finish()
                }
            }
            1 -> {
                val dialog = source as MapOrderModeDialog
                dialog.dismiss()
            }
            2 -> {
                (source as BottomSheetDialog).cancel()
            }
            else -> {
                val defaultIndex = PaymentOptionAdapter.ViewHolder.DEFAULT_INDEX
                val holder = source as PaymentOptionAdapter.ViewHolder
                val bindingAdapterPosition = holder.bindingAdapterPosition
                // -1 is RecyclerView.NO_POSITION, which is returned while the holder is not bound
                // to an adapter position.
                if (bindingAdapterPosition != -1) {
                    val adapter = holder.owner
                    // Only methods whose active equals 1 react to the click; any other value is
                    // ignored.
                    if (adapter.paymentMethods[bindingAdapterPosition].active == 1) {
                        val deal = adapter.deal
                        val listener = adapter.listener
                        val methods = adapter.paymentMethods
                        // couponType is compared ignoring case, and the tapped method's id is
                        // parsed as an Int. For example, with a deal for method 3, tapping id "5"
                        // opens the dialog, while tapping "3" selects directly.
                        if (deal != null && deal.couponType != null && adapter.deal!!.couponType.equals("binPromotion", ignoreCase = true) && adapter.deal!!.paymentMethod != methods[bindingAdapterPosition].id!!.toInt()) {
                            // Without a listener, a click in the promotion case does nothing.
                            if (listener == null) return
                            val selectedDeal = adapter.deal
                            val id = methods[bindingAdapterPosition].id
                            val name = methods[bindingAdapterPosition].name
                            val selectListener = listener as PaymentMethodSelectListener
                            val cardsAdapters = selectListener.cardsAdapters
                            val callback = selectListener.sheetCallback as PaymentMethodCallback
                            val optionsAdapters = selectListener.optionsAdapters
                            val position = bindingAdapterPosition
                            // Proceeding without the bin promotion clears its discount, drops the
                            // deal from the options list and selects the tapped method.
                            val binCallback = object : DialogUtils.DealActionListener {
                                override fun onDealAction() {
                                    callback.onBinDiscountCleared()
                                    // Falls back to the tapped row's adapter when the first
                                    // options adapter entry is null.
                                    val options = optionsAdapters[0] ?: adapter
                                    options.deal = null
                                    options.applyDefaultMethod(position)
                                    selectListener.selectMethod(methods[position])
                                    options.notifyDataSetChanged()
                                }
                            }
                            val dimension = selectListener.dimension
                            // A null method name is passed to the dialog as an empty string.
                            DialogUtils.showBinPromotionDialog(selectListener.context as androidx.fragment.app.FragmentActivity, selectedDeal, id, name ?: "", dimension, binCallback)
                        } else {
                            // Uses the same selection steps as the dialog callback, but without
                            // clearing the discount or the deal.
                            adapter.applyDefaultMethod(bindingAdapterPosition)
                            val data = methods[bindingAdapterPosition]
                            val methodListener = listener as PaymentMethodSelectListener
                            methodListener.selectMethod(data)
                            // A full refresh, so the previously selected row is redrawn as well as
                            // the tapped one.
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }
}
