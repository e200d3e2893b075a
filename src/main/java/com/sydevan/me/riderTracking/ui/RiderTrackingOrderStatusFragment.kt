/*
 * Shows an order's tracking screen: a status card redrawn for each order status, a summary, a
 * header image or animation, and a static map with store and delivery markers. onAttach binds the
 * host activity, and onViewCreated wires the clicks, subscribes to the view-model LiveData, starts
 * the first load and adds the map child fragment, whose callback later reaches onMapReady. Results
 * from the view model land in statusModel or orderInfo and are drawn by updateStatusViews and
 * updateStatusText, while navigation and error messages go out through the host. When
 * webViewStatus is "ONHOLD", a main-thread Handler posts a one-shot ping that logs a view event
 * and may ask the host to refresh tracking. The shouldFetch flag is cleared when
 * fetchDriverDetails starts and set again by each result.
 */
package com.sydevan.me.riderTracking.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import androidx.lifecycle.Observer
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.LatLng
import com.sydevan.me.App
import com.sydevan.me.util.OrderConstants
import com.google.android.gms.maps.SupportMapFragment
import com.kfc.qatar.R
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.riderTracking.model.RiderTrackingMediaDetail
import com.torlevex.api.model.riderTracking.model.RiderTrackingOrderStatusModel
import java.util.Locale
import lib.common.shared.support.core.internal.BaseCallbacks
import lib.common.shared.support.core.internal.DriverCallAction
import app.shared.common.core.support.util.DriverCallHelper
import lib.common.shared.support.core.internal.FragmentRiderTrackingOrderStatusBinding
import lib.common.shared.support.core.internal.MapListener
import lib.common.shared.support.core.internal.MapMarkerManager
import lib.common.shared.support.core.internal.MapReadyCallback
import lib.common.shared.support.core.internal.NetworkUtils2
import androidx.core.content.ContextCompat
import app.shared.core.common.support.util.SeparatorAnimationListener
import lib.common.shared.support.core.internal.ViewUtils
import lib.common.shared.support.core.internal.AppResources

/**
 * Acts as its own click listener and map listener, so onClick picks a branch by view id and
 * MapReadyCallback(this) hands the ready map back to onMapReady.
 */
