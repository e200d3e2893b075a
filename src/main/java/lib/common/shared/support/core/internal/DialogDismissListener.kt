package lib.common.shared.support.core.internal

import android.app.Dialog
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sydevan.me.util.DialogUtils

class DialogDismissListener(
    private val dialog: Dialog? = null,
    private val type: Int = 0) : View.OnClickListener {

    /**
     * Type 0 dismisses the dialog directly, or DialogUtils.activeDialog when none was given; any
     * other type needs the dialog to be a BottomSheetDialog.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                (dialog ?: DialogUtils.activeDialog)?.dismiss()
            }
            else -> {
                (dialog as BottomSheetDialog).dismiss()
            }
        }
    }
}
