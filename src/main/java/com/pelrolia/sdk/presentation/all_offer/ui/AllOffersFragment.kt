/*
 * Shows a list of reward offers loaded from a config banner call, and lets the user open, redeem
 * and apply them. onCreateView wires everything in a fixed order: it binds the views, sets up the
 * collapsing app bar, reads the store arguments, builds both view models by hand, starts the
 * banner load and picks the logo. A tap on a list item reaches redirection, which either loads the
 * reward details and opens the redeem dialog or hands navigation to the host. Confirming a
 * redemption calls the redemption API with storeId. A returned coupon leads to a success dialog
 * whose apply action goes either to the host cart or to an empty-cart sheet, while failures arrive
 * through the failure LiveData observed in setupViewModel.
 */
package com.pelrolia.sdk.presentation.all_offer.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.appbar.AppBarLayout
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.common.NetworkUtils
import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.data.remote.ApiManager
import com.pelrolia.sdk.data.repository.LoyaltyConfigRepositoryImpl
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl
import com.pelrolia.sdk.databinding.LoyaltyAllOffersRewardsBinding
import com.pelrolia.sdk.domain.model.reward_banner.SuperDeal
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase
import com.pelrolia.sdk.presentation.all_offer.ILoyaltyOffersHost
import com.pelrolia.sdk.presentation.all_offer.adapter.AllOfferAdapter
import com.pelrolia.sdk.presentation.all_offer.adapter.OfferViewHolder
import com.pelrolia.sdk.presentation.common.LoyaltyProgressLoader
import com.pelrolia.sdk.presentation.common.callback.LoyaltyCommonListener
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils
import com.pelrolia.sdk.presentation.config.PelroliaConfigViewModel
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel

import kotlin.math.abs

/**
 * Receives item clicks from OfferViewHolder through redirection, because the adapter is given this
 * fragment as its listener.
 */
class AllOffersFragment : Fragment(), OfferViewHolder.IAllOfferClickListener {
    private lateinit var mBinding: LoyaltyAllOffersRewardsBinding
    private lateinit var rewardsOfferViewModel: LoyaltyRewardsOfferViewModel
    lateinit var loyaltyConfigViewModel: PelroliaConfigViewModel
    /**
     * Kept in a field so that the same listener instance is the one registered on the app bar.
     */
    private var onOffsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
    /**
     * Assigned only when the banner response holds a non-empty list, so reading it before that
     * throws.
     */
    lateinit var allOfferAdapter: AllOfferAdapter
    /**
     * Set only in onAttach when the context implements the host interface; otherwise every later
     * use of mHost throws an uninitialized-property error.
     */
    lateinit var mHost: ILoyaltyOffersHost
    /**
     * The default of true applies when the argument is absent, and the value is passed unchanged
     * into the redeem dialog.
     */
    private var isStoreEnabled = true
    /**
     * Empty unless the STORE_ID argument is present, and sent with every redemption request.
     */
    private var storeId: String = ""

    /**
     * Checks connectivity first; when offline it shows the no-internet popup and makes no call.
     * When online, the loader stays up until the observed result arrives. Each run observes a new
     * LiveData, with the fragment itself as owner rather than the view lifecycle.
     */
    private fun callRewardRedemptionApi( reward: Reward?) {

        if (NetworkUtils.isNetworkConnected(context)) {
            LoyaltyProgressLoader.showProgressDialog(activity)
            rewardsOfferViewModel.getRewardRedemption(reward?.id, storeId)
                .observe(this) {
                    LoyaltyProgressLoader.hideProgressDialog(activity)
                    // The handled flag filters out results that were already consumed. A non-empty
                    // coupon code counts as success, and anything else, null or "", goes to the
                    // no-coupon dialog.
                    if (it != null && !it.isAlreadyHandled && it.peekContent() != null) {
                        val voucher = it.data
                        val couponCode = voucher?.couponCode
                        if (!TextUtils.isEmpty(couponCode)) {
                            showSuccessPopUp(couponCode, reward)
                            // The analytics event fires only after a coupon is received, and the
                            // coupon falls back to "" for the event.
                            rewardsOfferViewModel.fireRedeemptionCTEvent(
                                reward?.pointsNeeded,
                                "Points Redemption",
                                reward?.extraJson?.couponType,
                                reward?.businessValue, reward?.getLocalizedHeading(loyaltyConfigViewModel.language), couponCode ?: ""
                            )
                        } else showCouponNotReceived()
                    }
                }
        } else showFailurePopUp(
            getString(R.string.l_internet_not_available),
            getString(R.string.l_no_internet_title)
        )
    }

