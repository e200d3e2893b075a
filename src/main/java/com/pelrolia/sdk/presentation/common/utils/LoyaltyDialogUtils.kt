/*
 * Builds, fills and shows the loyalty module's bottom sheets and dialogs for FAQs, empty carts,
 * failures, voucher details, reward redemption, success and coupon replacement, plus helpers that
 * fill views of the welcome reward popup. Each show or open method inflates its own view binding,
 * sets up the dialog window, fills text from reward or voucher models through their localized
 * getters, wires click handlers and calls show last. Every listener callback comes after dismiss,
 * so the caller never gets control while the popup is still on screen. The shared setDialogData
 * and setOfferDetails helpers show at most five terms lines, and a view-more handler later
 * replaces them with the full list. Most popups report views and clicks to Firebase and Treasure
 * Data, and the object keeps no state between calls.
 */
package com.pelrolia.sdk.presentation.common.utils

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.LeadingMarginSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyGlobalAppUtil
import com.pelrolia.sdk.common.LoyaltyLottieCacheManager
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.databinding.LoyaltyFailureDialogBinding
import com.pelrolia.sdk.databinding.LoyaltyFaqItemBinding
import com.pelrolia.sdk.databinding.LoyaltyHowItWorkBinding
import com.pelrolia.sdk.databinding.LoyaltyNoItemAddedCartBottomSheetBinding
import com.pelrolia.sdk.databinding.LoyaltyOfferDetailsItemBinding
import com.pelrolia.sdk.databinding.LoyaltyOfferPopupBinding
import com.pelrolia.sdk.databinding.LoyaltyRedeemSuccessDialogBinding
import com.pelrolia.sdk.databinding.LoyaltyStoreIsNotAvailableDialogBinding
import com.pelrolia.sdk.databinding.LoyaltyVoucherDetailPopupBinding
import com.pelrolia.sdk.databinding.LoyaltyWelcomeRewardPopupBinding
import com.pelrolia.sdk.domain.model.config.WelcomePopUpData
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.reward_banner.LoyaltyFaqList
import com.pelrolia.sdk.domain.model.reward_banner.VoucherPopUp
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.model.reward_offer.ExtraJsonData
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.pelrolia.sdk.presentation.common.callback.LoyaltyCommonListener
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener
import com.pelrolia.sdk.presentation.pelrolia_home.adapter.LoyaltyFaqAdapter

object LoyaltyDialogUtils {

    /**
     * Gives the RecyclerView a vertical LinearLayoutManager and a new LoyaltyFaqAdapter over the
     * list, replacing any adapter it already had.
     */
    private fun setFaqAdapter(mFaqList: LoyaltyFaqList, rv: RecyclerView) {
        val adapter = LoyaltyFaqAdapter(mFaqList)
        rv.apply {
            // Inside apply, context resolves to the RecyclerView's own context, not to a dialog
            // context.
            layoutManager = LinearLayoutManager(context)
            // this.adapter is needed because the local val named adapter hides the RecyclerView
            // property inside apply.
            this.adapter = adapter
        }
    }

    /**
     * Does nothing when context is null or the FAQ list is empty, so no dialog is created in those
     * cases.
     */
    fun showHowItWorksBottomSheet(context: Context?, mFaqList: LoyaltyFaqList) {
        context?.let { contextData ->
            if (mFaqList.size > 0) {
                val bottomSheetDialog = BottomSheetDialog(contextData)
                val binding: LoyaltyHowItWorkBinding = LoyaltyHowItWorkBinding.inflate(LayoutInflater.from(context))
                bottomSheetDialog.setContentView(binding.root)
                // design_bottom_sheet is the Material container that wraps the content view;
                // clearing its background leaves only the inflated layout's own background
                // visible.
                val bottomSheet = bottomSheetDialog.window!!.findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet.setBackgroundResource(android.R.color.transparent)

                //adapter
                setFaqAdapter(mFaqList, binding.rvFaq)

                // The close icon only dismisses; this sheet takes no listener, so closing it
                // reports nothing.
                binding.ivClose.setOnClickListener {
                    bottomSheetDialog.dismiss()
                }
                bottomSheetDialog.show()
            }
        }
    }

    private fun getDummyData(): List<String> {
        return listOf(
            "Checkout Acme menu  add items to your cart",
            "Visit cart page and proceed with Free Reward",
        )
    }

