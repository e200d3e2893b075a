/*
 * Drives a rider-rating bottom sheet by turning SDK feedback settings into chip label maps and UI
 * events. `init` must run first: it fills the positive and negative label maps and the header text
 * on the IO dispatcher, then emits `RenderUi`. `setRating` picks which map to show and records the
 * current chip type. `manageChipOtherOption` and `setOtherFieldValue` both read that recorded
 * type. `submitRating` turns the selected chip ids back into labels inside a
 * `GiveRiderRatingRequest` and emits it as `SubmitRating`.
 */
package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.viewModelScope
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.request.GiveRiderRatingRequest
import com.app.ridertrackinglibrary.model.UIEvent
import com.app.ridertrackinglibrary.model.repository.rider.RiderRepository
import com.app.ridertrackinglibrary.utils.helper.DispatcherProviderImpl
import com.app.ridertrackinglibrary.utils.initializesdk.SDKConfig
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The dispatcher provider goes both to the base class and to the IO launches in `init` and
 * `submitRating`.
 */
class RatingBottomSheetViewModel(
    private val dispatcherProviderImpl: DispatcherProviderImpl,
    private val sdkConfig: SDKConfig,
    private val riderRepository: RiderRepository
) : BaseViewModel(dispatcherProviderImpl) {

    /**
     * Keys are 0-based positions in the configured list's order, so a list of A, B, C becomes 0 to
     * A, 1 to B and 2 to C; the map stays null until `init` finds a config model.
     */
    var chipItemsPositiveRating: HashMap<Int, String>? =
        null //use toList or toMap when accessing indexes
    var chipItemsNegativeRating: HashMap<Int, String>? =
        null //use toList or toMap when accessing indexes
    private var headerText: String = ""
    /**
     * While this is still OTHER, `setOtherFieldValue` drops its input and `manageChipOtherOption`
     * reports false.
     */
    private var currentSelectedChipType: ChipType = ChipType.OTHER
    /**
     * Positive and negative free texts are kept apart, so switching rating side hands back each
     * side's own text through `RiderRatingChips`.
     */
    private var otherTextPositive: String = ""
    private var otherTextNegative: String = ""

    /**
     * If the SDK config model is null, both maps stay null and the header stays empty, but
     * `RenderUi` is still emitted.
     */
    fun init(rating: Float) {
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            this@RatingBottomSheetViewModel.sdkConfig.adpRiderTrackingConfigModel?.let {
                // Each call builds new maps, so calling `init` again drops the earlier labels.
                chipItemsNegativeRating = HashMap()
                chipItemsPositiveRating = HashMap()
                // Lowercasing with `Locale.ROOT` keeps the language match independent of the
                // device's own locale rules.
                if (this@RatingBottomSheetViewModel.sdkConfig.localization.language
                        .lowercase(Locale.ROOT) == localeAr.lowercase(Locale.ROOT)
                ) {
                    var idx = 0
                    it.feedbackOptions?.positiveScenarios?.get(localeAr)?.let { chipItems ->
                        chipItems.forEach { chipText ->
                            chipItemsPositiveRating?.set(idx, chipText)
                            idx++
                        }
                    }
                    // The index is reset so negative keys also start at 0.
                    idx = 0
                    it.feedbackOptions?.negativeScenarios?.get(localeAr)?.let { chipItems ->
                        chipItems.forEach { chipText ->
                            chipItemsNegativeRating?.set(idx, chipText)
                            idx++
                        }
                    }
                    // A locale with no header entry leaves an empty header.
                    headerText = it.feedbackOptions?.headerText?.get(localeAr) ?: ""
                } else if (this@RatingBottomSheetViewModel.sdkConfig.localization.language
                        .lowercase(Locale.ROOT) == localeFr.lowercase(Locale.ROOT)
                ) {
                    var idx = 0
                    it.feedbackOptions?.positiveScenarios?.get(localeFr)?.let { chipItems ->
                        chipItems.forEach { chipText ->
                            chipItemsPositiveRating?.set(idx, chipText)
                            idx++
                        }
                    }
                    idx = 0
                    it.feedbackOptions?.negativeScenarios?.get(localeFr)?.let { chipItems ->
                        chipItems.forEach { chipText ->
                            chipItemsNegativeRating?.set(idx, chipText)
                            idx++
                        }
                    }
                    headerText = it.feedbackOptions?.headerText?.get(localeFr) ?: ""
                } else {
                    //Default to en
                    var idx = 0
                    it.feedbackOptions?.positiveScenarios?.get(localeEng)?.let { chipItems ->
                        chipItems.forEach { chipText ->
                            chipItemsPositiveRating?.set(idx, chipText)
                            idx++
                        }
                    }
                    idx = 0
                    it.feedbackOptions?.negativeScenarios?.get(localeEng)?.let { chipItems ->
                        chipItems.forEach { chipText ->
                            chipItemsNegativeRating?.set(idx, chipText)
                            idx++
                        }
                    }
                    headerText = it.feedbackOptions?.headerText?.get(localeEng) ?: ""
                }
            }
            // RenderUi goes out once the maps and header are filled (or no config left them
            // empty), as the sheet asks for the rating's chips when it arrives.
            emitData(UiRiderRatingViewModelState.RenderUi(rating))
        }
    }

    fun setRating(rating: Float) {
        // Only exact values match: 1 and 2 choose the negative set, and above 2 the positive set.
        // A value such as 1.5 or 0 emits nothing and keeps the previous chip type.
        when (rating) {
            1f, 2f -> {
                currentSelectedChipType = ChipType.NEGATIVE
                emitData(
                    UiRiderRatingViewModelState.RiderRatingChips(
                        chipItemsNegativeRating,
                        headerText,
                        otherTextNegative,
                        ChipType.NEGATIVE
                    )
                )
            }

            else -> {
                if (rating > 2f) {
                    currentSelectedChipType = ChipType.POSITIVE
                    emitData(
                        UiRiderRatingViewModelState.RiderRatingChips(
                            chipItemsPositiveRating,
                            headerText,
                            otherTextPositive,
                            ChipType.POSITIVE
                        )
                    )
                }
            }
        }
    }

    fun manageChipOtherOption(chipsIds: List<Int>) {
        val isOtherChip = run {
            // The last chip of each map counts as the other option; with four positive labels its
            // id is 3, and a null map gives -1.
            val otherChipId = (chipItemsPositiveRating?.size ?: 0) - 1
            val otherChipIdNegative = (chipItemsNegativeRating?.size ?: 0) - 1
            // True if any selected id equals the last index of the map for the current chip type.
            chipsIds.any { id ->
                currentSelectedChipType == ChipType.POSITIVE && id == otherChipId ||
                        currentSelectedChipType == ChipType.NEGATIVE && id == otherChipIdNegative
            }
        }
        emitData(UiRiderRatingViewModelState.ManageOtherChipOption(isOtherChip))
    }

    fun submitRating(chipsIds: List<Int>, rating: Float, feedback: String) {
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            // Here any rating up to 2, such as 1.5, reads negative labels, while `setRating` shows
            // negative chips only for exactly 1 or 2.
            val chipAnswers = chipsIds.map { idx ->
                val map = if (rating <= 2f) {
                    chipItemsNegativeRating
                } else {
                    chipItemsPositiveRating
                }
                // An id with no label becomes an empty string, and a null map yields a null entry.
                map?.getOrDefault(idx, "")
            }

            // The request is emitted as an event for the observer rather than sent from this
            // method.
            emitData(
                UiRiderRatingViewModelState.SubmitRating(
                    GiveRiderRatingRequest().apply {
                        customerComments = feedback
                        customerRating = rating
                        customerFeedback = chipAnswers
                    }
                )
            )
        }
    }

    /**
     * When the chip type is still OTHER, the value is discarded.
     */
    fun setOtherFieldValue(value: String) {
        if (currentSelectedChipType == ChipType.POSITIVE) {
            otherTextPositive = value
        } else if (currentSelectedChipType == ChipType.NEGATIVE) {
            otherTextNegative = value
        }
    }

    /**
     * These are the events the rating sheet receives through `emitData`.
     */
    sealed class UiRiderRatingViewModelState : UIEvent() {
        data class ManageOtherChipOption(val isOtherOptionSelected: Boolean) :
            UiRiderRatingViewModelState()

        data class RenderUi(val rating: Float) : UiRiderRatingViewModelState()
        /**
         * `chipData` is null when `init` found no config; `otherInfoText` carries the stored free
         * text for that chip type.
         */
        data class RiderRatingChips(
            val chipData: HashMap<Int, String>?,
            val headerText: String,
            val otherInfoText: String,
            val chipType: ChipType
        ) :
            UiRiderRatingViewModelState()

        data class SubmitRating(val request: GiveRiderRatingRequest) : UiRiderRatingViewModelState()
    }
}
