/*
 * Shows a bottom sheet that lets the user call the delivery rider. When set up, it takes the
 * rider's name and phone number from the activity-scoped shared view model and passes them to its
 * own view model. The view model answers with events: RenderUI fills the text views, and CallRider
 * closes the sheet and opens the dialer. Button clicks notify an optional host listener first,
 * then close the sheet or ask the view model to start the call.
 */
package com.app.ridertrackinglibrary.views.bottomsheets

import android.view.View
import androidx.fragment.app.activityViewModels
import com.app.ridertrackinglibrary.base.BaseBottomSheetDialogFragment
import com.app.ridertrackinglibrary.databinding.BottomSheetCallDeliveryRiderBinding
import com.app.ridertrackinglibrary.model.UIEvent
import com.app.ridertrackinglibrary.utils.extensions.openCallDialer
import com.app.ridertrackinglibrary.viewmodel.CallDeliveryRiderBottomSheetViewModel
import com.app.ridertrackinglibrary.viewmodel.SharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CallDeliveryRiderBottomSheet :
    BaseBottomSheetDialogFragment<BottomSheetCallDeliveryRiderBinding, CallDeliveryRiderBottomSheetViewModel>(
        BottomSheetCallDeliveryRiderBinding::inflate
    ) {

    override val viewModel: CallDeliveryRiderBottomSheetViewModel by viewModel()

    private val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * Optional host callback; while it is null, both buttons still close the sheet or start the
     * call.
     */
    private var onActionClickListener: OnActionClickListener? = null

    private fun initListeners() {
        binding.ivClose.setOnClickListener(::onCloseClick)
        binding.btnCallRider.setOnClickListener(::onCallRiderClick)
    }

    private fun onCloseClick(view: View) {
        onActionClickListener?.onClickCloseDialog()
        dismiss()
    }

    private fun onCallRiderClick(view: View) {
        onActionClickListener?.onClickCallRider()
        // The dialer opens only when the view model emits a CallRider event, not directly from
        // this click.
        viewModel.callRider()
    }

    private fun setObserver() {
        viewModel.uiState.observeSingleEvent(this) { uiState -> onUiEvent(uiState) }
    }

    /** Hands a UI event from an outside observer to this sheet's handler. */
    fun dispatchUiEvent(event: UIEvent) = onUiEvent(event)

    private fun onUiEvent(event: UIEvent) {
        // Any other UIEvent type is ignored.
        when (event) {
            is CallDeliveryRiderBottomSheetViewModel.UiRiderCallingViewModelState.RenderUI -> {

                binding.tvDescription.text = event.descriptionText
                binding.btnCallRider.text = event.callCTAText
                binding.tvRiderName.text = event.riderName
            }
            is CallDeliveryRiderBottomSheetViewModel.UiRiderCallingViewModelState.CallRider -> {
                // The sheet closes before the dialer opens, using the number carried by the event.
                dismiss()
                requireContext().openCallDialer(event.riderPhoneNo)
            }
            else -> {}
        }
    }

    override fun initUserInterface(view: View) {
        // The observer is registered before init so that any event init emits is handled.
        setObserver()
        viewModel.init(sharedViewModel.getRiderName, sharedViewModel.getRiderPhoneNo)
        initListeners()
    }

    /**
     * Call this before the user taps a button, or that tap sends no callback.
     */
    fun setClickListener(listener: OnActionClickListener) {
        onActionClickListener = listener
    }

    interface OnActionClickListener {
        fun onClickCallRider()
        fun onClickCloseDialog()
    }

}
