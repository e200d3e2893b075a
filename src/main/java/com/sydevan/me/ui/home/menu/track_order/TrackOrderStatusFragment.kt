/*
 * Tracks a single order on screen and collects a rating and written feedback for it. The fragment
 * needs a host activity that implements TrackOrderStatusHost. Its launch arguments are read in
 * onCreate. onViewCreated wires the two view models and their observers, and onActivityCreated
 * adds a map fragment. The first fetch starts only in onMapReady. Every fetched OrderInfo replaces
 * `order` and is passed through bindOrderDetails. That method rebuilds the order number, payment,
 * the status steps, the map markers and the advance-order panel, so each refresh redraws the whole
 * page from the latest data. A stored RatingFeedback record with 0/1 flags decides whether the
 * rating row, the feedback panel or the thanks message is shown.
 */
package com.sydevan.me.ui.home.menu.track_order

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.sydevan.gms.map.AmericanaMap
import com.sydevan.me.App
import com.sydevan.me.data.model.checkoutApi.OrderDisplayMessage
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.CustomSpinner
import com.sydevan.me.util.DialogUtils
import com.sydevan.me.util.OrderConstants.TrackOrderFor
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.kfc.qatar.R
import com.torlevex.api.db.entity.rating.RatingFeedback
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.order.OrderHistoryList

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.ConsumeTouchListener
import lib.common.shared.support.core.internal.FeedbackObserver
import lib.common.shared.support.core.internal.GeoFenceChecker
import lib.common.shared.support.core.internal.HomeDataRepository
import lib.common.shared.support.core.internal.LoadingDialog
import lib.common.shared.support.core.internal.MapListener
import lib.common.shared.support.core.internal.MapMarkerManager
import lib.common.shared.support.core.internal.MapReadyCallback
import lib.common.shared.support.core.internal.OffsetChangedListener
import lib.common.shared.support.core.internal.OrderRepository
import lib.common.shared.support.core.internal.OrderSelector
import lib.common.shared.support.core.internal.RatingDialogCallback
import lib.common.shared.support.core.internal.ReasonSpinnerAdapter
import androidx.core.content.ContextCompat
import lib.common.shared.support.core.internal.ViewModelFactories
import androidx.lifecycle.Observer
import lib.common.shared.support.core.internal.TextFormatUtils
import lib.common.shared.support.core.internal.TextJoiner
import lib.common.shared.support.core.internal.TrackOrderFactory
import lib.common.shared.support.core.internal.TrackOrderViewModel
import lib.common.shared.support.core.internal.ViewUtils

/**
 * Shows the progress of an order on a map and collects the customer's rating and feedback.
 */
class TrackOrderStatusFragment : BaseFragment2(), MapListener, OffsetChangedListener {
    @BindView(R.id.view_order_status)
    @JvmField
    var viewOrderStatus: ConstraintLayout? = null

    @BindView(R.id.cl_order_id_container)
    @JvmField
    var clOrderIdContainer: ConstraintLayout? = null

    @BindView(R.id.cl_order_process_container)
    @JvmField
    var clOrderProcessContainer: ConstraintLayout? = null

    @BindView(R.id.cl_ordered_delivered_container)
    @JvmField
    var clOrderedDeliveredContainer: ConstraintLayout? = null

    @BindView(R.id.cl_store_address_container)
    @JvmField
    var clStoreAddressContainer: ConstraintLayout? = null

    @BindView(R.id.tv_order_no)
    @JvmField
    var tvOrderNo: AppCompatTextView? = null

    @BindView(R.id.tv_order_id)
    @JvmField
    var tvOrderId: AppCompatTextView? = null

    @BindView(R.id.tv_sub_header)
    @JvmField
    var tvSubHeader: AppCompatTextView? = null

    @BindView(R.id.v_order_completed)
    @JvmField
    var vOrderCompleted: View? = null

    @BindView(R.id.v_place_order)
    @JvmField
    var vPlaceOrder: View? = null

    @BindView(R.id.tv_order_placed_title)
    @JvmField
    var tvOrderPlacedTitle: AppCompatTextView? = null

    @BindView(R.id.tv_order_placed_status_desc)
    @JvmField
    var tvOrderPlacedStatusDesc: AppCompatTextView? = null

    @BindView(R.id.iv_order_placed)
    @JvmField
    var ivOrderPlaced: ImageView? = null

    @BindView(R.id.tv_order_placed_status)
    @JvmField
    var tvOrderPlacedStatus: AppCompatTextView? = null

    @BindView(R.id.tv_order_preparation_title)
    @JvmField
    var tvOrderPreparationTitle: AppCompatTextView? = null

    @BindView(R.id.tv_preparation_status_desc)
    @JvmField
    var tvPreparationStatusDesc: AppCompatTextView? = null

    @BindView(R.id.tv_preparation_status)
    @JvmField
    var tvPreparationStatus: AppCompatTextView? = null

    @BindView(R.id.tv_order_price)
    @JvmField
    var tvOrderPrice: AppCompatTextView? = null

    @BindView(R.id.iv_order_completed)
    @JvmField
    var ivOrderCompleted: AppCompatImageView? = null

    @BindView(R.id.tv_payment_method_name)
    @JvmField
    var tvPaymentMethodName: AppCompatTextView? = null

    @BindView(R.id.tv_order_complete_label)
    @JvmField
    var tvOrderCompleteLabel: AppCompatTextView? = null

    @BindView(R.id.tv_pay_mode_selected)
    @JvmField
    var tvPayModeSelected: AppCompatTextView? = null

    @BindView(R.id.tv_pickup_from_label)
    @JvmField
    var tvPickupFromLabel: AppCompatTextView? = null

    @BindView(R.id.tv_store_address)
    @JvmField
    var tvStoreAddress: AppCompatTextView? = null

    /**
     * Thin divider that slides across the screen and back while a refresh is in flight. It is made
     * visible just before its animation starts in the refresh branch of onViewClicked.
     */
    @BindView(R.id.v_divider)
    @JvmField
    var vDivider: View? = null

    /**
     * Serves as the refresh button until the order is delivered. bindOrderDetails then relabels it
     * as home, and onViewClicked sends the user home instead of fetching again.
     */
    @BindView(R.id.tv_refresh)
    @JvmField
    var tvRefresh: AppCompatTextView? = null

    /**
     * Shimmer effect on the click-and-collect call button. It is started in bindOrderDetails only
     * when that button is shown, and stopped in onDestroyView if it is still running.
     */
    @BindView(R.id.shimmer_layout)
    @JvmField
    var shimmerFrameLayout: ShimmerFrameLayout? = null

    /**
     * Row holding the rating bar. Its visibility follows the advance-order and RatingFeedback
     * rules in setLayoutCollapsed, and it is hidden for advance orders and after the thanks
     * message.
     */
    @BindView(R.id.cl_rating_container)
    @JvmField
    var clRatingContainer: ConstraintLayout? = null

    @BindView(R.id.div_rate)
    @JvmField
    var divRate: View? = null

    /**
     * Empty container that receives the SupportMapFragment added in onActivityCreated.
     */
    @BindView(R.id.fl_map_container)
    @JvmField
    var flMapContainer: FrameLayout? = null

