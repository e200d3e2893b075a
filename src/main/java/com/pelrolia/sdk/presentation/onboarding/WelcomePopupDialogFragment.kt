package com.pelrolia.sdk.presentation.onboarding

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.databinding.LoyaltyWelcomeRewardPopupBinding
import com.pelrolia.sdk.domain.model.config.WelcomePopUpData
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils

/**
 * Welcomes a member who just joined the loyalty programme: the config's welcome picture or
 * animation and the points balance. Arguments: MEMBER_DETAILS, IS_ALREADY_REGISTER_USER (a member
 * who had joined before gets no joining points) and WELCOME_POP_DATA. A tap closes it.
 */
class WelcomePopupDialogFragment : DialogFragment() {

    private lateinit var mBinding: LoyaltyWelcomeRewardPopupBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = LoyaltyWelcomeRewardPopupBinding.inflate(inflater, container, false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val args = arguments
        val member = args?.parcelable("MEMBER_DETAILS", LoyaltyMemberDetailModel::class.java)
        val alreadyRegistered = args?.getBoolean("IS_ALREADY_REGISTER_USER", false) ?: false
        val popUpData = args?.parcelable("WELCOME_POP_DATA", WelcomePopUpData::class.java)

        if (popUpData != null && popUpData.mediaType.equals("LOTTIE", true)) {
            mBinding.ivBanner.visibility = View.GONE
            mBinding.lottieBanner.visibility = View.VISIBLE
            LoyaltyDialogUtils.initLottie(mBinding, popUpData)
        } else {
            mBinding.lottieBanner.visibility = View.GONE
            mBinding.ivBanner.visibility = View.VISIBLE
            LoyaltyUtils.loadImages(mBinding.ivBanner, popUpData?.popupImage, R.drawable.placeholder_bg)
        }

        if (!alreadyRegistered && member?.pointMetrics?.pointBalance != null) {
            mBinding.llRewardsPoints.visibility = View.VISIBLE
            LoyaltyDialogUtils.showPointsInView(mBinding, member)
        } else {
            mBinding.llRewardsPoints.visibility = View.GONE
        }
        LoyaltyDialogUtils.adjustPopupHeight(false, mBinding)
        mBinding.root.setOnClickListener { dismissAllowingStateLoss() }
        return mBinding.root
    }

    /**
     * The window is as wide as the other loyalty pop-ups; it wraps its content otherwise, and the
     * content only fills what it is given.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout((LoyaltyDialogUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @Suppress("DEPRECATION")
    private fun <T : android.os.Parcelable> Bundle.parcelable(key: String, type: Class<T>): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(key, type) else getParcelable(key)
}
