/*
 * Shows the member's loyalty points history as a paged list filtered by three tabs (all, earned,
 * redeemed), under a collapsing member header, and routes item taps to voucher or order details.
 * onCreateView builds the view models, requests page 1, then wires the tabs, scroll pagination and
 * app bar. Each successful page is appended to one shared list and re-filtered for the selected
 * tab. The flags isLoading, isNextPage and isApiFailure, together with shimmer visibility, decide
 * whether another page may load and whether the list, the empty view or the API error view shows.
 * Navigation and cart actions go to the hosting activity through LoyaltyRewardHistoryHost.
 */
package com.pelrolia.sdk.presentation.pelrolia_rewards_history.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.data.remote.ApiManager
import com.pelrolia.sdk.data.repository.LoyaltyConfigRepositoryImpl
import com.pelrolia.sdk.data.repository.LoyaltyRewardsHistoryRepositoryImpl
import com.pelrolia.sdk.databinding.LoyaltyRewardsHistoryDetailsFragmentBinding
import com.pelrolia.sdk.domain.model.reward_banner.LoyaltyFaqList
import com.pelrolia.sdk.domain.model.reward_history.RewardHistory
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase
import com.pelrolia.sdk.domain.use_case.rewards_history.RewardsHistoryUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyProgressLoader
import com.pelrolia.sdk.presentation.common.callback.LoyaltyCommonListener
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils
import com.pelrolia.sdk.presentation.config.PelroliaConfigViewModel
import com.pelrolia.sdk.presentation.pelrolia_home.adapter.RewardsHistoryAdapter
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyHomeRewardsHistoryViewHolder
import com.pelrolia.sdk.presentation.pelrolia_rewards_history.viewmodel.LoyaltyRewardsHistoryViewModel

