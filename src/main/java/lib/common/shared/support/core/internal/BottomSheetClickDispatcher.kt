/*
 * Click listener whose type chooses the action: type 0 commits a SelectionDialogFragment's pending
 * selection and closes its dialog, and any other type hands the click to
 * OrderNotDeliveredBottomSheet's close handler.
 */
package lib.common.shared.support.core.internal

import android.view.View
import androidx.fragment.app.DialogFragment
import com.app.ridertrackinglibrary.views.bottomsheets.OrderNotDeliveredBottomSheet

class BottomSheetClickDispatcher(val fragment: DialogFragment, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val selectionDialog = fragment as SelectionDialogFragment
                selectionDialog.appliedSelection = selectionDialog.pendingSelection
                selectionDialog.dialog?.dismiss()
            }
            else -> OrderNotDeliveredBottomSheet.onCloseClick(fragment as OrderNotDeliveredBottomSheet, v)
        }
    }
}
