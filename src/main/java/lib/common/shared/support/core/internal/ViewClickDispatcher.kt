/*
 * Click listener that picks its action by type and casts target to the class that action needs:
 * confirming and dismissing the active dialog, switching a date picker's input mode, showing or
 * hiding a password, calling the order's store from the rider tracking map, or going back from
 * VideoActivity. Every type not listed, 4 included, cancels a WebDialog.
 */
package lib.common.shared.support.core.internal

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.sydevan.me.util.DialogUtils
import com.app.ridertrackinglibrary.views.fragments.RiderTrackingMapFragment
import com.facebook.internal.WebDialog
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import androidx.lifecycle.ViewModelProvider
import com.app.ridertrackinglibrary.utils.extensions.openCallDialer
import com.app.ridertrackinglibrary.viewmodel.SharedViewModel
import com.sydevan.me.ui.video.VideoActivity
import com.kfc.qatar.R

class ViewClickDispatcher(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val listener = (target as DialogUtils.DialogActionListener)
                listener.onConfirm()
                // The shared active dialog is dismissed after onConfirm runs, and activeDialog!!
                // throws if none is set.
                DialogUtils.activeDialog!!.dismiss()
            }
            1 -> {
                val picker = target as MaterialDatePicker<*>
                // The picker keeps its toggle state private; its own header toggle flips the input
                // mode between calendar and text and restarts the picker fragment.
                picker.requireDialog().findViewById<View>(R.id.mtrl_picker_header_toggle)?.performClick()
            }
            2 -> {
                // target is the password field's layout, whose end icon is the visibility toggle.
                val textWrapper = target as TextInputLayout
                val selectionStart: Int
                if (textWrapper.editText != null) {
                    // The cursor position is read before the transformation is swapped so it can
                    // be put back afterward.
                    val selection = textWrapper.editText!!.selectionEnd
                    // Masked text becomes plain, and anything else becomes masked.
                    if (textWrapper.editText != null && textWrapper.editText!!.transformationMethod is PasswordTransformationMethod) {
                        textWrapper.editText!!.transformationMethod = null
                    } else {
                        textWrapper.editText!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    selectionStart = selection
                    // A negative position means there is no selection, so the cursor is left where
                    // it is.
                    if (selectionStart >= 0) textWrapper.editText!!.setSelection(selectionStart)
                    // Refreshes the end icon so it shows the new visibility state.
                    textWrapper.refreshEndIconDrawableState()
                }
            }
            3 -> {
                val fragment = target as RiderTrackingMapFragment
                // The activity-scoped view model the fragment shares holds the order's store.
                val shared = ViewModelProvider(fragment.requireActivity()).get(SharedViewModel::class.java)
                // A missing order, store or phone gives the dialer an empty string.
                fragment.requireContext().openCallDialer(shared.sharedOrderInfoData?.store?.phone1.orEmpty())
            }
            // VideoActivity's back arrow.
            5 -> (target as VideoActivity).onBackPressed()
            else -> (target as WebDialog).cancel()
        }
    }
}
