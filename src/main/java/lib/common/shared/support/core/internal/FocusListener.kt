/*
 * Recolours the delivery instruction text of a MapOrderModeDialog as focus changes: red while the
 * watched view has focus, and the selected tab text colour once focus leaves.
 */
package lib.common.shared.support.core.internal

import android.view.View
import com.kfc.qatar.R
import androidx.core.content.ContextCompat

class FocusListener (val mapSelectDialog: MapOrderModeDialog):View.OnFocusChangeListener{

    override fun onFocusChange(v: View?, hasFocus: Boolean) {

        when (hasFocus) {
            true -> {
                // Safe calls make both branches do nothing when the dialog's binding or its
                // deliveryInstruction is null.
                mapSelectDialog.binding?.deliveryInstruction?.setTextColor(
                    ContextCompat.getColor(
                        mapSelectDialog.requireContext(),
                        R.color.red
                    )
                )
            }

            else -> {
                mapSelectDialog.binding?.deliveryInstruction?.setTextColor(
                    ContextCompat.getColor(
                        mapSelectDialog.requireContext(),
                        R.color.tab_text_color_selected
                    )
                )
            }
        }
    }

}
