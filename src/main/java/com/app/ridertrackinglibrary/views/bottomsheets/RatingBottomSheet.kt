/*
 * Shows a bottom sheet where a user rates a rider with stars, picks feedback chips and may type
 * other feedback, then hands a GiveRiderRatingRequest to a registered listener. Every input
 * (stars, checked chips, free text, submit) is forwarded to RatingBottomSheetViewModel, and the
 * views change only in response to its uiState events. A chip-list state rebuilds the chips and
 * headings, a submit state calls the listener and closes the sheet, and the remaining states
 * toggle the feedback field or set the star value.
 */
package com.app.ridertrackinglibrary.views.bottomsheets

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RatingBar
import androidx.core.content.res.ResourcesCompat
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.base.BaseBottomSheetDialogFragment
import com.app.ridertrackinglibrary.databinding.BottomSheetRatingBinding
import com.app.ridertrackinglibrary.entity.request.GiveRiderRatingRequest
import com.app.ridertrackinglibrary.utils.extensions.setGone
import com.app.ridertrackinglibrary.utils.extensions.setVisibility
import com.app.ridertrackinglibrary.utils.extensions.setVisible
import com.app.ridertrackinglibrary.viewmodel.ChipType
import com.app.ridertrackinglibrary.viewmodel.RatingBottomSheetViewModel
import com.google.android.material.chip.Chip
import com.google.android.material.shape.ShapeAppearanceModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class RatingBottomSheet :
    BaseBottomSheetDialogFragment<BottomSheetRatingBinding, RatingBottomSheetViewModel>(
        BottomSheetRatingBinding::inflate
    ) {
    override val viewModel: RatingBottomSheetViewModel by viewModel()

    interface OnActionClickListener {
        fun onOkClick(giveRiderRatingRequest: GiveRiderRatingRequest)
    }

    /**
     * The listener lives only in this field, not in the arguments, so a recreated fragment has
     * none until it is set again.
     */
    fun setClickListener(listener: OnActionClickListener) {
        this.onActionClickListener = listener
    }

    private var onActionClickListener: OnActionClickListener? = null

    private fun init() {
        // Without arguments, for example when not built through newInstance, the starting rating
        // falls back to 0f.
        val riderRatingGiven = arguments?.getFloat(ARG_PARAM1) ?: 0f
        this@RatingBottomSheet.viewModel.init(riderRatingGiven)
    }

    private fun initListeners() {
        binding.apply {
            ivClose.setOnClickListener {
                dismiss()
            }
            // Submit only passes the current raw values; the listener is called later, when the
            // view model answers with a SubmitRating state.
            btnSubmit.setOnClickListener {
                viewModel.submitRating(
                    chipsIds = binding.chipGroup.checkedChipIds,
                    rating = ratingBar.rating,
                    feedback = etOtherFeedback.text.toString()
                )
            }
            // The lambda's checkedIds is ignored; the group's current checked ids are read again
            // so the view model can decide whether the free-text field is shown.
            chipGroup.setOnCheckedStateChangeListener { group, checkedIds ->
                viewModel.manageChipOtherOption(group.checkedChipIds)
            }
            // The fromUser flag is ignored, so the view model hears of any change the bar reports,
            // not only touches.
            ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { bar, _, _ ->
                this@RatingBottomSheet.viewModel.setRating(bar.rating)
            }

            this.etOtherFeedback.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Each keystroke sends the whole text; the setText call in the chip-list state
                    // also goes through here.
                    this@RatingBottomSheet.viewModel.setOtherFieldValue(s.toString())
                }

                override fun afterTextChanged(s: Editable?) {

                }

            })


        }
    }

    private fun setObserver() {
        viewModel.uiState.observeSingleEvent(this) {
            when (it) {
                is RatingBottomSheetViewModel.UiRiderRatingViewModelState.RiderRatingChips -> {
                    // Rebuilding drops any chip selection and hides the free-text field, which
                    // only reappears through a ManageOtherChipOption state.
                    clearChips()
                    binding.tvHeaderText.text = it.headerText
                    binding.tvRatingHeading.setVisible()
                    if (it.chipType == ChipType.POSITIVE) {
                        binding.tvRatingHeading.text = getString(R.string.what_did_you_like)
                    } else {
                        binding.tvRatingHeading.text = getString(R.string.what_did_you_not_like)
                    }
                    binding.etOtherFeedback.setText(it.otherInfoText)
                    val chipImages = it.chipData
                    // Each pair gives a chip's view id and label; a null list leaves the group
                    // empty.
                    chipImages?.forEach { (id, name) ->
                        createChip(id, name, it.chipType)
                    }
                }

                is RatingBottomSheetViewModel.UiRiderRatingViewModelState.SubmitRating -> {
                    // With no listener set, the request is dropped and the sheet still closes.
                    onActionClickListener?.onOkClick(it.request)
                    dismiss()
                }

                is RatingBottomSheetViewModel.UiRiderRatingViewModelState.ManageOtherChipOption -> {
                    binding.etOtherFeedback.setVisibility(it.isOtherOptionSelected)
                }

                is RatingBottomSheetViewModel.UiRiderRatingViewModelState.RenderUi -> {
                    binding.ratingBar.rating = it.rating
                }
            }
        }
    }

    private fun clearChips() {
        binding.chipGroup.removeAllViews()
        binding.etOtherFeedback.setGone()
    }

    private fun createChip(id: Int, data: String, chipType: ChipType) {
        val chip = Chip(requireContext())
        chip.apply {
            // The view model's id becomes the view id, so checkedChipIds at submit returns these
            // same ids; they must be unique within the group.
            this.id = id
            this.text = data
            isCheckable = true
            this.chipBackgroundColor = if (chipType == ChipType.NEGATIVE) {
                ResourcesCompat.getColorStateList(resources, R.color.chip_background_color_negative, null)
            } else {
                ResourcesCompat.getColorStateList(resources, R.color.chip_background_color_positive, null)
            }
            this.setTextColor(
                if (chipType == ChipType.NEGATIVE) {
                    ResourcesCompat.getColorStateList(resources, R.color.chip_text_color_negative, null)
                } else {
                    ResourcesCompat.getColorStateList(resources, R.color.chip_text_color_positive, null)
                }
            )
            // The corner size is an absolute value, not scaled here by screen density.
            this.shapeAppearanceModel = ShapeAppearanceModel().withCornerSize(32F)
            this.typeface = ResourcesCompat.getFont(requireContext(), getFontResource())
            ResourcesCompat.getColorStateList(resources, R.color.dark_grey, null)
        }
        binding.chipGroup.addView(chip)
    }

    /**
     * Read from the default locale each time a chip is built: Arabic gets Cairo bold, while French
     * and every other language get Rubik medium.
     */
    private fun getFontResource(): Int {
        val currentLanguage = Locale.getDefault().language
        return when (currentLanguage) {
            "ar" -> R.font.cairo_bold
            "fr" -> R.font.rubik_medium
            else -> R.font.rubik_medium
        }
    }

    override fun initUserInterface(view: View) {
        // The observer is attached before init hands the starting rating to the view model, and
        // listeners are wired last.
        setObserver()
        init()
        initListeners()
    }

    companion object {
        private const val ARG_PARAM1 = "rider_rating_given"

        /**
         * The previous rating is kept in the arguments so it survives fragment recreation and is
         * read back by init.
         */
        fun newInstance(riderRatingGiven: Float) =
            RatingBottomSheet().apply {
                arguments = Bundle().apply {
                    putFloat(ARG_PARAM1, riderRatingGiven)
                }
            }
    }

}