    /**
     * Each key is read only when present, so missing arguments keep the field defaults of true and
     * "". For example, arguments holding only STORE_ID "12" leave isStoreEnabled true and set
     * storeId to "12".
     */
    private fun getArgumentsData() {
        arguments?.let {
            if (requireArguments().containsKey("IS_STORE_ENABLE")) {
                isStoreEnabled = it.getBoolean("IS_STORE_ENABLE",false)
            }
        }
        arguments?.let {
            if (requireArguments().containsKey("STORE_ID"))
                storeId = arguments?.getString("STORE_ID","")?:""

        }
    }

    /**
     * Fetches the full reward for a banner item that has no type, then opens the redeem dialog
     * with the points held by the view model.
     */
    private fun getRewardOfferDetails(rewardId: Int) {
        LoyaltyProgressLoader.showProgressDialog(requireActivity())
        rewardsOfferViewModel.getRewardOfferDetails(rewardId).observe(this) {
            LoyaltyProgressLoader.hideProgressDialog(context)
            if (it != null && !it.isAlreadyHandled) {
                redeemClicked(it.data, rewardsOfferViewModel.pelroliaRewardsPoints)
            }
        }
    }

    /**
     * Maps the failure code to a popup title, starting from the generic sorry title for codes not
     * listed. Code 424 sets the custom-message flag, so no popup is shown for it here. Every other
     * code shows the server message with the chosen title. The failure event fires in all cases.
     */
    private fun redemptionFailureCaseHandling(
        stringEvent: Event<PelroliaFailureResponse>
    ) {
        var titleForPopUpMesage = getString(R.string.sorry)
        var isCustomMessageCase = false
        when (stringEvent.peekContent().code) {
            424 -> {
                isCustomMessageCase = true
                titleForPopUpMesage = getString(R.string.l_insufficient_error_title)
            }
            404 -> {
                isCustomMessageCase = false
                titleForPopUpMesage = getString(R.string.l_rewards_not_available_title)
            }
            425 -> {
                isCustomMessageCase = false
                titleForPopUpMesage = getString(R.string.l_rewards_terms_not_matched_title)
            }
            426 ->{
                isCustomMessageCase = false
                titleForPopUpMesage = getString(R.string.l_location_not_loyalty_error_title)
            }
        }
        if (!isCustomMessageCase) {
            showFailurePopUp(stringEvent.peekContent().message, titleForPopUpMesage)
        }
        rewardsOfferViewModel.fireRedemptionFailed()
    }

    /**
     * Requests banner config for the brand and country with the "reward" and "offer" keys, then
     * takes the super deals for the current language. The list is only made visible and attached
     * when at least one deal exists; a null response or an empty list leaves the recycler
     * untouched.
     */
    private fun setBannerData() {
        LoyaltyProgressLoader.showProgressDialog(activity)
        loyaltyConfigViewModel.callConfigBannerApi(
            loyaltyConfigViewModel.getBrandName(),
            loyaltyConfigViewModel.country, "reward", "offer"
        ).observe(
            viewLifecycleOwner
        ) { dataResponse ->
            LoyaltyProgressLoader.hideProgressDialog(context)
            if (dataResponse != null) {
                val data = dataResponse.data
                val rewards = data
                    ?.getLocalizedData(loyaltyConfigViewModel.language)
                    ?.rewardHome
                    ?.superDeals
                if (rewards != null && !rewards.isEmpty()) {
                    // The cast requires the localized list to actually be a java.util.ArrayList;
                    // any other List type throws ClassCastException here.
                    allOfferAdapter = AllOfferAdapter(rewards as java.util.ArrayList<SuperDeal>, this)
                    setVisibility()
                    mBinding.rvRewardsOffer.layoutManager = LinearLayoutManager(activity)
                    mBinding.rvRewardsOffer.adapter = allOfferAdapter
                }
            }
        }
    }

    private fun setLocalizeLogo() {
        // A case-insensitive match on "En" picks the first logo, and any other language value uses
        // the alternate drawable.
        if (loyaltyConfigViewModel.language.equals("En",true)) {
            mBinding.ivKfcClubLogo!!.setImageResource(R.drawable.ic_kfc_club)
        } else {
            mBinding.ivKfcClubLogo!!.setImageResource(R.drawable.ic_kfc_club_ar)
        }
    }

