/*
 * Shows a rider-tracking page in a WebView and turns status strings reported back from it into
 * navigation calls on the host activity. Arguments read in onCreate supply the order, its purpose
 * and a tracking model whose trackId, through the view model, gives the URL loaded in
 * onViewCreated and on debounced refresh taps. handleStatus sends each status to a handler that
 * calls the host only while the fragment is resumed; otherwise a status reported from the web view
 * is kept in pendingStatus and posted again in onResume. An expired status starts one login fetch,
 * then a drive-detail fetch, which ends in handleThankYou.
 */
package com.sydevan.me.riderTracking.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.riderTracking.repo.RiderTrackingRepo
import com.sydevan.me.util.OrderConstants
import com.kfc.qatar.R
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.riderTracking.model.RiderTrackingOrderStatusModel
import java.util.HashMap
import java.util.Locale
import lib.common.shared.support.core.internal.ApiManager
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.BaseActivity2
import lib.common.shared.support.core.internal.BaseCallbacks
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.DispatchRunnable5
import lib.common.shared.support.core.internal.NetworkUtils2
import lib.common.shared.support.core.internal.RiderTrackingViewModel
import lib.common.shared.support.core.internal.RiderTrackingViewModelFactory
import lib.common.shared.support.core.internal.WebProgressClient
import lib.common.shared.support.core.internal.RiderTrackingWebViewBinding
import lib.common.shared.support.core.internal.RiderTrackingWebViewClient
import lib.common.shared.support.core.internal.ServiceFactory
import lib.common.shared.support.core.internal.ConfigSyncManager