    /**
     * Shows nothing unless both context and the popup data are non-null. Text comes from two
     * sources: the voucher's heading and coupon type in langauge, and the popup's title, subtitle
     * and description lines.
     */
    fun showNoItemInCartBottomSheet(
        context: Context?,
        up: VoucherPopUp?,
        langauge: String,
        voucher: Voucher,
        listener: loyaltyFailureDialogListener?
    ) {
        context?.let { contextData ->
            up?.let { popUpData ->
                val dialog = BottomSheetDialog(contextData)
                val binding: LoyaltyNoItemAddedCartBottomSheetBinding =
                    LoyaltyNoItemAddedCartBottomSheetBinding.inflate(LayoutInflater.from(context))
                dialog.setContentView(binding.root)
                // Same container clearing as the FAQ sheet, so the sheet's rounded layout is drawn
                // without the default white box.
                val bottomSheet = dialog.window!!.findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet.setBackgroundResource(android.R.color.transparent)

                // This lookup goes through the dialog rather than the window and may return null,
                // which is why the behavior block below is null-guarded.
                val bottomSheet1 = dialog.findViewById<View>(com.kfc.qatar.R.id.design_bottom_sheet)
                dialog.window!!
                    .findViewById<View>(com.kfc.qatar.R.id.design_bottom_sheet)
                    .setBackgroundResource(R.color.transparent)
                // Forcing STATE_EXPANDED opens the sheet at full content height instead of its
                // collapsed peek height.
                bottomSheet1?.let {
                    val bottomSheetBehavior = BottomSheetBehavior.from(it)
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
                // A null rewardInfo leaves both text views empty rather than failing.
                binding.tvProductName.text =
                    voucher.rewardInfo?.getLocalizedHeading(langauge)
                binding.tvOffer.text =
                    voucher.rewardInfo?.extraJson?.getLocalizedCouponType(langauge)
                binding.tvCongratsTitle.text = popUpData.title
                binding.tvWhatNew.text = popUpData.subtitle
                // Each description line becomes one numbered row; see setFaqDetails.
                val descriptionList: List<String> = popUpData.descriptionList
                setFaqDetails(binding.llDetails, descriptionList)

                val faqText1 = contextData.getString(R.string.refer_to_kfc_rewards_program_faq)
                val faqText2 = contextData.getString(R.string.kfc_rewards_program_faqs)
                // The clickable link is built from the two strings in black. Its positiveAction
                // dismisses the sheet before forwarding termsConditionClicked; negativeAction does
                // nothing.
                binding.tvFaq.text = LoyaltyUtils.getUnderLineClickableSpannable(
                    faqText1,
                    faqText2,
                    contextData.resources.getColor(R.color.black),
                    object : LoyaltyCommonListener {
                        override fun positiveAction() {
                            dialog.dismiss()
                            listener?.termsConditionClicked()
                        }

                        override fun negativeAction() {
                        }
                    }
                )
                // Clickable spans only receive taps when the TextView has LinkMovementMethod; the
                // transparent highlight hides the colored box Android draws behind a pressed link.
                binding.tvFaq.movementMethod = LinkMovementMethod.getInstance()
                binding.tvFaq.highlightColor = Color.TRANSPARENT
                // The price row is never shown in this sheet, whatever the layout declares.
                binding.clPrice.visibility = View.GONE
                LoyaltyUtils.loadImages(
                    binding.ivProduct,
                    voucher.rewardInfo?.imageUrl,
                    R.drawable.placeholder_bg
                )
                binding.ivCross.setOnClickListener {
                    dialog.dismiss()
                }

                // The only path to positiveButtonClicked; the cross icon above dismisses without
                // calling back.
                binding.btnExploreMenu.setOnClickListener {
                    dialog.dismiss()
                    listener?.positiveButtonClicked()
                }
                dialog.show()
            }
        }
    }


    /**
     * Clears the layout first so repeated calls do not stack rows, then adds one inflated row per
     * string with a 1-based number: ["Add items", "Go to cart"] gives "1. Add items" and "2. Go to
     * cart". An empty list leaves the layout empty.
     */
    private fun setFaqDetails(
        layout: LinearLayout,
        faqListItems: List<String>,
    ) {
        layout.removeAllViews()
        faqListItems.forEachIndexed { index, it ->
            val layoutProductDetails: LoyaltyFaqItemBinding = LoyaltyFaqItemBinding
                .inflate(LayoutInflater.from(layout.context))
            layoutProductDetails.tvDetail.text = "${index + 1}. ${it}"

            layout.addView(layoutProductDetails.root)
        }
    }

    /**
     * Fills the voucher detail popup from the voucher in language s: image, heading, coupon code,
     * coupon type and up to five terms lines. If extraJson is null, the terms area and tvViewMore
     * are left exactly as inflated.
     */
    private fun setDialogData(
        binding: LoyaltyVoucherDetailPopupBinding,
        voucher: Voucher,
        s: String?
    ) {
        LoyaltyUtils.loadImages(
            binding.ivProduct,
            voucher.rewardInfo?.imageUrl,
            R.drawable.placeholder_bg
        )
        binding.tvProductName.text = voucher.rewardInfo?.getLocalizedHeading(s)
        binding.tvCouponCode.text = voucher.couponCode

        // tvViewMore is hidden when there are no terms or five or fewer. It stays in its layout
        // state only when more than five exist, so the click handler can expand the list.
        voucher.rewardInfo?.extraJson?.let {
            binding.tvVoucher.text = it.getLocalizedCouponType(s)
            val offerList = it.getLocalizedTnc(s)
            if (!offerList.isNullOrEmpty()) {
                // With 7 terms, subList(0, 5) shows items 0 to 4 and view-more remains; tapping it
                // redraws all 7 rows.
                if (offerList.size <= 5) {
                    binding.tvViewMore.visibility = View.GONE
                    setOfferDetails(binding.llOfferDetails, offerList)
                } else {
                    setOfferDetails(binding.llOfferDetails, offerList.subList(0, 5))
                }
            } else {
                binding.tvViewMore.visibility = View.GONE
            }
        }
    }

    /**
     * Same flow as the voucher overload, for a reward not yet redeemed: it shows thumbImageUrl and
     * pointsNeeded in place of a coupon code.
     */
    private fun setDialogData(
        binding: LoyaltyOfferPopupBinding,
        reward: Reward,
        s: String?
    ) {
        LoyaltyUtils.loadImages(
            binding.ivProduct,
            reward.thumbImageUrl,
            R.drawable.placeholder_bg
        )
        binding.tvProductName.text = reward.getLocalizedHeading(s)
        // The points number is shown as plain digits, e.g. 150 becomes "150".
        binding.tvRewardsPoints.text = reward.pointsNeeded.toString()

        reward.extraJson?.let {
            binding.tvOffer.text = it.getLocalizedCouponType(s)
            val offerList = it.getLocalizedTnc(s)
            if (!offerList.isNullOrEmpty()) {
                if (offerList.size <= 5) {
                    binding.tvViewMore.visibility = View.GONE
                    setOfferDetails(binding.llOfferDetails, offerList)
                } else {
                    setOfferDetails(binding.llOfferDetails, offerList.subList(0, 5))
                }
            } else {
                binding.tvViewMore.visibility = View.GONE
            }
        }
    }

    /**
     * Clears the container and adds one unnumbered row per string. It is used both for the
     * five-line preview and for the full list when view-more is tapped, and it is the only
     * caller-facing way the terms list is redrawn.
     */
    fun setOfferDetails(
        offerDetailsLayout: LinearLayout,
        offerList: List<String>,
    ) {
        offerDetailsLayout.removeAllViews()
        for (l in offerList.indices) {
            val layoutOfferDetails: LoyaltyOfferDetailsItemBinding = LoyaltyOfferDetailsItemBinding
                .inflate(LayoutInflater.from(offerDetailsLayout.context))
            layoutOfferDetails.tvDetail.text = (offerList[l].toString())
            offerDetailsLayout.addView(layoutOfferDetails.root)
        }
    }

    /**
     * Same rebuild as setOfferDetails, but each row gets 14sp text, the rubik font and a hanging
     * indent, so wrapped lines of a numbered entry align under its text.
     */
    fun setAllOfferDetails(
        offerDetailsLayout: LinearLayout,
        offerList: ArrayList<String>,
    ) {
        offerDetailsLayout.removeAllViews()
        for (l in offerList.indices) {
            val layoutOfferDetails: LoyaltyOfferDetailsItemBinding = LoyaltyOfferDetailsItemBinding
                .inflate(LayoutInflater.from(offerDetailsLayout.context))
            // Set text size
            layoutOfferDetails.tvDetail.setTextSize(14f)
            // Set font
            val boldFont = layoutOfferDetails.tvDetail.resources.getFont(R.font.rubik)
            layoutOfferDetails.tvDetail.typeface = boldFont
            // The indent for continuation lines is 40 raw pixels, so its visual width varies with
            // screen density.
            layoutOfferDetails.tvDetail.text =
                formatWithHangingIndent(offerList[l], 40) // 40px left align
            offerDetailsLayout.addView(layoutOfferDetails.root)
        }
    }

    /**
     * Spans the whole text with LeadingMarginSpan.Standard: the first argument is the first-line
     * margin and indentPx is the margin for every later line. For "1. Valid once" indexOf gives 1,
     * index becomes 3, and the span uses 3 px for line one and 40 px for the rest.
     */
    private fun formatWithHangingIndent(text: String, indentPx: Int): SpannableString {
        val spannable = SpannableString(text)
        val index = text.indexOf(". ") + 2 // position after ". "
        // With no ". " in the text, indexOf returns -1 and index is 1, which fails index > 1. If
        // ". " ends the text, index equals length. Both cases return the text without a span.
        if (index > 1 && index < text.length) {
            spannable.setSpan(
                LeadingMarginSpan.Standard(
                    index, indentPx
                ), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    /**
     * Shows a centered, cancelable failure dialog, or nothing if context is null. Terms and
     * subtitle views are only ever made visible here, never hidden, so when their flag is false
     * their state comes from the layout.
     */
    fun showFailureDialog(
        context: Context?,
        titleString: String?,
        msgString: String?,
        subTitleString: String?,
        positiveButtonString: String?,
        showTerms: Boolean,
        hasSubTitle: Boolean,
        listener: loyaltyFailureDialogListener?
    ) {
        context?.let { contextData ->
            val dialog = Dialog(contextData)

            // Initialize view binding
            val binding = LoyaltyFailureDialogBinding
                .inflate(LayoutInflater.from(contextData))
            dialog.setContentView(binding.root)

            // Configure window: transparent background, centered
            val window = dialog.window!!
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window.attributes
            params.gravity = Gravity.CENTER
            // Width is 80% of the physical screen width, e.g. 1080 px gives 864 px. Height follows
            // content.
            params.width = (getScreenWidth() * 0.8).toInt()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Assigning attributes back is what makes the window apply the edited gravity and
            // size.
            window.attributes = params

            // Set texts
            binding.apply {
                tvOops.text = titleString
                tvMsg.text = msgString
                tvGotIt.text = positiveButtonString

                // Conditional views
                if (showTerms) {
                    tvTerms.visibility = View.VISIBLE
                }
                if (hasSubTitle) {
                    tvSubTitle.visibility = View.VISIBLE
                    tvSubTitle.text = subTitleString
                }

                // Set listeners
                tvTerms.setOnClickListener {
                    dialog.dismiss()
                    listener?.termsConditionClicked()
                }
                ivClose.setOnClickListener {
                    dialog.dismiss()
                    listener?.crossButtonClicked()
                }
                tvGotIt.setOnClickListener {
                    dialog.dismiss()
                    listener?.positiveButtonClicked()
                }
            }

            dialog.show()
        }
    }

    /**
     * Same window setup and texts as showFailureDialog, on the store-not-available layout. Close
     * and Got it only dismiss. Revert previous selection is the one button that reports back,
     * through positiveButtonClicked; crossButtonClicked is never called here.
     */
    fun showStoreNotEnableFailureDialog(
        context: Context?,
        titleString: String?,
        msgString: String?,
        subTitleString: String?,
        positiveButtonString: String?,
        showTerms: Boolean,
        hasSubTitle: Boolean,
        listener: loyaltyFailureDialogListener?
    ) {
        context?.let { contextData ->
            val dialog = Dialog(contextData)

            // Initialize view binding
            val binding = LoyaltyStoreIsNotAvailableDialogBinding
                .inflate(LayoutInflater.from(contextData))
            dialog.setContentView(binding.root)

            // Configure window: transparent background, centered
            val window = dialog.window!!
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = (getScreenWidth() * 0.8).toInt()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params

            // Set texts
            binding.apply {
                tvOops.text = titleString
                tvMsg.text = msgString
                tvGotIt.text = positiveButtonString

                // Conditional views
                if (showTerms) {
                    // The terms control here is ivTerms, not tvTerms, because this layout differs
                    // from the failure layout.
                    ivTerms.visibility = View.VISIBLE
                }
                if (hasSubTitle) {
                    tvSubTitle.visibility = View.VISIBLE
                    tvSubTitle.text = subTitleString
                }

                // Set listeners
                ivTerms.setOnClickListener {
                    dialog.dismiss()
                    listener?.termsConditionClicked()
                }
                ivClose.setOnClickListener {
                    dialog.dismiss()
                }
                tvRevertPreviousSelection.setOnClickListener {
                    dialog.dismiss()
                    listener?.positiveButtonClicked()
                }
                tvGotIt.setOnClickListener {
                    dialog.dismiss()
                }
            }

            dialog.show()
        }
    }

    //initialise single ui view for point count in member screen
    fun showPointsInView(
        mBinding: LoyaltyWelcomeRewardPopupBinding,
        pelroliaMemberDetailModel: LoyaltyMemberDetailModel,
    ) {
        // Builds one cell per character of the point balance. For 1250 this gives cells "1", "2",
        // "5", "0", and only the last cell's divider is hidden. Throws NullPointerException if
        // pointMetrics or pointBalance is null.
        mBinding.llRewardsPoints.removeAllViews()
        // Clearing first keeps the count correct when the balance is shown again after a change.
        for (l in pelroliaMemberDetailModel.pointMetrics?.pointBalance!!.toString().indices) {
            val view = LayoutInflater.from(mBinding.llRewardsPoints.context)
                .inflate(R.layout.loyalty_reward_point_view, null, false)
            val appCompatTextView = view.findViewById<View>(R.id.tv_point) as AppCompatTextView
            val verticalLine = view.findViewById<View>(R.id.view_vertical_line) as View
            appCompatTextView.text =
                pelroliaMemberDetailModel.pointMetrics?.pointBalance!!
                    .toString()[l].toString()
            // Compares with the last index of the same string, so only the final digit loses its
            // trailing vertical line.
            if (l == pelroliaMemberDetailModel.pointMetrics?.pointBalance!!.toString()
                    .length - 1
            ) verticalLine.visibility = View.GONE
            mBinding.llRewardsPoints.addView(view)
        }
    }

    /**
     * Uses system Resources, not an activity's, so the value is the full display width in pixels,
     * independent of any window or multi-window size.
     */
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    /**
     * Opens a full-width, non-cancelable voucher popup: back press and outside taps do nothing,
     * and only the cross or apply area closes it. Used and unused vouchers get different button
     * states and analytics. isActivityLevel hides the apply area and its decorations regardless of
     * that state.
     */
    fun openVoucherDetailDialog(
        context: Context,
        voucherDataModel: Voucher,
        language: String,
        isActivityLevel: Boolean,
        listener: LoyaltyCommonListener?
    ) {
        val dialog = Dialog(context)
        val binding = LoyaltyVoucherDetailPopupBinding
            .inflate(LayoutInflater.from(context))

        dialog.setContentView(binding.root)
        val window = dialog.window!!

        // Transparent background, full-width centered popup
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        window.attributes = params

        setDialogData(binding, voucherDataModel, language)
        // A used voucher gets the disabled background and the "already used" label. tvErrorDesc
        // keeps its layout visibility in this branch.
        if (voucherDataModel.isVoucherUsed) {
            binding.ivElementLeft.visibility = View.GONE
            binding.ivElementRight.visibility = View.GONE
            binding.clApplyVoucher.isClickable = false
            binding.clApplyVoucher.setBackgroundResource(R.drawable.loyalty_redeem_now_bg_disable_9dp)
            binding.btnTitle.text = context.getString(R.string.already_used)
            FirebaseLoyaltyEvents.loyaltyVoucherDetailsPopUpViewed("ViewedAlreadyUsedVoucherDetails")
            LoyaltyTreasureDataEvents.trackLoyaltyRewardDetailsEvent("ViewedAlreadyUsedVoucherDetails")
        } else {
            // INVISIBLE rather than GONE keeps the error line's space, so the popup height does
            // not change between states.
            binding.tvErrorDesc.visibility = View.INVISIBLE
            binding.ivElementLeft.visibility = View.VISIBLE
            binding.ivElementRight.visibility = View.VISIBLE
            binding.clApplyVoucher.isClickable = true
            binding.clApplyVoucher.setBackgroundResource(R.drawable.loyalty_redeem_now_bg)
            binding.btnTitle.text = context.getString(R.string.apply_to_cart)
            FirebaseLoyaltyEvents.loyaltyVoucherDetailsPopUpViewed("ViewedVoucherDetails")
            LoyaltyTreasureDataEvents.trackLoyaltyVoucherDetailsEvent(
                voucherDataModel.couponCode,
                voucherDataModel.rewardInfo?.label,
                "ViewedVoucherDetails"
            )
        }
        //voucher detail
        if (isActivityLevel) {
            binding.clApplyVoucher.visibility = View.GONE
            binding.ivElementLeft.visibility = View.GONE
            binding.ivElementRight.visibility = View.GONE
        }
        // Tapping the code copies it and logs the copy to both analytics backends; the dialog
        // stays open.
        binding.tvCouponCode.setOnClickListener {
            LoyaltyUtils.copyToClipBoard(voucherDataModel.couponCode.toString(), binding.tvCouponCode.context)
            FirebaseLoyaltyEvents.loyaltyVoucherCtaClicked("CopiedVoucherCode")
            LoyaltyTreasureDataEvents.trackLoyaltyVoucherDetailsEvent(
                voucherDataModel.couponCode,
                voucherDataModel.rewardInfo?.label,
                "ClickedVoucherDetails",
                "CopiedVoucherCode"
            )
        }
        // The click is logged to Treasure Data before dismissing and to Firebase after it.
        binding.ivCross.setOnClickListener {
            LoyaltyTreasureDataEvents.trackLoyaltyVoucherDetailsEvent(
                voucherDataModel.couponCode,
                voucherDataModel.rewardInfo?.label,
                "ClickedVoucherDetails",
                "ClickedOnCrossButton"
            )
            dialog.dismiss()
            FirebaseLoyaltyEvents.loyaltyVoucherCtaClicked("ClickedOnCrossButton")
        }
        // Replaces the five-line preview with every terms line and then hides itself. Nothing
        // happens when terms or rewardInfo are missing.
        binding.tvViewMore.setOnClickListener {
            val offerList = voucherDataModel.rewardInfo?.extraJson?.getLocalizedTnc(language)
            if (offerList != null && offerList.isNotEmpty() && voucherDataModel.rewardInfo != null) {
                setOfferDetails(
                    binding.llOfferDetails,
                    voucherDataModel.rewardInfo!!.extraJson?.getLocalizedTnc(language)!!
                )
                binding.tvViewMore.visibility = View.GONE
            }
        }
        // Always dismisses. positiveAction and its Firebase event follow only for an unused
        // voucher, so a used voucher's tap, if it arrives, just closes the popup.
        binding.clApplyVoucher.setOnClickListener {
            LoyaltyTreasureDataEvents.trackLoyaltyVoucherDetailsEvent(
                voucherDataModel.couponCode,
                voucherDataModel.rewardInfo?.label,
                "ClickedVoucherDetails",
                "ClickedOnCouponApply"
            )
            dialog.dismiss()
            if (!voucherDataModel.isVoucherUsed) {
                listener?.positiveAction()
                FirebaseLoyaltyEvents.loyaltyVoucherCtaClicked("ClickedOnCouponApply")
            }
        }
        // setOnClickListener makes a view clickable again, undoing the earlier isClickable =
        // false. This line disables a used voucher's apply area once more after the listener is
        // attached.
        if (voucherDataModel.isVoucherUsed) {
            binding.clApplyVoucher.isClickable = false
        }
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Opens a full-width, non-cancelable reward popup. Redeeming is enabled only when pointBalance
     * reaches pointsNeeded and the store is available. For example, balance 120 against 150 needed
     * gives the disabled state, with the error line shown and the timer hidden.
     */
    fun openRedeemOfferDialog(
        context: Context,
        offersDataModel: Reward,
        pointBalance: Int,
        language: String,
        isStoreAvailable: Boolean,
        listener: LoyaltyCommonListener?
    ) {
        val dialog = Dialog(context)
        val binding = LoyaltyOfferPopupBinding
            .inflate(LayoutInflater.from(context))

        dialog.setContentView(binding.root)
        val window = dialog.window!!

        // Transparent background, full-width centered popup
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        window.attributes = params

        // Equality counts as enough points: 150 against 150 is not an error.
        val showErrorBorder = pointBalance < offersDataModel.pointsNeeded
        val shouldDisable = showErrorBorder
        setDialogData(binding, offersDataModel, language)

        // This text must be set before the branch below, because the error events there read
        // tvErrorDesc's current text. For a points shortfall at an available store, the error text
        // is whatever the layout declares.
        if (!isStoreAvailable) {
            binding.tvErrorDesc.text = binding.tvErrorDesc.context.getString(R.string.l_store_not_enabled_error)
            LoyaltyTreasureDataEvents.trackLoyaltyErrorAlertEvent("ViewEnrolmentErrorAlertForNonKFC")
        }
        if (!shouldDisable && isStoreAvailable) {
            binding.tvErrorDesc.visibility = View.INVISIBLE
            binding.ivElementLeft.visibility = View.VISIBLE
            binding.ivElementRight.visibility = View.VISIBLE
            val extraJsonNew = offersDataModel.extraJson
            // The timer shows only with a coupon duration. The number and unit are joined with no
            // space, e.g. 7 and "days" give "7days".
            if (extraJsonNew != null && extraJsonNew.couponDuration != null) {
                binding.tvTimerValue.text =
                    extraJsonNew.couponDuration.toString() + extraJsonNew.couponDurationUnit
                binding.clTimerView.visibility = View.VISIBLE
            } else {
                binding.clTimerView.visibility = View.GONE
            }
            binding.clRedeemOffer.setBackgroundResource(R.drawable.loyalty_redeem_now_bg)
            FirebaseLoyaltyEvents.loyaltyRewardDetailsViewed(
               offersDataModel.getLocalizedHeading(language), offersDataModel.id.toString()
            )

            LoyaltyTreasureDataEvents.trackLoyaltyRewardDetailsEvent(
                "ViewedRewardDetails",
                offersDataModel.getLocalizedHeading(language),
                offersDataModel.id.toString()
            )
        } else {
            binding.tvErrorDesc.visibility = View.VISIBLE
            binding.ivElementLeft.visibility = View.GONE
            binding.ivElementRight.visibility = View.GONE
            binding.clRedeemOffer.setBackgroundResource(R.drawable.loyalty_redeem_now_bg_disable_9dp)
            binding.clTimerView.visibility = View.GONE
            FirebaseLoyaltyEvents.loyaltyRewardDetailsErrorViewed(
                offersDataModel.getLocalizedHeading(language),
                offersDataModel.id.toString(),
                binding.tvErrorDesc.text.toString()
            )
            LoyaltyTreasureDataEvents.trackLoyaltyViewRewardDetailsErrorEvent(
                offersDataModel.getLocalizedHeading(language),
                offersDataModel.id.toString(),
                binding.tvErrorDesc.text.toString()
            )
        }

        binding.ivCross.setOnClickListener {
            dialog.dismiss()
            fireLoyaltyRewardsDetailCTAClicked(offersDataModel, language, true)
        }
        binding.tvViewMore.setOnClickListener {
            val offerList = offersDataModel.extraJson?.getLocalizedTnc(language)
            if (offerList != null && offerList.isNotEmpty()) {
                setOfferDetails(
                    binding.llOfferDetails,
                    offersDataModel.extraJson!!.getLocalizedTnc(language)!!
                )
                binding.tvViewMore.visibility = View.GONE
            }
        }

        // The button stays tappable in both states. It dismisses, then calls positiveAction when
        // enabled or negativeAction otherwise, and logs an unlock-now click either way.
        binding.clRedeemOffer.setOnClickListener {
            dialog.dismiss()
            if (!shouldDisable && isStoreAvailable) {
                listener?.positiveAction()
            } else {
                listener?.negativeAction()
            }
            fireLoyaltyRewardsDetailCTAClicked(offersDataModel, language, false)
        }

        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Sends one CTA click to both analytics backends with the same label: true gives
     * "ClickedOnCrossButton", false gives "ClickedOnUnlockNow".
     */
    private fun fireLoyaltyRewardsDetailCTAClicked(
        offersDataModel: Reward,
        language: String,
        isCrossButtonClicked: Boolean,
    ) {
        FirebaseLoyaltyEvents.loyaltyRewardDetailsCtaClicked(
            offersDataModel.getLocalizedHeading(language),
            offersDataModel.id.toString(),
            if (isCrossButtonClicked) "ClickedOnCrossButton" else "ClickedOnUnlockNow"
        )

        LoyaltyTreasureDataEvents.trackLoyaltyRewardDetailsEvent(
            "ClickedRewardDetails",
            offersDataModel.getLocalizedHeading(language),
            offersDataModel.id.toString(),
            if (isCrossButtonClicked) "ClickedOnCrossButton" else "ClickedOnUnlockNow"
        )
    }

    /**
     * Plays the welcome banner animation from cached JSON text stored under a file key derived
     * from lottieKey. When nothing is cached, or the text is empty, the view is left untouched and
     * nothing plays.
     */
    fun initLottie(
        mBinding: LoyaltyWelcomeRewardPopupBinding,
        welcomePopUpData: WelcomePopUpData,
    ) {
        val getString = LoyaltyLottieCacheManager.readAllCachedText(
            LoyaltyGlobalAppUtil.getFileKey(welcomePopUpData.lottieKey.toString()),
            mBinding.lottieBanner.context
        )
        if (!TextUtils.isEmpty(getString)) {

            // Installed before loading, so a JSON parse or playback failure cancels the animation
            // instead of going to Lottie's default failure handling.
            mBinding.lottieBanner.setFailureListener { e ->
                // Lottie failed to load/play
                mBinding.lottieBanner.cancelAnimation()
            }
            // The file key doubles as Lottie's composition cache key, so a later load with the
            // same key can reuse the parsed animation.
            mBinding.lottieBanner.setAnimationFromJson(
                getString,
                LoyaltyGlobalAppUtil.getFileKey(welcomePopUpData.lottieKey.toString())
            )
            mBinding.lottieBanner.playAnimation()
        }
    }

    /**
     * Sets the popup card to a fixed share of the screen height: 85% for gold users and 70%
     * otherwise. A 2000 px screen gives 1700 px or 1400 px.
     */
    fun adjustPopupHeight(isGoldUser: Boolean, mBinding: LoyaltyWelcomeRewardPopupBinding) {
            val screenHeight = mBinding.ivBanner.context.resources.displayMetrics.heightPixels
            val params = mBinding.cvContainer.layoutParams
            params.height = (screenHeight * if (isGoldUser) 0.85 else 0.70).toInt()
            // Reassigning layoutParams requests a new layout, so the new height takes effect.
            mBinding.cvContainer.layoutParams = params
    }
    /**
     * Shows a centered success dialog at 70% of the screen width, or nothing if context is null.
     * The Lottie animation starts as soon as the dialog is built.
     */
    fun showOfferAppliedDialog(
        context: Context?,
        voucherCode: String?,
        extraJsonData: ExtraJsonData?,
        listener: LoyaltyCommonListener?
    ) {
        context?.let { contextData ->
            val dialog = Dialog(contextData)

            // Initialize view binding
            val binding = LoyaltyRedeemSuccessDialogBinding
                .inflate(LayoutInflater.from(contextData))
            dialog.setContentView(binding.root)

            // Configure window: transparent background, centered
            val window = dialog.window!!
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = (getScreenWidth() * 0.7).toInt()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params

            // Start animation
            binding.lottieView.playAnimation()

            // Handle coupon visibility
            if (!TextUtils.isEmpty(voucherCode)) {
                binding.tvCouponCode.text = voucherCode
            } else {
                binding.apply {
                    tvSuccessMsg.text =
                        contextData.getString(R.string.we_are_creating_your_special_voucher_please_refresh)
                    tvGotIt.text = contextData.getString(R.string.refresh_voucher)
                    tvCouponCode.visibility = View.INVISIBLE
                    // The ?. calls reflect nullable binding fields, which view binding generates
                    // for views absent from some layout configurations.
                    cvCopy?.visibility = View.INVISIBLE
                }
            }

            // Set listeners
            binding.ivCopy.setOnClickListener {
                if (!TextUtils.isEmpty(voucherCode)) {
                    LoyaltyUtils.copyToClipBoard(voucherCode.toString(), binding.ivCopy.context)
                }
                FirebaseLoyaltyEvents.loyaltyUnlockedApplyNowClicked("CopyCouponCode")
                LoyaltyTreasureDataEvents.trackLoyaltyRewardUnlockedPopUpEvent(
                    "ClickedRewardUnlockedPopup",
                    voucherCode,
                    null,
                    "CopyCouponCode"
                )
            }

            // Handle coupon duration
            extraJsonData?.couponDuration?.let { duration ->
                binding.apply {
                    tvTimerValue?.text = buildString {
                        append(duration)
                        append(extraJsonData.couponDurationUnit.orEmpty())
                    }
                    clTimerView?.visibility = View.VISIBLE
                }
            } ?: run {
                binding.clTimerView?.visibility = View.INVISIBLE
            }

            // Set main listeners
            binding.apply {
                // Always dismisses, but positiveAction runs only when a code exists. In the
                // refresh state, the button just closes the dialog.
                tvGotIt.setOnClickListener {
                    dialog.dismiss()
                    if (!TextUtils.isEmpty(voucherCode)) {
                        listener?.positiveAction()
                    }
                }

                ivClose?.setOnClickListener {
                    LoyaltyTreasureDataEvents.trackLoyaltyRewardUnlockedPopUpEvent(
                        "ClickedRewardUnlockedPopup",
                        voucherCode,
                        null,
                        "ClickedOnCrossButton"
                    )
                    dialog.dismiss()
                    FirebaseLoyaltyEvents.loyaltyUnlockedApplyNowClicked("ClickedOnCrossButton")
                }
            }

            dialog.show()
        }
    }

    /**
     * Reuses the store-not-available layout as a replace-coupon prompt. Terms and subtitle are
     * hidden, and the revert button becomes Cancel. Each of the three buttons logs its own choice
     * with the coupon code and name, and only Replace calls positiveButtonClicked.
     */
    fun showReplaceCouponDialog(
        context: Context?,
        titleString: String?,
        msgString: String?,
        positiveButtonString: String?,
        couponCode: String,
        couponName: String,
        listener: loyaltyFailureDialogListener?
    ) {
        context?.let { contextData ->
            val dialog = Dialog(contextData)

            // Initialize view binding
            val binding = LoyaltyStoreIsNotAvailableDialogBinding
                .inflate(LayoutInflater.from(contextData))
            dialog.setContentView(binding.root)

            // Configure window: transparent background, centered
            val window = dialog.window!!
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = (getScreenWidth() * 0.8).toInt()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params

            // The view is logged while the dialog is being built, before show is called.
            FirebaseLoyaltyEvents.loyaltyReplacePopUpViewed()
            LoyaltyTreasureDataEvents.trackLoyaltyReplaceCartEvent("ViewReplaceExistingVoucher",couponCode=couponCode, rewardName = couponName)

            // Set texts
            binding.apply {
                tvOops.text = titleString
                tvMsg.text = msgString
                tvGotIt.text = positiveButtonString

                // Hide terms and subtitle
                ivTerms.visibility = View.GONE
                tvSubTitle.visibility = View.GONE
                // Set listeners
               tvRevertPreviousSelection.text = contextData.getString(R.string.cancel)
               ivClose.setOnClickListener {
                   FirebaseLoyaltyEvents.loyaltyReplacePopUpClicked("Cross")
                   LoyaltyTreasureDataEvents.trackLoyaltyReplaceCartEvent(
                       "ClickedOnReplaceExistingVoucher", "Cross", couponCode, couponName
                   )
                   dialog.dismiss()
               }
               tvRevertPreviousSelection.setOnClickListener {
                   FirebaseLoyaltyEvents.loyaltyReplacePopUpClicked("Cancel")
                   LoyaltyTreasureDataEvents.trackLoyaltyReplaceCartEvent(
                       "ClickedOnReplaceExistingVoucher", "Cancel", couponCode, couponName
                   )
                   dialog.dismiss()
               }
               // Logging happens before dismiss, and the listener is called last, after the dialog
               // has closed.
               tvGotIt.setOnClickListener {
                   FirebaseLoyaltyEvents.loyaltyReplacePopUpClicked("Replace")
                   LoyaltyTreasureDataEvents.trackLoyaltyReplaceCartEvent(
                       "ClickedOnReplaceExistingVoucher", "Replace", couponCode, couponName
                   )
                   dialog.dismiss()
                   listener?.positiveButtonClicked()
                }
            }

            dialog.show()
        }
    }

}
