/*
 * Shows the loyalty rewards home screen: a collapsing member header with the point balance, above
 * a recycler of widgets for the banner, alert, offers, vouchers and history. onCreateView reads
 * the arguments, builds four view models by hand, creates the adapter and starts the requests.
 * Each response becomes a LoyaltyHomeWidget of one type and goes to the adapter through
 * notifyWidgetData. The point balance is shared state: it starts from the cached config value, the
 * member API replaces it, and every widget built afterwards carries it. User actions arrive
 * through the adapter listener and click handlers, which open dialogs, start a redemption, or pass
 * navigation, cart and coupon work to the LoyaltyHomeHost the context must implement.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.ui

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.appbar.AppBarLayout
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.common.NetworkUtils
import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.data.remote.ApiManager
import com.pelrolia.sdk.data.repository.LoyaltyConfigRepositoryImpl
import com.pelrolia.sdk.data.repository.LoyaltyMemberRepositoryImpl
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl
import com.pelrolia.sdk.data.repository.LoyaltyRewardsHistoryRepositoryImpl
import com.pelrolia.sdk.databinding.LoyaltyRewardsHomeBinding
import com.pelrolia.sdk.domain.model.LoyaltyHomeWidget
import com.pelrolia.sdk.domain.model.member.response.member.PointMetrics
import com.pelrolia.sdk.domain.model.reward_banner.LoyaltyFaqList
import com.pelrolia.sdk.domain.model.reward_banner.SuperDeal
import com.pelrolia.sdk.domain.model.reward_history.LoyaltyRewardsHistoryResponse
import com.pelrolia.sdk.domain.model.reward_history.RewardHistory
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.model.reward_offer.AlertModel
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardOfferResponse
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase
import com.pelrolia.sdk.domain.use_case.profile.LoyaltyMemberProfileUseCase
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase
import com.pelrolia.sdk.domain.use_case.rewards_history.RewardsHistoryUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyProgressLoader
import com.pelrolia.sdk.presentation.common.callback.LoyaltyCommonListener
import com.pelrolia.sdk.presentation.common.callback.LoyaltySnackBarListener
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils
import com.pelrolia.sdk.presentation.common.utils.LoyaltySnackBarUtils
import com.pelrolia.sdk.presentation.config.PelroliaConfigViewModel
import com.pelrolia.sdk.presentation.pelrolia_home.adapter.LoyaltyHomeAdapter
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel
import com.pelrolia.sdk.presentation.pelrolia_rewards_history.viewmodel.LoyaltyRewardsHistoryViewModel
import com.pelrolia.sdk.presentation.member_profile.LoyaltyMemberViewModel

/**
 * Acts as its own click listener for the header views and as the adapter's listener for widget
 * actions, so every user action on the screen ends in one of the overrides below.
 */
