/*
 * Shows a thank-you bottom sheet whose heading and subheading depend on an integer type that
 * newInstance stores in the fragment arguments. At setup, initViews picks the strings from that
 * type, then initListeners wires the close icon and the button; each notifies an optional listener
 * and then dismisses.
 */
package com.app.ridertrackinglibrary.views.bottomsheets

import android.os.Bundle
import android.view.View
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.base.BaseBottomSheetDialogFragment
import com.app.ridertrackinglibrary.databinding.BottomSheetThankYouBinding
import com.app.ridertrackinglibrary.viewmodel.ThankYouBottomSheetViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ThankYouBottomSheet :
    BaseBottomSheetDialogFragment<BottomSheetThankYouBinding, ThankYouBottomSheetViewModel>(
        BottomSheetThankYouBinding::inflate
    ) {
    private var onActionClickListener: OnActionClickListener? = null

    override val viewModel: ThankYouBottomSheetViewModel by viewModel()

    companion object {
        // Accepted types; any other value keeps the layout's own texts.
        const val FOR_FEEDBACK = 1
        const val FOR_RATING = 2
        private const val ARG_KEY_THANK_YOU_TYPE = "thank_you_type"

        // Storing the type in arguments lets a recreated fragment keep it.
        fun newInstance(thankYouType: Int): ThankYouBottomSheet {
            val fragment = ThankYouBottomSheet()
            val args = Bundle().apply {
                putInt(ARG_KEY_THANK_YOU_TYPE, thankYouType)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private fun initListeners() {
        // With no listener set, the tap only dismisses.
        binding.ivClose.setOnClickListener {
            onActionClickListener?.onClickCloseDialog()
            dismiss()
        }
        binding.btnGotIt.setOnClickListener {
            onActionClickListener?.onClickGotIt()
            dismiss()
        }
    }

    private fun initViews() {
        // Null arguments give null and a missing key gives 0; neither matches, so the texts stay
        // unchanged.
        arguments?.getInt(ARG_KEY_THANK_YOU_TYPE).let { thankYouType ->
            if (thankYouType == FOR_FEEDBACK) {
                binding.tvHeading.text = getString(R.string.thanks_for_feedback)
                binding.tvSubHeading.text = getString(R.string.thank_you_feedback_subheading)
            } else if (thankYouType == FOR_RATING) {
                binding.tvHeading.text = getString(R.string.thanks_for_rating)
                binding.tvSubHeading.text = getString(R.string.thanks_for_rating_subheading)
            }
        }
    }

    override fun initUserInterface(view: View) {
        initViews()
        initListeners()
    }

    /**
     * Kept only in a field, so it is not restored with the arguments.
     */
    fun setClickListener(listener: OnActionClickListener) {
        this.onActionClickListener = listener
    }

    interface OnActionClickListener {
        fun onClickCloseDialog()
        fun onClickGotIt()
    }
}
