/*
 * Shows a bottom sheet for an order that was not delivered, offering to call the rider or the
 * store. On setup it starts watching the view model's UI state, then passes the rider phone
 * number, order info and non-integrated-partner flag from the activity-scoped shared view model
 * into the view model, then wires the buttons. Each tap first notifies an optional host listener,
 * then asks the view model to act. A CallStoreRider state closes the sheet and opens the dialer
 * with its number, while the two render states fill in the texts and layout.
 */
package com.app.ridertrackinglibrary.views.bottomsheets

import android.view.View
import androidx.fragment.app.activityViewModels
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.base.BaseBottomSheetDialogFragment
import com.app.ridertrackinglibrary.databinding.BottomSheetOrderNotDeliveredBinding
import com.app.ridertrackinglibrary.utils.extensions.openCallDialer
import com.app.ridertrackinglibrary.utils.extensions.setGone
import com.app.ridertrackinglibrary.viewmodel.OrderNotDeliveredBottomSheetViewModel
import com.app.ridertrackinglibrary.viewmodel.OrderNotDeliveredBottomSheetViewModel.UiOrderNotDeliveredViewModelState
import com.app.ridertrackinglibrary.viewmodel.SharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderNotDeliveredBottomSheet :
    BaseBottomSheetDialogFragment<BottomSheetOrderNotDeliveredBinding, OrderNotDeliveredBottomSheetViewModel>(BottomSheetOrderNotDeliveredBinding::inflate) {

    /**
     * Stays null until setClickListener is called; the safe calls then skip the host callback, and
     * the buttons still work.
     */
    private var onActionClickListener: OnActionClickListener? = null

    override val viewModel: OrderNotDeliveredBottomSheetViewModel by viewModel()

    /**
     * Scoped to the hosting activity, so it holds the data the activity placed there.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()

    override fun initUserInterface(view: View) {
        // The observer is attached before init, so any state that init produces finds it already
        // registered.
        setObserver()
        viewModel.init(sharedViewModel.getRiderPhoneNo,sharedViewModel.sharedOrderInfoData,sharedViewModel.getIsNonIntegratedPartner)
        initListeners()
    }

    private fun initListeners() {
        binding.apply {
            ivClose.setOnClickListener {
                onActionClickListener?.onClickCloseDialog()
                dismiss()
            }
            btnCallRider.setOnClickListener {
                onActionClickListener?.onClickCallRider()
                viewModel.callRider()
            }
            btnCallStore.setOnClickListener {
                onActionClickListener?.onClickCallStore()
                viewModel.callStore()
            }
        }
    }

    private fun setObserver() {
        viewModel.uiState.observeSingleEvent(this) {
            when (it) {
                is UiOrderNotDeliveredViewModelState.CallStoreRider -> {
                    // The sheet is dismissed first, then the dialer opens with the number the view
                    // model chose.
                    dismiss()
                    requireContext().openCallDialer(it.phoneNo)
                }

                is UiOrderNotDeliveredViewModelState.RenderUI -> {
                    binding.apply {
                        tvNotDeliveredSubContent.text = it.descriptionText
                        btnCallStore.text = it.callStoreCTAText
                        btnCallRider.text = it.callRiderCTAText
                    }
                }

                is UiOrderNotDeliveredViewModelState.RenderUINonIntegratedPartner -> {
                    binding.apply {
                        tvNotDeliveredSubContent.text = it.descriptionText
                        btnCallStore.setBackgroundResource(R.drawable.background_rounded_red_button)
                        btnCallStore.text = it.callStoreCTAText
                        // Hides the rider button and its spacer, leaving the red-styled store
                        // button as the only action.
                        btnCallRider.setGone()
                        viewSpace.setGone()
                    }
                }
            }
        }
    }

    fun setClickListener(listener: OnActionClickListener) {
        this.onActionClickListener = listener
    }

    interface OnActionClickListener {
        fun onClickCallRider()
        fun onClickCallStore()
        fun onClickCloseDialog()
    }

}