class HomeLoyaltyFragment : Fragment(), View.OnClickListener,
    LoyaltyHomeAdapter.LoyaltyHomeAdapterListener {

    /**
     * Set in onCreateView before any other step runs; every helper reaches the views through this
     * binding.
     */
    lateinit var mBinding: LoyaltyRewardsHomeBinding
    /**
     * Assigned only in onAttach, and only when the context implements LoyaltyHomeHost; otherwise
     * the first use, in setMemberPoints during setupViewModel, throws because the lateinit was
     * never set.
     */
    lateinit var mHost: LoyaltyHomeHost
    lateinit var loyaltyConfigViewModel: PelroliaConfigViewModel
    lateinit var rewardsOfferViewModel: LoyaltyRewardsOfferViewModel
    private lateinit var loyaltyMemberDetailViewModel: LoyaltyMemberViewModel
    lateinit var rewardsHistoryViewModel: LoyaltyRewardsHistoryViewModel
    private var onOffsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
    /**
     * The adapter is built from this list. getIndexByType searches it to find where the offers
     * widget sits.
     */
    var mList = ArrayList<LoyaltyHomeWidget>()
    lateinit var loyaltyHomeAdapter: LoyaltyHomeAdapter
    /**
     * Starts at 0, is seeded from the config view model's cached points in setupViewModel, and is
     * replaced whenever the member API returns a balance. Every widget sent to the adapter carries
     * this value.
     */
    private var currentPoints = 0
    /**
     * Defaults to true when the IS_STORE_ENABLE argument is absent. Deep-link redemption, the
     * adapter and the host redirections all read it.
     */
    private var isStoreEnabled: Boolean = true
    private var storeId: String = ""
    /**
     * -1 means no REWARD_ID argument was given. checkIsFromDeeplink opens a reward only when the
     * value differs from -1.
     */
    private var rewardId: Int = -1
    /**
     * Holds the last offers response so the offers widget can be rebuilt when the point balance
     * changes without requesting the offers again.
     */
    private var rewardListResponse: LoyaltyRewardOfferResponse? = null
    private var alertModel = AlertModel(0, false)
    private var isHideRewardsHistory = false

    /**
     * Must run before setupViewModel, because checkIsFromDeeplink there reads the store flag and
     * reward id parsed here.
     */
    private fun bindViews() {
        getArgumentsData()
        setListeners(mBinding)
        // The "end" link appears only when the preference store has a non-empty list of active
        // campaigns. A null or empty list hides it.
        val list = LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getActiveCampaignsData()
        if (!list.isNullOrEmpty()) {
            mBinding.tvEnd.visibility = View.VISIBLE
        } else {
            mBinding.tvEnd.visibility = View.GONE
        }
    }



    /**
     * Each call registers a new observer on the member details request. The observer hides the
     * progress loader first, because the refresh CTA in showSnackBarOnFailure shows one before
     * calling here.
     */
    private fun callMemberDetailsApi() {
        loyaltyMemberDetailViewModel.callMemberDetailsApi().observe(viewLifecycleOwner, Observer { response ->
            LoyaltyProgressLoader.hideProgressDialog(activity)
            response?.let {
                // With no point metrics nothing changes, and the header keeps its previous
                // balance. When metrics are present, pointBalance must be non-null for the force
                // unwrap.
                if (it.pointMetrics != null) {
                    currentPoints = it.pointMetrics!!.pointBalance!!
                    // Rebuilds the offers widget from the stored response with the new balance. If
                    // the offers response has not arrived yet, rewardListResponse is still null.
                    loyaltyHomeAdapter.notifyWidgetData(LoyaltyHomeWidget(LoyaltyHomeAdapter.TYPE_OFFERS,rewardListResponse,currentPoints, false))
                    setMemberPoints(currentPoints)
                    // The alert widget depends on the fresh balance, so it is recomputed after the
                    // points are updated.
                    handleMorePointsView(response.pointMetrics)
                }
            }
        })
    }

    /**
     * Starts a redemption only when online. Server-side failures do not come back here; they come
     * through the failure LiveData observed in setupViewModel with API_TYPE 103.
     */
    private fun callRewardRedemptionApi(reward: Reward?) {
        if(NetworkUtils.isNetworkConnected(context)) {
            LoyaltyProgressLoader.showProgressDialog(activity)
            rewardsOfferViewModel.getRewardRedemption(reward?.id, storeId).observe(this, Observer {
                LoyaltyProgressLoader.hideProgressDialog(activity)
                // Both checks are needed: the event must not already be handled, and its content
                // must be non-null, before a result is treated as a successful redemption.
                if(it != null && !it.isAlreadyHandled && it.peekContent() != null) {
                    // Redeeming spends points and creates a voucher, so the history widgets and
                    // the member balance are both requested again before the coupon is shown.
                    getRewardHistoryData()
                    callMemberDetailsApi()
                    val couponCode = it.getData()?.couponCode
                    // An empty coupon code still counts as a finished call, but the user sees the
                    // "no coupon received" dialog instead of the success dialog.
                    if(!TextUtils.isEmpty(couponCode)) {
                        showSuccessPopUp(couponCode, reward)
                        // The tracking event receives the heading in the current config language,
                        // and an empty string when the coupon code is null.
                        rewardsOfferViewModel.fireRedeemptionCTEvent(reward?.pointsNeeded, "Points Redemption", reward?.extraJson?.couponType , reward?.businessValue, reward?.getLocalizedHeading(loyaltyConfigViewModel.getLanguage()), couponCode ?: "")
                    } else{
                        showCouponNotReceived()
                    }
                }
            })
        } else{
            // When offline, the same failure dialog used for redemption errors shows the
            // no-internet title and message.
            val msg =  getString(R.string.l_internet_not_available)
            val title = getString(R.string.l_no_internet_title)
            showFailurePopUp(msg,title)
        }
    }

    /**
     * Opens the redeem dialog straight away when the screen was opened with a reward id and the
     * store is enabled. If either is missing, nothing happens.
     */
    private fun checkIsFromDeeplink() {
        if(isStoreEnabled && rewardId != -1) {
            getRewardOfferDetails(rewardId)
        }
    }

    private fun fireHomeViewedEvent() {
        // Reports the view with the points the offers view model holds, not with currentPoints.
        rewardsOfferViewModel.fireEventRewardHomeViewed(rewardsOfferViewModel.getPelroliaRewardsPoints())

    }

    /**
     * Each value is read only when its key is present, so missing keys keep the field defaults:
     * true, an empty string and -1.
     */
    private fun getArgumentsData() {
        if(arguments != null && requireArguments().containsKey("IS_STORE_ENABLE")) {
            isStoreEnabled = arguments?.getBoolean("IS_STORE_ENABLE", false)!!
        }
        if(arguments != null && requireArguments().containsKey("STORE_ID")) {
            storeId = arguments?.getString("STORE_ID","")!!
        }
        if(arguments != null && requireArguments().containsKey("REWARD_ID")) {
            rewardId = arguments?.getInt("REWARD_ID",-1)!!
        }
    }

    /**
     * Walks mList from the end, so the index of the last widget whose viewType matches is
     * returned. After previous() returns the element at index i, nextIndex() equals i. Example: in
     * a list of 5 with the only match at index 2, the result is 2. The result is -1 when no widget
     * matches.
     */
    private fun getIndexByType(Type: Int): Int {
        val iterator = mList.listIterator(mList.size)
        while (iterator.hasPrevious()) {
            if (iterator.previous().viewType == Type) {
                return iterator.nextIndex()
            }
        }
        return -1
    }

    /**
     * Arguments 1 and 12 are passed unchanged to the history request. The same event feeds two
     * widgets: the vouchers through getData() and the history through peekContent(). Both slots
     * then hold the same response.
     */
    private fun getRewardHistoryData() {
        // The observer is bound to the fragment, not to the view lifecycle. It is registered again
        // on every call, once on setup and once after each redemption.
        rewardsHistoryViewModel.getRewardsHistory(1, 12).observe(this, Observer {
            if(it != null && !it.isAlreadyHandled) {
                loyaltyHomeAdapter.notifyWidgetData(LoyaltyHomeWidget(LoyaltyHomeAdapter.TYPE_VOUCHERS, it.getData(), currentPoints))
                loyaltyHomeAdapter.notifyWidgetData(LoyaltyHomeWidget(LoyaltyHomeAdapter.TYPE_HISTORY, it.peekContent(), currentPoints))
                // Uses the same response to decide whether the history label is shown.
                handleVisibilityRewardsHistoryLable(it.peekContent())
            }
        })
    }

    /**
     * Shows the loader, fetches one reward by id and opens the redeem dialog with it. Used by the
     * deep link and by banners that carry no type.
     */
    private fun getRewardOfferDetails(rewardID: Int) {
        LoyaltyProgressLoader.showProgressDialog(requireActivity())
        rewardsOfferViewModel.getRewardOfferDetails(rewardID).observe(this, Observer {
            LoyaltyProgressLoader.hideProgressDialog(context)
            if (it != null && !it.isAlreadyHandled) {
                // The dialog receives the points stored in the offers view model, not
                // currentPoints.
                redeemClicked(it.getData(), rewardsOfferViewModel.getPelroliaRewardsPoints())
            }
        })
    }

    /**
     * Shows the loader while one voucher is fetched by transaction id. A non-null result goes to
     * infoClicked, which shows it in the same detail dialog used from the vouchers widget.
     */
    private fun getRewardVoucherDetails(transactionID: String) {
        LoyaltyProgressLoader.showProgressDialog(requireActivity())
        rewardsHistoryViewModel.getVoucherDetails(transactionID).observe(this, Observer {
            LoyaltyProgressLoader.hideProgressDialog(requireActivity())
            if (it != null && !it.isAlreadyHandled && it.peekContent() != null) {
                infoClicked(it.getData()!!)
            }
        })
    }

    /**
     * Requests offers for the brand and country the offers view model holds. refreshBtnClicked
     * calls this again after an offers failure.
     */
    private fun getRewardsOfferData() {
        rewardsOfferViewModel.getRewardOffers(
            brandName = rewardsOfferViewModel.getBrandName(),
            country = rewardsOfferViewModel.getCountry()
        ).observe(this, Observer {
            if (it != null && !it.isAlreadyHandled) {
                // The raw response is kept so callMemberDetailsApi can rebuild the offers widget
                // with fresh points and no need to fetch again.
                rewardListResponse = it.peekContent()
                // The final false is passed in the same position where the failure path passes
                // true, together with null data.
                loyaltyHomeAdapter.notifyWidgetData(LoyaltyHomeWidget(LoyaltyHomeAdapter.TYPE_OFFERS,it.getData(),currentPoints, false))
                // After getData() the flag is set back to false, so a later delivery of this same
                // event still passes the !isAlreadyHandled check above.
                it.isAlreadyHandled = false
            }
        })
    }



    /**
     * Chooses at most one alert from the point metrics. Below the redemption threshold the user
     * gets the earn-more message, even when some points are expiring. Otherwise the expiry message
     * appears only when expiringPoints is above 0. When neither case holds, no alert widget is
     * sent. A null argument does nothing.
     */
    private fun handleMorePointsView(data: PointMetrics?) {

        data?.let {
            if (data.pointBalance!! < loyaltyConfigViewModel.redemptionThreshold()) {
                // The bold span runs from the first occurrence of the explore-menu phrase to the
                // end of the message, so that phrase must appear inside the earn-more string.
                val messageSpanned = SpannableStringBuilder(getString(R.string.earn_more_points))
                messageSpanned.setSpan(
                    StyleSpan(Typeface.BOLD),
                    messageSpanned.indexOf(
                        getString(R.string.explore_menu_points),
                        0,
                        false
                    ), messageSpanned.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The widget gets the styled text, while the tracking event below gets the plain
                // resource string.
                loyaltyHomeAdapter.notifyWidgetData(LoyaltyHomeWidget(LoyaltyHomeAdapter.TYPE_ALERT, messageSpanned, currentPoints))
                rewardsOfferViewModel.fireEventAlertViewViewed(getString(R.string.earn_more_points))
            } else if (data.expiringPoints!! > 0) {
                // expiringAfter is in milliseconds
                val daysToExpire = data.expiringAfter!!.div(86400000)
                // Example: 50 expiring points with expiringAfter 259200000 gives daysToExpire 3,
                // and the text reads "50 <points_expiring_in> 3 <days_redeem_now>", joined by
                // single spaces.
                val expiringMessage = String.format(
                    "%s %s %s %s",
                    data.expiringPoints,
                    getString(R.string.points_expiring_in),
                    daysToExpire,
                    getString(R.string.days_redeem_now)
                )
                // The bold span starts at the first occurrence of the redeem-now text and runs to
                // the end, so that text must appear within days_redeem_now.
                val expiringMessageSpanned = SpannableStringBuilder(expiringMessage).apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        indexOf(getString(R.string.redem_now), 0, false),
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                rewardsOfferViewModel.fireEventAlertViewViewed(expiringMessage)
                loyaltyHomeAdapter.notifyWidgetData(LoyaltyHomeWidget(LoyaltyHomeAdapter.TYPE_ALERT,expiringMessageSpanned, currentPoints))
            }
        }

    }

    /**
     * The history label is shown only when the response has a non-null voucher list with at least
     * one entry. A null response or an empty list hides it. The adapter item at position 3 is then
     * rebound.
     */
    private fun handleVisibilityRewardsHistoryLable(it: LoyaltyRewardsHistoryResponse?) {
        rewardsOfferViewModel.setShowHistoryVisibility(if(it?.getVouchers() != null && it?.getVouchers()?.size ?: 0 > 0) true else false)
        loyaltyHomeAdapter.notifyItemChanged(3)
    }

    private fun openHowItWorkPopUP(faqData: LoyaltyFaqList?) {
        rewardsOfferViewModel.fireEventHowItWorksClicked()
        faqData?.let {
            LoyaltyDialogUtils.showHowItWorksBottomSheet(requireContext(), it)
        }
    }

    /**
     * Chooses a title and body from the failure code. The body defaults to the server message
     * under a generic "sorry" title. 404, 425 and 426 change only the title. 424 replaces both and
     * uses the refresh snackbar instead of a dialog. Any other code keeps the defaults. Example:
     * code 424 shows oops_insufficient_points in a snackbar that is tracked as an
     * insufficient-balance alert. The failed-redemption event fires in every case.
     */
    private fun redemptionFailureCaseHandling(it: Event<PelroliaFailureResponse>) {
        var msg = getString(R.string.sorry)
        var errorMessage = it.peekContent()!!.message
        var showSnackBar = false
        when (it.peekContent()!!.code) {
            404 -> {
                msg = getString(R.string.l_rewards_not_available_title)
            }
            424 -> {
                msg = getString(R.string.l_insufficient_error_title)
                errorMessage = getString(R.string.oops_insufficient_points)
                showSnackBar = true
            }
            425 -> {
                msg = getString(R.string.l_rewards_terms_not_matched_title)
            }
            426 -> {
                msg = getString(R.string.l_location_not_loyalty_error_title)
            }
        }
        if(showSnackBar) {
            showSnackBarOnFailure(errorMessage,showSnackBar)
        } else {
            showFailurePopUp(errorMessage, msg)
        }
        rewardsOfferViewModel.fireRedemptionFailed()
    }

    /**
     * The literal "reward" values are passed unchanged as the two placement arguments. The banner
     * is localized to the config language before it reaches the adapter.
     */
    private fun setBannerData() {
        loyaltyConfigViewModel.callConfigBannerApi(
            loyaltyConfigViewModel.getBrandName(),
            loyaltyConfigViewModel.getCountry(),
            "reward",
            "reward"
        )
            .observe(viewLifecycleOwner, Observer  {
                // Only the event is null-checked. If the response has no data, the banner widget
                // is sent with null content.
                if (it != null) {
                    loyaltyHomeAdapter.notifyWidgetData(LoyaltyHomeWidget(LoyaltyHomeAdapter.TYPE_BANNER,it?.getData()?.getLocalizedData(loyaltyConfigViewModel.getLanguage()), currentPoints))
                }
            })
    }

    /**
     * Every header view routes to onClick, and both points views open the rewards history.
     */
    private fun setListeners(mBinding: LoyaltyRewardsHomeBinding) {
        mBinding.tvLoyaltyTerms.setOnClickListener(this)
        mBinding.ivPelroliaBack.setOnClickListener(this)
        mBinding.tvCallSupport.setOnClickListener(this)
        mBinding.tvEnd.setOnClickListener(this)
        mBinding.clLoyaltyRewardsMemberView.llRewardsPoints.setOnClickListener(this)
        mBinding.clLoyaltyRewardsMemberView.tvHowItWorks.setOnClickListener(this)
        mBinding.tvTbPoints.setOnClickListener(this)
    }

    /**
     * The language "En" in any case selects the default logos and background. Every other language
     * gets the _ar variants.
     */
    private fun setLocalizeLogo() {

        if(loyaltyConfigViewModel.getLanguage().equals("En", true)) {
            mBinding.ivKfcLogo.setImageResource(R.drawable.ic_kfc_club)
            mBinding.clLoyaltyRewardsMemberView.ivKfcClubLogo.setImageResource(R.drawable.ic_kfc_club)
            mBinding.clLoyaltyRewardsMemberView.clLoyaltyMemberView.setBackgroundResource(R.drawable.ic_pelrolia_reward_bg)
        } else {
            mBinding.clLoyaltyRewardsMemberView.ivKfcClubLogo.setImageResource(R.drawable.ic_kfc_club_ar)
            mBinding.ivKfcLogo.setImageResource(R.drawable.ic_kfc_club_ar)
            mBinding.clLoyaltyRewardsMemberView.clLoyaltyMemberView.setBackgroundResource(R.drawable.ic_pelrolia_reward_bg_ar)
        }
    }

    /**
     * The stored user name replaces the layout text only when it is non-empty. The points shown
     * are whatever currentPoints holds at this moment, which is the cached config value during
     * setup.
     */
    private fun setMemberData() {
        if(!TextUtils.isEmpty(loyaltyConfigViewModel.getUserName())) {
            mBinding.clLoyaltyRewardsMemberView.tvUserName.text = loyaltyConfigViewModel.getUserName()
        }
        setMemberPoints(currentPoints)

    }

    /**
     * Writes the balance to the member card, to the collapsed toolbar text as "<points> <points
     * label>" and to the host, so all three always show the same number.
     */
    private fun setMemberPoints(currentPoints: Int) {
        LoyaltyUtils.setLoyaltyPoints(mBinding.clLoyaltyRewardsMemberView.llRewardsPoints, currentPoints)
        mBinding.tvTbPoints.text = "$currentPoints ${getString(R.string.points)}"
        mHost.updateLoyaltyPoints(currentPoints)
    }

    private fun setUpAppBar() {
        // Fades the member header while collapsing and shows the compact toolbar once fully collapsed
        onOffsetChangedListener =
            AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, offset: Int ->
                if (view == null || requireView().context == null || activity == null || requireActivity().isFinishing) {
                    return@OnOffsetChangedListener
                }
                // Example: with totalScrollRange 400, an offset of -200 gives alpha 0.5 and an
                // offset of -400 gives 0. Only an exact 0 switches the header to the compact
                // toolbar look.
                val alpha = 1.0f - Math.abs(offset
                    .toFloat() / mBinding.appbarLayout!!.totalScrollRange)
                mBinding.llContainer?.alpha = alpha
                if (alpha == 0f) {
                    mBinding.tvTbPoints.visibility = View.VISIBLE
                    mBinding.ivKfcLogo.visibility = View.VISIBLE
                    mBinding.clLoyaltyRewardsMemberView.ivKfcClubLogo.visibility = View.INVISIBLE
                    mBinding.toolbar?.setBackgroundResource(R.drawable.reward_header)
                } else {
                    mBinding.tvTbPoints.visibility = View.GONE
                    mBinding.ivKfcLogo.visibility = View.INVISIBLE
                    mBinding.clLoyaltyRewardsMemberView.ivKfcClubLogo.visibility = View.VISIBLE
                    mBinding.toolbar.setBackgroundResource(0)
                }
            }

        // The listener is kept in a field as well as being attached to the app bar.
        mBinding.appbarLayout.addOnOffsetChangedListener(onOffsetChangedListener!!)
    }


    /**
     * The list starts with five default widgets, so the recycler has items before any response
     * arrives. This must run after setupViewModel, because the adapter constructor reads the
     * config view model's language and coupon tag list.
     */
    private fun setupRecyclerView() {
        mList.clear()
        mList.add(LoyaltyHomeWidget())
        mList.add(LoyaltyHomeWidget())
        mList.add(LoyaltyHomeWidget())
        mList.add(LoyaltyHomeWidget())
        mList.add(LoyaltyHomeWidget())
        // The adapter gets the store flag read from the arguments, and this fragment as the
        // listener for widget actions.
        loyaltyHomeAdapter = LoyaltyHomeAdapter(mList,isStoreEnabled,loyaltyConfigViewModel.getCouponTyeTagList(loyaltyConfigViewModel.getLanguage()),loyaltyConfigViewModel.getLanguage(), listener = this)
        mBinding.rvPelroliaHome.layoutManager = LinearLayoutManager(activity)
        mBinding.rvPelroliaHome.adapter = loyaltyHomeAdapter
    }

    /**
     * Builds each view model by hand from a use case and a repository over the service from the
     * ApiManager singleton. That service must be non-null, or the force unwraps throw. Afterwards
     * it registers the failure observers and fires the initial requests.
     */
    private fun setupViewModel() {
        rewardsOfferViewModel = LoyaltyRewardsOfferViewModel(
            rewardsOfferUseCase = RewardsOfferUseCase(
                LoyaltyRewardOfferRepositoryImpl(
                    ApiManager.Instance.getApiManagerInstance().getPelroliaService()!!
                )
            )
        )

        loyaltyConfigViewModel = PelroliaConfigViewModel(
            ConfigUseCase(
                LoyaltyConfigRepositoryImpl(
                    ApiManager.Instance.getApiManagerInstance().getPelroliaService()!!
                )
            )
        )

        loyaltyMemberDetailViewModel = LoyaltyMemberViewModel(
            LoyaltyMemberProfileUseCase(
                LoyaltyMemberRepositoryImpl(
                    ApiManager.Instance.getApiManagerInstance().getPelroliaService()!!
                )
            )
        )

        rewardsHistoryViewModel = LoyaltyRewardsHistoryViewModel(
            RewardsHistoryUseCase(
                LoyaltyRewardsHistoryRepositoryImpl(
                    ApiManager.Instance.getApiManagerInstance().getPelroliaService()!!
                )
            )
        )

        // Hides the history label until a history response with vouchers turns it on.
        rewardsOfferViewModel.setShowHistoryVisibility(false)

        // Any failure event hides the loader. A failure tagged 103 goes to redemption handling. A
        // failure tagged 101 tracks an offers failure and replaces the offers widget with one that
        // has null data and the error flag set.
        rewardsOfferViewModel.getPelroliaFailureResponseLiveData().observe(viewLifecycleOwner,
            Observer {
                LoyaltyProgressLoader.hideProgressDialog(context)
                if (it != null && !it.isAlreadyHandled && it.peekContent() != null && it.peekContent()!!.API_TYPE == 103) {
                    redemptionFailureCaseHandling(it)
                }
                else if(it != null && !it.isAlreadyHandled && it.peekContent() != null && it.getData()!!.API_TYPE == 101) {
                    rewardsOfferViewModel.fireRewardApiFailEvent()
                    loyaltyHomeAdapter.notifyWidgetData(
                        LoyaltyHomeWidget(
                            LoyaltyHomeAdapter.TYPE_OFFERS, null,currentPoints, true)
                    )
                }

            })

        // A member failure tagged 105 shows the refresh snackbar, whose CTA calls the member API
        // again.
        loyaltyMemberDetailViewModel.getPelroliaFailureResponseLiveData().observe(viewLifecycleOwner,
            Observer {
                LoyaltyProgressLoader.hideProgressDialog(context)
                if (it != null && !it.isAlreadyHandled && it.peekContent() != null && it.peekContent()!!.API_TYPE == 105) {
                    showSnackBarOnFailure(getString(R.string.refresh_for_updated_points_balance),false)
                }

            })

        // Shows the cached balance at once. callMemberDetailsApi replaces it when the member
        // response arrives.
        currentPoints = loyaltyConfigViewModel.getPelroliaRewardsPoints()
        setLocalizeLogo()
        fireHomeViewedEvent()
        // LiveData delivers to these observers only after their owners reach STARTED, so results
        // arrive after setupRecyclerView has created the adapter, even though the requests start
        // first.
        checkIsFromDeeplink()
        callMemberDetailsApi()
        setMemberData()
        getRewardsOfferData()
        getRewardHistoryData()

    }

    /**
     * Informs the user that the redemption went through without a coupon. Both dialog buttons are
     * tracked, with different labels.
     */
    private fun showCouponNotReceived() {
        rewardsOfferViewModel.fireNoCouponReceivedEvent()
        LoyaltyDialogUtils.showFailureDialog(
            activity,
            getString(R.string.sorry),
            getString(R.string.we_are_creating_your_special_voucher_please_refresh),
            getString(R.string.redemption_failed),
            getString(R.string.okay),
            false,
            true,
            object : loyaltyFailureDialogListener {
                override fun crossButtonClicked() {
                    rewardsOfferViewModel.fireClickNoCouponReceivedEvent("ClickedonCrossButton")
                }

                override fun termsConditionClicked() {
                }

                override fun positiveButtonClicked() {
                    rewardsOfferViewModel.fireClickNoCouponReceivedEvent("ClickedOnOkay")
                }
            })
    }

    /**
     * Builds the messages for a voucher from another country. Example: country "X" with action
     * "redeem" gives the title "<please_switch_country_to> X <view_voucher_details>" and the
     * message "<non> X <voucher>". Any other action type uses the order-details and transaction
     * strings. The action check ignores case.
     */
    private fun showErrorPopUp(country: String?, actionType: String) {
        val title = StringBuilder().append(getString(R.string.please_switch_country_to)).append(" ").append(country).append(" ").append(
            if(actionType.equals("redeem",true)) getString(R.string.view_voucher_details) else getString(R.string.view_order_details)
        ).toString()
        val message =
            StringBuilder().append(getString(R.string.non)).append(" ").append(country).append(" ").append(
                if(actionType.equals("redeem",true)) getString(R.string.voucher) else getString(R.string.transaction)
            ).toString()
        LoyaltyDialogUtils.showFailureDialog(
            activity,
            message,
            title,
            "",
            getString(R.string.okay),
            false,
            false,
            object : loyaltyFailureDialogListener {
                override fun crossButtonClicked() {

                }

                override fun termsConditionClicked() {
                }

                override fun positiveButtonClicked() {
                }
            })
    }


    /**
     * Does nothing while the fragment is not visible, so a failure that arrives while the screen
     * is hidden shows no dialog. The dialog buttons have no extra behaviour.
     */
    private fun showFailurePopUp(message: String, title: String?) {
        if(!isVisible) {
            return
        }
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

                override fun termsConditionClicked() {
                }

                override fun positiveButtonClicked() {
                }
            }
        )
    }

    /**
     * Tracks the view as soon as the snackbar is shown. The flag picks the insufficient-balance
     * labels or the member-API-failure labels. The CTA tracks the click, shows the loader and
     * requests the member details again, and the member response observer or the failure observer
     * hides the loader.
     */
    private fun showSnackBarOnFailure(message: String, isPointInsufficient: Boolean) {
        LoyaltyTreasureDataEvents.trackLoyaltyRefreshEvent(
            if (isPointInsufficient) "ViewedRefreshAlertOnInsufficentBalance" else "ViewedRefreshAlertOnMemberAPIFails",
            "ClickedonRefreshCTA")
        LoyaltySnackBarUtils.showCustomizedSnackBar(mBinding.clContainer, message,object: LoyaltySnackBarListener {
            override fun snackBarCtaClicked() {
                loyaltyMemberDetailViewModel.fireRefreshAlertEvent(isPointInsufficient)
                LoyaltyTreasureDataEvents.trackLoyaltyRefreshEvent(
                    if (isPointInsufficient) "ClickedRefreshAlertOnInsufficentBalance" else "ClickedRefreshAlertOnMemberAPIFails")
                LoyaltyProgressLoader.showProgressDialog(activity)
                callMemberDetailsApi()
            }

        })
    }

    /**
     * The positive action applies the coupon through the host when the cart has items. With an
     * empty cart, it opens the empty-cart sheet with a voucher built from the coupon and the
     * reward.
     */
    private fun showSuccessPopUp(couponCode: String?, reward: Reward?) {
        LoyaltyProgressLoader.hideProgressDialog(context)
        LoyaltyDialogUtils.showOfferAppliedDialog(
            context,
            couponCode,
            reward?.extraJson,
            object : LoyaltyCommonListener {
                override fun negativeAction() {
                    rewardsOfferViewModel.fireUnlockedPopClicked("ClickedOnCrossButton",couponCode)
                }

                override fun positiveAction() {
                    if(rewardsOfferViewModel.getCartItemCount() > 0) {
                        mHost.applyCouponToCart(couponCode)
                        rewardsOfferViewModel.fireUnlockedPopClicked("ClickedOnCouponApply",couponCode)
                    }
                    else {
                        showNoItemInCartPopUp(rewardsOfferViewModel.prepareVoucherObject(couponCode,reward))
                    }
                }
            })
        // The viewed event is sent after the dialog is opened, with an empty label when the reward
        // has none.
        rewardsOfferViewModel.fireUnlockedPopViewed(couponCode,reward?.label ?: "")
    }

    /**
     * Compares the config view model's cached points, not currentPoints, with the threshold. Below
     * it, the user is sent to the menu; otherwise the screen scrolls to the offers widget.
     */
    override fun alertClicked(message: String) {
       rewardsOfferViewModel.fireEventAlertViewClick(message)
       if(loyaltyConfigViewModel.getPelroliaRewardsPoints() < loyaltyConfigViewModel.redemptionThreshold()) {
           mHost.exploreMenuClick()
       } else {
           unlockMoreReward()
       }
    }

    override fun applyNowClicked(vouchersDataModel: Voucher) {
        // With items in the cart, the coupon is applied and tracked. With an empty cart, the
        // no-item sheet opens, which also saves the coupon through the host.
        if(rewardsHistoryViewModel.getCartItemCount() > 0) {
            mHost.applyCouponToCart(vouchersDataModel.couponCode)
            rewardsHistoryViewModel.trackVoucherActionClicked(vouchersDataModel.rewardInfo?.description,vouchersDataModel.rewardInfo?.id,vouchersDataModel.couponCode,"ClickedonApplyNow")
        } else {
            showNoItemInCartPopUp(vouchersDataModel)
        }
    }

    override fun bannerViewed(deal: SuperDeal?) {
        // The deal, its url and its id must all be non-null, or the force unwraps throw.
        rewardsOfferViewModel.fireEventPromotedBannerViewed(deal?.url!!,deal?.id!!)
    }

    override fun copyCouponClicked(vouchersDataModel: Voucher) {
        // An empty or null coupon code neither copies anything nor fires the tracking event.
        if (!TextUtils.isEmpty(vouchersDataModel.couponCode)) {
            vouchersDataModel.couponCode?.let { LoyaltyUtils.copyToClipBoard(it, activity!!) }
            rewardsHistoryViewModel.trackVoucherActionClicked(vouchersDataModel.rewardInfo?.description,vouchersDataModel.rewardInfo?.id,vouchersDataModel.couponCode,"ClickedonCopyCoupon")
        }
    }

    override fun exploreMenuClick() {
        mHost.exploreMenuClick()
        rewardsOfferViewModel.fireExploreMenuClicked()
    }

    /**
     * Returns when detached, since the call can come from an asynchronous voucher fetch. The
     * voucher's country must match the current country, ignoring case, to open the detail dialog;
     * otherwise the switch-country popup is shown.
     */
    override fun infoClicked(vouchersDataModel: Voucher) {
        if (context == null) {
            return
        }
        if(rewardsHistoryViewModel.getCountry().equals(vouchersDataModel?.country,true)) {
            LoyaltyDialogUtils.openVoucherDetailDialog(
                requireContext(),
                vouchersDataModel,
                loyaltyConfigViewModel.getLanguage(),
                false,
                object : LoyaltyCommonListener {
                    override fun negativeAction() {
                    }

                    override fun positiveAction() {
                        // Same cart rule as applyNowClicked, but it reads the cart count from the
                        // config view model and fires no tracking event.
                        if (loyaltyConfigViewModel.getCartItemCount() > 0) {
                            mHost.applyCouponToCart(vouchersDataModel.couponCode)
                        } else {
                            showNoItemInCartPopUp(vouchersDataModel)
                        }
                    }
                }

            )
        }
        else {
            showErrorPopUp(vouchersDataModel?.country,"redeem")
        }
    }

    /**
     * Chooses one of three paths. With id 0 and a non-empty type, the deal opens the offer details
     * screen for its campaignId converted to Int. With any other id and a non-empty type, the host
     * redirects by type with the store flag, store id, product and category. With no type, the
     * deal id is taken as a reward id and its details open the redeem dialog. Example: id 7 with
     * an empty type calls getRewardOfferDetails(7).
     */
    override fun offerBannerClicked(deal: SuperDeal?) {
        if((deal?.id == 0 && !deal?.type.isNullOrEmpty()) ) {
            val id = deal?.campaignId?.toInt()
            mHost?.let { mHost->
                id?.let {mHost?.openLoyaltyOfferDetailsScreen(it)}
            }
        }
        else if(!deal?.type.isNullOrEmpty()) {
            mHost?.screenRedirectionOnClick(deal?.type.toString(), isStoreEnabled, storeId,deal?.prdId,deal?.catId)
        }
        else {
            val rewardID = deal?.id!!.toInt()
            getRewardOfferDetails(rewardID)
            rewardsOfferViewModel.fireEventPromotedBannerClicked(deal?.url!!,deal?.id!!)
        }
    }

    /**
     * mHost stays unset when the context does not implement LoyaltyHomeHost.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LoyaltyHomeHost) {
            mHost = context
        }
    }

    override fun onClick(v: View?) {

        // The toolbar points and the member card points both open the rewards history. The end
        // link asks the host for the all-offers screen with no product or category.
        when (v?.id) {
            R.id.tv_loyalty_terms -> {
                mHost.termsConditionClicked()
                loyaltyConfigViewModel.fireLoyaltyTermsClicked()
            }
            R.id.iv_pelrolia_back -> {
                rewardsOfferViewModel.fireEventBackIconClicked()
                mHost.onBackClicked()
            }
            R.id.tv_call_support -> {
                mHost.callSupport()
                loyaltyConfigViewModel.fireCallSupport()
            }
            R.id.tv_tb_points,
            R.id.ll_rewards_points -> {
                mHost.openRewardsHistory()
            }
            R.id.tv_how_it_works -> {
                openHowItWorkPopUP(loyaltyConfigViewModel.getHowItWorkData())
            }
            R.id.tv_end -> {
                mHost?.screenRedirectionOnClick("reward_all_offer",isStoreEnabled,storeId,null,null)}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Order matters here. bindViews parses the arguments that setupViewModel and
        // setupRecyclerView read. setupViewModel creates the config view model that the adapter
        // constructor needs. setupRecyclerView must come before setBannerData and the first
        // deliveries, because they write into the adapter.
        mBinding = LoyaltyRewardsHomeBinding.inflate(inflater,container, false)
        LoyaltyUtils.enableFullScreen(requireActivity())
        bindViews()
        setupViewModel()
        setupRecyclerView()
        setUpAppBar()
        setBannerData()
        return mBinding.root
    }

    override fun onDestroyView() {
        // The snackbar is anchored inside this view, so it is dismissed before the view is
        // destroyed.
        LoyaltySnackBarUtils.hideCustomizedSnackBar()
        super.onDestroyView()
    }

    /**
     * The "redeem" check here is case-sensitive. A redeem entry with a coupon id fetches the
     * voucher and shows its details. Any other entry opens the order details only when it has an
     * order id, but the tracking events fire either way.
     */
    override fun popUpWindowItemClicked(data: RewardHistory) {
        if(data.getActionType().equals("redeem",false)){
            if (!TextUtils.isEmpty(data.couponId)) {
                getRewardVoucherDetails(data.couponId!!)
                rewardsHistoryViewModel.fireRecentTransactionCtaClicked("ClickedAcmeLoyaltyHomeRewardHistoryVoucherDetails")
                LoyaltyTreasureDataEvents.trackLoyaltyClickedOnVoucherOrderDetailsEvent("ClickedAcmeLoyaltyHomeRewardHistoryVoucherDetails")
            }
        }
        else {
            if (!TextUtils.isEmpty(data.orderId)) {
                mHost.openOrderDetails(data.orderId)
            }
            rewardsHistoryViewModel.fireRecentTransactionCtaClicked("ClickedAcmeLoyaltyHomeRewardHistoryOrderDetails")
            LoyaltyTreasureDataEvents.trackLoyaltyClickedOnVoucherOrderDetailsEvent("ClickedAcmeLoyaltyHomeRewardHistoryOrderDetails")
        }
    }

    override fun recentTransactionViewed() {
        rewardsHistoryViewModel.fireRecentTransactionViewed()
    }

    /**
     * Does nothing when the reward is null or the fragment is detached. The click is tracked when
     * the dialog opens, and the redemption starts only from its positive action.
     */
    override fun redeemClicked(reward: Reward?, mypoint: Int) {
        reward?.let {
            context?.let { ctx ->
                LoyaltyDialogUtils.openRedeemOfferDialog(
                    ctx,
                    reward,
                    mypoint,
                    loyaltyConfigViewModel.getLanguage(),
                    isStoreEnabled,
                    object : LoyaltyCommonListener {
                        override fun negativeAction() {

                        }

                        override fun positiveAction() {
                            callRewardRedemptionApi(reward)
                        }
                    })
                rewardsOfferViewModel.fireLoyaltyKFCLoyaltyHomeRewardsClicked(
                    reward.label,
                    reward.id,
                    reward.pointsNeeded
                )
            }
        }
    }

    /**
     * Requests the offers again after a failure. A successful response replaces the error-state
     * widget.
     */
    override fun refreshBtnClicked() {
        rewardsHistoryViewModel.fireRewardApiFailureRefreshCTAClickedEvent()
        getRewardsOfferData()
    }

    /**
     * The coupon is saved through the host before the sheet opens. The event label falls back from
     * the reward label to the coupon code, then to an empty string. The voucher must be non-null
     * for the sheet, or the force unwrap throws.
     */
    fun showNoItemInCartPopUp(voucher: Voucher?) {
        mHost.saveCoupon(voucher?.couponCode)
        rewardsOfferViewModel.fireViewEmptyCartBottomSheetEvent(voucher?.couponCode,voucher?.rewardInfo?.label ?: voucher?.couponCode ?: "")
        LoyaltyDialogUtils.showNoItemInCartBottomSheet(activity,loyaltyConfigViewModel.getVoucherPopUpData(), rewardsOfferViewModel.getLanguage(),voucher!!,object : loyaltyFailureDialogListener{
            override fun crossButtonClicked() {

            }

            override fun termsConditionClicked() {
                mHost.openFaq()
                rewardsOfferViewModel.fireClickEmptyCartBottomSheetCta("AcmeRewardsProgramFAQ",voucher.couponCode,voucher.rewardInfo?.label)
            }

            override fun positiveButtonClicked() {
                mHost.exploreMenuClick()
                rewardsOfferViewModel.fireClickEmptyCartBottomSheetCta("ExploreMenu",voucher.couponCode,voucher.rewardInfo?.label)
            }
        })
    }

    /**
     * Nothing scrolls when no offers widget is in the list. The offset is the widget's y inside
     * the recycler, applied to the outer scroll view after layout.
     */
    override fun unlockMoreReward() {
        // Returns -1 when no offers widget is found. In that case the app bar stays as it is, but
        // the click is still tracked below.
        val buttonPosition = getIndexByType(LoyaltyHomeAdapter.TYPE_OFFERS)
        if(buttonPosition != -1) {
            // Collapses the app bar without animation before reading the position, so the scroll
            // is not thrown off by the header moving at the same time.
            mBinding.appbarLayout.setExpanded(false, false)
            var redeemNowBtnLocation = 0.0f
            redeemNowBtnLocation =
                mBinding.rvPelroliaHome.getChildAt(buttonPosition).y
            // Scroll down to the rewards offer widget
            mBinding.nsScrollview.post {
                // fling(0) stops any fling still running, so the smooth scroll to the offers
                // widget is not overridden.
                mBinding.nsScrollview.fling(0)
                mBinding.nsScrollview.smoothScrollTo(0, redeemNowBtnLocation.toInt())
            }
        }
        rewardsHistoryViewModel.clickedOnUnlockMorerewards()
    }

    /**
     * Re-applies the full-screen mode that onCreateView set up, for a host to call later.
     */
    fun updateStatusBar() {
        LoyaltyUtils.enableFullScreen(requireActivity())
    }

    /**
     * Opens the same history screen as viewRewardHistory; the two differ only in the tracking
     * label.
     */
    override fun viewAllClicked() {
        mHost.openRewardsHistory()
        rewardsHistoryViewModel.fireViewHistoryClicked("ClickedAcmeLoyaltyHomeRewardHistoryViewAll")
    }

    override fun viewRewardHistory() {
        mHost.openRewardsHistory()
        rewardsHistoryViewModel.fireViewHistoryClicked("ClickedAcmeLoyaltyHomeRewardHistory")
    }

    /**
     * Callbacks the hosting activity must implement. The fragment hands it navigation, cart
     * coupons, saved coupons and the current point balance.
     */
    interface LoyaltyHomeHost {
        fun callSupport()
        fun onBackClicked()
        fun termsConditionClicked()
        fun openRewardsHistory()
        fun updateLoyaltyPoints(currentPoints: Int)
        fun applyCouponToCart(couponCode: String?)
        fun exploreMenuClick()
        fun saveCoupon(couponCode: String?)
        fun openFaq()
        fun openOrderDetails(orderId: String?)
        /**
         * Receives a redirect type string, the store flag and store id, and an optional product id
         * and category id; the all-offers link passes null for both ids.
         */
        fun screenRedirectionOnClick(type: String, stripeEnable : Boolean, storeId: String, prodID: Int?, catID: Int?)
        fun openLoyaltyOfferDetailsScreen(campaignId: Int)
    }

}