    private fun setUpAppBar() {
        // Fades the header as the app bar collapses and swaps in the compact title once fully collapsed
        onOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { _: AppBarLayout?, i: Int ->
            if (view != null
                && requireView().context != null && activity != null
                && !requireActivity().isFinishing
            ) {
                // The offset runs from 0 when the bar is expanded to minus totalScrollRange when
                // it is fully collapsed, so percentage goes from 1 to 0. For example, an offset of
                // -150 with a range of 300 gives an alpha of 0.5.
                val percentage =
                    1.0f - abs(i.toFloat() / mBinding.appbarLayout.totalScrollRange.toFloat())
                mBinding.llContainer!!.setAlpha(percentage)
                // Because the test is exact equality, the compact title and toolbar background
                // appear only at full collapse, and any partial expansion brings the logo back.
                if (percentage == 0f) {
                    mBinding.tvAllOffer.visibility = View.VISIBLE
                    mBinding.ivKfcClubLogo.visibility = View.INVISIBLE
                    mBinding.toolbar.setBackgroundResource(R.drawable.bg_all_offer)
                } else {
                    mBinding.tvAllOffer.visibility = View.GONE
                    mBinding.ivKfcClubLogo.visibility = View.VISIBLE
                    mBinding.toolbar.setBackgroundResource(0)
                }
            }
        }
        mBinding.appbarLayout.addOnOffsetChangedListener(
            onOffsetChangedListener!!
        )
    }

    private fun setVisibility() {
        mBinding.rvRewardsOffer.visibility = View.VISIBLE
    }

    /**
     * Builds the repositories, use cases and view models directly on the shared service rather
     * than through a provider, so they are new instances each time the view is created. The
     * service is force-unwrapped, so it must be initialised before this runs.
     */
    private fun setupViewModel() {
        val rewardsOfferRepository = LoyaltyRewardOfferRepositoryImpl(
            ApiManager.Instance.apiManagerInstance.pelroliaService!!
        )
        val loyaltyRewardsUseCase = RewardsOfferUseCase(rewardsOfferRepository)
        rewardsOfferViewModel = LoyaltyRewardsOfferViewModel(loyaltyRewardsUseCase)
        val loyaltyConfigRepository = LoyaltyConfigRepositoryImpl(
            ApiManager.Instance.apiManagerInstance.pelroliaService!!
        )
        val configUseCase = ConfigUseCase(loyaltyConfigRepository)
        loyaltyConfigViewModel = PelroliaConfigViewModel(configUseCase)
        rewardsOfferViewModel.setShowHistoryVisibility(false)

        // The loader is hidden for every failure. API_TYPE 103 goes to the redemption failure
        // handling and 101 only fires an analytics event; any other type does nothing beyond
        // hiding the loader.
        rewardsOfferViewModel.getPelroliaFailureResponseLiveData()
            .observe(viewLifecycleOwner) {
                LoyaltyProgressLoader.hideProgressDialog(context)

                if(it!=null && !it.isAlreadyHandled && it.peekContent()!=null && it.peekContent().API_TYPE == 103){
                    redemptionFailureCaseHandling(it)

                }else if(it!=null && !it.isAlreadyHandled && it.peekContent()!=null && it.data.API_TYPE == 101){
                    rewardsOfferViewModel.fireRewardApiFailEvent()
                }
            }
    }

    /**
     * Fires a view event and then shows a failure dialog. The cross and OK buttons each fire a
     * click event with their own label, and the terms link does nothing.
     */
    private fun showCouponNotReceived() {
        rewardsOfferViewModel.fireNoCouponReceivedEvent()
        LoyaltyDialogUtils.showFailureDialog(activity,
            getString(
           R.string.sorry
       ),
            getString(
                R.string.we_are_creating_your_special_voucher_please_refresh
            ),
            getString(
                R.string.redemption_failed
            ),
            getString(
                R.string.okay
            ), false,
            true,object :loyaltyFailureDialogListener {
                override fun crossButtonClicked() { rewardsOfferViewModel.fireClickNoCouponReceivedEvent(
                    "ClickedonCrossButton"
                )
                }
                override fun positiveButtonClicked() {rewardsOfferViewModel.fireClickNoCouponReceivedEvent(
                    "ClickedOnOkay"
                ) }

                override fun termsConditionClicked() { }

            } )
    }

    private fun showFailurePopUp(message: String, title: String) {
       // The dialog is shown only while the fragment is visible, so failures that arrive while it
       // is hidden are dropped silently. Its buttons have no actions.
       if(isVisible){
           LoyaltyDialogUtils.showFailureDialog(
               activity,
               title,
               message,
               getString(R.string.redemption_failed),
               getString(R.string.l_view_rewards_terms),
               false,
               true,
               object : loyaltyFailureDialogListener {
                   override fun crossButtonClicked() {
                   }
                   override fun positiveButtonClicked() {
                   }

                   override fun termsConditionClicked() {
                   }

               })
       }

    }

    /**
     * Opens the redeem confirmation dialog and fires the click event; only a positive answer
     * triggers the redemption call. A null reward does nothing.
     */
    fun redeemClicked(reward: Reward?, points: Int) {
        if (reward != null && requireContext() != null) {
            LoyaltyDialogUtils.openRedeemOfferDialog(
                requireContext(),
                reward,
                points,
                loyaltyConfigViewModel.language,
                isStoreEnabled,
                object : LoyaltyCommonListener {
                    override fun negativeAction() {
                    }

                    override fun positiveAction() {
                        callRewardRedemptionApi( reward)
                    }
                }
            )
            rewardsOfferViewModel.fireLoyaltyKFCLoyaltyHomeRewardsClicked(
                reward.label, reward.id,
                reward.pointsNeeded
            )
        }
    }