class RiderTrackingOrderStatusFragment : RiderTrackingBaseDetailFragment(), View.OnClickListener ,
    MapListener {

    /**
     * The hosting activity must implement this contract, because onAttach throws
     * IllegalStateException otherwise. Every call goes through the nullable host field, so calls
     * made after onDestroy do nothing.
     */
    interface IRiderTrackingStatusHost : BaseCallbacks {
        fun onBackClicked()
        fun onDetailsRequested(order: OrderInfo)
        fun onOrderFinished(order: OrderInfo)
        fun onTrackingRefresh(order: OrderInfo, source: OrderConstants.TrackOrderFor?)
        fun onTrackingDataLoaded(
            order: OrderInfo,
            source: OrderConstants.TrackOrderFor?,
            status: RiderTrackingOrderStatusModel
        )
        fun fetchOrderDetails(orderId: String, showLoader: Boolean, showUpdatedStatus: Boolean)
        fun showError(message: String?)
        fun hideProgress()
        fun popCurrentScreen()
        fun openOrderDetails(order: OrderInfo)
        fun openTrackingWebView(
            order: OrderInfo,
            source: OrderConstants.TrackOrderFor?,
            status: RiderTrackingOrderStatusModel?
        )
    }

    /**
     * Guards fetchDriverDetails. It is cleared when a fetch starts and set back to true by each
     * success or error from the status, driver and order-details observers, and by the ping
     * timeout.
     */
    var shouldFetch = true

    /**
     * Wall-clock time in ms of the last refresh tap that passed the debounce.
     */
    private var lastClickTime = 0L
    /**
     * Replaced in onViewCreated by the config debounceTime when one is present.
     */
    private var debounceSeconds = 5L

    private var _binding: FragmentRiderTrackingOrderStatusBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Any access outside that window throws
     * NullPointerException through the !! operator.
     */
    private val binding get() = _binding!!
    /**
     * Latest rider status, from either the status LiveData or the driver-details LiveData. The
     * call button, updateStatusText, buildRiderMessage and driverPhoneFlag read it.
     */
    var statusModel: RiderTrackingOrderStatusModel? = null


    /**
     * Set in onAttach and cleared in onDestroy, not in onDestroyView, so it outlives the view
     * binding.
     */
    private var host: IRiderTrackingStatusHost? = null

    /** The host, as the result observers reach it. */
    val listener: IRiderTrackingStatusHost? get() = host

    /** Lets a plain function observe a LiveData. */
    class ObserverFunctionAdapter<T>(private val function: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) = function(value)
    }

    companion object {
        /**
         * Gives code outside an instance a way to run the private ping-timeout step on a given
         * fragment.
         */
        fun onPingTimeout(fragment: RiderTrackingOrderStatusFragment) = fragment.onPingTimeout()
    }

    fun showError(message: String?) {
        host?.showError(message)
    }

    /**
     * The handler and the runnable are created together for an ONHOLD ping and nulled together by
     * cancelPingHandler, so both are non-null only while a ping may be pending.
     */
    private var handler: Handler? = null
    private var pingRunnable: Runnable? = null

    /**
     * Stays null until onMapReady runs. The by-id load path in loadOrderDetails redraws the
     * markers only once this is set.
     */
    private var map: AmericanaMap? = null
    private var storeLatLng: LatLng? = null

    /**
     * The status last logged as a "View" event by sendStatusEvent. It starts at NONE, so the first
     * ping logs unless the order's status is NONE.
     */
    var orderStatus: OrderInfo.OrderStatus = OrderInfo.OrderStatus.NONE
    /**
     * Tracks the markers placed on the map, so that fitMapToMarkers can count them and onMapReady
     * can clear them.
     */
    private val markerHelper = MapMarkerManager()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it to the container; the fragment manager adds
        // the returned root itself.
        _binding = FragmentRiderTrackingOrderStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All five views below share the single onClick dispatcher.
        binding.footerBinding.ivCallDrive.setOnClickListener(this)
        binding.summaryBinding.ivBack.setOnClickListener(this)
        // The order-detail link is looked up by id under the summary root, so onClick matches it
        // by R.id.tv_order_detail.
        binding.summaryBinding.root.findViewById<View>(R.id.tv_order_detail).setOnClickListener(this)
        binding.statusBinding.container.setOnClickListener(this)
        binding.footerBinding.tvRefresh.setOnClickListener(this)

        // The observers are registered before the first fetch is started.
        setUpViewModelAndObservers()
        loadOrderDetails()

        // The markers are drawn only when the map's async callback fires. That can happen before
        // or after the order loads, which is why loadOrderDetails calls onMapReady again.
        setupMap()

        binding.statusBinding.progressBar.visibility = View.GONE

        bindOrderSummary()
        // Only an ONHOLD status schedules a ping. Any previous one is cancelled first, so at most
        // one runnable is pending. A nextPingTime of 20 posts after 20000 ms; 0 or a negative
        // value posts nothing; a missing value falls back to 30000 ms.
        if (webViewStatus == "ONHOLD") {
            cancelPingHandler()

            handler = Handler(Looper.getMainLooper())
            pingRunnable = Runnable { onPingTimeout() }
            val nextPingTimeSeconds :Int?=riderTrackingConfig?.nextPingTime?.toInt()

            if(nextPingTimeSeconds != null){

                if(nextPingTimeSeconds > 0) {
                    handler?.postDelayed(pingRunnable!!,
                        nextPingTimeSeconds * 1000L
                    )

                }
            }else{
                handler?.postDelayed(pingRunnable!!, 30 * 1000L)
            }




        }

        // A config debounceTime of 3 becomes a 3-second gap between accepted refresh taps.
        riderTrackingConfig?.let { data ->
            data.debounceTime?.let {
                debounceSeconds = it.toLong()
            }
        }


    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast when the activity does not implement the host contract, so every later host
        // call can rely on the type.
        host = (context as? IRiderTrackingStatusHost)
            ?: throw IllegalStateException("Host must implement IRiderTrackingStatusHost")
    }

    override fun onDestroy() {
        super.onDestroy()
        host = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes any pending ping so it cannot fire against a view that no longer exists. The
        // binding is released after that.
        cancelPingHandler()
        _binding = null
    }

    override fun onClick(v: View?) {
        // A null view has no id and matches no branch.
        when (v?.id) {


            // The container id is read from the binding at click time. Both the text link and the
            // status card open the details, but only when orderInfo is present; the event is
            // logged before the host is told.
            R.id.tv_order_detail, binding.statusBinding.container.id -> {
                orderInfo?.let { order ->
                    riderTrackingViewModel?.logOrderStatusEvent(
                        orderStatus = order.status?.toString().orEmpty(),
                        action = "ClickedOnDetails",
                        orderInfoObj = order,
                        riderMessage = buildRiderMessage(),
                        driverPhone = driverPhoneFlag()
                    )
                    host?.onDetailsRequested(order)
                }
            }

            // The event is logged only when orderInfo exists, but the host's back action runs
            // either way.
            R.id.iv_back -> {
                orderInfo?.let { order ->
                    riderTrackingViewModel?.logOrderStatusEvent(
                        orderStatus = order.status?.toString().orEmpty(),
                        action = "ClickedOnBackButton",
                        orderInfoObj = order,
                        riderMessage = buildRiderMessage(),
                        driverPhone = driverPhoneFlag()
                    )
                }
                host?.onBackClicked()
            }

            R.id.iv_call_drive -> {
                orderInfo?.let { order ->
                    riderTrackingViewModel?.logOrderStatusEvent(
                        orderStatus = order.status?.toString().orEmpty(),
                        action = "ClickedOnCallButton",
                        orderInfoObj = order,
                        riderMessage = buildRiderMessage(),
                        driverPhone = driverPhoneFlag()
                    )
                }

                // A call starts only when there is a status model with a rider name and a
                // non-empty phone, and the status is not ONHOLD. Every other case ends in
                // onOrderStatusUpdated(null), which passes a null message to the host.
                statusModel?.let { details ->
                    val driverName = details.driverName
                    if (driverName.isNullOrEmpty() || details.orderStatusName=="ONHOLD") {
                        onOrderStatusUpdated(null)
                    } else {
                        if (details.driverPhone.isNullOrEmpty()) {
                            onOrderStatusUpdated(null)
                        } else {
                            DriverCallHelper.startCall(
                                requireContext(),
                                details,
                                DriverCallAction(details, this)
                            )
                        }
                    }
                } ?: onOrderStatusUpdated(null)
            }

            R.id.tv_refresh, R.id.iv_toolbar_action -> {
                val now = System.currentTimeMillis()
                // The default debounce of 5 seconds allows one refresh
                // per 5000 ms, and a config debounceTime of 3 means 3000 ms between accepted taps.
                if (now - lastClickTime > debounceSeconds * 1000) {
                    // The time is stored before the connectivity check, so an offline tap also
                    // starts a new debounce window.
                    lastClickTime = now
                    if (NetworkUtils2.isConnected()) {

                        orderInfo?.let { order ->

                            val separator = binding.summaryBinding.vSeparator

                            // The separator slides by a full screen width: to the right when the
                            // default language is English (ignoring case), to the left otherwise.
                            // With repeatCount 1 and REVERSE it plays out and back, two 700 ms
                            // passes, 1400 ms in all.
                            val animation = TranslateAnimation(
                                0.0f,
                                if (Locale.getDefault().language.equals("en",true))
                                    ViewUtils.screenWidth().toFloat()
                                else -ViewUtils.screenWidth().toFloat(),
                                0.0f,
                                0.0f
                            ).apply {
                                repeatCount = 1
                                repeatMode = Animation.REVERSE
                                interpolator = LinearInterpolator()
                                duration = 700L
                                setAnimationListener(SeparatorAnimationListener(separator))
                            }

                            // The separator is made visible before the animation starts so the
                            // slide can be seen.
                            separator.visibility = View.VISIBLE
                            separator.startAnimation(animation)

                            // Unlike the first load in loadOrderDetails, which passes false, true,
                            // this call passes true as its second argument.
                            riderTrackingViewModel?.fetchOrderDetails(order.id, true,true)

                            // While ONHOLD, the driver details are fetched too, unless the
                            // configured nextPingTime is 0 or negative. A missing value counts as
                            // 30 and so allows the fetch.
                            if (webViewStatus == "ONHOLD") {

                                (riderTrackingConfig?.nextPingTime?.toInt() ?: 30).let {
                                    if (it > 0) {
                                        fetchDriverDetails()

                                    }
                                }

                            }

                            // The refresh event is logged after both fetch requests have been
                            // issued.
                            riderTrackingViewModel?.logOrderStatusEvent(
                                orderStatus = order.status?.toString().orEmpty(),
                                action = "ClickedOnRefresh",
                                orderInfoObj = order,
                                riderMessage = buildRiderMessage(),
                                driverPhone = driverPhoneFlag()
                            )
                        }


                    } else {
                        // Reached only when the debounce has passed but there is no connection.
                        showError(getString(R.string.txt_no_internet))
                    }
                }
            }


        }
    }

    private fun setUpViewModelAndObservers() {
        // The screen-view event is logged each time the view is created, so a recreated view logs
        // again.
        riderTrackingViewModel?.logScreenViewCustom("RiderTrackingOrderStatus")
        // This observer is bound to viewLifecycleOwner, so it is dropped with the view and added
        // again when the view is recreated.
        riderTrackingViewModel?.statusLiveData?.observe(viewLifecycleOwner) {
            when (it) {
                is RiderTrackingStatusState.Success -> {

                    // A success only stores the model, re-arms fetching and passes the data to the
                    // host together with trackOrderFor. It does not redraw the status views here.
                    statusModel = it.data
                    shouldFetch = true
                    orderInfo?.let { order ->
                        host?.onTrackingDataLoaded(order, trackOrderFor, it.data)
                    }
                }

                is RiderTrackingStatusState.Error -> {
                    // An error re-arms fetching, stops any pending ping and shows the message
                    // through the host.
                    shouldFetch = true


                    cancelPingHandler()
                    onOrderStatusUpdated(it.message)

                }
            }
        }
        // The rider side status also decides when the partner's tracking page opens (or the
        // delivered order's details).
        riderTrackingViewModel?.orderStatusResult?.observe(
            viewLifecycleOwner, ObserverFunctionAdapter(OrderStatusResultObserver(this))
        )
    }

    /**
     * With an orderInfo, the fetch runs either way: online it passes false, true; offline it shows
     * the no-internet error and passes false, false. The views are then drawn at once from the
     * cached status, and a null status is drawn as CONFIRMED.
     */
    fun loadOrderDetails() {
        orderInfo?.let { info ->

            if (NetworkUtils2.isConnected()) {
                riderTrackingViewModel?.fetchOrderDetails(info.id, false,true)
            } else {
                showError(getString(R.string.txt_no_internet))
                riderTrackingViewModel?.fetchOrderDetails(info.id, false, false)
            }
            updateStatusViews(info.status ?: OrderInfo.OrderStatus.CONFIRMED)
        } ?: run {
            // Without an OrderInfo, the order is loaded by orderId. The observer stores the
            // result and redraws the status views and the map.
            showProgressDialog()
            riderTrackingViewModel?.getOrderDetails(orderId)?.observe(viewLifecycleOwner) { resp ->
                orderInfo = resp
                // The progress is hidden on every response, even when the response is null.
                host?.hideProgress()
                orderInfo?.let { order ->
                    updateStatusViews(order.status ?: OrderInfo.OrderStatus.CONFIRMED)
                    // Calls onMapReady again because the map may have become ready before
                    // orderInfo existed, when there was no order to place markers for.
                    map?.let { onMapReady(it) }
                }
            }
        }
    }

    /**
     * Redraws the status card for one status. Reordering the OrderStatus constants changes which
     * branch a status takes. Ordinals with no branch, such as 0 or 3, fall through to else and are
     * drawn as BEING_PREPARED.
     */
    fun updateStatusViews(status: OrderInfo.OrderStatus) {
        // Branches are keyed by the declaration position of OrderInfo.OrderStatus
        when (status.ordinal) {
            // The header container is shown, but both its image and its animation are hidden, and
            // the status card is hidden. The later steps are greyed with c_A9BDD0, and both
            // buttons get the disabled background.
            1 -> {

                binding.headerBinding.apply {
                    headerContainer.visibility = View.VISIBLE
                    ivHeader.visibility = View.GONE
                    lottieHeader.visibility = View.GONE

                }

                binding.statusBinding.apply {
                    container.visibility = View.GONE

                    tvOrderStatusTitle.text = AppResources.helper.localize(App. getAppContext(), R.string.order_placed)
                    tvOrderPlacedDesc.visibility = View.VISIBLE
                    tvOrderPlacedDesc.text = AppResources.helper.localize(App. getAppContext(), R.string.order_placed_desc_text)
                    btnDone.visibility = View.GONE

                    ivBeingPrepared.setBackgroundResource(R.drawable.ic_being_prepared_unselected)

                    tvBeingPrepared.setTextColor( ContextCompat.getColor(AppResources.helper.resourcesFor(App. getAppContext()).context,
                        R.color.c_A9BDD0))
                    tvBeingPrepared.text = AppResources.helper.localize(App. getAppContext(), R.string.being_prepared)

                    tvBeingPreparedDesc.visibility = View.GONE
                    btnPrimary.visibility = View.VISIBLE
                    btnPrimary.text = AppResources.helper.localize(App. getAppContext(), R.string.next)
                    // The background stays null when the fragment is detached from a context.
                    btnPrimary.background = context?.let {
                        ContextCompat.getDrawable(it,R.drawable.bg_disabled_next_btn)
                    }

                    ivOnTheWay.setBackgroundResource(R.drawable.ic_on_the_way_unselcted)
                    tvOutForDelivery.setTextColor(ContextCompat.getColor(AppResources.helper.resourcesFor(App. getAppContext()).context,
                        R.color.c_A9BDD0))

                    tvOutForDelivery.text = AppResources.helper.localize(App. getAppContext(), R.string.out_for_delivery)
                    tvDeliveryDesc.visibility = View.GONE

                    btnSecondary.visibility = View.VISIBLE
                    btnSecondary.text =  AppResources.helper.localize(App. getAppContext(), R.string.later)
                    btnSecondary.setTextColor(ContextCompat.getColor(AppResources.helper.resourcesFor(App. getAppContext()).context,
                        R.color.white))
                    btnSecondary.background = context?.let {
                        ContextCompat.getDrawable(it,R.drawable.bg_disabled_next_btn)
                    }

                }
            }

            // Draws the same layout as the else branch, but the header media is chosen for the
            // actual status.
            2 -> {
                showConfirmedViews(status)
            }

            // Both steps are drawn as selected in black and the done buttons are enabled.
            // updateStatusText then fills in the rider line and decides whether the status card is
            // shown.
            4 -> {


                binding.headerBinding.apply {
                    headerContainer.visibility = View.VISIBLE
                    ivHeader.visibility = View.VISIBLE
                    lottieHeader.visibility = View.VISIBLE

                    showHeaderMedia(status)


                }
                binding.statusBinding.apply {

                    tvOrderStatusTitle.text = AppResources.helper.localize(App. getAppContext(), R.string.order_confirmed)
                    tvOrderPlacedDesc.visibility = View.GONE
                    btnDone.visibility = View.VISIBLE
                    btnDone.text = AppResources.helper.localize(App. getAppContext(), R.string.done)
                    btnDone.background = context?.let {
                         ContextCompat.getDrawable(it,R.drawable.bg_enabled_next_btn)

                    }

                    ivBeingPrepared.setBackgroundResource(R.drawable.ic_being_prepared_selected)
                    tvBeingPrepared.text = AppResources.helper.localize(App. getAppContext(), R.string.food_is_ready)
                    tvBeingPrepared.setTextColor( ContextCompat.getColor(AppResources.helper.resourcesFor(App. getAppContext()).context,
                         R.color.black))
                    btnPrimary.visibility = View.VISIBLE
                    tvBeingPreparedDesc.visibility = View.GONE
                    btnPrimary.text = AppResources.helper.localize(App. getAppContext(), R.string.done)
                    btnPrimary.background = context?.let {
                         ContextCompat.getDrawable(it,R.drawable.bg_enabled_next_btn)
                    }
                    ivOnTheWay.setBackgroundResource(R.drawable.ic_on_the_way_selected)
                    tvOutForDelivery.setTextColor(ContextCompat.getColor(AppResources.helper.resourcesFor(App. getAppContext()).context,
                        R.color.black))
                    tvOutForDelivery.visibility=View.VISIBLE
                    tvOutForDelivery.text = AppResources.helper.localize(App. getAppContext(), R.string.out_for_delivery)
                    btnSecondary.visibility = View.GONE
                    tvDeliveryDesc.visibility = View.VISIBLE
                    updateStatusText()

                }
            }


            // Ordinals 5 and 6 take the same path: the host is asked to fetch the order again.
            5 -> {
                notifyOrderCompleted()
            }

            6 -> {
                notifyOrderCompleted()
            }

            // Hands the finished order to the host, but only while the view is ready. The progress
            // is hidden before the handover.
            7 -> {
                orderInfo?.let { order ->
                    if (isViewReady()) {
                        host?.hideProgress()
                        host?.onOrderFinished(order)
                    }
                }
            }

            else -> {
                showConfirmedViews(OrderInfo.OrderStatus.BEING_PREPARED)
            }
        }
    }

    /**
     * The status argument is used only to pick the header media. The card itself is hidden, the
     * preparing step is selected and the delivery step is greyed.
     */
    private fun showConfirmedViews(status: OrderInfo.OrderStatus) {
        binding.headerBinding.apply {
            headerContainer.visibility = View.VISIBLE
            ivHeader.visibility = View.VISIBLE
            lottieHeader.visibility = View.VISIBLE

            showHeaderMedia(status)
        }
        binding.statusBinding.apply {
            container.visibility = View.GONE

            tvOrderStatusTitle.text = AppResources.helper.localize(App.getAppContext(), R.string.order_confirmed)
            tvOrderPlacedDesc.visibility = View.GONE
            btnDone.visibility = View.VISIBLE
            btnDone.text = AppResources.helper.localize(App.getAppContext(), R.string.done)
            btnDone.background = context?.let {
                ContextCompat.getDrawable(it,R.drawable.bg_enabled_next_btn)
            }

            ivBeingPrepared.setBackgroundResource(R.drawable.ic_being_prepared_selected)
            tvBeingPrepared.text = AppResources.helper.localize(App.getAppContext(), R.string.being_prepared)
            tvBeingPrepared.setTextColor(ContextCompat.getColor(AppResources.helper.resourcesFor(App.getAppContext()).context,
                R.color.black))
            btnPrimary.visibility = View.GONE
            tvBeingPreparedDesc.visibility = View.VISIBLE
            tvBeingPreparedDesc.text = AppResources.helper.localize(App.getAppContext(), R.string.being_prepared_desc)

            ivOnTheWay.setBackgroundResource(R.drawable.ic_on_the_way_unselcted)
            tvOutForDelivery.setTextColor(ContextCompat.getColor(AppResources.helper.resourcesFor(App.getAppContext()).context,
                R.color.c_A9BDD0))
            tvOutForDelivery.text = AppResources.helper.localize(App.getAppContext(), R.string.out_for_delivery)

            btnSecondary.visibility = View.VISIBLE
            btnSecondary.text = AppResources.helper.localize(App.getAppContext(), R.string.next)
            btnSecondary.setTextColor(ContextCompat.getColor(AppResources.helper.resourcesFor(App.getAppContext()).context,
                R.color.white))
            btnSecondary.background = context?.let {
                ContextCompat.getDrawable(it,R.drawable.bg_disabled_next_btn)
            }
            tvDeliveryDesc.visibility = View.GONE
        }
    }

    /**
     * Host calls are skipped unless the view is ready. The host's fetchOrderDetails gets
     * showLoader true and showUpdatedStatus false.
     */
    private fun notifyOrderCompleted() {
        orderInfo?.let { order ->
            if (isViewReady()) {
                host?.hideProgress()
                host?.fetchOrderDetails(order.id, true, false)
            }
        }
    }

    /**
     * ON_THE_WAY uses the onTheWay media; every other status uses the beingPrepared media. A
     * missing config or media entry shows the placeholder instead.
     */
    private fun showHeaderMedia(status: OrderInfo.OrderStatus) {
        when (status) {
            OrderInfo.OrderStatus.BEING_PREPARED -> {
                riderTrackingConfig?.media?.beingPrepared?.let {
                    showMediaDetail(it)
                } ?: showDefaultHeader()
            }

            OrderInfo.OrderStatus.ON_THE_WAY -> {
                riderTrackingConfig?.media?.onTheWay?.let {
                    showMediaDetail(it)
                } ?: showDefaultHeader()
            }

            else -> {
                riderTrackingConfig?.media?.beingPrepared?.let {
                    showMediaDetail(it)
                } ?: showDefaultHeader()
            }
        }
    }

    private fun showMediaDetail(detail: RiderTrackingMediaDetail) {
        val header = binding.headerBinding
        setupHeaderMedia(header.lottieHeader, header.ivHeader, detail)
    }

    private fun showDefaultHeader() {
        val header = binding.headerBinding
        showPlaceholderHeader(header.lottieHeader, header.ivHeader)
    }

    /**
     * Each call creates a new map fragment that replaces whatever is in fl_map_container, so a
     * recreated view gets a fresh map and a fresh onMapReady callback.
     */
    private fun setupMap() {
        val supportMapFragment: SupportMapFragment =
            SupportMapFragment.newInstance()
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fl_map_container, supportMapFragment)
        fragmentTransaction.commit()
        supportMapFragment.getMapAsync(MapReadyCallback( this))

    }

    /**
     * The card is made visible first and its text is then chosen; the existing check at the end
     * may hide it again. The "{riderName}" placeholder is filled only when a rider name exists and
     * the status is not ONHOLD.
     */
    fun updateStatusText() {
        binding.statusBinding.apply {
            container.visibility = View.VISIBLE
            statusModel?.let {
                // This condition is true only when orderStatusName equals "ONHOLD".
                if(it.orderStatusName!=null&&!it.orderStatusName.isNullOrEmpty()&&it.orderStatusName=="ONHOLD"){
                    tvDeliveryDesc.text =
                        AppResources.helper.localize(App. getAppContext(), R.string.delivery_desc_status)

                }
                else if (it.driverName.isNullOrEmpty()) {
                    tvDeliveryDesc.text =
                        AppResources.helper.localize(App. getAppContext(), R.string.delivery_desc_status)
                } else {
                    tvDeliveryDesc.text = AppResources.helper.localize(App. getAppContext(), R.string.is_on_his_way).replace(
                        "{riderName}",
                        it.driverName ?: ""
                    )
                }
            }
                ?: run {
                    tvDeliveryDesc.text =
                        AppResources.helper.localize(App. getAppContext(), R.string.delivery_desc_status)
                }
            // the rider's card waits for a rider, as the call does: none while unnamed or on hold
            if (statusModel?.driverName.isNullOrEmpty() || statusModel?.orderStatusName == "ONHOLD") container.visibility = View.GONE

        }
    }

    /**
     * Fills the four summary fields through the base-class binder.
     */
    fun bindOrderSummary() {
        binding.summaryBinding.apply {
            bindOrderDetails(tvOrderNo, tvPayModeSelected, tvOrderMode, tvOrderPrice)
        }
    }

    /**
     * Fetching runs only when shouldFetch is set and the device is connected, which prevents
     * overlapping fetches. If a LiveData already holds a value, observe delivers it at once, so an
     * earlier result is handled again here.
     */
    fun fetchDriverDetails() {
        if (shouldFetch && NetworkUtils2.isConnected()) {
            shouldFetch = false
            // Each call that passes the guard replaces the observer on the same LiveData for the
            // view lifecycle.
            riderTrackingViewModel?.driverDetailsLiveData?.removeObservers(viewLifecycleOwner)
            riderTrackingViewModel?.driverDetailsLiveData?.observe(viewLifecycleOwner) {
                when (it) {
                    is DriverDetailsState.Success -> {
                        shouldFetch = true
                        statusModel = it.data
                        // This assumes orderInfo is non-null when driver details arrive; an
                        // order without a status is drawn as CONFIRMED, as loadOrderDetails does.
                        updateStatusViews(orderInfo!!.status ?: OrderInfo.OrderStatus.CONFIRMED)

                    }


                    is DriverDetailsState.Error -> {
                        shouldFetch = true
                        onOrderStatusUpdated(it.message)


                    }
                }
            }
            // The observer is attached before the refresh is triggered, so the new driver result
            // reaches it.
            riderTrackingViewModel?.refreshDriverDetails()

            // Order-details results only re-arm fetching, and in the error case also show the
            // message. They do not redraw anything.
            riderTrackingViewModel?.orderDetailsLiveData?.removeObservers(viewLifecycleOwner)
            riderTrackingViewModel?.orderDetailsLiveData?.observe(viewLifecycleOwner) {
                when (it) {
                    is RiderTrackingOrderDetailsState.Success -> {
                        shouldFetch = true

                    }

                    is RiderTrackingOrderDetailsState.Error -> {
                        shouldFetch = true
                        onOrderStatusUpdated(it.message)
                    }


                }
            }


        }
    }

    /**
     * Acts only when both parts exist. Clearing them makes a second call a no-op and lets the next
     * ONHOLD setup start from scratch.
     */
    private fun cancelPingHandler() {
        if (handler != null && pingRunnable != null) {
            handler?.removeCallbacks(pingRunnable!!)
            handler = null
            pingRunnable = null
        }
    }


    /**
     * Runs once per post, because it never re-posts itself. It logs the status if it has changed
     * and re-arms fetching. The host is asked to refresh tracking only when webViewStatus is null,
     * an order exists and the view is ready.
     */
    private fun onPingTimeout() {
        sendStatusEvent()
        shouldFetch = true
        if (webViewStatus == null && orderInfo != null && isViewReady()) {
            host?.hideProgress()
            host?.onTrackingRefresh(orderInfo!!, trackOrderFor)
        }
    }

    /**
     * This callback only forwards the message to the host's error display, and the message may be
     * null.
     */
    override fun onOrderStatusUpdated(status: String?) {
        host?.showError(status)

    }

    /**
     * Logs only when the status has changed. If orderStatus is NONE and the order is CONFIRMED,
     * one event is logged and CONFIRMED is stored, so a later call with the same status logs
     * nothing. A null order status is stored as NONE.
     */
    fun sendStatusEvent() {
        orderInfo?.let { order ->
            if (orderStatus != order.status) {
                riderTrackingViewModel?.logOrderStatusEvent(
                    orderStatus = order.status?.toString().orEmpty(),
                    action = "View",
                    orderInfoObj = order,
                    riderMessage = buildRiderMessage(),
                    driverPhone = driverPhoneFlag(),
                )
                orderStatus = order.status ?: OrderInfo.OrderStatus.NONE
            }
        }
    }

    /**
     * Returns null when there is no rider name, so the logged events then carry no rider message.
     */
    private fun buildRiderMessage(): String? {
        return statusModel?.driverName?.let { name ->
            AppResources.helper.localize(App. getAppContext(), R.string.is_on_his_way).replace(
                "{riderName}",
                name
            )
        }
    }

    /**
     * Reports whether a phone value exists at all, so an empty phone string still yields "true".
     */
    private fun driverPhoneFlag(): String {
        return if (statusModel?.driverPhone != null) "true" else "false"
    }

    /**
     * Host calls are gated on this, so they are not made from a fragment that has been detached or
     * has no view.
     */
    fun isViewReady(): Boolean {
        return activity != null && view != null && isAdded
    }

    /**
     * The map is static, with its toolbar and all gestures turned off. The old drawings and the
     * helper's marker list are cleared first, so calling this again from loadOrderDetails does not
     * duplicate markers.
     */
    override fun onMapReady(map: AmericanaMap) {
        this.map = map

        map.googleMap?.uiSettings?.isMapToolbarEnabled = false
        map.googleMap?.uiSettings?.setAllGesturesEnabled(false)


        map.googleMap?.clear()
        markerHelper.markers.clear()


        // The store position is set only when both coordinates are present. Otherwise it keeps
        // whatever value it had before.
        if (orderInfo?.store?.location?.latitude != null && orderInfo?.store?.location?.longitude != null) {
            storeLatLng = LatLng(
                orderInfo?.store?.location?.latitude!!,
                orderInfo?.store?.location?.longitude!!
            )


        }
        orderInfo?.let { order ->
            order.orderType?.let { orderType ->
                when {
                    // For these order types, compared ignoring case, only the store marker is
                    // placed.
                    orderType.equals("PICKUP", true) ||
                    orderType.equals("DINEIN", true) ||
                    orderType.equals("DRIVETHRU", true) -> {
                        addStoreMarker()
                    }

                    else -> {
                        // Other order types need both a delivery address and a store position.
                        // They get a store marker, a home marker labelled with the address tag, a
                        // fit, and a line from the store to the address drawn in colorPrimary.
                        if (order.address != null && storeLatLng != null) {
                            addStoreMarker()

                            order.let {
                                markerHelper.addMarker(
                                    map,
                                    LatLng(
                                        order.address!!.lat,
                                        order.address!!.lng
                                    ),
                                    order.address!!.tag,
                                    R.drawable.marker_rider_tracking_home
                                )
                            }



                            // This fit runs after both markers exist, so it takes the multi-marker
                            // branch. addStoreMarker already fitted once, with a single marker.
                            fitMapToMarkers()

                            // Draw line from store to user
                            orderInfo?.address?.let { addr ->
                                val destLatLng = orderInfo?.address?.let { address ->
                                    LatLng(
                                        addr.lat,
                                        address.lng
                                    )
                                }


                                destLatLng?.let { end ->
                                    map.drawLine(
                                        storeLatLng!!,
                                        end,
                                        resources.getColor(R.color.colorPrimary, null)
                                    )
                                }
                            }
                        }

                    }

                }
            }
        }


    }

    /**
     * Acts only while the order is CONFIRMED. A single marker is fitted with the value 34f; two or
     * more are fitted with 80 dp converted to pixels. No markers means no change.
     */
    private fun fitMapToMarkers() {
        orderInfo?.let { order ->
            if (order.status == OrderInfo.OrderStatus.CONFIRMED)
                if (markerHelper.markers.size == 1) {
                    markerHelper.fitToMarkers(map, 34f)

                } else if (markerHelper.markers.size > 1) {
                    markerHelper.fitToMarkers(map, ViewUtils.dpToPx(80, App.getAppContext()))

                }
        }
    }

    /**
     * The marker needs a store position, a store and a localized name. The fit still runs when the
     * name is null, as long as the store exists.
     */
    private fun addStoreMarker() {
        if (storeLatLng != null) {
            orderInfo?.store?.let { store ->
                store.localizedName?.let { name ->
                    markerHelper.addMarker(
                        map,
                        storeLatLng!!,
                        name,
                        R.drawable.ic_store_marker,
                    )

                }
                fitMapToMarkers()
            }
        }
    }


}