class RewardsHistoryDetailsFragment :
    Fragment(),
    TabLayout.OnTabSelectedListener,
    LoyaltyHomeRewardsHistoryViewHolder.ILoyaltyRewardsHistoryListener {
    /**
     * Page requested next; starts at 1 and is pre-incremented by the scroll listener before each
     * further request, so a retry after a failure re-requests the page that failed.
     */
    private var pageNumber = 1
    /**
     * Page size passed with every history request.
     */
    private var pagePerItem = 20
    /**
     * Taken from each successful response; once false, reaching the bottom of the scroll view no
     * longer requests pages.
     */
    private var isNextPage: Boolean = true
    private var isFirstTime: Boolean = true
    /**
     * Set by the failure observer and cleared on the next success; while true, checkErrorView
     * never shows the empty view.
     */
    private var isApiFailure = false
    /**
     * True from the moment a page is requested until its success or failure arrives, so repeated
     * bottom-of-scroll events don't start overlapping requests.
     */
    private var isLoading = false
    private lateinit var mBinding: LoyaltyRewardsHistoryDetailsFragmentBinding
    private lateinit var rewardsHistoryViewModel: LoyaltyRewardsHistoryViewModel
    lateinit var loyaltyConfigViewModel: PelroliaConfigViewModel
    /**
     * Every loaded history entry in arrival order; the tabs show filtered copies of it, and the
     * adapter is first built around this same list.
     */
    private lateinit var mList: ArrayList<RewardHistory>
    private lateinit var loyaltyHistoryAdapter: RewardsHistoryAdapter
    /**
     * Set in onAttach only when the activity implements the host interface; as a lateinit, any
     * click handler that calls it needs that to have happened.
     */
    lateinit var mHost: LoyaltyRewardHistoryHost

    /**
     * Actions the fragment hands to its activity: back, support, FAQ, menu, opening an order, and
     * applying or saving a coupon.
     */
    interface LoyaltyRewardHistoryHost {
        fun callSupport()
        fun onBackClicked()
        fun openFaq()
        fun termsConditionClicked()
        fun exploreMenuClick()
        fun applyCouponToCart(couponCode: String?)
        fun openOrderDetails(orderId: String?)
        fun saveCoupon(couponCode: String?)
    }



    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LoyaltyRewardHistoryHost) {
            mHost = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The steps below run in a fixed order: setupViewModel must come first because
        // setLocalizeLogo, bindHistoryData and the adapter read loyaltyConfigViewModel. The
        // history observer set up there can only fire once the fragment is started, by which time
        // bindHistoryData has created mList.
        mBinding = LoyaltyRewardsHistoryDetailsFragmentBinding.inflate(LayoutInflater.from(context))
        LoyaltyUtils.enableFullScreen(requireActivity())
        setupViewModel()
        setLocalizeLogo()
        bindHistoryData()
        setUpAppBar()
        return mBinding.root
    }

    /**
     * Wires the list, the tabs and pagination, then every header and error button; each button
     * also reports an analytics event through the view model.
     */
    private fun bindHistoryData() {
        setErrorData()
        setupRewardHistoryAdapter()
        setOfferTabs()
        setPagination()
        mBinding.ivPelroliaBack.setOnClickListener {
            mHost.onBackClicked()
            rewardsHistoryViewModel.fireRewardTransactionCtaClicked("BackButton")
        }
        mBinding.ivCallSupport.setOnClickListener {
            mHost.callSupport()
            rewardsHistoryViewModel.fireRewardTransactionCtaClicked("CallSupport")
        }
        mBinding.includeError.tvExploreMenu.setOnClickListener {
            rewardsHistoryViewModel.fireExploreCtaEvent()
            fragmentManager?.popBackStack()
        }
        // The refresh button restarts the shimmer and hides both error panels before requesting
        // the current page again; onRetryClicked reuses this handler.
        mBinding.includeApiError.tvRefresh.setOnClickListener {
            mBinding.shimmer.startShimmer()
            mBinding.shimmer.visibility = View.VISIBLE
            mBinding.llError.visibility = View.GONE
            mBinding.llApiError.visibility = View.GONE
            getRewardHistoryData(pageNumber)
        }
        mBinding.clLoyaltyRewardsMemberView.tvHowItWorks.setOnClickListener {
            openHowItWorkPopUP(loyaltyConfigViewModel.getHowItWorkData())
            rewardsHistoryViewModel.fireRewardTransactionCtaClicked("HowitWorks")
        }
        mBinding.tvExpiryMsg.text = loyaltyConfigViewModel.getPointExpireText()
    }


    /** Retries from the API error view, the same as tapping its refresh button. */
    fun onRetryClicked() {
        mBinding.includeApiError.tvRefresh.performClick()
    }

    private fun getRewardHistoryData(pageNumber: Int) {
        // Blocks the scroll listener until this page's success or failure clears the flag.
        isLoading = true
        val rewardsHistory = rewardsHistoryViewModel.getRewardsHistory(pageNumber, pagePerItem)
        // A separate observation is registered for each page request; the callback acts only on
        // events not already marked handled.
        rewardsHistory.observe(this) { event ->
            if (event != null) {
                if (!event.isAlreadyHandled()) {
                    isApiFailure = false
                    isLoading = false
                    // Appends the new page; hideShimmer must run before the filter, because
                    // checkErrorView keeps the empty view hidden while the shimmer still counts as
                    // visible.
                    mList.addAll(event.data?.rewardsHistoryList!!)
                    hideShimmer()
                    // Re-filters for the tab the user is on, with isListRefresh true so no
                    // tab-click analytics are sent.
                    filterRewardsList(mBinding.tbOffers.selectedTabPosition, isListRefresh = true)
                    isNextPage = event.peekContent()?.isNextPage!!
                }
            }
        }
    }

    /**
     * Default texts for the empty view; checkErrorView later replaces the title and message to
     * suit the tab.
     */
    private fun setErrorData() {
        mBinding.includeError.tvTitle.text = getString(R.string.no_redemptions_yet)
        mBinding.includeError.tvMsg.text = getString(R.string.no_redemption_error_msg)
        mBinding.includeError.tvExploreMenu.text = getString(R.string.unlock_rewards_button)
    }

    private fun setLocalizeLogo() {
        // Any case of "En" picks the English logos and header background; every other language
        // gets the _ar variants.
        if (loyaltyConfigViewModel.getLanguage().equals("En", true)) {
            mBinding.ivKfcLogo.setImageResource(R.drawable.ic_kfc_club)
            mBinding.clLoyaltyRewardsMemberView.ivKfcClubLogo.setImageResource(R.drawable.ic_kfc_club)
            mBinding.clLoyaltyRewardsMemberView.clLoyaltyMemberView.setBackgroundResource(R.drawable.ic_pelrolia_reward_bg)
        } else {
            mBinding.clLoyaltyRewardsMemberView.ivKfcClubLogo.setImageResource(R.drawable.ic_kfc_club_ar)
            mBinding.ivKfcLogo.setImageResource(R.drawable.ic_kfc_club_ar)
            mBinding.clLoyaltyRewardsMemberView.clLoyaltyMemberView.setBackgroundResource(R.drawable.ic_pelrolia_reward_bg_ar)
        }
    }

    private fun setMemberData() {
        mBinding.clLoyaltyRewardsMemberView.tvUserName.text =
            rewardsHistoryViewModel.getUserName()
        setMemberPoints(rewardsHistoryViewModel.getPelroliaRewardsPoints())
    }

    /**
     * LoyaltyUtils renders the integer point count into the header's points container.
     */
    private fun setMemberPoints(memberPoints: Int) {
        LoyaltyUtils.setLoyaltyPoints(
            mBinding.clLoyaltyRewardsMemberView.llRewardsPoints,
            memberPoints
        )
    }

    private fun setupViewModel() {
        mBinding.shimmer.startShimmer()
        // Both view models are built from the same service instance returned by ApiManager, each
        // through its own repository and use case.
        val apiManager = ApiManager.Instance.getApiManagerInstance().getPelroliaService()
        val repository =
            apiManager?.let { LoyaltyRewardsHistoryRepositoryImpl(it) }
        val useCase = repository?.let { RewardsHistoryUseCase(it) }
        rewardsHistoryViewModel = LoyaltyRewardsHistoryViewModel(useCase!!)
        val configApiManager = ApiManager.Instance.getApiManagerInstance().getPelroliaService()
        val configRepository =
            configApiManager?.let { LoyaltyConfigRepositoryImpl(it) }
        val configUseCase = configRepository?.let { ConfigUseCase(it) }
        loyaltyConfigViewModel = PelroliaConfigViewModel(configUseCase!!)
        // On failure the fragment clears isLoading so a retry or scroll can request again, and
        // closes the progress dialog used by the voucher lookup. hideShimmer hides the API error
        // panel, so the panel is made visible only after it runs.
        rewardsHistoryViewModel.pelroliaFailureResponseLiveData.observe(viewLifecycleOwner) { event ->
            isApiFailure = true
            isLoading = false
            LoyaltyProgressLoader.hideProgressDialog(context)
            hideShimmer()
            mBinding.llError.visibility = View.GONE
            mBinding.llApiError.visibility = View.VISIBLE
        }

        // The member header is filled and page 1 is requested here, before any tabs exist; the
        // response is filtered later by whichever tab is then selected.
        setMemberData()
        getRewardHistoryData(pageNumber)

        //track view event
        rewardsHistoryViewModel.fireViewRewardHistoryDetailsViewed()
    }

    /**
     * Builds exactly three tabs in the order all, earned, redeemed; their positions 0, 1 and 2 are
     * the cases filterRewardsList handles.
     */
    private fun setOfferTabs() {
        for (i in 0..2) {
            val tabview: TabLayout.Tab = mBinding.tbOffers.newTab()
            tabview.setCustomView(R.layout.loyalty_offer_tab_view)
            val tvTabText =
                tabview.customView?.findViewById<AppCompatTextView>(R.id.tv_tab_text)
            // The third argument selects only the first tab added, when tabCount is still 0. The
            // listener is attached only after the loop, so that selection does not reach
            // onTabSelected.
            mBinding.tbOffers.addTab(
                tabview,
                mBinding.tbOffers.tabCount,
                mBinding.tbOffers.tabCount == 0
            )
            when (i) {
                0 -> {
                    tvTabText?.text =
                        getString(R.string.all)
                    // Styles the first tab as selected and runs filterRewardsList(0) on the
                    // still-empty list. The shimmer is visible at that point, so the recycler
                    // stays shown and the empty view stays hidden.
                    isTabSelected(true, tabview)
                }

                1 -> {
                    tvTabText?.text =
                        getString(R.string.earned)
                    isTabSelected(false, tabview)
                }

                2 -> {
                    tvTabText?.text =
                        getString(R.string.redeemed)
                    isTabSelected(false, tabview)
                }
            }
        }
        mBinding.tbOffers.tabMode =
            TabLayout.MODE_FIXED
        mBinding.tbOffers.addOnTabSelectedListener(this)
    }

    private fun setPagination() {
        // This counts as the bottom only when scrollY exactly equals the content height minus the
        // viewport height. For example, with content 3000 px tall in a 1200 px view it fires at
        // scrollY 1800.
        mBinding.nsScrollview.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener{ v, scrollX, scrollY, oldScrollX, oldScrollY -> // load the next page once the user scrolls to the bottom
            if (scrollY == v.getChildAt(
                    0
                ).measuredHeight - v.measuredHeight
            ) {
                // Needs more pages and no request in flight; pageNumber is raised before the call,
                // so it already names the new page.
                if(isNextPage && !isLoading){
                    getRewardHistoryData(++pageNumber)
                }

            }
        })
    }

    private fun setupRewardHistoryAdapter() {
        // A fresh list each time the view is created; the adapter shares it until the first
        // notifyAdapter call passes another list.
        mList = ArrayList<RewardHistory>()
        mBinding.rvRewardsHistory.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        loyaltyHistoryAdapter =
            RewardsHistoryAdapter(mList, loyaltyConfigViewModel.getLanguage(), this)
        mBinding.rvRewardsHistory.adapter = loyaltyHistoryAdapter
    }

    /**
     * Besides stopping and hiding the shimmer, this always shows the recycler and hides the API
     * error panel.
     */
    private fun hideShimmer() {
        mBinding.shimmer.stopShimmer()
        val shimmer = mBinding.shimmer
        shimmer.hideShimmer()
        mBinding.shimmer.visibility = View.GONE
        mBinding.rvRewardsHistory.visibility = View.VISIBLE
        mBinding.llApiError.visibility = View.GONE
    }



    private fun setUpAppBar() {
        // Fades the member header as the app bar collapses and swaps which logo is visible.
        mBinding.appbarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (view == null || requireView().context == null || activity == null || activity?.isFinishing == true) {
                return@addOnOffsetChangedListener
            }
            // The alpha is 1 minus the share of the scroll range used: with a range of 300 px, an
            // offset of -150 gives 0.5 and -300 gives 0.
            val alphaValue: Float = (1 - java.lang.Math.abs(
                verticalOffset / mBinding.appbarLayout.getTotalScrollRange().toFloat()
            ))

            mBinding.llContainer.setAlpha(alphaValue)

            // Only when the bar is fully collapsed does the toolbar show its own logo and header
            // background; any partial collapse clears the toolbar background.
            if (alphaValue == 0f) {
                mBinding.ivKfcLogo.setVisibility(View.VISIBLE)
                mBinding.clLoyaltyRewardsMemberView.ivKfcClubLogo.setVisibility(View.INVISIBLE)
                mBinding.toolbar.setBackgroundResource(R.drawable.reward_header)

            } else {
                mBinding.ivKfcLogo.setVisibility(View.INVISIBLE)
                mBinding.clLoyaltyRewardsMemberView.ivKfcClubLogo.setVisibility(View.VISIBLE)
                mBinding.toolbar.setBackgroundResource(0)
            }
        }
    }

    /**
     * Position 0 shows every entry. Position 1 keeps entries whose action is exactly "earn" and
     * position 2 those with "burn"; the match is case-sensitive and null actions match neither. A
     * null or other position does nothing. Analytics run only for user tab changes, not for a
     * refresh.
     */
    private fun filterRewardsList(tabPosition: Int?, isListRefresh: Boolean = false) {
        when (tabPosition) {
            0 -> {
                loyaltyHistoryAdapter.notifyAdapter(mList)
                checkErrorView(mList,tabPosition)
                if (!isListRefresh) {
                    rewardsHistoryViewModel.fireRewardTransactionCtaClicked("All")
                    rewardsHistoryViewModel.fireViewHistoryClicked("ClickedKFCLoyaltyHomeRewardHistoryViewAll")
                }
            }

            1 -> {
                val list = ArrayList<RewardHistory>()
                for (i in mList) {
                    if (i.action.equals("earn")) {
                        list.add(i)
                    }
                }
                loyaltyHistoryAdapter.notifyAdapter(list)
                checkErrorView(list,tabPosition)
                if (!isListRefresh) {
                    rewardsHistoryViewModel.fireRewardTransactionCtaClicked("Earned")
                }
            }

            2 -> {
                val list = ArrayList<RewardHistory>()
                for (i in mList) {
                    if (i.action.equals("burn")) {
                        list.add(i)
                    }
                }
                loyaltyHistoryAdapter.notifyAdapter(list)
                checkErrorView(list,tabPosition)
                // An empty redeemed tab reports the no-redemption event in place of the
                // redeemed-tab click.
                if(!isListRefresh && list.isEmpty()) {
                    rewardsHistoryViewModel.fireNoRedemptionHistory()
                }
                else if (!isListRefresh) {
                    rewardsHistoryViewModel.fireRewardTransactionCtaClicked("Redeemed")
                }
            }
        }
    }

    /**
     * The empty view appears only when loading has finished without an API failure and the shown
     * list is empty. Position 1 gets earned-specific texts; positions 0 and 2 share the redemption
     * texts.
     */
    private fun checkErrorView(list: List<RewardHistory>?, position: Int?) {
        if (!mBinding.shimmer.isShimmerVisible && !isApiFailure) {
            if (list.isNullOrEmpty()) {
                mBinding.rvRewardsHistory.visibility = View.GONE
                mBinding.llError.visibility = View.VISIBLE
                if(position == 1){
                    mBinding.includeError.tvTitle.text = getString(R.string.no_earning_yet)
                    mBinding.includeError.tvMsg.text = getString(R.string.empty_msg_for_earned)
                }else {
                    mBinding.includeError.tvTitle.text = getString(R.string.no_redemptions_yet)
                    mBinding.includeError.tvMsg.text = getString(R.string.please_continue_ordering_your_favorite_items_from_the_kfc_menu)
                }
            } else {
                mBinding.rvRewardsHistory.visibility = View.VISIBLE
                mBinding.llError.visibility = View.GONE
            }
        } else {
            mBinding.rvRewardsHistory.visibility = View.VISIBLE
            mBinding.llError.visibility = View.GONE
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        isTabSelected(true, tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        isTabSelected(false, tab)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    /**
     * A selected tab gets the tab background, 4 elevation and white text; an unselected one loses
     * background and elevation and gets black text.
     */
    private fun isTabSelected(isSelected: Boolean, tab: TabLayout.Tab?) {
        val tabView: View? = tab?.customView
        val tabText: AppCompatTextView? = tabView?.findViewById(R.id.tv_tab_text)

        if (isSelected) {
            if (tabText != null) {
                tabText.background = ContextCompat.getDrawable(tabText.context, R.drawable.loyalty_tab_view_bg)
            }
            tabText!!.elevation = 4F
            tabText.setTextColor(ContextCompat.getColor(tabText.context, R.color.white))
        } else {
            tabText?.background = null
            tabText?.elevation = 0F
            if (tabText != null) {
                tabText.setTextColor(ContextCompat.getColor(tabText.context, R.color.black))
            }
        }
        // Selecting a tab re-runs the filter with that tab's position. While setOfferTabs builds
        // the tabs it runs only for the first tab, which is built selected.
        if (isSelected) {
            filterRewardsList(tab?.position)
        }
    }

    /**
     * Both analytics calls fire before any checks. For the user's current country (compared
     * ignoring case), an actionType of exactly "redeem" with a coupon id opens the voucher lookup;
     * any other actionType with an order id opens the order. Entries with an empty id do nothing.
     */
    override fun popUpWindowItemClicked(data: RewardHistory) {
        rewardsHistoryViewModel.fireRecentTransactionCtaClicked("ClickedKFCLoyaltyHomeRewardHistoryVoucherDetails")
        LoyaltyTreasureDataEvents.trackLoyaltyClickedOnVoucherOrderDetailsEvent("ClickedKFCLoyaltyHomeRewardHistoryVoucherDetails")
        if (rewardsHistoryViewModel.getCountry()
                .equals(data.country, true)
        ) {
            if (data.actionType?.equals("redeem", false) == true) {
                if (!TextUtils.isEmpty(data.couponId)) {
                    getRewardVoucherDetails(data.couponId!!)
                }
            } else {
                if (!TextUtils.isEmpty(data.orderId)) {
                    mHost.openOrderDetails(data.orderId?.toString())
                }
            }
        } else {
            // For another country, the message names that country and adds the voucher or order
            // wording; the dialog offers only an okay button, and its callbacks do nothing.
            var message =
                "${getString(R.string.please_switch_country_to)} ${data.country}"
            message = if (data.actionType?.equals("redeem", false) == true) {
                "$message ${getString(R.string.view_voucher_details)}"
            } else {
                "$message ${getString(R.string.view_order_details)}"
            }
            var secondaryBtnTitle = getString(R.string.non)
            var titleRes = ""
            if (data.actionType?.equals("redeem", true) == true) {
                titleRes = getString(R.string.voucher)
            } else {
                titleRes = getString(R.string.transaction)
            }
            LoyaltyDialogUtils.showFailureDialog(
                activity,
                getString(R.string.alert),
                message,
                "",
                getString(R.string.okay),
                false,
                false,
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

    override fun recentTransactionViewed() {}

    override fun viewAllClicked() {}

/**
 * Returns silently when the config has no how-it-works data or the fragment is no longer attached.
 */
private fun openHowItWorkPopUP(data: LoyaltyFaqList?) {
    val mContext = context
    if (data == null || mContext == null) return
    LoyaltyDialogUtils.showHowItWorksBottomSheet(mContext, data)
}



    /**
     * The progress dialog is closed on any emission, but the popup opens only for an unhandled
     * event with content.
     */
    private fun getRewardVoucherDetails(couponId: String){
        LoyaltyProgressLoader.showProgressDialog(requireActivity())
        rewardsHistoryViewModel.getVoucherDetails(couponId).observe(this) { event ->
            LoyaltyProgressLoader.hideProgressDialog(requireActivity())
            if (event != null) {
                if (!event.isAlreadyHandled() && event.peekContent() != null) {
                    showVoucherDetailPopUp(event.data!!)
                }
            }
        }
    }

    /**
     * Confirming applies the coupon straight away when the cart has items; with an empty cart it
     * goes through showNoItemInCartPopUp.
     */
    private fun showVoucherDetailPopUp(voucher: Voucher) {
        val mContext: Context = requireContext()
        LoyaltyDialogUtils.openVoucherDetailDialog(mContext, voucher,
            rewardsHistoryViewModel.getLanguage(), false,
            object :
                LoyaltyCommonListener {
                override fun positiveAction() {
                    if(rewardsHistoryViewModel.getCartItemCount() > 0){
                        mHost.applyCouponToCart(voucher.couponCode)
                    }else{
                        showNoItemInCartPopUp(voucher)
                    }
                }

                override fun negativeAction() {
                }
            })
    }

    /**
     * The coupon is saved through the host before the sheet opens. From the sheet, the positive
     * button goes to the menu and the terms link opens the FAQ.
     */
    fun showNoItemInCartPopUp(data: Voucher?){
        mHost.saveCoupon(data?.couponCode)
        LoyaltyDialogUtils.showNoItemInCartBottomSheet(activity, loyaltyConfigViewModel.getVoucherPopUpData(), loyaltyConfigViewModel.getLanguage(), data!!,
            object : loyaltyFailureDialogListener{
                override fun crossButtonClicked() {
                }

                override fun positiveButtonClicked() {
                    mHost.exploreMenuClick()
                }

                override fun termsConditionClicked() {
                    mHost.openFaq()
                }
            })
    }

    companion object {
        /** The explore-menu tap of the empty view: reported, then back to the previous screen. */
        @JvmStatic
        fun onExploreClicked(fragment: RewardsHistoryDetailsFragment, v: View?) {
            // Does the same as the explore-menu listener set in bindHistoryData, on the given
            // fragment.
            fragment.rewardsHistoryViewModel.fireExploreCtaEvent()
            fragment.fragmentManager?.popBackStack()
        }
    }
}