class RiderTrackingWebViewFragment : BaseFragment2(), View.OnClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView; any binding!! use outside that window
     * throws.
     */
    private var binding: RiderTrackingWebViewBinding? = null

    var viewModel: RiderTrackingViewModel? = null

    var orderInfo: OrderInfo? = null

    private var orderFor: OrderConstants.TrackOrderFor? = null

    var trackingModel: RiderTrackingOrderStatusModel? = null

    var authHeader: String? = null

    private var webUrl: String? = null

    /**
     * Minimum gap between accepted refresh taps, in seconds; the tracking config's debounceTime
     * replaces it in onViewCreated.
     */
    private var debounceSeconds: Long = 5L

    private var lastClickTime: Long = 0

    /**
     * Set by the first EXPIRED status handled while attached, so the login and drive-detail
     * observers are registered at most once per fragment instance.
     */
    private var expiredHandled = false

    /**
     * Status kept by a handler that ran from the web view while the fragment was not resumed;
     * onResume posts it back through the web view.
     */
    var pendingStatus: String? = null

    @JvmField var host: IRiderTrackingWebViewHost? = null

    interface IRiderTrackingWebViewHost : BaseCallbacks {

        fun onOrderRequested(orderId: String, fromWebView: Boolean, showLoader: Boolean)

        fun onOrderDelivered(orderInfo: OrderInfo)

        fun onOrderStatusUpdated(orderInfo: OrderInfo, orderFor: OrderConstants.TrackOrderFor?)

        fun onBackClicked()

        fun onPhoneCallRequested(phone: String?)

        fun onBeforeNavigation()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalStateException when the attaching context does not implement the host
        // interface, so host is non-null from here until onDestroy.
        host = context as? IRiderTrackingWebViewHost
            ?: throw IllegalStateException("Host must implement IRiderTrackingWebViewHost")
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel = null
        host = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each key is optional and a missing one leaves its field null; a null orderInfo makes
        // every status handler return without effect.
        arguments?.let { bundle ->
            if (bundle.containsKey("data")) {
                orderInfo = bundle.getParcelable("data")
            }
            if (bundle.containsKey("order_for")) {
                orderFor = bundle.getSerializable("order_for")
                        as OrderConstants.TrackOrderFor?
            }
            if (bundle.containsKey("RiderTrackingModel")) {

                trackingModel = bundle.getParcelable("RiderTrackingModel")

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = RiderTrackingWebViewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        pendingStatus?.let {
            // Posted to the web view's queue rather than run inline, carrying this fragment and
            // the stored status.
            binding!!.webView.post(DispatchRunnable5(1, this, it))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        binding!!.header.let { header ->
            header.titleText.visibility = View.VISIBLE
            header.subtitleText.text = AppResources.getString(App.getAppContext(), R.string.track_order)
            header.icon.setOnClickListener(this)
            header.titleText.setOnClickListener(this)
        }

        ApiManager.getInstance()
        val repo = RiderTrackingRepo(ConfigSyncManager.getInstance())
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes.
        viewModel = ViewModelProvider(this, RiderTrackingViewModelFactory(repo))[RiderTrackingViewModel::class.java]

        // Get access token from saved login data
        val savedData = viewModel?.getLoginData()
        // A header is built only for a non-empty access token, e.g. token abc gives "Bearer abc";
        // otherwise authHeader stays null.
        authHeader = if (savedData?.accessToken.isNullOrEmpty().not()) {
            "Bearer ${savedData?.accessToken}"
        } else {

            null
        }
        viewModel?.logScreenViewCustom("RiderTrackingWebView")


        orderInfo?.let {
            viewModel?.logTrackingEvent(
                "RiderTrackingWebView",
                "TrackOrder",
                "ALMPPage",
                "View",
                null
            )
        }
        // Init debounce
        val config = viewModel?.getTrackingConfig()
        // With a config debounceTime of 3, refresh taps need more than 3000 ms between them.
        config?.debounceTime?.let { debounceSeconds = it.toLong() }
        binding!!.webView.settings.javaScriptEnabled = true

        binding!!.webView.settings.domStorageEnabled = true

        // Both clients are given this fragment so they can call back into it.
        binding!!.webView.webViewClient = RiderTrackingWebViewClient(this)

        binding!!.webView.webChromeClient = WebProgressClient(this)

        // Construct final URL
        trackingModel?.trackId?.let { trackId ->
            webUrl = viewModel?.getLink(trackId)
        }

        // Without a trackId, webUrl stays null and loadUrl does nothing, not even showing the
        // progress dialog.
        loadUrl()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> goBack()

            R.id.tv_refresh, R.id.iv_toolbar_action -> {
                val currentTime = System.currentTimeMillis()
                // Example: with debounceSeconds 5, a tap at 12000 ms after one accepted at 8000 ms
                // is dropped, since 4000 is not greater than 5000.
                if (currentTime - lastClickTime > debounceSeconds * 1000) {
                    // The timestamp is updated before the network check, so an offline tap still
                    // starts a new debounce window.
                    lastClickTime = System.currentTimeMillis()
                    if (NetworkUtils2.isNetworkAvailable()) {
                        loadUrl()
                    } else {
                        showMessage(getString(R.string.txt_no_internet))
                    }
                }
            }
        }
    }

    fun loadUrl() {
        webUrl?.let { url ->
            showProgressDialog()
            // With a view model, language, brand and country headers go with the request; without
            // one the URL loads with no extra headers. The progress dialog shown above is hidden
            // in handleStatus.
            viewModel?.let { vm ->
                val headers = HashMap<String, String>()
                headers["language"] = PrefManager.getInstance().language
                // Uppercased with Locale.ROOT so the value does not depend on the device locale.
                headers["brand"] = "kfc".uppercase(Locale.ROOT)
                headers["country"] = vm.configRepository.defaultCountry
                binding!!.webView.loadUrl(
                    url,

                    headers
                )
            } ?: binding!!.webView.loadUrl(url)
        }

    }

    fun handleStatus(status: String) {

        hideProgressDialog()
        // Substring checks run in order and the first hit wins, so a status containing both
        // DELIVERED and EXPIRED is treated as delivered. A status matching none only hides the
        // progress dialog.
        when {

            status.contains("DELIVERED") -> handleDelivered(true)

            status.contains("EXPIRED") -> {

                // The flag is set only when attached, so an EXPIRED status arriving while detached
                // leaves a later one free to start the fetch.
                if (!expiredHandled && activity != null && view != null && isAdded) {
                    expiredHandled = true

                    callLoginApiAndDriveDetail()
                }
            }

            status.contains("ONHOLD") -> handleOnHold(true)

            status.contains("UNASSIGNED") -> handleUnassigned(true)

            status.contains("OOPS") -> handleOops(true)
        }
    }

    private fun callLoginApiAndDriveDetail() {
        // Each login emission starts a drive-detail fetch for the order id, and each drive-detail
        // emission calls handleThankYou; both observers are removed with the view lifecycle.
        viewModel?.loginLiveData?.observe(
            viewLifecycleOwner,
            FunctionObserver<Any?> { viewModel?.fetchDriveDetailData(orderInfo?.id) }
        )
        viewModel?.fetchLoginData()

        viewModel?.driveDetailLiveData?.observe(
            viewLifecycleOwner,
            FunctionObserver<Any?> { handleThankYou(true) }
        )
    }

    fun goBack() {
        // The cast throws unless the activity is a BaseActivity2; the saved language is reapplied
        // before the host handles back.
        if (activity != null) (requireActivity() as BaseActivity2).applyLanguage(PrefManager.getInstance().language)
        host?.onBackClicked()
    }

    fun isViewAttached(): Boolean = activity != null && view != null && isAdded

    fun handleThankYou(fromWebView: Boolean) {
        // With no orderInfo this delegates to handleExpired, which also returns on a null
        // orderInfo, so nothing happens.
        val info = orderInfo ?: return handleExpired(fromWebView)
        if (!isViewAttached()) return

        // Resumed means navigate now; not resumed and from the web view stores THANK_YOU for
        // onResume; not resumed otherwise drops the status.
        if (isResumed) {
            host?.onBeforeNavigation()
            host?.onOrderRequested(info.id, true, false)
        } else if (fromWebView) {
            pendingStatus = "THANK_YOU"
        }
    }

    fun handleDelivered(fromWebView: Boolean) {
        val info = orderInfo ?: return
        if (!isViewAttached()) return

        // Same resumed or pending rule as handleThankYou, but here the host receives the order as
        // delivered.
        if (isResumed) {
            host?.onBeforeNavigation()
            host?.onOrderDelivered(info)
        } else if (fromWebView) {
            pendingStatus = "DELIVERED"
        }
    }

    fun handleExpired(fromWebView: Boolean) {
        val info = orderInfo ?: return
        if (!isViewAttached()) return

        if (isResumed) {
            host?.onBeforeNavigation()
            // The status is written onto the shared orderInfo before the host call, so the host
            // reads EXPIRED from info.webViewStatus.
            info.webViewStatus = "EXPIRED"
            host?.onOrderStatusUpdated(info, orderFor)
        } else if (fromWebView) {
            pendingStatus = "EXPIRED"
        }
    }

    fun handleOnHold(fromWebView: Boolean) {
        val info = orderInfo ?: return
        if (!isViewAttached()) return

        // Same flow as handleExpired with ONHOLD; orderFor from the arguments is passed through
        // and may be null.
        if (isResumed) {
            host?.onBeforeNavigation()
            info.webViewStatus = "ONHOLD"
            host?.onOrderStatusUpdated(info, orderFor)
        } else if (fromWebView) {
            pendingStatus = "ONHOLD"
        }
    }

    fun handleOops(fromWebView: Boolean) {
        val info = orderInfo ?: return
        if (!isViewAttached()) return

        // Same flow as handleExpired, marking the order OOPS.
        if (isResumed) {
            host?.onBeforeNavigation()
            info.webViewStatus = "OOPS"
            host?.onOrderStatusUpdated(info, orderFor)
        } else if (fromWebView) {
            pendingStatus = "OOPS"
        }
    }

    fun handleUnassigned(fromWebView: Boolean) {
        val info = orderInfo ?: return
        if (!isViewAttached()) return

        // Same flow as handleExpired, marking the order UNASSIGNED.
        if (isResumed) {
            host?.onBeforeNavigation()
            info.webViewStatus = "UNASSIGNED"
            host?.onOrderStatusUpdated(info, orderFor)
        } else if (fromWebView) {
            pendingStatus = "UNASSIGNED"
        }
    }

}
