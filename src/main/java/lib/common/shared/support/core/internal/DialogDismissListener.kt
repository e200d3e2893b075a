package lib.common.shared.support.core.internal

import android.view.View

class DialogDismissListener(
    private val dialog: com.google.android.material.bottomsheet.b,
    private val type: Int) : View.OnClickListener {

    /**
     * Type 0 dismisses the bottom sheet directly; any other type needs the dialog to be a
     * DismissableDialog.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                (dialog as DismissableDialog).dismiss()
            }
        }
    }
}
