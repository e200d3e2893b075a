/*
 * Handles clicks for two targets chosen by [kind]: kind 0 toggles a feedback key area's selection
 * in an adapter row, and any other kind steps a StepperView's quantity down by one.
 */
package lib.common.shared.support.core.internal

import android.view.View

import com.sydevan.me.ui.custonviews.StepperView
import com.sydevan.me.util.DialogUtils
import com.torlevex.api.model.base.Event

/** Click listener shared by the feedback key-area list and the stepper view; [kind] selects the handler. */
class ViewClickListener3(
    val kind: Int,
    val target: Any,
    val extra: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = target as FeedbackKeyAreaAdapter
                val holder = extra as FeedbackKeyAreaAdapter.FeedbackKeyAreaViewHolder

                // The position is read at click time, so the toggle hits the row's current item. A
                // null entry is skipped, but the selection listener and the row redraw still run.
                val selectedPosition = holder.bindingAdapterPosition
                adapter.keyAreas[selectedPosition]?.let { it.isSelected = !it.isSelected }
                adapter.selectionListener?.onKeyAreaSelectionChanged()
                adapter.notifyItemChanged(holder.bindingAdapterPosition)
            }
            else -> {
                val stepperView = target as StepperView
                val quantitySelectorSubject = stepperView.quantitySubject
                val quantity = (quantitySelectorSubject.value as Event<*>).peekContent() as Int
                // A quantity of 0 does nothing. At 1 with emptyDialogEnabled, the remove sheet
                // opens instead, using extra as its Context. Otherwise the lower value is emitted
                // as a new Event; for example, 3 becomes 2.
                if (quantity > 0) {
                    if (quantity == 1 && stepperView.emptyDialogEnabled) {
                        val context = extra as android.content.Context
                        DialogUtils.showRemoveItemSheet(context, stepperView.productImageUrl, stepperView)
                    } else {
                        quantitySelectorSubject.onNext(Event(quantity - 1))
                    }
                }
            }
        }
    }
}
