package lib.common.shared.support.core.internal

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sydevan.me.ui.home.menu.checkout.DeliveryInstructionsListener

/** Confirms the table number typed in the dine-in sheet: the checkout takes it and the sheet closes. */
class TableNoConfirmClickListener(
    private val listener: DeliveryInstructionsListener,
    private val tableNo: AppCompatEditText,
    private val sheet: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.applyDeliveryInstructions(tableNo.text?.toString()?.trim().orEmpty())
        sheet.dismiss()
    }
}