    @BindView(R.id.tv_promise_msg)
    @JvmField
    var tvPromiseMsg: AppCompatTextView? = null

    @BindView(R.id.iv_advance_label)
    @JvmField
    var ivAdvanceLabel: AppCompatImageView? = null

    @BindView(R.id.tv_advance_order_date)
    @JvmField
    var tvAdvanceOrderDate: AppCompatTextView? = null

    @BindView(R.id.tv_advance_order_msg)
    @JvmField
    var tvAdvanceOrderMsg: AppCompatTextView? = null

    /**
     * Panel shown instead of the progress steps when the order has a non-zero advanceTime.
     */
    @BindView(R.id.cl_advance_container)
    @JvmField
    var clAdvanceContainer: ConstraintLayout? = null

    @BindView(R.id.v_advance_border)
    @JvmField
    var vAdvanceBorder: View? = null

    @BindView(R.id.iv_kiosk_order)
    @JvmField
    var ivKioskOrder: AppCompatImageView? = null

    @BindView(R.id.cl_order_status_info_container)
    @JvmField
    var clOrderStatusInfoContainer: ConstraintLayout? = null

    @BindView(R.id.iv_rider_status)
    @JvmField
    var ivRiderStatus: ImageView? = null

    @BindView(R.id.iv_food_processing)
    @JvmField
    var ivFoodProcessing: ImageView? = null

    @BindView(R.id.tv_delivery_desc)
    @JvmField
    var tvDeliveryDesc: AppCompatTextView? = null

    @BindView(R.id.tv_delivery_title)
    @JvmField
    var tvDeliveryTitle: AppCompatTextView? = null

    @BindView(R.id.tv_delivery_status)
    @JvmField
    var tvDeliveryStatus: AppCompatTextView? = null

    /**
     * Expandable feedback form with the reason picker, description box and Send button.
     * toggleFeedbackPanel opens and closes it, and so does a keyboard offset change.
     */
    @BindView(R.id.feedback_bottom_view)
    @JvmField
    var feedbackBottomView: ConstraintLayout? = null

    /**
     * Arrow on the feedback header. While it is visible the header toggles the form.
     * showThanksMessage hides it, which turns toggleFeedbackPanel into a no-op from then on.
     */
    @BindView(R.id.iv_dropdown)
    @JvmField
    var ivDropdown: AppCompatImageView? = null

    /**
     * Shows the chosen reason. While its trimmed text still equals the select_reason string, no
     * reason counts as chosen, both for the Send check and for updateSendButton.
     */
    @BindView(R.id.tv_select_reason)
    @JvmField
    var tvSelectReason: AppCompatTextView? = null

    @BindView(R.id.et_description)
    @JvmField
    var etDescription: AppCompatEditText? = null

    @BindView(R.id.tv_delivery_status_desc)
    @JvmField
    var tvDeliveryStatusDesc: AppCompatTextView? = null

    /**
     * Spinner holding the configured feedback reasons. Tapping tvSelectReason opens it through
     * performClick.
     */
    @BindView(R.id.dropdown_reason)
    @JvmField
    var dropdownReason: CustomSpinner? = null

    @BindView(R.id.view_dropdown)
    @JvmField
    var viewDropdown: View? = null

    @BindView(R.id.iv_pickup_store)
    @JvmField
    var ivPickupStore: AppCompatImageView? = null

    @BindView(R.id.iv_store_direction)
    @JvmField
    var ivStoreDirection: AppCompatImageView? = null

    @BindView(R.id.order_feedback_view)
    @JvmField
    var feedbackView: ConstraintLayout? = null

    @BindView(R.id.tv_order_detail_btn)
    @JvmField
    var tvOrderDetailBtn: TextView? = null

    /**
     * Collapsible list of order status steps. toggleOrderStatus shows and hides it unless the view
     * model says the status list is hidden.
     */
    @BindView(R.id.cl_expend_order_status)
    @JvmField
    var clExpendOrderStatus: ConstraintLayout? = null

    @BindView(R.id.order_status_dropdown)
    @JvmField
    var orderStatusDropdown: AppCompatImageView? = null

    @BindView(R.id.tv_current_status_label)
    @JvmField
    var tvCurrentStatusLabel: TextView? = null

    @BindView(R.id.btn_send)
    @JvmField
    var btnSend: AppCompatButton? = null

    @BindView(R.id.fl_click_collect)
    @JvmField
    var flClickCollect: FrameLayout? = null

    @BindView(R.id.iv_order_logo)
    @JvmField
    var ivOrderLogo: AppCompatImageView? = null

    @BindView(R.id.iv_order_type)
    @JvmField
    var ivOrderType: AppCompatImageView? = null

    @BindView(R.id.tv_toolbar_title)
    @JvmField
    var tvToolbarTitle: AppCompatTextView? = null

    @BindView(R.id.cl_feedback_header_view)
    @JvmField
    var clFeedbackHeaderView: ConstraintLayout? = null

    @BindView(R.id.iv_back)
    @JvmField
    var ivBack: AppCompatImageView? = null

    @BindView(R.id.iv_kfc_logo)
    @JvmField
    var ivKfcLogo: AppCompatImageView? = null

    @BindView(R.id.iv_rate_order)
    @JvmField
    var ivRateOrder: AppCompatImageView? = null

    @BindView(R.id.rating_bar)
    @JvmField
    var ratingBar: RatingBar? = null

    @BindView(R.id.rl_toolbar)
    @JvmField
    var rlToolbar: RelativeLayout? = null

    @BindView(R.id.toolbar)
    @JvmField
    var toolbar: Toolbar? = null

    /**
     * Error text shown under an empty description when Send is pressed. ErrorClearingWatcher hides
     * it again on the next edit.
     */
    @BindView(R.id.tv_empty_des)
    @JvmField
    var tvEmptyDes: AppCompatTextView? = null

    @BindView(R.id.tv_header)
    @JvmField
    var tvHeader: AppCompatTextView? = null

    @BindView(R.id.v_order_preparation)
    @JvmField
    var vOrderPreparation: View? = null

    /**
     * Map wrapper stored in onMapReady. The first fetch starts in that same method, so the fetched
     * order is normally bound after this field is set.
     */
    @JvmField
    var map: AmericanaMap? = null
    /**
     * Current order. It comes from the "data" argument or from each fetched result. Most binding
     * and click code dereferences it with !!, so those paths expect an order to be present.
     */
    @JvmField
    var order: OrderInfo? = null
    /**
     * Order id from the launch arguments. It is used for every fetch, for the RatingFeedback
     * lookup, and as the id of a newly created RatingFeedback record.
     */
    @JvmField
    var orderId: String? = null
    /**
     * The attached activity, stored in onAttach; it receives navigation, cancel, call and rating
     * callbacks.
     */
    @JvmField
    var host: TrackOrderStatusHost? = null
    /**
     * Tracking context read from the "order_for" argument. It is passed back to the host unchanged
     * when the order is cancelled or failed.
     */
    @JvmField
    var trackFor: TrackOrderFor? = null
    @JvmField
    var viewModel: TrackOrderViewModel? = null
    /**
     * Rating/feedback record for this order. updateRatingFeedback creates it when it is still
     * null. Its flags are 1 once the rating or the feedback has been given, and setLayoutCollapsed
     * reads them to decide on the rating row.
     */
    @JvmField
    var feedback: RatingFeedback? = null
    @JvmField
    var ratingViewModel: OrderSelector? = null
    /**
     * Holds the markers currently on the map. bindOrderDetails clears it together with the map
     * before adding markers again, and adjustMapPadding picks the zoom from its size.
     */
    @JvmField
    val markerManager = MapMarkerManager()
    /**
     * Offset from the previous onKeyboardHeightChanged call. It is compared with the next offset
     * to detect the keyboard going away.
     */
    @JvmField
    var lastOffset = 0
    /**
     * Store position, rebuilt from order.store.location on every bind. It is used for the store
     * marker, the route and the directions intent.
     */
    @JvmField
    var storeLatLng: LatLng? = null
    /**
     * LoadingDialog created and started in onViewCreated. This fragment is its listener only
     * between onResume and onStop, and the reference is dropped in onDestroy.
     */
    @JvmField
    var hostBinder: LoadingDialog? = null
    /**
     * Set on the first bind so that toggleOrderStatus is flipped automatically only once. Later
     * refreshes leave the panel as the user last set it.
     */
    @JvmField
    var hasToggledStatus = false

