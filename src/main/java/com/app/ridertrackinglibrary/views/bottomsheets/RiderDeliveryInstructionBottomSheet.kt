package com.app.ridertrackinglibrary.views.bottomsheets

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.base.BaseBottomSheetDialogFragment
import com.app.ridertrackinglibrary.databinding.BottomSheetRiderInstructionsBinding
import com.app.ridertrackinglibrary.model.UIEvent
import com.app.ridertrackinglibrary.utils.extensions.showToast
import com.app.ridertrackinglibrary.viewmodel.RiderDeliveryInstructionBottomSheetViewModel
import com.app.ridertrackinglibrary.viewmodel.RiderDeliveryInstructionBottomSheetViewModel.UiRiderDeliveryInstructionViewModelState
import com.app.ridertrackinglibrary.viewmodel.SharedViewModel
import com.app.ridertrackinglibrary.views.adapters.RiderInstructionsAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class RiderDeliveryInstructionBottomSheet :
    BaseBottomSheetDialogFragment<BottomSheetRiderInstructionsBinding, RiderDeliveryInstructionBottomSheetViewModel>(
        BottomSheetRiderInstructionsBinding::inflate
    ) {

    override val viewModel: RiderDeliveryInstructionBottomSheetViewModel by viewModel()

    //Adapter
    private var riderInstructionsAdapter: RiderInstructionsAdapter? = null

    /**
     * Shared with the host activity so the order data it already holds can be read here without
     * fetching it again.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()

    private var onActionClickListener: OnActionClickListener? = null

    //Region Init UI
    private fun initListeners() {
        binding.ivClose.setOnClickListener { onCloseClicked(it) }

        binding.btnSubmit.setOnClickListener { onSubmitClicked(it) }
    }

    //onClickListener invoked when the close icon is clicked
    private fun onCloseClicked(it: View) {
        // The listener is told before dismiss so it hears of the close while the dialog is still
        // attached.
        onActionClickListener?.onClickCloseDialog()
        dismiss()
    }

    //onClickListener invoked when the submit button is clicked
    private fun onSubmitClicked(it: View) {
        //retrieve the selected predefined list of instruction texts and custom instruction text
        onActionClickListener?.onClickSubmitInstruction(
            riderInstructionsAdapter?.getPredefinedInstructionsList() ?: "",
            riderInstructionsAdapter?.getCustomInstruction() ?: ""
        )
        //send the retrieved messages received from riderInstructionsAdapter
        viewModel.initiateAndSendMessage(riderInstructionsAdapter?.getSelectedItemsTextArray() ?: arrayListOf())
    }

    private fun setObserver() {
        // Each event is handled once, so a RenderUI delivered earlier is not replayed and the
        // adapter is not rebuilt with its selections lost.
        viewModel.uiState.observeSingleEvent(
            this
        ) {
            onUiEvent(it)
        }
    }

    private fun onUiEvent(event: UIEvent) {
        when (event) {
            is UiRiderDeliveryInstructionViewModelState.RenderUI -> {
                //initialize the adapter with data from the response object
                riderInstructionsAdapter = RiderInstructionsAdapter(event.dataList, onItemClicked = { enable ->
                    //enable the submit button on the basis whether at least one checkbox is selected
                    binding.btnSubmit.isEnabled = enable
                })
                binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
                binding.recyclerView.adapter = riderInstructionsAdapter
                binding.tvSubHeadingText.text = event.headerText
                binding.btnSubmit.text = event.ctaText

            }

            is UiRiderDeliveryInstructionViewModelState.InstructionSendSuccess -> {
                //show a confirmation and dismiss the dialog on success
                requireContext().showToast(getString(R.string.message_sent))
                // The dialog closes only on InstructionSendSuccess; submitting alone leaves it
                // open until the view model confirms the send.
                dismiss()
            }
        }
    }

    override fun initUserInterface(view: View) {
        // The observer is registered before viewModel.init so the RenderUI event it emits is not
        // missed; the adapter is only built when that event arrives.
        setObserver()

        viewModel.init(
            sharedViewModel.sharedOrderInfoData,
            sharedViewModel.getOrderTrackingDataResponse
        )

        initListeners()
    }

    //callbacks for the close and submit actions of this dialog
    interface OnActionClickListener {
        fun onClickCloseDialog()
        fun onClickSubmitInstruction(predefinedInstructionFromAdapter: String, customTextFromEditText: String)
    }

    /**
     * The listener is held only in a field, so after the fragment is recreated it stays null until
     * set again, and the close and submit callbacks are skipped.
     */
    fun setClickListener(onActionClickListener: OnActionClickListener) {
        this.onActionClickListener = onActionClickListener
    }
}
