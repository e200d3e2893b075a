package lib.common.shared.support.core.internal

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.sydevan.me.util.DialogUtils
import com.app.ridertrackinglibrary.views.fragments.RiderTrackingMapFragment
import com.facebook.internal.WebDialog
import com.google.android.material.datepicker.MaterialDatePicker

class ViewClickDispatcher(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val listener = (target as DialogUtils.DialogActionListener)
                listener.onConfirm()
                // Throws if no active dialog is recorded; onConfirm runs before the dismiss.
                DialogUtils.activeDialog!!.dismiss()
            }
            1 -> {
                val picker = target as MaterialDatePicker<*>
                picker.confirmButton.isEnabled = picker.dateSelector.isSelectionComplete
                picker.headerToggleButton.toggle()
                // Input mode flips between 1 and 0; any other value becomes 1.
                picker.inputMode = if (picker.inputMode == 1) 0 else 1
                picker.updateToggleContentDescription(picker.headerToggleButton)
                picker.startPickerFragment()
            }
            2 -> {
                val textWrapper = target as PasswordToggleDelegate
                val selectionStart: Int
                if (textWrapper.editText != null) {
                    // The cursor position is read before swapping the transformation method and
                    // restored afterwards, so toggling visibility does not move the cursor.
                    val selection = textWrapper.editText!!.selectionEnd
                    if (textWrapper.editText != null && textWrapper.editText!!.transformationMethod is PasswordTransformationMethod) {
                        textWrapper.editText!!.transformationMethod = null
                    } else {
                        textWrapper.editText!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    selectionStart = selection
                    // A negative selection means no cursor, so nothing is restored.
                    if (selectionStart >= 0) textWrapper.editText!!.setSelection(selectionStart)
                    textWrapper.refreshIconState()
                }
            }
            3 -> RiderTrackingMapFragment.onCallStoreDialerClick(target as RiderTrackingMapFragment, v)
            else -> (target as WebDialog).cancel()
        }
    }
}