    /**
     * Attached to the description box after an empty-description Send. Any later edit removes the
     * error text and restores the normal background drawable.
     */
    private inner class ErrorClearingWatcher : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

        override fun afterTextChanged(editable: Editable) {
            tvEmptyDes!!.visibility = View.GONE
            etDescription!!.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rating_desc_bg)
        }
    }

    /**
     * One shared watcher instance, added each time Send finds the description empty.
     */
    @JvmField
    val errorWatcher: TextWatcher = ErrorClearingWatcher()

    /**
     * Callbacks the host activity must provide; onAttach rejects a context that does not implement
     * them.
     */
    interface TrackOrderStatusHost {
        fun onBackPressed()
        fun onOrderDetailRequested(orderdId: String?)
        fun onHomeRequested()
        fun onOrderCancelled(trackFor: TrackOrderFor?, orderdId: String?)
        fun onCallStore(phoneNumber: String?)
        fun onRatingChanged(rating: Float, order: OrderInfo?)
    }

    /**
     * require throws IllegalArgumentException with the given message when the activity is not a
     * TrackOrderStatusHost, so the fragment cannot be attached to any other host.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        require(context is TrackOrderStatusHost) { "host must implement ITrackOrderStatusHost" }
        this.host = context
    }

    /**
     * The Maps SDK is initialised with the application context before super.onCreate, so map
     * classes are ready before the map fragment is created later. The launch arguments are then
     * copied into fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (context != null) {
            MapsInitializer.initialize(context!!.applicationContext)
        }
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // newInstance2 never puts "data", so an instance made there starts with a null order
            // and gets one only from the first fetch.
            if (requireArguments().containsKey("data")) {
                order = requireArguments().getParcelable("data")
            }
            if (requireArguments().containsKey("orderId")) {
                orderId = requireArguments().getString("orderId")
            }
            if (requireArguments().containsKey("order_status")) {
                requireArguments().getString("order_status")
            }
            if (requireArguments().containsKey("order_for")) {
                // The cast yields null when the stored value is null, and trackFor then stays
                // null.
                trackFor =
                    requireArguments().getSerializable("order_for") as TrackOrderFor?
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.track_order_status_fragment, container, false)
        ButterKnife.bind(this, view)
        view.setOnTouchListener(ConsumeTouchListener())
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // SOFT_INPUT_ADJUST_RESIZE makes the window shrink when the keyboard opens, so the
        // feedback form can stay above it instead of being covered.
        if (activity != null && requireActivity().window != null) {
            requireActivity().window
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        tvToolbarTitle!!.text = getString(R.string.track_order)
        // Scoped to this fragment: the same OrderSelector instance is returned again for this
        // fragment for as long as it lives.
        ratingViewModel = run {
            ViewModelProvider(this, ViewModelFactories.feedbackViewModelFactory()).get(
                OrderSelector::class.java
            )
        }
        val orderRepository = OrderRepository(
            ConfigSyncManager.getInstance()
        )
        // The repository is assigned before ViewModelProvider.get, because get is the call that
        // may ask the factory to build the view model.
        val trackOrderFactory = TrackOrderFactory()
        trackOrderFactory.repository = orderRepository
        viewModel = run {
            ViewModelProvider(
                this, trackOrderFactory
            ).get(TrackOrderViewModel::class.java)
        }
        // Screen names are set on the view model right after it is obtained, before any fetch can
        // run.
        viewModel!!.setScreenName("Track Order")
        viewModel!!.setMapScreenName("TrackOrderMap")
        // A failed read of the order: the progress dialog closes and the failure is shown.
        viewModel!!.failureEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event != null && !event.isAlreadyHandled) {
                hideProgressDialog()
                val failure = event.data
                if (failure is com.torlevex.api.model.base.FailureResponse) handleFailure(failure)
                else showErrorMessage(getString(R.string.something_went_wrong))
            }
        })
        // Each read of the order (first load and refresh) rebinds the page.
        viewModel!!.orderDetails.observe(viewLifecycleOwner, Observer { event ->
            if (event != null && !event.isAlreadyHandled) {
                hideProgressDialog()
                val info = event.data
                if (info != null) {
                    order = info
                    bindOrderDetails()
                }
            }
        })
        // Watches the stored RatingFeedback for this order id; RatingFeedbackObserver receives
        // each emitted value.
        ratingViewModel!!.getRatingFeedback(orderId).observe(
            viewLifecycleOwner,
            RatingFeedbackObserver(this)
        )
        // Rating bar changes go to RatingChangeListener. submitRating detaches and re-attaches
        // this same listener type around programmatic updates.
        ratingBar!!.onRatingBarChangeListener = RatingChangeListener(this)
        // Each link of the config chain is checked for null before the reason list is read. The
        // spinner gets an adapter and a listener only when at least one reason exists; with none,
        // the picker is left empty.
        if (PrefManager.getInstance()
                .appConfig != null && PrefManager.getInstance()
                .appConfig.feedbackReasons != null && PrefManager.getInstance()
                .appConfig.feedbackReasons.reasons != null
        ) {
            val reasons = PrefManager.getInstance().appConfig.feedbackReasons.reasons
            if (reasons != null && reasons.size > 0) {
                val reasonList = ArrayList<Any>(reasons)
                val arrayAdapter = ReasonSpinnerAdapter(
                    activity, reasonList
                )
                dropdownReason!!.adapter = arrayAdapter
                dropdownReason!!.onItemSelectedListener =
                    ReasonSpinnerListener(this, reasonList)
            }
        }
        // The Send button starts in its inactive look. updateSendButton switches it once a reason
        // and a description are both present.
        resetSendButton()
        etDescription!!.addTextChangedListener(DescriptionTextWatcher(this))
        hostBinder = LoadingDialog(activity)
        // The loading dialog is started here, but it gets this fragment as its listener only from
        // onResume onward.
        hostBinder!!.start()
        // Hides the status list and its arrow from the start when the view model marks order
        // status as hidden; toggleOrderStatus keeps it hidden later.
        if (viewModel!!.isOrderStatusHidden()) {
            clExpendOrderStatus!!.visibility = View.GONE
            orderStatusDropdown!!.visibility = View.GONE
        }
        ViewUtils.disableTextSelection(etDescription!!)
    }

    /**
     * The map fragment is added as a child into fl_map_container. The map arrives asynchronously
     * through MapReadyCallback, and the first order fetch lives in onMapReady rather than here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val mapFragment = SupportMapFragment.newInstance()
        childFragmentManager.beginTransaction().add(R.id.fl_map_container, mapFragment, null).commit()
        mapFragment.getMapAsync(MapReadyCallback(this))
    }

    /**
     * Registration is paired with onStop, so the loading dialog only calls back while the fragment
     * is at least started.
     */
    override fun onResume() {
        super.onResume()
        if (hostBinder != null) {
            hostBinder!!.listener = this
        }
    }

    override fun onStop() {
        super.onStop()
        if (hostBinder != null) {
            hostBinder!!.listener = null
        }
    }

    /**
     * The shimmer may have been started by bindOrderDetails; it is stopped when the view goes
     * away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (shimmerFrameLayout!!.isShimmerStarted) {
            shimmerFrameLayout!!.stopShimmer()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hostBinder = null
    }

    @OnClick(
        2131364150,
        2131362748,
        2131362186,
        2131364247,
        2131364510,
        2131362115,
        2131364171,
        2131364283,
        2131362003,
        2131362509
    )
    /**
     * Dispatches taps by view id. The Send branch validates the form, the store row either calls
     * the store or opens directions, and the refresh button either goes home or fetches again.
     */
    fun onViewClicked(view: View?) {
        if (view == null) return
        when (view.id) {
            // Send runs one of three outcomes. If the reason still shows the placeholder, a
            // message asks for one. If the description trims to nothing (for example "   "), the
            // error state is shown. Otherwise the feedback is logged and submitted. The trim
            // predicate `it <= ' '` removes spaces and control characters from both ends.
            R.id.btn_send -> if (tvSelectReason!!.text.toString()
                    .trim { it <= ' ' } == getString(R.string.select_reason)
            ) {
                showMessage(getString(R.string.select_reason))
            } else if (etDescription!!.text.toString().trim { it <= ' ' }.length == 0) {
                tvEmptyDes!!.visibility = View.VISIBLE
                etDescription!!.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rating_desc_bg_error)
                etDescription!!.addTextChangedListener(errorWatcher)
            } else {
                // The progress dialog shown here stays up until the submit result reaches
                // FeedbackObserver.
                showProgressDialog()
                // The bar value is truncated, so a rating of 3.5 is sent as 3.
                val rating: Int = ratingBar!!.rating.toInt()
                OrderSelector.logFeedbackSubmit(
                    rating,
                    etDescription!!.text.toString().trim { it <= ' ' },
                    tvSelectReason!!.text.toString().trim { it <= ' ' },
                    order!!.getuOrderRef(),
                    false
                )
                // The trimmed description and reason are sent together with the current order;
                // FeedbackObserver receives the outcome for this fragment.
                ratingViewModel!!.submitFeedback(
                    null,
                    etDescription!!.text.toString().trim { it <= ' ' },
                    tvSelectReason!!.text.toString().trim { it <= ' ' },
                    null, order, true
                ).observe(this, FeedbackObserver(this, 2))
            }

            R.id.cl_feedback_header_view -> {
                toggleFeedbackPanel()
            }

            // Nothing happens unless an order with a type is loaded. A DELIVERY order asks the
            // host to call the store's phone1. Every other type opens an ACTION_VIEW intent for a
            // map query at the store coordinates, labelled with the store's English name, provided
            // storeLatLng is set.
            R.id.cl_store_address_container -> {
                if (order != null && order!!.orderType != null) {
                    if (order!!.orderType.equals("DELIVERY", ignoreCase = true)) {
                        host!!.onCallStore(order!!.store.phone1)
                    } else if (storeLatLng != null) {
                        val uri = "http://maps.google.com/maps?q=loc:" + storeLatLng!!.latitude + "," +
                            storeLatLng!!.longitude + " (" + order!!.store.nameEn + ")"
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                        startActivity(intent)
                    }
                }
            }

            // Shows the call-store sheet; StoreCallActionListener handles the user's choice.
            R.id.fl_click_collect -> DialogUtils.showCallStoreSheet(
                activity,
                StoreCallActionListener(this)
            )

            R.id.iv_back -> host!!.onBackPressed()
            // Ignored until an order has been loaded, because the host needs its orderId.
            R.id.tv_order_detail_btn -> if (order != null) {
                host!!.onOrderDetailRequested(order!!.orderId)
            }

            R.id.tv_order_placed_title, R.id.view_dropdown -> toggleOrderStatus()
            // Runs only once a loaded order has a status. A DELIVERED order sends the user home,
            // matching the "home" label set in bindOrderDetails. Any other status starts a new
            // fetch and plays the divider animation while it runs.
            R.id.tv_refresh -> if (order != null && order!!.status != null) {
                if (order!!.status == OrderInfo.OrderStatus.DELIVERED) {
                    host!!.onHomeRequested()
                } else {
                    loadOrderDetails()
                    // The divider moves by the full screen width: to the right when the locale
                    // language is English, to the left otherwise. On a 1080 px wide screen it
                    // travels from 0 to 1080 or to -1080.
                    val mAnimation = TranslateAnimation(
                        0f,
                        if (Locale.getDefault().language.equals(
                                "en",
                                ignoreCase = true
                            )
                        ) ViewUtils.getScreenWidth()
                            .toFloat() else -ViewUtils.getScreenWidth().toFloat(),
                        0f,
                        0f
                    )
                    // One repeat in REVERSE mode sends the divider out and back, 700 ms each way,
                    // so the animation lasts 1400 ms in total.
                    mAnimation.repeatCount = 1
                    mAnimation.repeatMode = Animation.REVERSE
                    mAnimation.interpolator = LinearInterpolator()
                    mAnimation.duration = 700
                    mAnimation.setAnimationListener(DividerAnimationListener(this))
                    vDivider!!.visibility = View.VISIBLE
                    vDivider!!.startAnimation(mAnimation)
                }
            }

            R.id.tv_select_reason -> dropdownReason!!.performClick()
        }
    }

    /**
     * When the view model hides order status, the list and arrow are forced to GONE whatever their
     * state. Otherwise the list flips between shown and hidden, and the arrow points up (180°)
     * when the list is open. The keyboard is hidden only when the list closes.
     */
    fun toggleOrderStatus() {
        if (viewModel!!.isOrderStatusHidden()) {
            clExpendOrderStatus!!.visibility = View.GONE
            orderStatusDropdown!!.visibility = View.GONE
        } else {
            if (clExpendOrderStatus!!.visibility == View.GONE) {
                clExpendOrderStatus!!.visibility = View.VISIBLE
                orderStatusDropdown!!.animate().rotation(180f)
            } else {
                hideKeyboard()
                orderStatusDropdown!!.animate().rotation(0f)
                clExpendOrderStatus!!.visibility = View.GONE
            }
        }
    }

    fun loadOrderDetails() {
        // The answer reaches the page through viewModel.orderDetails, observed in onViewCreated.
        viewModel!!.fetchOrderDetails(orderId)
    }

    /**
     * Expects both order and order.payment to be set. bindOrderDetails places a " : " separator
     * before the result in English and after it otherwise.
     */
    fun formatOrderAmount(): String {
        val amountFormatted = TextFormatUtils.formatPrice(
            order!!.payment.amount
        )
        // The formatted amount is joined with the currency (HomeDataRepository.getStoreId returns it),
        // with spaces as separators.
        return TextJoiner.join(" ", amountFormatted, " ", HomeDataRepository.getStoreId())
    }

    /**
     * No markers means no camera change. A single marker uses 34, and two or more use 80 dp
     * converted to pixels, about 160 px on a 2.0-density screen. Each marker helper calls this
     * after adding, so a delivery order zooms twice: first on the store alone, then on both
     * points.
     */
    fun adjustMapPadding() {
        if (markerManager.markers.size == 0) {
            return
        } else if (markerManager.markers.size == 1) {
            markerManager.zoomToMarkers(map, 34f)
        } else {
            markerManager.zoomToMarkers(map, ViewUtils.dpToPx(80, App.instance).toFloat())
        }
    }

    /**
     * This method is used to bind order details with UI screen
     */
    fun bindOrderDetails() {
        // Each step here first resets or overwrites what an earlier bind may have shown, because
        // this method runs again on every refresh with the new order.
        val mapMarkerManager = markerManager
        tvOrderNo!!.visibility = View.GONE
        ivKioskOrder!!.visibility = View.GONE
        // A non-empty orderDisplayNumber is preferred. When it is empty, a non-empty
        // kioskDisplayNumber is shown instead, together with the kiosk icon, whose image depends
        // on the Arabic setting. When both are empty the number stays hidden.
        if (TextFormatUtils.isEmpty(order!!.orderDisplayNumber)) {
            if (order!!.kioskDisplayNumber != null && !TextFormatUtils.isEmpty(
                    order!!.kioskDisplayNumber
                )
            ) {
                tvOrderNo!!.visibility = View.VISIBLE
                ivKioskOrder!!.visibility = View.VISIBLE
                tvOrderNo!!.text = TextFormatUtils.formatLabel(
                    tvOrderNo!!.context.getString(R.string.s_order_number),
                    order!!.kioskDisplayNumber
                )
                if (PrefManager.isArabic()) {
                    ivKioskOrder!!.setImageResource(2131231178)
                } else {
                    ivKioskOrder!!.setImageResource(2131232231)
                }
            }
        } else {
            tvOrderNo!!.visibility = View.VISIBLE
            tvOrderNo!!.text = TextFormatUtils.formatLabel(
                tvOrderNo!!.context.getString(R.string.s_order_number),
                order!!.orderDisplayNumber
            )
        }
        tvOrderId!!.text = TextFormatUtils.formatString(getString(R.string.s_order_id), order!!.getuOrderRef())
        // Payment text and price are set only when the country constants carry a payment-method
        // map; otherwise these views keep whatever they showed before.
        if (CheckoutUtils.getCountryConstants()?.paymentMethodHashmap != null) {
            val paymentMethodHash: HashMap<String, String>? =
                CheckoutUtils.getCountryConstants()?.paymentMethodHashmap
            // A card-group payment shows a short name badge and a name looked up from the group
            // code. Any other payment hides the badge and shows the group code, replaced by its
            // entry in the map when one exists. A code with no entry is shown as is.
            if (order!!.payment.paymentMethodGroupId == viewModel!!.repository.dataManager.prefManager.cardPaymentGroupId()) {
                tvPayModeSelected!!.visibility = View.VISIBLE
                tvPayModeSelected!!.text =
                    CheckoutUtils.getShortPaymentMethodName(
                        order!!.payment.name
                    )
                tvPaymentMethodName!!.text = CheckoutUtils.getPaymentMethodName(order!!.payment.paymentGroupCode)
            } else {
                tvPayModeSelected!!.visibility = View.GONE
                var paymentGroupCode = order!!.payment.paymentGroupCode
                if (paymentMethodHash != null) {
                    // Show the display name mapped to the group code when one is known
                    val updatedPaymentMethodCode =
                        paymentMethodHash[paymentGroupCode]
                    if (updatedPaymentMethodCode != null) paymentGroupCode =
                        updatedPaymentMethodCode
                }
                tvPaymentMethodName!!.text = paymentGroupCode
            }
            // The separator sits before the amount for English and after it for every other
            // language.
            if (Locale.getDefault().language.equals("en", ignoreCase = true)) {
                tvOrderPrice!!.text = " : " + formatOrderAmount()
            } else {
                tvOrderPrice!!.text = formatOrderAmount() + " : "
            }
        }
        tvStoreAddress!!.text = order!!.store.storeAddress
        // Type-specific labels and icons are applied only when the order has an address. An order
        // type outside the four listed keeps the layout defaults.
        if (order!!.address != null) {
            if (order!!.orderType.equals("PICKUP", ignoreCase = true)) {
                ivStoreDirection!!.setImageResource(R.drawable.ic_directions)
                tvDeliveryTitle!!.text = getString(R.string.ready_for_pickup)
                tvDeliveryDesc!!.text = getString(R.string.pickup_order_desc)
                ivRiderStatus!!.setImageResource(R.drawable.ic_ready_for_pickup)
            } else if (order!!.orderType.equals("DELIVERY", ignoreCase = true)) {
                tvPickupFromLabel!!.text = getString(R.string.store_address)
                ivStoreDirection!!.setImageResource(R.drawable.ic_supoort_call_green)
            } else if (order!!.orderType.equals("DINEIN", ignoreCase = true)) {
                ivStoreDirection!!.setImageResource(R.drawable.ic_directions)
                tvDeliveryTitle!!.text = getString(R.string.ready_for_dine)
                tvDeliveryDesc!!.text = getString(R.string.pickup_order_desc)
                tvPickupFromLabel!!.text = getString(R.string.your_dine_store)
                ivRiderStatus!!.setImageResource(R.drawable.ic_ready_for_pickup)
            } else if (order!!.orderType.equals("DRIVETHRU", ignoreCase = true)) {
                ivStoreDirection!!.setImageResource(R.drawable.ic_directions)
                tvDeliveryTitle!!.text = getString(R.string.ready_for_drive_thu)
                tvDeliveryDesc!!.text = getString(R.string.pickup_order_desc)
                tvPickupFromLabel!!.text = getString(R.string.pickup_your_drive_order)
                ivRiderStatus!!.setImageResource(R.drawable.ic_ready_for_pickup)
            }
            // the last step's "Out for delivery" is a delivery's only
            if (!order!!.orderType.equals("DELIVERY", ignoreCase = true)) tvDeliveryStatus!!.visibility = View.GONE
        }
        // Markers are dropped from both the manager and the map before new ones are added, so a
        // refresh does not stack duplicates. GoogleMap.clear also removes the drawn route.
        val mGoogleMap = map
        mapMarkerManager.markers.clear()
        if (mGoogleMap != null && mGoogleMap.googleMap != null) {
            mGoogleMap.googleMap.clear()
        }
        // The store position is rebuilt from the freshly loaded order every time, so the
        // directions intent always uses the latest store location.
        storeLatLng = LatLng(
            order!!.store.location.latitude,
            order!!.store.location.longitude
        )
        // PICKUP, DINEIN and DRIVETHRU orders show only the store. Every other type shows the
        // store and the delivery address, plus a route from the address to the store drawn in the
        // primary colour. Nothing is drawn when the order has no address.
        if (order!!.address != null) {
            if (order!!.orderType.equals("PICKUP", ignoreCase = true)
                || order!!.orderType.equals("DINEIN", ignoreCase = true)
                || order!!.orderType.equals("DRIVETHRU", ignoreCase = true)
            ) {
                showStoreMarker()
            } else {
                showStoreMarker()
                showDeliveryMarker()
                if (storeLatLng != null) {
                    val addressLatLng = LatLng(
                        order!!.address.lat,
                        order!!.address.lng
                    )
                    map!!.drawRoute(
                        com.sydevan.gms.map.LatLng(addressLatLng.latitude, addressLatLng.longitude),
                        com.sydevan.gms.map.LatLng(storeLatLng!!.latitude, storeLatLng!!.longitude),
                        resources.getColor(R.color.colorPrimary, null)
                    )
                }
            }
        }
        // Statuses cascade downward. ON_THE_WAY marks the last step and calls markFoodReady, which
        // calls markOrderConfirmed. READY starts at markFoodReady. BEING_PREPARED highlights
        // preparation and confirms the order. CONFIRMED only confirms. Each status therefore ticks
        // every earlier step. Unlisted statuses leave the steps as they are.
        if (order!!.status != null) {
            when (order!!.status) {
                OrderInfo.OrderStatus.DELIVERED -> if (order!!.status == OrderInfo.OrderStatus.DELIVERED) {
                    // A delivered order swaps the progress steps for the delivered panel, relabels
                    // refresh as home, and keeps one marker: the address for DELIVERY orders and
                    // the store for the rest.
                    tvRefresh!!.text = getString(R.string.home)
                    clOrderedDeliveredContainer!!.visibility = View.VISIBLE
                    clOrderProcessContainer!!.visibility = View.GONE
                    // The delivery date line uses createdAt, formatted as day, short month name
                    // and four-digit year in the view model's language.
                    tvDeliveryDesc!!.text = getString(R.string.deliver_on) + " " +
                        CheckoutUtils.formatDate(
                            order!!.createdAt, "dd MMM yyyy", viewModel!!.language
                        ) + " "
                    val mGoogleMap1 = map
                    mapMarkerManager.markers.clear()
                    if (mGoogleMap1 != null && mGoogleMap1.googleMap != null) {
                        mGoogleMap1.googleMap.clear()
                    }
                    if (order!!.orderType.equals("DELIVERY", ignoreCase = true)) {
                        showDeliveryMarker()
                    } else {
                        showStoreMarker()
                    }
                } else {
                    clOrderedDeliveredContainer!!.visibility = View.GONE
                    clOrderProcessContainer!!.visibility = View.VISIBLE
                }

                OrderInfo.OrderStatus.ON_THE_WAY -> {
                    // The delivery step is drawn with the enabled size and colour because it is
                    // the current step. Its title reads "on the way" only for DELIVERY orders and
                    // "ready for pickup" for every other type.
                    tvDeliveryTitle!!.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimensionPixelSize(R.dimen.track_order_status_enabled_text_size)
                            .toFloat()
                    )
                    tvDeliveryTitle!!.setTextColor(
                        resources.getColor(
                            R.color.colorTrackOrderEnabledText,
                            null
                        )
                    )
                    tvDeliveryTitle!!.text =
                        getString(if (order!!.orderType.equals("DELIVERY", ignoreCase = true)) R.string.on_the_way else R.string.ready_for_pickup)
                    tvDeliveryDesc!!.visibility = View.VISIBLE
                    tvDeliveryStatus!!.visibility = View.GONE
                    tvDeliveryStatusDesc!!.visibility = View.VISIBLE
                    // Non-delivery orders get the pickup icon and pickup description; delivery
                    // orders get the on-the-way icon and delivery description.
                    if (order!!.orderType.equals("PICKUP", ignoreCase = true)
                        || order!!.orderType.equals("DINEIN", ignoreCase = true)
                        || order!!.orderType.equals("DRIVETHRU", ignoreCase = true)
                    ) {
                        Glide.with(requireContext()).load(R.drawable.ic_pick_selected)
                            .into(ivRiderStatus!!)
                        tvDeliveryStatusDesc!!.text = getString(R.string.pickup_order_desc)
                    } else {
                        tvDeliveryStatusDesc!!.text = getString(R.string.delivery_desc_status)
                        Glide.with(requireContext()).load(R.drawable.ic_on_the_way_selected)
                            .into(ivRiderStatus!!)
                    }
                    markFoodReady()
                }

                OrderInfo.OrderStatus.READY -> {
                    markFoodReady()
                }

                OrderInfo.OrderStatus.BEING_PREPARED -> {
                    // Preparation becomes the current step with the enabled size and colour. Its
                    // "done" badge stays hidden and the description is shown.
                    tvOrderPreparationTitle!!.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimensionPixelSize(R.dimen.track_order_status_enabled_text_size)
                            .toFloat()
                    )
                    tvOrderPreparationTitle!!.setTextColor(
                        resources.getColor(
                            R.color.colorTrackOrderEnabledText, null
                        )
                    )
                    tvOrderPreparationTitle!!.text = getString(R.string.being_prepared)
                    tvPreparationStatus!!.visibility = View.GONE
                    tvPreparationStatusDesc!!.visibility = View.VISIBLE
                    Glide.with(requireContext()).load(R.drawable.ic_being_prepared_selected)
                        .into(
                            ivFoodProcessing!!
                        )
                    markOrderConfirmed()
                }

                OrderInfo.OrderStatus.CONFIRMED -> {
                    markOrderConfirmed()
                }

                // A cancelled or failed order leaves the screen through the host's back action.
                // The host is then told the tracking context and order id.
                OrderInfo.OrderStatus.CANCELED, OrderInfo.OrderStatus.FAILURE -> {
                    host!!.onBackPressed()
                    host!!.onOrderCancelled(trackFor, order!!.orderId)
                }

                else -> {
                }
            }
        }
        // A non-zero advanceTime marks a scheduled order. The advance panel replaces the progress
        // steps, and the feedback and rating views are hidden.
        if (order!!.advanceTime != 0L) {
            clAdvanceContainer!!.visibility = View.VISIBLE
            clOrderProcessContainer!!.visibility = View.GONE
            feedbackView!!.visibility = View.GONE
            clRatingContainer!!.visibility = View.GONE
            divRate!!.visibility = View.GONE
            // The scheduled time is shown as day, short month, year, then a 12-hour clock with
            // AM/PM, separated by " | ".
            tvAdvanceOrderDate!!.text = CheckoutUtils.formatDate(
                order!!.advanceTime,
                "dd MMM yyyy | hh:mm a",
                viewModel!!.language
            )
            val prefManager = viewModel!!.repository.dataManager.prefManager
            val defaultPrepMessage =
                AppResources.getInstance(App.instance).getString(R.string.advance_order_prep_msg)
            // The promise text comes from the ADVANCE_ORDER_PREP_MSG preference, falling back to
            // the bundled advance_order_prep_msg string.
            tvPromiseMsg!!.text = prefManager.preferences.getString("ADVANCE_ORDER_PREP_MSG", defaultPrepMessage)
            // The Arabic title is used when the repository reports Arabic, and the English title
            // otherwise. A missing message, a missing language entry or an empty title leaves the
            // text empty.
            val orderDisplayMessage: OrderDisplayMessage? = order!!.orderDisplayMessage
            var displayMessage = ""
            if (orderDisplayMessage != null) {
                if (viewModel!!.repository.isArabic()) {
                    if (orderDisplayMessage.Ar != null && !TextFormatUtils.isEmpty(orderDisplayMessage.Ar!!.title)) {
                        displayMessage = orderDisplayMessage.Ar!!.title ?: ""
                    }
                } else if (orderDisplayMessage.En != null && !TextFormatUtils.isEmpty(orderDisplayMessage.En!!.title)) {
                    displayMessage = orderDisplayMessage.En!!.title ?: ""
                }
            }
            tvAdvanceOrderMsg!!.text = displayMessage
            // The order-type icon follows orderType. A PICKUP order whose address subtype is
            // CARHOP (any case) gets its own icon. A type outside these four leaves the icon
            // unchanged.
            when (order!!.orderType) {
                "DRIVETHRU" -> ivOrderType!!.setImageResource(2131231509)
                "DELIVERY" -> ivOrderType!!.setImageResource(R.drawable.ic_my_order)
                "PICKUP" -> if (order!!.address != null && !TextFormatUtils.isEmpty(
                        order!!.address.addressSubType
                    ) &&
                    order!!.address.addressSubType.equals("CARHOP", ignoreCase = true)
                ) {
                    ivOrderType!!.setImageResource(2131231602)
                } else {
                    ivOrderType!!.setImageResource(2131232439)
                }

                "DINEIN" -> ivOrderType!!.setImageResource(2131231493)
            }
        }
        // Only the first bind flips the status list; refreshes leave it as the user set it.
        if (!hasToggledStatus) {
            hasToggledStatus = true
            toggleOrderStatus()
        }
        // The click-and-collect call button and its shimmer are shown only when the view model
        // enables it for this order.
        if (viewModel!!.isClickCollectEnabled(order)) {
            flClickCollect!!.visibility = View.VISIBLE
            shimmerFrameLayout!!.startShimmer()
        } else {
            flClickCollect!!.visibility = View.GONE
        }
    }

    /**
     * Shows preparation as finished: the "food is ready" title, a white tick on the "done" badge,
     * and the prepared icon. The title uses the disabled text size, the one used for completed
     * steps. It then also confirms the placed-order step.
     */
    fun markFoodReady() {
        tvOrderPreparationTitle!!.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.track_order_status_disabled_text_size)
                .toFloat()
        )
        tvOrderPreparationTitle!!.text = getString(R.string.food_is_ready)
        tvOrderPreparationTitle!!.setTextColor(
            resources.getColor(
                R.color.colorTrackOrderEnabledText, null
            )
        )
        tvPreparationStatusDesc!!.visibility = View.INVISIBLE
        tvPreparationStatus!!.visibility = View.VISIBLE
        tvPreparationStatus!!.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(
                requireActivity(), R.drawable.ic_white_tick
            ), null, null, null
        )
        tvPreparationStatus!!.text = getString(R.string.done)
        tvPreparationStatus!!.isEnabled = true
        Glide.with(requireContext()).load(R.drawable.ic_being_prepared_selected)
            .into(ivFoodProcessing!!)
        markOrderConfirmed()
    }

    /**
     * Marks the first step as finished with the "order confirmed" title and a white tick on its
     * badge. It is reached from every status from CONFIRMED onward.
     */
    fun markOrderConfirmed() {
        tvOrderPlacedTitle!!.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(
                R.dimen.track_order_status_disabled_text_size
            ).toFloat()
        )
        tvOrderPlacedTitle!!.text = getString(R.string.order_confirmed)
        tvOrderPlacedStatusDesc!!.visibility = View.INVISIBLE
        tvOrderPlacedStatus!!.visibility = View.VISIBLE
        tvOrderPlacedStatus!!.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(requireActivity(), R.drawable.ic_white_tick),
            null,
            null,
            null
        )
        tvOrderPlacedStatus!!.isEnabled = true
    }

    /**
     * Works only while the header arrow is visible. Opening shows the form, rotates the arrow and
     * collapses the rest of the page; FeedbackFocusRunnable is posted so it runs after the layout
     * change. Closing hides the keyboard first and restores the page.
     */
    fun toggleFeedbackPanel() {
        if (ivDropdown!!.visibility == View.VISIBLE) {
            if (feedbackBottomView!!.visibility == View.GONE) {
                feedbackBottomView!!.visibility = View.VISIBLE
                ivDropdown!!.animate().rotation(180f)
                setLayoutCollapsed(true)
                ivDropdown!!.post(FeedbackFocusRunnable(this))
            } else {
                hideKeyboard()
                feedbackBottomView!!.visibility = View.GONE
                ivDropdown!!.animate().rotation(0f)
                setLayoutCollapsed(false)
            }
        }
    }

    /**
     * Passing true hides the toolbar, order id row, status list, rating row and kiosk icon, and
     * sets a 10dp top padding. Passing false restores the page with a 50dp top padding and decides
     * the rating row. An advance order keeps it hidden. A record with feedback 1 shows the thanks
     * message and hides it. A record with rating 1 hides it. Otherwise, or when no record exists
     * yet, the row is shown.
     */
    fun setLayoutCollapsed(show: Boolean) {
        if (show) {
            rlToolbar!!.visibility = View.GONE
            clOrderIdContainer!!.visibility = View.GONE
            viewOrderStatus!!.visibility = View.GONE
            clRatingContainer!!.visibility = View.GONE
            ivKioskOrder!!.visibility = View.GONE
            clOrderStatusInfoContainer!!.setPadding(
                0,
                AppResources.getInstance(App.instance).getDimensionSize(R.dimen._10dp),
                0,
                0
            )
        } else {
            clOrderStatusInfoContainer!!.setPadding(
                0,
                AppResources.getInstance(App.instance).getDimensionSize(R.dimen._50dp),
                0,
                0
            )
            if (order != null && order!!.advanceTime != 0L) {
                clRatingContainer!!.visibility = View.GONE
            } else if (feedback != null) {
                feedback = feedback
                if (feedback!!.getFeedback() == 1) {
                    showThanksMessage()
                    clRatingContainer!!.visibility = View.GONE
                } else if (feedback!!.getRating() == 1) {
                    clRatingContainer!!.visibility = View.GONE
                } else {
                    clRatingContainer!!.visibility = View.VISIBLE
                }
            } else {
                clRatingContainer!!.visibility = View.VISIBLE
            }
            viewOrderStatus!!.visibility = View.VISIBLE
            rlToolbar!!.visibility = View.VISIBLE
            clOrderIdContainer!!.visibility = View.VISIBLE
        }
    }

    /**
     * Adds the store marker, titled with the store name, only when the store position is known,
     * then updates the zoom.
     */
    fun showStoreMarker() {
        if (storeLatLng != null) {
            markerManager.addMarker(
                map, com.sydevan.gms.map.LatLng(
                    storeLatLng!!.latitude, storeLatLng!!.longitude
                ), order!!.store.name, 2131231866
            )
            adjustMapPadding()
        }
    }

    /**
     * Reads order.address directly, so callers must ensure the order has an address. The marker is
     * titled with the address tag and the zoom is updated afterwards.
     */
    fun showDeliveryMarker() {
        val addressLatLng = LatLng(
            order!!.address.lat,
            order!!.address.lng
        )
        markerManager.addMarker(
            map,
            com.sydevan.gms.map.LatLng(addressLatLng.latitude, addressLatLng.longitude),
            order!!.address.tag, 2131231736
        )
        adjustMapPadding()
    }

    /**
     * Hiding the arrow also disables toggleFeedbackPanel, so once thanked the user cannot reopen
     * the form. The support number is inserted into the contact_shorty format string.
     */
    fun showThanksMessage() {
        ivDropdown!!.visibility = View.GONE
        feedbackBottomView!!.visibility = View.GONE
        ivDropdown!!.animate().rotation(0f)
        tvHeader!!.text = getString(R.string.thanks_feedback)
        tvSubHeader!!.text =
            String.format(getString(R.string.contact_shorty), PrefManager.getInstance().supportNumber)
        clRatingContainer!!.visibility = View.GONE
    }

    /**
     * First records the rating, and also the feedback when the rating came from the dialog. The
     * bar is then set with its listener detached so the programmatic change does not call
     * RatingChangeListener again, and the listener is reattached. A rating of 3 or less shows the
     * store-rating sheet with a local listener and false; a rating of 4 or 5 shows it with
     * RatingDialogCallback and true.
     */
    fun submitRating(ratingCount: Int, givenFromDialog: Boolean) {
        updateRatingFeedback(true, givenFromDialog)
        ratingBar!!.onRatingBarChangeListener = null
        ratingBar!!.rating = ratingCount.toFloat()
        ratingBar!!.onRatingBarChangeListener = RatingChangeListener(this)
        if (givenFromDialog) showThanksMessage()
        if (ratingCount <= 3) {
            DialogUtils.showRateOnStoreSheet(
                requireActivity(),
                object : DialogUtils.DialogActionListener {
                    // Both buttons of the low-rating sheet send the same rating event with the
                    // "Cancel" action and the "TrackOrder" screen.
                    override fun onConfirm() {
                        ratingViewModel!!.sendRatingEvent(ratingCount, "Cancel", "TrackOrder")
                    }

                    override fun onCancel() {
                        ratingViewModel!!.sendRatingEvent(ratingCount, "Cancel", "TrackOrder")
                    }
                }, false
            )
        } else DialogUtils.showRateOnStoreSheet(
            requireActivity(), RatingDialogCallback(this, ratingCount), true
        )
    }

    /**
     * Flags only move from 0 to 1 and never back. For a fresh record, (true, false) gives feedback
     * 0 and rating 1. (false, true) gives feedback 1 and also rating 1, because the rating flag
     * copies a feedback flag of 1. A new record takes the current orderId, and the record is saved
     * on every call.
     */
    fun updateRatingFeedback(isRatingGiven: Boolean, isFeedbackGiven: Boolean) {
        if (feedback == null) {
            feedback = RatingFeedback()
            feedback!!.setId(orderId)
        }
        feedback!!.setFeedback(
            if (feedback!!.getFeedback() == 1) feedback!!.getFeedback() else if (isFeedbackGiven) 1 else 0
        )
        feedback!!.setRating(
            if (feedback!!.getRating() == 1) feedback!!.getRating() else if (feedback!!.getFeedback() == 1) feedback!!.getFeedback() else if (isRatingGiven) 1 else 0
        )
        ratingViewModel!!.saveRatingFeedback(feedback!!)
    }

    /**
     * Inactive Send look. Resources come from the application context, not from the fragment's own
     * context.
     */
    fun resetSendButton() {
        btnSend!!.background = ContextCompat.getDrawable(
            AppResources.getInstance(App.instance).context, R.drawable.select_background
        )
        btnSend!!.setTextColor(
            ContextCompat.getColor(
                AppResources.getInstance(App.instance).context, R.color.login_select_text_color
            )
        )
    }

    /**
     * When the previous offset was non-zero and the new one is negative, an open feedback form is
     * closed. For example, 250 followed by -250 closes it, while a first change starting from 0
     * never does. The new offset is always kept for the next call.
     */
    override fun onKeyboardHeightChanged(offset: Int, i: Int) {
        if (lastOffset != 0 && offset < 0) {
            if (feedbackBottomView != null && feedbackBottomView!!.visibility == View.VISIBLE) {
                toggleFeedbackPanel()
            }
        }
        lastOffset = offset
    }

    /**
     * The map toolbar and every gesture are turned off, so the map serves as a static view of the
     * markers. The progress dialog shown here is closed by the orderDetails or failureEvent
     * observer when the first fetch finishes.
     */
    override fun onMapReady(googleMap: AmericanaMap) {
        map = googleMap
        val mUiSettings = googleMap.googleMap?.uiSettings
        mUiSettings?.setMapToolbarEnabled(false)
        val shownMap = googleMap.googleMap
        if (shownMap != null) {
            val googleMapUiSettings = shownMap.uiSettings
            if (googleMapUiSettings != null) {
                googleMapUiSettings.setAllGesturesEnabled(false)
            }
        }
        showProgressDialog()
        loadOrderDetails()
    }

    companion object {
        /**
         * Gives Send the active look only when a reason other than the placeholder is chosen and
         * the trimmed description is not empty. This is the same pair of checks the Send click
         * enforces.
         */
        @JvmStatic
        fun updateSendButton(trackOrderStatusFragment: TrackOrderStatusFragment) {
            if (trackOrderStatusFragment.tvSelectReason!!.text.toString().trim { it <= ' ' }
                    .equals(trackOrderStatusFragment.getString(R.string.select_reason)) || trackOrderStatusFragment.etDescription!!.text.toString()
                    .trim { it <= ' ' }.length == 0) {
                trackOrderStatusFragment.resetSendButton()
            } else {
                trackOrderStatusFragment.btnSend!!.background =
                    ContextCompat.getDrawable(
                        AppResources.getInstance(App.instance).context,
                        R.drawable.customize_btn_cont_bg
                    )
                trackOrderStatusFragment.btnSend!!.setTextColor(
                    ContextCompat.getColor(
                        AppResources.getInstance(App.instance).context,
                        R.color.white
                    )
                )
            }
        }

        /**
         * Factory method for creating a new instance of this fragment using the provided
         * parameters.
         */
        @JvmStatic
        fun newInstance2(
            orderId: String?,
            orderStatus: OrderHistoryList.OrderStatus?,
            trackFor: TrackOrderFor?
        ): TrackOrderStatusFragment {
            // Stores orderId and trackFor, and the status string from getSt only when a status is
            // given. No "data" entry is added, so the order itself is always fetched after the map
            // is ready.
            val args = Bundle()
            args.putString("orderId", orderId)
            args.putSerializable("order_for", trackFor)
            if (orderStatus != null) {
                args.putString("order_status", orderStatus.getSt())
            }
            val fragment = TrackOrderStatusFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