    private fun showSuccessPopUp(couponCode: String?, reward: Reward?) {
        // Hides any loader left over from the redemption call before the coupon dialog appears,
        // and fires the viewed event afterwards.
        LoyaltyProgressLoader.hideProgressDialog(context)
        LoyaltyDialogUtils.showOfferAppliedDialog(
            context,
            couponCode,
            reward?.extraJson,
            object : LoyaltyCommonListener {
                override fun positiveAction() {
                    // With items in the cart the coupon goes straight to the host. With zero items
                    // it is wrapped into a Voucher and the empty-cart sheet is shown instead.
                    if (rewardsOfferViewModel.cartItemCount > 0) {
                        mHost.applyCouponToCart(couponCode)
                        rewardsOfferViewModel.fireUnlockedPopClicked(
                            "ClickedOnCouponApply",
                            couponCode
                        )
                    } else
                        showNoItemInCartPopUp(rewardsOfferViewModel.prepareVoucherObject(couponCode,reward))
                }
                override fun negativeAction() {
                    rewardsOfferViewModel.fireUnlockedPopClicked(
                        "ClickedOnCrossButton",
                        couponCode
                    )
                }
            },
        )
        rewardsOfferViewModel.fireUnlockedPopViewed(couponCode, reward?.label ?: "")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Leaves mHost unset when the activity does not implement the host interface.
        if (context is ILoyaltyOffersHost) {
            mHost = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without the container, so no parent layout params apply to the root.
        mBinding = LoyaltyAllOffersRewardsBinding.inflate(LayoutInflater.from(context))
        LoyaltyUtils.enableFullScreen(requireActivity())
        mBinding.ivBack.setOnClickListener { mHost.onBackClicked() }
        setUpAppBar()
        // Arguments are read before any redemption can use storeId. setupViewModel must run before
        // setBannerData and setLocalizeLogo, because both read loyaltyConfigViewModel.
        getArgumentsData()
        setupViewModel()
        setBannerData()
        setLocalizeLogo()
        return mBinding.root
    }

    /**
     * Chooses the navigation from the deal fields. No type means a reward to load by id, and the
     * id must then be non-null. A type with a non-zero id goes to host screen redirection. A type
     * with id null or 0 opens offer details by campaignId if one is present; for example, id 0
     * with campaignId 7 opens details for 7.
     */
    override fun redirection(data: SuperDeal) {
        if (data.type.isNullOrEmpty()) {
            getRewardOfferDetails(data.id!!)
        } else if (data.id != null && data.id != 0){
            mHost.screenRedirectionOnClick(data.type!!, false, "", data.prdId,data.catId)
        }else {
            data.campaignId?.let { mHost.openLoyaltyOfferDetailsScreen(it.toInt()) }
        }
    }

    fun showNoItemInCartPopUp(selectedVoucher: Voucher?) {
        // Saves the coupon with the host before the sheet is shown, whatever the user then picks.
        // The event label falls back from the reward label to the coupon code and then to "".
        // selectedVoucher is force-unwrapped when the sheet is built, so a null voucher throws
        // after the save and the event.
        mHost.saveCoupon(selectedVoucher?.couponCode)
            rewardsOfferViewModel.fireViewEmptyCartBottomSheetEvent(
                selectedVoucher?.couponCode,
                if (selectedVoucher?.rewardInfo?.label != null) selectedVoucher.rewardInfo?.label else if (selectedVoucher?.couponCode != null) selectedVoucher.couponCode else "")
        LoyaltyDialogUtils.showNoItemInCartBottomSheet(
            activity,
            loyaltyConfigViewModel.voucherPopUpData,
            rewardsOfferViewModel.language,
            selectedVoucher!!,object:loyaltyFailureDialogListener{
                override fun crossButtonClicked() {

                }

                // Explore menu and FAQ both hand off to the host and fire the CTA event with their
                // own label, while the cross button does nothing.
                override fun positiveButtonClicked() {
                    mHost.exploreMenuClick()
                    rewardsOfferViewModel.fireClickEmptyCartBottomSheetCta("ExploreMenu",selectedVoucher.couponCode, selectedVoucher.rewardInfo?.label)

                }

                override fun termsConditionClicked() {
                    mHost.openFaq()
                    rewardsOfferViewModel.fireClickEmptyCartBottomSheetCta("BrandRewardsProgramFAQ",selectedVoucher.couponCode, selectedVoucher.rewardInfo?.label)
                }
            }
        )
    }
}
