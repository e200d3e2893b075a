/*
 * Hosts the screens that a rider-tracking flow opens, all in one container,
 * fl_rider_sdk_redirection. onCreate reads the "redirection_type" and "order_id" extras. It then
 * adds order details or order feedback, or it checks the session, loads a link through
 * HomeViewModel and shows a ChatbotFragment. The fragments and the rider listener call back into
 * the activity, which swaps the container's fragment, changes the status bar colour, dials a
 * number or finishes. Whether the container holds a ChatbotFragment decides where status changes
 * go and whether a back press closes the activity.
 */
package com.sydevan.me.ui.ridersdkredirectionactivity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.BaseActivity2
import app.core.common.shared.support.base.ChatbotFragment
import lib.common.shared.support.core.internal.HomeViewModel
import androidx.core.content.ContextCompat
import app.core.common.shared.support.base.RiderSdkListener
import lib.common.shared.support.core.internal.ServiceFactory
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder as TermsConditionPrompt
import com.sydevan.me.ui.feedback.FeedbackFragment
import com.sydevan.me.ui.feedback.OrderSelectionFragment
import com.sydevan.me.ui.home.StaticPageFragment
import com.sydevan.me.ui.home.profile.orders.orderdetails.OrderDetailsFragment
import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import com.kfc.qatar.R
import com.torlevex.api.model.order.OrderHistoryList
import com.torlevex.api.network.NetworkManager

/**
 * Implements the host and listener interfaces of the fragments it shows, so their callbacks land
 * here and act on the shared container.
 */
