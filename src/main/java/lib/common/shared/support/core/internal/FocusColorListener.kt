/*
 * Recolors the checkout dialog's field-name label as focus changes on the view it listens to: red
 * while focused, the selected-tab text color once focus leaves.
 */
package lib.common.shared.support.core.internal

import android.view.View
import android.widget.TextView
import com.kfc.qatar.R
import androidx.core.content.ContextCompat

class FocusColorListener(@JvmField val dialog: CheckoutDialog) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // The label is looked up through the dialog's binding on every change and skipped if
            // null; requireContext() throws if the dialog is no longer attached.
            val label: TextView? = dialog.binding.tvFieldName
            label?.setTextColor(
                ContextCompat.getColor(
                    dialog.requireContext(),
                    R.color.red
                )
            )
        } else {
            val label: TextView? = dialog.binding.tvFieldName
            label?.setTextColor(
                ContextCompat.getColor(
                    dialog.requireContext(),
                    R.color.tab_text_color_selected
                )
            )
        }
    }
}