@Deprecated("")
class RiderRedirectionActivity : BaseActivity2(), OrderDetailsFragment.OrderDetailsHost, FeedbackFragment.FeedbackHost, TermsConditionPrompt.TermsConditionListener,
    RiderSdkListener {

    /**
     * Set in onCreate before the observer or any branch uses it; because it is lateinit, reading
     * it before then throws.
     */
    lateinit var homeViewModel: HomeViewModel

    /**
     * Status changes reach only a ChatbotFragment that currently fills the container; with any
     * other fragment, or none, the status is dropped.
     */
    override fun onStatusChanged(status: Int) {
        val fragment = supportFragmentManager.findFragmentById(
            R.id.fl_rider_sdk_redirection
        )
        if (fragment is ChatbotFragment) {
            fragment.onStatusChanged(status)
        }
    }

    /**
     * Action codes not matched below are ignored. Action 4 sets a white status bar and closes the
     * activity. Action 6 sets the same colour and replaces the current fragment with a
     * FeedbackFragment that gets no arguments, unlike the ORDER_FEEDBACK branch in onCreate.
     */
    override fun onRiderAction(action: Int, data: Any?) {
        when(action){
            4 -> {
                setStatusBarColor(
                    ContextCompat.getColor(
                        AppResources.from(this).context,
                        R.color.white
                    ),
                    true
                )
                finish()
            }

            5 -> {
                // A dial intent starts only for Uri data; any other data, null included, does
                // nothing.
                if(data is Uri){
                    startActivity(Intent(Intent.ACTION_DIAL).setData(data))
                }
            }

            6 -> {
                setStatusBarColor(
                    ContextCompat.getColor(
                        AppResources.from(this).context,
                        R.color.white
                    ),
                    true
                )
                replaceFragment(
                    R.id.fl_rider_sdk_redirection,
                    FeedbackFragment(),
                    "FeedbackFragment"
                )
            }
        }
    }

    fun onRatingChanged(rating: Int, isChanged: Boolean) {

    }

    override fun onChangeOrder(orderId: String) {
        val orderSelectionFragment = OrderSelectionFragment()
        val bundle = Bundle()
        // The order goes under the "ORDER_ID" key, a different key from the "orderId" used for
        // FeedbackFragment in onCreate.
        bundle.putString("ORDER_ID", orderId)
        orderSelectionFragment.arguments = bundle
        replaceFragment(
            R.id.fl_rider_sdk_redirection,
            orderSelectionFragment,
            "OrderSelectionFragment"
        )
    }

    fun onOrderDetailsClosed() {

    }

    fun onOrderHistoryLoaded(orderHistory: OrderHistoryList?, currentOrderId: String?) {

    }

    override fun onBackPressed() {
        // After the default handling, the activity stays open only when the container still shows
        // a ChatbotFragment; any other screen closes it.
        super.onBackPressed()
        if(supportFragmentManager.findFragmentById(R.id.fl_rider_sdk_redirection) !is ChatbotFragment){
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rider_direction)
        // ViewModelProvider keeps the same HomeViewModel across recreations, so a link load in
        // progress and its event survive a rotation.
        val factory = ServiceFactory.createHomeViewModelFactory()
        homeViewModel = ViewModelProvider(
            this,
            factory
        ).get(HomeViewModel::class.java)
        // The observer is registered before the KFC_CARE branch calls loadKfCareUrl, so the first
        // result is not missed. An empty or null link closes the activity instead of showing a
        // blank chatbot. A link already handled before a recreation is not added again.
        homeViewModel.kfCareUrlEvent.observe(this) {
            if (it?.isAlreadyHandled == true) return@observe
            hideProgressDialog()
            val link = it?.data ?: ""
            if(link.isNotEmpty()){
                // The chatbot gets a red status bar; actions 4 and 6 set it back to white.
                setStatusBarColor(
                    ContextCompat.getColor(
                        this,
                        R.color.red
                    ),
                    false
                )
                val chatbotFragment = ChatbotFragment()
                val bundle = Bundle()
                bundle.putString("chatbot_url", link)
                chatbotFragment.arguments = bundle
                addFragment(
                    R.id.fl_rider_sdk_redirection,
                    chatbotFragment,
                    ChatbotFragment::class.java.simpleName
                )
            }else{
                finish()
            }
        }
        val redirectionTypeStr = intent.getStringExtra("redirection_type")
        // The extra must hold an enum constant name exactly as declared; a missing extra gives
        // null, and then no screen is added.
        val redirectionType = redirectionTypeStr?.let { RedirectionScreenType.valueOf(it) }
        val orderId = intent.getStringExtra("order_id")
        // Runs only on a first creation, because after a recreation the FragmentManager restores
        // the fragments already in the container.
        if (savedInstanceState == null) when (redirectionType) {
            RedirectionScreenType.ORDER_DETAILS -> {
                addFragment(
                    R.id.fl_rider_sdk_redirection,
                    OrderDetailsFragment.newInstance(orderId),
                    "OrderDetailsFragment"
                )
            }
            RedirectionScreenType.ORDER_FEEDBACK -> {
                val feedbackFragment = FeedbackFragment()
                val bundle = Bundle()
                bundle.putString("orderId", orderId)
                bundle.putBoolean("is_from_rider_tracking_screen", true)
                feedbackFragment.arguments = bundle
                addFragment(
                    R.id.fl_rider_sdk_redirection,
                    feedbackFragment,
                    "FeedbackFragment"
                )
            }
            RedirectionScreenType.KFC_CARE -> {
                val sesisonReporsitory = homeViewModel.dataSource.repository.session
                // Without a valid session the activity closes at once. With one, a progress dialog
                // shows until the kfCareUrlEvent observer above receives the result and hides it.
                if(sesisonReporsitory.hasValidSession(false)){
                    showProgressDialog()
                    homeViewModel.loadKfCareUrl()
                }else{
                    finish()
                }
            }
            else -> {}
        }
    }

    override fun termsConditionClicked() {
        // A stored "base_url" preference wins over NetworkManager.HeaderData.baseUrl, and the path
        // is appended with no separator, so the base must end in a slash: a base of "x/" gives
        // "x/user-service/terms-condition".
        val url =
            homeViewModel.dataSource.repository.session.preferences.getString(
                "base_url",
                NetworkManager.HeaderData.baseUrl
            ) + "user-service/terms-condition"
        replaceFragment(
            R.id.fl_rider_sdk_redirection,
            StaticPageFragment.newInstance(getString(R.string.terms_amp_conditions), url),
            "StaticPageFragment"
        )
    }

    fun onFeedbackSent() {

    }

    override fun onBackClicked() {
        // Sends the fragments' back button through onBackPressed, so the same close-unless-chatbot
        // rule applies.
        onBackPressed()
    }

    override fun onFeedbackSubmitted(rating: Int, withFeedback: Boolean) {
        onFeedbackSent()
    }

    // The store page is opened by the rating sheet's own callback.
    override fun onRateOnStore() {

    }

}
