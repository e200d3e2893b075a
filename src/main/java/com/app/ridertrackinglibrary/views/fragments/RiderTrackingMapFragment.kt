/*
 * Runs the live rider-tracking screen. It starts the view model with the order id from its
 * arguments and, once a RenderUI event arrives, fills in the order details and embeds the map
 * fragment. From then on it redraws progress icons, status texts, arrival estimates, error banners
 * and map overlays as tracking responses and UI events come in. Tracking responses reach
 * onTrackingDataChanged, which hands them to both view models and then to manageOrderProgressView;
 * that method passes timing data on to manageOrderArrivalEstimationStatus, which may start a
 * MinuteTimer. UI events all go through onUiEvent. Map drawing works only after onMapReady has
 * stored the map and a SetupMapInitially event has copied it into riderMapHelper.
 */
package com.app.ridertrackinglibrary.views.fragments

import android.Manifest
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.RiderTrackingMap
import com.app.ridertrackinglibrary.SupportMapFragmentProviderRider
import com.app.ridertrackinglibrary.base.BaseFragment
import com.app.ridertrackinglibrary.databinding.FragmentRiderTrackingMapBinding
import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.entity.MapMarkerAndPollyLineDrawType
import com.app.ridertrackinglibrary.entity.OrderIssue
import com.app.ridertrackinglibrary.entity.OrderStatusNoMap
import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.getDefaultLatLng
import com.app.ridertrackinglibrary.locationtrackingandmapmanager.map.MapManager
import com.app.ridertrackinglibrary.model.UIEvent
import com.app.ridertrackinglibrary.toOriginalLatLng
import com.app.ridertrackinglibrary.utils.DateTimeUtil
import com.app.ridertrackinglibrary.utils.MinuteTimer
import com.app.ridertrackinglibrary.utils.OrderPhase
import com.app.ridertrackinglibrary.utils.PermissionUtil
import com.app.ridertrackinglibrary.utils.RiderAppConstants
import com.app.ridertrackinglibrary.utils.Utils
import com.app.ridertrackinglibrary.utils.extensions.fadeInAndOut
import com.app.ridertrackinglibrary.utils.extensions.getEnglishLocale
import com.app.ridertrackinglibrary.utils.extensions.loadImage
import com.app.ridertrackinglibrary.utils.extensions.openCallDialer
import com.app.ridertrackinglibrary.utils.extensions.roundToOneDecimal
import com.app.ridertrackinglibrary.utils.extensions.setCustomImageViewProperties
import com.app.ridertrackinglibrary.utils.extensions.setGone
import com.app.ridertrackinglibrary.utils.extensions.setTextColorRes
import com.app.ridertrackinglibrary.utils.extensions.setVisibility
import com.app.ridertrackinglibrary.utils.extensions.setVisible
import com.app.ridertrackinglibrary.utils.extensions.showToast
import com.app.ridertrackinglibrary.utils.helper.TrackingObserver
import com.app.ridertrackinglibrary.utils.initializesdk.SDKConfig
import com.app.ridertrackinglibrary.viewmodel.RiderViewModel
import com.app.ridertrackinglibrary.viewmodel.SharedViewModel
import com.app.ridertrackinglibrary.views.activities.RiderSDKMainActivity
import com.app.ridertrackinglibrary.views.bottomsheets.CallDeliveryRiderBottomSheet
import com.app.ridertrackinglibrary.views.bottomsheets.RiderDeliveryInstructionBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torlevex.api.model.checkoutapi.OrderInfo
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The screen fragment is also the map-ready callback: initializeGoogleMapService registers this
 * instance, and the map comes back through onMapReady.
 */
class RiderTrackingMapFragment: BaseFragment<FragmentRiderTrackingMapBinding, RiderViewModel>(),
    SupportMapFragmentProviderRider.OnMapReadyCallback  {

    /**
     * Screen-scoped view model resolved through Koin. sharedViewModel is scoped to the activity
     * instead, so the order info, tracking info and rider rating written into it stay visible to
     * other screens of the same activity.
     */
    override val viewModel: RiderViewModel by viewModel()
    private val mapManager: MapManager by inject()
    private val sdkConfig: SDKConfig by inject()

    private val sharedViewModel: SharedViewModel by activityViewModels()
    /**
     * Holds the map handed to onMapReady, which may be null. riderMapHelper is assigned from this
     * field only when a SetupMapInitially event arrives. Every drawing call uses riderMapHelper
     * with safe calls, so drawing events that come earlier do nothing.
     */
    private var riderTrackingMap: RiderTrackingMap? = null
    private var riderMapHelper: RiderTrackingMap? = null
    /**
     * At most one timer is referenced at a time. manageOrderArrivalEstimationStatus creates one
     * only while this is null, and stopTimer stops it and clears it again.
     */
    internal var minuteTimer: MinuteTimer? = null
    /**
     * Starts at 0. When a call brings a different start time, the running timer is discarded,
     * because its lambda still holds the values of the call that created it.
     */
    private var prevPreparationStartedAt: Long = 0 // previous order preparation start time
    /**
     * Keeps the last fraction given to manageMapContainerHeight, so that the Show and Hide
     * bottom-view events can apply the same fraction again. It stays 0 until
     * initBottomSheetAndMapHeight runs during setup.
     */
    private var mapViewContainerHeightPercentage: Float = 0F

    /**
     * The open sheets are kept so that HideBottomView can dismiss them when the screen switches to
     * the picture-in-picture layout. Each click creates a new sheet and replaces the stored
     * reference.
     */
    private var callDeliveryRiderBottomSheet: CallDeliveryRiderBottomSheet? = null
    private var riderDeliveryInstructionBottomSheet: RiderDeliveryInstructionBottomSheet? = null

    override fun getBindingInflater(inflater: LayoutInflater, container: ViewGroup?): FragmentRiderTrackingMapBinding {
        return FragmentRiderTrackingMapBinding.inflate(inflater, container, false)
    }

    /**
     * registerForActivityResult must be called before the fragment reaches STARTED. As a property
     * initializer it runs when the fragment is constructed, which meets that rule. The granted
     * flag is passed to onNotificationPermissionResult.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted -> onNotificationPermissionResult(isGranted) }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so on older versions
     * nothing is requested. This method runs after every RenderUI event.
     */
    private fun checkAndRequestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionUtil.requestSinglePermission(
                context = requireContext(),
                permission = Manifest.permission.POST_NOTIFICATIONS,
                permissionLauncher = notificationPermissionLauncher,
                onPermissionResult = { /* No action needed */ }
            )
        }
    }

    /**
     * Changes the sheet's peek height and the map container height together. nonExpandedMapView is
     * the matching call for the other layout, and view-model events choose between the two.
     */
    private fun expandedMapView() {
        manageBottomSheetHeight(RiderAppConstants.ViewPercentage.PERCENTAGE_40)
        manageMapContainerHeight(RiderAppConstants.ViewPercentage.PERCENTAGE_70)                                  // Pass percentage of the container.
    }

    /**
     * Passes the flag straight to setVisibility on three views of the bottom sheet and on the
     * arrival row of the picture-in-picture layout. True shows all four and false hides them.
     */
    private fun hideOrderArrivalEstimationViews(isVisible: Boolean) {
        binding.layoutBottomView.orderTrackingInfo.tvArrivalEstimate.setVisibility(isVisible)
        binding.layoutBottomView.orderTrackingInfo.tvOrderEstimatedTime.setVisibility(isVisible)
        binding.layoutBottomView.orderTrackingInfo.tvOrderEstimatedStatus.setVisibility(isVisible)
        binding.layoutPIPModeBottom.llArrivalTime.setVisibility(isVisible)
    }

    /**
     * Stops any tracking service that is still running before the view model starts for this
     * order. The order id is the "order_id" argument that newInstance puts in; it is null if the
     * fragment was created without it. The two flags from the shared model tell the view model
     * whether a notification or a home widget opened the screen.
     */
    private fun init() {
        stopTrackingService()
        viewModel.init(
            orderId = arguments?.getString("order_id"),
            isFromNotificationClick = sharedViewModel.getIsFromNotificationClick,
            isFromHomeWidgetClick = sharedViewModel.getIsFromHomeWidgetClick,
            googleMapKey = "YOUR_GOOGLE_MAPS_API_KEY",
            huaweiMapKey = ""
        )
    }

    /**
     * Initializes the height of the bottom sheet and map container based on the device's height.
     *
     * This function configures the bottom sheet behavior and adjusts the map container's height
     * to occupy a specific percentage of the total height initially. The bottom sheet is set to a
     * collapsed state with a peek height occupying 60% of the device's height.
     *
     * Function Details:
     * - Ensures the bottom sheet is in a collapsed state initially.
     * - Sets the peek height to 60% of the device's height.
     * - Adjusts the map container's height to occupy 50% of the device's height.
     */
    private fun initBottomSheetAndMapHeight() {
        // BottomSheetBehavior.from throws IllegalArgumentException unless bottomSheet is a child
        // of a CoordinatorLayout that uses BottomSheetBehavior.
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

        val screenHeightPercentage = 0.60f

        val deviceHeight = this.resources.displayMetrics.heightPixels
        // Example: a 2000 px tall display gives 2000 × 0.60 = 1200 px of peek height. toInt drops
        // any fractional pixel.
        val peekHeight = (deviceHeight * screenHeightPercentage).toInt()

        bottomSheetBehavior.peekHeight = peekHeight
        manageMapContainerHeight(RiderAppConstants.ViewPercentage.PERCENTAGE_50)
    }

    /**
     * to call initialize google map service
     */
    private fun initializeGoogleMapService() {
        // get support fragment
        val googleMapFragment = SupportMapFragmentProviderRider.getSupportFragment()

        // put the map fragment into its container
        childFragmentManager.beginTransaction().run {
            // replace removes any map fragment already in map_container, so a repeated RenderUI
            // still leaves a single map fragment. commit() only schedules the transaction; it does
            // not run it immediately. The callback registration below receives the new fragment
            // directly.
            replace(
                R.id.map_container,
                googleMapFragment,
                null
            )
            commit()
        }

        // here we get call back from map initialization
        SupportMapFragmentProviderRider.setMapCallback(googleMapFragment, this)
    }

    /**
     * The peek height is a fraction of the full display height in pixels. For example, 0.4 on a
     * 2400 px display gives 960 px. Only the peek height changes; the sheet's current state stays
     * as it is.
     */
    private fun manageBottomSheetHeight(screenHeightPercentage: Float) {
        // Get the screen height
        val screenHeight = this.resources.displayMetrics.heightPixels
        // Calculate the new peek height for the bottom sheet
        val newPeekHeight = (screenHeight * screenHeightPercentage).toInt()

        // Update the bottom sheet
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheetBehavior.peekHeight = newPeekHeight
    }

    /**
     * Shows either the map or the status image, never both: isShow true hides the map container
     * and shows ivTrackingError, and false does the reverse. The image resource is set in both
     * cases.
     */
    private fun manageImagesForOrderTracking(isShow: Boolean, img: Int) {
        binding.ivTrackingError.setImageResource(img)
        binding.mapContainer.setVisibility(!isShow)
        binding.ivTrackingError.setVisibility(isShow)
    }

    /**
     * Reads the layout direction from the current configuration on every call, so Show and Hide
     * bottom-view events pick up a locale change. RTL gives right-to-left text with END gravity;
     * anything else gives left-to-right text with START gravity.
     */
    private fun manageLayoutDirectionPiPMode(){
        val systemLayoutDirection = resources.configuration.layoutDirection

        // Check if the system is using RTL layout
        val isRTL = systemLayoutDirection == View.LAYOUT_DIRECTION_RTL

        if (isRTL) {
            binding.layoutPIPModeBottom.tvOrderStatusLabel.textDirection = View.TEXT_DIRECTION_RTL
            binding.layoutPIPModeBottom.tvOrderStatusLabel.gravity = Gravity.END
            binding.layoutPIPModeBottom.tvOrderArrivalTime.textDirection = View.TEXT_DIRECTION_RTL
            binding.layoutPIPModeBottom.tvOrderArrivalTime.gravity = Gravity.END
        } else {
            binding.layoutPIPModeBottom.tvOrderStatusLabel.textDirection = View.TEXT_DIRECTION_LTR
            binding.layoutPIPModeBottom.tvOrderStatusLabel.gravity = Gravity.START
            binding.layoutPIPModeBottom.tvOrderArrivalTime.textDirection = View.TEXT_DIRECTION_LTR
            binding.layoutPIPModeBottom.tvOrderArrivalTime.gravity = Gravity.START
        }

        // Set layout direction for the parent layout
        binding.layoutPIPModeBottom.clParent.layoutDirection =
            if (isRTL) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

        // Set layout direction for the specific LinearLayout
        binding.layoutPIPModeBottom.llArrivalTime.layoutDirection =
            if (isRTL) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    }

    /**
     * Function To adjust the Map container height based on the screen ratio
     */
    private fun manageMapContainerHeight(screenHeightPercentage: Float) {
        // The fraction is stored before the picture-in-picture check, so leaving that mode applies
        // the same fraction again. In that mode the container fills its parent. Otherwise its
        // height is fraction × display height, for example 0.7 × 2000 px = 1400 px. requestLayout
        // makes the new height take effect.
        mapViewContainerHeightPercentage = screenHeightPercentage
        val view = binding.clMapContainer
        val params = view.layoutParams
        params.height = if(!viewModel.getPipMode)(this.resources.displayMetrics.heightPixels * screenHeightPercentage).toInt() else ViewGroup.LayoutParams.MATCH_PARENT
        view.layoutParams = params
        binding.clMapContainer.requestLayout()
    }

    //Manage Normal and DoD Driver Views
    private fun manageNormalAndDODDriverViews(isIntegratedPartner: Boolean?) {
        // The nullable flag has three cases: true shows only the DOD rider layout, false shows
        // only the normal rider layout, and null hides both.
        if(isIntegratedPartner == true){
            binding.layoutBottomView.layoutOrderRiderInfo.root.setGone()
            binding.layoutBottomView.layoutOrderDODRiderInfo.root.setVisible()

        }else if(isIntegratedPartner == false){
            binding.layoutBottomView.layoutOrderRiderInfo.root.setVisible()
            binding.layoutBottomView.layoutOrderDODRiderInfo.root.setGone()
        }else{
            binding.layoutBottomView.layoutOrderRiderInfo.root.setGone()
            binding.layoutBottomView.layoutOrderDODRiderInfo.root.setGone()
        }

    }

    // manage order arrival status
    private fun manageOrderArrivalEstimationStatus(
        storePromiseTimeMin: Int,
        storePromiseTimeMax: Int,
        preparationStartedAt: Long,
        serverTime: Long,
        orderStatus: RiderOrderStatusEnum?,
        orderPhase: OrderPhase,
        etaTime: Int,
        isCustomerGeofenceIn: Boolean,

    ) {
        // This check runs before every other branch, so any new preparation start time discards
        // the old timer before the status decides what comes next.
        if (prevPreparationStartedAt != preparationStartedAt) {
            stopTimer()
            prevPreparationStartedAt = preparationStartedAt
        }

        // A start time of 0 is treated as unknown. The estimate views are hidden and no timer
        // runs.
        if (preparationStartedAt == 0L) {
            hideOrderArrivalEstimationViews(false)
            stopTimer()
            return
        }

        // For an order on hold, the delayed label is shown with an empty time, so the
        // picture-in-picture arrival text falls back to that label. This branch does not return,
        // so a timer can still be created below.
        if (viewModel.isOrderOnHold().first) {
            hideOrderArrivalEstimationViews(true)
            manageOrderEstimationAndStatusColor(
                true, getString(R.string.label_order_delayed), ""
            )
        } else {
            // If the rider reached the customer, or the order is delivered or cancelled, do not show arrival estimation view
            if (orderStatus == RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN || orderStatus == RiderOrderStatusEnum.DELIVERED || orderStatus == RiderOrderStatusEnum.ORDER_CANCELLED || isCustomerGeofenceIn) {
                // A rider inside the customer geofence, a delivered order or a cancelled order
                // hides the estimate and ends the timer, and no timer is created again.
                hideOrderArrivalEstimationViews(false)
                stopTimer()
                return
            } else if (orderStatus == RiderOrderStatusEnum.ORDER_PICKED || orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT) {

                // call order ArrivalTime and calculate late/onTime/earlier
                stopTimer()
                // After pickup, the server's ETA replaces the timer's estimate. The minutes are
                // formatted with the English-locale plural resource, so 12 becomes the
                // "minuteNormal" text for quantity 12. The on-time or late state is left to the
                // view model's check.
                val convertedMin = requireContext().getEnglishLocale()
                    .getQuantityString(R.plurals.minuteNormal, etaTime, etaTime)
                binding.layoutBottomView.orderTrackingInfo.tvOrderEstimatedTime.text = convertedMin

                binding.layoutPIPModeBottom.tvOrderArrivalTime.text = convertedMin
                // Show the estimation views
                hideOrderArrivalEstimationViews(true)

                viewModel.checkETATimeForOnTimeDelayBefore(etaTime = etaTime)
                return
            } else {
                // Every other status shows the estimate views and falls through to the timer
                // below.
                hideOrderArrivalEstimationViews(true)
            }
        }


        // A timer is created only when none exists. Its lambda captures this call's promise times,
        // serverTime, preparationStartedAt and orderPhase, so a later call with the same start
        // time keeps running on the earlier values.
        if (minuteTimer == null) {
            minuteTimer = MinuteTimer(
                onMinuteChange = {
                    if (it > 0) {
                        // If min time is 00:00-00:00, only Max time is shown else Min is shown in case of order Under process
                        val minutesMin = if ((storePromiseTimeMin == 0 && storePromiseTimeMax == 0) || orderPhase == OrderPhase.DELIVERY) {
                            // If both promise times are 0, or the phase is DELIVERY, the maximum
                            // is used; otherwise the minimum is used. Example: min 15 and max 25
                            // while preparing gives 15.
                            storePromiseTimeMax
                        } else {
                            storePromiseTimeMin
                        }
                        // The callback value is treated as minutes: it is multiplied by 60,000 ms
                        // and added to serverTime. Example: prep started 10 minutes before
                        // serverTime and the value is 2, so (12 min) + 15 gives an etaTime of 27.
                        val currentTime = serverTime + (it * 60 * 1000)
                        val etaTime = ((currentTime - preparationStartedAt) / 60000).toInt() + minutesMin
                        // In the DELIVERY phase every tick shows the delayed label. In any other
                        // phase the computed minutes go to the view model's on-time check.
                        if (orderPhase == OrderPhase.DELIVERY) {
                            manageOrderEstimationAndStatusColor(
                                true, getString(R.string.label_order_delayed),""
                            )
                        } else {
                            // call order arrival status and calculate late/onTime/earlier
                            viewModel.checkETATimeForOnTimeDelayBefore(etaTime = etaTime)
                        }
                    }
                },
                initialMinuteDelay = RiderAppConstants.TimerDelaysInMilli.SEC_20
            )
            minuteTimer?.start()
        }
    }

    /**
     * Manages and updates the UI to reflect the order's estimated delivery status, color, and icon.
     *
     * This function sets the estimated delivery status, color, background, and icon based on whether
     * the order is delayed or on time. It also updates the corresponding text and icon in the UI.
     *
     * Function Details:
     * - Sets the appropriate text for the estimated delivery status (e.g., "Delayed" or the provided status).
     * - Changes the text color and the corresponding icon based on the delayed status.
     * - Sets the right drawable icon depending on the language (Arabic or other languages).
     * - Changes the background tint of the status text view based on the delayed status.
     * - Updates the arrival time text view with the given time, or the status text when no time is given.
     **/

    fun manageOrderEstimationAndStatusColor(isOrderDelayed: Boolean, status: String,time: String="") {
        // setup status
        val eta = if (isOrderDelayed) getString(R.string.label_order_delayed) else status
        // A delayed order is shown in orange with no icon; otherwise it is shown in green with the
        // right-arrow icon. A drawable id of 0 clears that drawable slot.
        val color = if (isOrderDelayed) R.color.orange else R.color.green
        val backgroundTint = if (isOrderDelayed) R.color.orange_with_opacity_10 else R.color.green_with_opacity_8
        val rightIcon = if (isOrderDelayed) 0 else R.drawable.ic_icon_right

        binding.layoutBottomView.orderTrackingInfo.tvOrderEstimatedStatus.apply {
            text = eta

            setTextColorRes(requireContext(), color)

            val language = Locale.getDefault().language
            // For the "ar" default language the icon goes in the right drawable slot; for any
            // other language it goes in the left slot.
            if (language == "ar") {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, rightIcon, 0)
            } else {
                setCompoundDrawablesWithIntrinsicBounds(rightIcon, 0, 0, 0)
            }

            // Tints the background drawable that the status view already has.
            background.setTint(ContextCompat.getColor(requireContext(), backgroundTint))
        }

        // setup arrival time
        binding.layoutPIPModeBottom.tvOrderArrivalTime.apply {
            // The picture-in-picture arrival text shows the time when one is given, and otherwise
            // the same label as the status. For example, an ETA of 0 arrives as "" and shows "On
            // time".
            text = if (time.isEmpty())eta else time

            setTextColorRes(requireContext(), color)
        }
    }

    /**
     * Sets all four step icons to the grey style and all three bars to 0. Because every value is
     * below 100, each bar gets the grey tint.
     */
    private fun resetOrderTrackingViews() {
        updateProgress(
            imageViews = listOf(
                binding.layoutBottomView.orderTrackingInfo.orderProgressBar.imageView1,
                binding.layoutBottomView.orderTrackingInfo.orderProgressBar.imageView2,
                binding.layoutBottomView.orderTrackingInfo.orderProgressBar.imageView3,
                binding.layoutBottomView.orderTrackingInfo.orderProgressBar.imageView4
            ),
            progressBarsAndValues = listOf(
                binding.layoutBottomView.orderTrackingInfo.orderProgressBar.progressBar1 to 0,
                binding.layoutBottomView.orderTrackingInfo.orderProgressBar.progressBar2 to 0,
                binding.layoutBottomView.orderTrackingInfo.orderProgressBar.progressBar3 to 0
            ),
            isIntermediateStatus = true,
        )
    }

    /**
     * Function to manage all the views of the order progress which include the image icons and progress bars
     *
     * Steps:
     * 1. Ensure All the views is setup as per the RiderOrderStatusEnum
     * 2. Get the status texts for the current status
     * 3. Change the images colors according to the status
     */
    private fun manageOrderProgressView(orderTrackingDataResponse: OrderTrackingDataResponse) {

        // hideShowErrorViews runs first with the raw status. The status texts are read from the
        // view model before the progress views change.
        with(binding.layoutBottomView) {

            // manage order tracking error view
            viewModel.hideShowErrorViews(orderStatus = orderTrackingDataResponse.almpStatusId)

            // order status texts
            val orderStatusModel = viewModel.getThankYouPagePrepTextModel()

            // rider name
            layoutOrderRiderInfo.tvRiderName.text =
                orderTrackingDataResponse.riderName.orEmpty()

            // Order Tracking Ui Screen management
            when (orderTrackingDataResponse.almpStatusId) {
                // The preparation statuses call resetOrderTrackingViews first, because
                // updateProgress changes only the views it is given. Without the reset, icons 3
                // and 4 and bar 3 would keep whatever a later status had set. Bar 1 is then full
                // and bar 2 starts at 20.
                RiderOrderStatusEnum.UNASSIGNED -> {
                    resetOrderTrackingViews()
                    viewModel.resetMapInfo()

                    val imageViews = listOf(
                        orderTrackingInfo.orderProgressBar.imageView1,
                        orderTrackingInfo.orderProgressBar.imageView2,
                    )

                    val progressBarsAndValues = listOf(
                        orderTrackingInfo.orderProgressBar.progressBar1 to 100,
                        orderTrackingInfo.orderProgressBar.progressBar2 to 20,
                    )

                    updateProgress(imageViews, progressBarsAndValues, isIntermediateStatus = false)

                    // Animate progress bar
                    animateProgressBar(orderTrackingInfo.orderProgressBar.progressBar2, 20, 100)

                }

                // SEEN and SCANNED share one branch with the same layout as UNASSIGNED: two red
                // icons, bar 1 full, and bar 2 handed to animateProgressBar from 20 to 100.
                RiderOrderStatusEnum.SEEN, RiderOrderStatusEnum.SCANNED -> {
                    resetOrderTrackingViews()
                    viewModel.resetMapInfo()

                    val imageViews = listOf(
                        orderTrackingInfo.orderProgressBar.imageView1,
                        orderTrackingInfo.orderProgressBar.imageView2,
                    )

                    val progressBarsAndValues = listOf(
                        orderTrackingInfo.orderProgressBar.progressBar1 to 100,
                        orderTrackingInfo.orderProgressBar.progressBar2 to 20,
                    )

                    updateProgress(imageViews, progressBarsAndValues, isIntermediateStatus = false)

                    // Animate progress bar
                    animateProgressBar(orderTrackingInfo.orderProgressBar.progressBar2, 20, 100)

                }

                // An assigned rider gets the same two-icon layout and clears the map information,
                // like the branches before it.
                RiderOrderStatusEnum.ASSIGNED -> {
                    resetOrderTrackingViews()
                    viewModel.resetMapInfo()

                    val imageViews = listOf(
                        orderTrackingInfo.orderProgressBar.imageView1,
                        orderTrackingInfo.orderProgressBar.imageView2,
                    )

                    val progressBarsAndValues = listOf(
                        orderTrackingInfo.orderProgressBar.progressBar1 to 100,
                        orderTrackingInfo.orderProgressBar.progressBar2 to 20,
                    )

                    updateProgress(imageViews, progressBarsAndValues, isIntermediateStatus = false)

                    // Animate progress bar
                    animateProgressBar(orderTrackingInfo.orderProgressBar.progressBar2, 20, 100)

                }

                // From here on there is no reset, so icon 4 keeps its current style. Leaving the
                // store geofence fills bars 1 and 2 and starts bar 3 at 50.
                RiderOrderStatusEnum.STORE_GEO_FENCE_OUT -> {
                    val imageViews = listOf(
                        orderTrackingInfo.orderProgressBar.imageView1,
                        orderTrackingInfo.orderProgressBar.imageView2,
                        orderTrackingInfo.orderProgressBar.imageView3
                    )

                    val progressBarsAndValues = listOf(
                        orderTrackingInfo.orderProgressBar.progressBar1 to 100,
                        orderTrackingInfo.orderProgressBar.progressBar2 to 100,
                        orderTrackingInfo.orderProgressBar.progressBar3 to 50
                    )

                    updateProgress(imageViews, progressBarsAndValues, isIntermediateStatus = false)

                    // Animate progress bar
                    animateProgressBar(orderTrackingInfo.orderProgressBar.progressBar3, 50, 100)
                }

                // A picked-up order starts bar 3 at 20 instead of 50.
                RiderOrderStatusEnum.ORDER_PICKED -> {
                    val imageViews = listOf(
                        orderTrackingInfo.orderProgressBar.imageView1,
                        orderTrackingInfo.orderProgressBar.imageView2,
                        orderTrackingInfo.orderProgressBar.imageView3
                    )

                    val progressBarsAndValues = listOf(
                        orderTrackingInfo.orderProgressBar.progressBar1 to 100,
                        orderTrackingInfo.orderProgressBar.progressBar2 to 100,
                        orderTrackingInfo.orderProgressBar.progressBar3 to 20
                    )

                    updateProgress(imageViews, progressBarsAndValues, isIntermediateStatus = false)

                    // Animate progress bar
                    animateProgressBar(orderTrackingInfo.orderProgressBar.progressBar3, 20, 100)
                }

                // Inside the customer geofence, bar 3 starts at 80.
                RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN -> {
                    val imageViews = listOf(
                        orderTrackingInfo.orderProgressBar.imageView1,
                        orderTrackingInfo.orderProgressBar.imageView2,
                        orderTrackingInfo.orderProgressBar.imageView3
                    )

                    val progressBarsAndValues = listOf(
                        orderTrackingInfo.orderProgressBar.progressBar1 to 100,
                        orderTrackingInfo.orderProgressBar.progressBar2 to 100,
                        orderTrackingInfo.orderProgressBar.progressBar3 to 80
                    )

                    updateProgress(imageViews, progressBarsAndValues, isIntermediateStatus = false)

                    // Animate progress bar
                    animateProgressBar(orderTrackingInfo.orderProgressBar.progressBar3, 80, 100)
                }

                // A delivered order gets all four icons in red and all three bars at 100, so every
                // bar takes the red tint. Any bar animation is cancelled and the rider marker's
                // anchor is moved to (0.9, 0.9).
                RiderOrderStatusEnum.DELIVERED -> {
                    val imageViews = listOf(
                        orderTrackingInfo.orderProgressBar.imageView1,
                        orderTrackingInfo.orderProgressBar.imageView2,
                        orderTrackingInfo.orderProgressBar.imageView3,
                        orderTrackingInfo.orderProgressBar.imageView4
                    )

                    val progressBarsAndValues = listOf(
                        orderTrackingInfo.orderProgressBar.progressBar1 to 100,
                        orderTrackingInfo.orderProgressBar.progressBar2 to 100,
                        orderTrackingInfo.orderProgressBar.progressBar3 to 100
                    )

                    updateProgress(imageViews, progressBarsAndValues, isIntermediateStatus = false)

                    // Stop progress bar animation
                    cancelProgressBarAnimation()

                    riderMapHelper?.setRiderMarkerAnchor(0.9f, 0.9f)
                }

                // A cancelled order only shows the error through the view model and cancels the
                // animation; the progress views keep their last state.
                RiderOrderStatusEnum.ORDER_CANCELLED -> {
                    viewModel.showOrderCancelledError()
                    // Stop progress bar animation
                    cancelProgressBarAnimation()
                }

                else -> {
                    // Any status without its own branch shows the generic error and cancels the
                    // animation.
                    viewModel.showOtherOrderStatusError()
                    // Stop progress bar animation
                    cancelProgressBarAnimation()
                }
            }

            // The texts come from the model read before the when. A null model or null fields give
            // empty strings in both the sheet and the picture-in-picture layout.
            with(orderTrackingInfo.layoutOrderStatus) {
                // order box contains rider name order status / message
                tvOrderStatus.text = orderStatusModel?.orderStatus.orEmpty()
                tvOrderSubStatus.text = orderStatusModel?.orderStatusMsg.orEmpty()
                // PIP mode order status
                binding.layoutPIPModeBottom.tvOrderStatus.text =
                    orderStatusModel?.orderStatus.orEmpty()
            }

            // Order Arrival Time Estimation management
            val (minStoreTime, maxStoreTime) = viewModel.getStorePromiseTime()
            // The preparation start comes from posCreatedAtTimezone turned into a local timestamp,
            // and serverTime is the device clock. A missing or non-numeric ETA becomes 0. This
            // call always passes the PREPARING phase.
            manageOrderArrivalEstimationStatus(
                storePromiseTimeMin = minStoreTime,
                storePromiseTimeMax = maxStoreTime,
                preparationStartedAt = DateTimeUtil.convertToLocalTimestamp(
                    orderTrackingDataResponse.posCreatedAtTimezone.orEmpty()
                ),
                serverTime = System.currentTimeMillis(),
                orderStatus = orderTrackingDataResponse.almpStatusId,
                orderPhase = OrderPhase.PREPARING,
                etaTime = orderTrackingDataResponse.eta?.toIntOrNull() ?: 0,
                isCustomerGeofenceIn = orderTrackingDataResponse.isCustomerGeofenceIn ?: false,
            )

        }
    }

    /**
     * Function to control all the errors of the order tracking ui screen
     *
     * @param isVisibleErrorLayout Boolean to show the view
     * @param orderError Type of the issue to show
     *
     */
    private fun manageOrderTrackingErrorView(isVisibleErrorLayout: Boolean, orderError: OrderIssue) {
        // When the banner is hidden the method returns early, so the icon, colors and text keep
        // their previous values.
        val clTrackingError = binding.layoutBottomView.layoutTrackingErrorInfo.root
        clTrackingError.setVisibility(isVisibleErrorLayout)
        if (!isVisibleErrorLayout) return

        // The icon is made visible first; the TRACKING_ISSUE branch and the fallback branch hide
        // it again.
        binding.layoutBottomView.layoutTrackingErrorInfo.ivIcon.setVisible()

        // The three vals are declared without a value. Kotlin's definite-assignment rule makes
        // every branch of the when below set all three, so a new branch must do the same.
        val errorText: String?
        val bgColor: ColorStateList?
        val textColor: Int

        when (orderError) {
            // A tracking issue shows the GPS message on the orange colors, without an icon.
            OrderIssue.TRACKING_ISSUE -> {
                errorText = viewModel.getGpsErrorMessage
                bgColor = ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.color_f1d7c8
                )
                textColor = R.color.color_d46821
                binding.layoutBottomView.layoutTrackingErrorInfo.ivIcon.setGone()
            }

            // Rain uses a fixed string, the blue colors and the rain icon.
            OrderIssue.RAINING -> {
                errorText = getString(R.string.error_text_it_is_raining)
                bgColor = ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.color_dfefff
                )
                textColor = R.color.color_004085
                binding.layoutBottomView.layoutTrackingErrorInfo.ivIcon.setImageResource(R.drawable.ic_rain)
            }

            // A rider issue uses the GPS message with the bike icon.
            OrderIssue.RIDER_ISSUE -> {
                errorText = viewModel.getGpsErrorMessage
                bgColor = ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.color_f1d7c8
                )
                textColor = R.color.color_d46821
                binding.layoutBottomView.layoutTrackingErrorInfo.ivIcon.setImageResource(R.drawable.ic_bike)
            }

            // A festival uses the view model's message and loads the icon from its URL, with a
            // placeholder while loading and a logo when loading fails.
            OrderIssue.FESTIVAL -> {
                errorText = viewModel.getFestivalMessage
                bgColor = ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.color_E6F6E6
                )
                textColor = R.color.color_008002
                binding.layoutBottomView.layoutTrackingErrorInfo.ivIcon.loadImage(
                    url = viewModel.getFestivalIconUrl,
                    placeholderRes = R.drawable.ic_launcher,
                    error = R.drawable.ic_icon_kfc_logo
                )
            }

            else -> {
                // Every other issue lands here, including NO_TRACKING from the no-map event. All
                // of them get the GPS message on the orange colors with the icon hidden.
                errorText = viewModel.getGpsErrorMessage
                bgColor = ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.color_f1d7c8
                )
                textColor = R.color.color_d46821
                binding.layoutBottomView.layoutTrackingErrorInfo.ivIcon.setGone()
            }
        }

        // The background tint goes on llSuperParent, the outer container of the bottom view, not
        // just on the banner.
        binding.layoutBottomView.llSuperParent.backgroundTintList = bgColor
        binding.layoutBottomView.layoutTrackingErrorInfo.tvError.setTextColor(
            ContextCompat.getColor(requireContext(), textColor)
        )
        binding.layoutBottomView.layoutTrackingErrorInfo.tvError.text = errorText
    }

    /**
     * The non-expanded counterpart of expandedMapView, also chosen by view-model events; both
     * change the sheet and the map height.
     */
    private fun nonExpandedMapView() {
        manageBottomSheetHeight(RiderAppConstants.ViewPercentage.PERCENTAGE_60)
        manageMapContainerHeight(RiderAppConstants.ViewPercentage.PERCENTAGE_50)                                  // Pass percentage of the container.
    }

    // Callback for single permission request
    private fun onNotificationPermissionResult(isGranted: Boolean) {
        PermissionUtil.handleSinglePermissionResult(
            context = requireContext(),
            permission = Manifest.permission.POST_NOTIFICATIONS,
            onPermissionGranted = {
            },
            onPermissionDenied = {
            },
            onPermanentlyDenied = {
            }
        )
    }

    /**
     * Starts RiderSDKMainActivity with the order id and the "restart_pip_activity" flag. It is
     * used only when OrderDeliveredSuccess arrives in picture-in-picture mode.
     */
    private fun restartTheActivity(orderId: String?) {
        val intent = Intent(requireContext(), RiderSDKMainActivity::class.java)
        intent.putExtra("order_id", orderId)
        intent.putExtra("restart_pip_activity", true)
        startActivity(intent)
    }

    /**
     * Function called to redirect order delivered screen
     */
    fun redirectOrderDelivered() {
        // Only forwards to the view model. Any result reaches the screen later as a UI event
        // through onUiEvent.
        viewModel.checkOrderDeliveredOrNot()
    }

    /*
    * To reset the view for a new order id
    * */
    fun resetViewForNewOrderId(orderId: String?) {
        // Only forwards the new id to the view model; the views are reset when a
        // ResetViewForNewOrderId event reaches onUiEvent.
        viewModel.resetViewForNewOrderId(orderId)
    }

    /*
    * To show bottom view
    * */
    fun showBottomView() {
        // Only forwards to the view model; the layout switches when a ShowBottomView event is
        // handled.
        viewModel.showBottomView()
    }

    /*
    * To hide bottom view
    * */
    fun hideBottomView() {
        // Only forwards to the view model; the picture-in-picture layout appears when a
        // HideBottomView event is handled.
        viewModel.hideBottomView()
    }

    override fun initUserInterface(view: View) {
        // Observers are attached before viewModel.init runs, so events posted during init already
        // have a listener. The sheet and map heights are set last, which gives
        // mapViewContainerHeightPercentage its first value.
        setupObserver()
        init()
        setListener()
        initBottomSheetAndMapHeight() // Explicitly set this up initially
    }

    /**
     * The same cleanup also runs in onDestroyView. Because stopTimer checks for null, the second
     * stop does nothing.
     */
    override fun onDestroy() {
        viewModel.stopListening()
        stopTimer()
        super.onDestroy()
    }

    override fun onDestroyView() {
        viewModel.stopListening()
        stopTimer()
        super.onDestroyView()
    }

    override fun onMapReady(mapRider: RiderTrackingMap?) {
        // A null map skips map-manager setup. The null is still stored and the view model is still
        // told that the map is ready.
        mapRider?.getMap()?.let {
            mapManager.initializeMap(it)
            mapManager.setMapStyleFromResource(R.raw.map_style_gray)
        }
        riderTrackingMap = mapRider
        viewModel.setUpMapInitially()
    }

    private fun setListener() {
        // Method references make each handler take the clicked View. The two lambdas call handlers
        // that take no argument.
        with(binding.layoutNavigation) {
            ivHome.setOnClickListener(::onHomeClick)
            ivRefresh.setOnClickListener(::onRefreshClick)
            ivShare.setOnClickListener(::onShareClick)
        }
        with(binding.layoutBottomView) {
            layoutRestaurantInfoRiderLibrary.ivCallStore.setOnClickListener(::onCallStoreDialerClick)
            layoutRateYourOrderExperience.root.setOnClickListener(::onRateOrderClick)
            feedbackInfo.root.setOnClickListener { onFeedbackClick() }
            layoutOrderRiderInfo.apply {
                ivChat.setOnClickListener(::onComingSoonClick)
                ivLibCallRider.setOnClickListener(::onCallRiderClick)
                layoutBtnAddDeliveryInstruction.clAddInstruction.setOnClickListener(::onAddDeliveryInstructionClick)
            }
            orderInfo.root.setOnClickListener(::onOrderDetailsClick)
            helpSupportInfo.root.setOnClickListener { onHelpSupportClick() }
            layoutOrderDODRiderInfo.ivCallStore.setOnClickListener(::onCallStoreClick)
        }
    }

    private fun onCallStoreDialerClick(view: View) {
        // The number is the store's phone1 from the shared order info. If any link in that chain
        // is null, an empty string goes to the dialer.
        requireContext().openCallDialer(sharedViewModel.sharedOrderInfoData?.store?.phone1.orEmpty())
    }

    private fun onRateOrderClick(view: View) {
        viewModel.redirectToOrderFeedbackScreen()
    }

    private fun onFeedbackClick() {
        viewModel.redirectToOrderFeedbackScreen()
    }

    private fun onComingSoonClick(view: View) {
        requireContext().showToast(getString(R.string.under_development))
    }

    private fun onCallRiderClick(view: View) {
        // Both analytics events are logged before the sheet opens. A new sheet is created on every
        // click, and its listener is attached after show is called.
        viewModel.logCallDeliveryRiderSheetPopUpEvent()
        viewModel.logDriverAssignedActionsEvent("ClickedOnCall")

        callDeliveryRiderBottomSheet = CallDeliveryRiderBottomSheet()
        callDeliveryRiderBottomSheet?.show(
            /* manager = */ childFragmentManager,
            /* tag = */ callDeliveryRiderBottomSheet?.tag
        )
        callDeliveryRiderBottomSheet?.setClickListener(
            CallRiderActionListener(fragment = this)
        )
    }

    private fun onAddDeliveryInstructionClick(view: View) {
        // Same pattern as calling the rider: log two events, create a new sheet, show it, then
        // attach the listener.
        viewModel.logDeliveryInstructionPopUpViewEvent()
        viewModel.logDriverAssignedActionsEvent("ClickedOnAddDeliveryInstructions")

        riderDeliveryInstructionBottomSheet = RiderDeliveryInstructionBottomSheet()
        riderDeliveryInstructionBottomSheet?.show(
            /* manager = */ childFragmentManager,
            /* tag = */ riderDeliveryInstructionBottomSheet?.tag
        )
        riderDeliveryInstructionBottomSheet?.setClickListener(
            DeliveryInstructionActionListener(fragment = this)
        )
    }

    private fun onOrderDetailsClick(view: View) {
        viewModel.redirectToOrderDetailsScreen()
    }

    private fun onHelpSupportClick() {
        viewModel.redirectToKFCCareScreen()
    }

    private fun onCallStoreClick(view: View) {
        viewModel.callStore()
    }

    private fun onHomeClick(view: View) {
        // Finishes the host activity first, then notifies the tracking listener with an empty
        // order id and HOME_BUTTON_PRESSED.
        requireActivity().finish()
        TrackingObserver.notifyListener(
            "",
            RedirectionScreenType.HOME_BUTTON_PRESSED
        )
    }

    private fun onRefreshClick(view: View) {
        viewModel.showLastRefreshAt()
    }

    private fun onShareClick(view: View) {
        Utils.shareLink(requireContext(), "https://www.example.com/your-page")
    }

    /**
     * Both observers are tied to viewLifecycleOwner, so they detach when the view is destroyed and
     * attach again with each new view. UI states are delivered as single events, while tracking
     * responses come through ordinary LiveData observation.
     */
    private fun setupObserver() {

        // Observe UI state changes
        viewModel.uiState.observeSingleEvent(viewLifecycleOwner) { state ->
            onUiEvent(state)
        }

        // Observe Events
        viewModel.eventsLiveData.observe(viewLifecycleOwner){ state ->
            onTrackingDataChanged(state)
        }
    }

    /** Hands a UI event from an outside observer to this screen's handler. */
    fun dispatchUiEvent(event: UIEvent) = onUiEvent(event)

    /**
     * Handles UI events based on the given state of type [UIEvent].
     *
     * This function observes various UI-related events and performs corresponding actions
     * for each scenario such as showing or hiding a progress bar, rendering the UI, navigating to different screens,
     * managing map visuals, and handling various order-related functionalities.
     *
     * Parameters:
     * @param state The current state of the UI, represented by a [UIEvent].
     */
    private fun onUiEvent(state: UIEvent) {
        // Each state is matched by type. States without a branch fall to else and are ignored.
        when (state) {
            is UIEvent.ShowLoading -> {
                binding.progressBar.setVisibility(true)
            }
            is UIEvent.HideLoading -> {
                binding.progressBar.setVisibility(false)
            }
            is RiderViewModel.UiRiderViewModelState.RenderUI -> {
                // Renders the order details, then creates the map fragment, then asks for
                // notification permission. These steps run again on each RenderUI event.
                renderUI(
                    info = state.orderInfo,
                    isCashOnDelivery = state.isCashOnDelivery
                )
                initializeGoogleMapService()
                checkAndRequestNotificationPermission()
            }
            is RiderViewModel.UiRiderViewModelState.RedirectToScreen -> {
                TrackingObserver.notifyListener(
                    state.orderId,
                    state.screenType,
                    state.rating
                )
            }
            is RiderViewModel.UiRiderViewModelState.ManageOrderIssueTracking -> {
                // An integrated-partner issue picks the Arabic or default partner image; every
                // other issue uses the no-tracking image.
                val orderIssue = when (state.orderIssue) {
                    OrderIssue.INTEGRATED_PARTNER -> {
                        if (Locale.getDefault().language == "ar") R.drawable.ic_image_affiliated_partenter_delivery_ar else R.drawable.ic_image_affiliated_partenter_delivery
                    }
                    else -> {
                        R.drawable.ic_image_no_rider_tracking
                    }
                }
                manageImagesForOrderTracking(
                    img = orderIssue,
                    isShow = state.lottieStatus
                )
                manageOrderTrackingErrorView(
                    isVisibleErrorLayout = state.messageStatus,
                    orderError = state.orderIssue
                )
            }
            is RiderViewModel.UiRiderViewModelState.ManageTrackingNoMap -> {
                // This when is an expression over an enum with no else, so adding a constant to
                // OrderStatusNoMap requires a new branch here before the code compiles.
                val resId = when (state.orderStatus) {
                    OrderStatusNoMap.PREPARING -> {
                        if (Locale.getDefault().language == "ar") R.drawable.ic_image_no_map_preparing_your_order_ar else R.drawable.ic_image_no_map_preparing_your_order
                    }
                    OrderStatusNoMap.OUT_FOR_DELIVERY -> {
                        R.drawable.ic_image_no_rider_tracking
                    }
                    OrderStatusNoMap.AT_LOCATION -> {
                        R.drawable.ic_image_no_map_food_delivered
                    }
                    OrderStatusNoMap.DELIVERED -> {
                        R.drawable.ic_image_no_map_food_delivered
                    }
                }
                manageImagesForOrderTracking(
                    isShow = state.showImage,
                    img = resId
                )
                // The banner uses NO_TRACKING, which falls into the last branch of
                // manageOrderTrackingErrorView.
                manageOrderTrackingErrorView(
                    isVisibleErrorLayout = state.showMessage,
                    orderError = OrderIssue.NO_TRACKING
                )
            }
            is RiderViewModel.UiRiderViewModelState.RatingResponseSuccess -> {

                binding.layoutBottomView.layoutOrderRiderInfo.riderRating.root.setVisible()
                // A null rating sets a null text, which a TextView shows as empty.
                binding.layoutBottomView.layoutOrderRiderInfo.riderRating.tvRatingValue.text =
                    state.data?.rating?.roundToOneDecimal()

            }

            is RiderViewModel.UiRiderViewModelState.LastRefreshTime -> {
                val layout = binding.layoutTrackingRefreshView
                // The message comes from the payload's update time and the current device time. It
                // is saved in the view model before the comparison below.
                val message = DateTimeUtil.getRefreshMessage(
                    requireContext(),
                    state.payloadUpdateTime,
                    System.currentTimeMillis()
                )

                with(layout) {
                    topMessageView.text = message
                    topMessageView.setVisible()
                    topMessageView.fadeInAndOut()

                    viewModel.setLastRefreshMessage(message)

                    // The previous message from the state is shown in the second view only when it
                    // is non-empty and differs from the new one. Example: "1 min ago" then "2 min
                    // ago" shows both.
                    if (state.lastRefMsg.isNotEmpty() && state.lastRefMsg != message) {
                        bottomMessageView.text = state.lastRefMsg
                        bottomMessageView.setVisible()
                        bottomMessageView.fadeInAndOut()
                    }
                }
            }
            is RiderViewModel.UiRiderViewModelState.CheckETAStatus -> {
                // An ETA of 0 becomes "", so manageOrderEstimationAndStatusColor shows the status
                // label in place of a time.
                val eta = if(state.etaTime != 0){
                    requireContext().getEnglishLocale()
                        .getQuantityString(R.plurals.minuteNormal,state.etaTime,state.etaTime)
                } else ""
                // ON_TIME and BEFORE_TIME show green with their own labels. DELAYED and ELSE both
                // show the delayed style. Any other value changes nothing.
                when(state.arrivalStatus){
                    ArrivalStatus.ON_TIME ->{
                        manageOrderEstimationAndStatusColor(false,getString(R.string.label_on_time),eta)
                    }
                    ArrivalStatus.BEFORE_TIME ->{
                        manageOrderEstimationAndStatusColor(false,getString(R.string.label_before_time),eta)
                    }
                    ArrivalStatus.DELAYED,
                    ArrivalStatus.ELSE -> {
                        manageOrderEstimationAndStatusColor(true,getString(R.string.label_order_delayed),eta)
                    }
                    else -> {}
                }
            }
            is RiderViewModel.UiRiderViewModelState.OrderDeliveredSuccess -> {
                // In picture-in-picture mode the activity is restarted with the order id;
                // otherwise the delivered screen opens directly.
                if (state.isPIPModeEnabled) {
                    restartTheActivity(state.orderId)
                } else {
                    navigateToOrderDeliveredScreen()
                }
            }
            is RiderViewModel.UiRiderViewModelState.DrawMapMarkerAndPollyLine -> {
                // Each draw type maps to one call on riderMapHelper. A missing position falls back
                // to getDefaultLatLng().
                when (state.mapStatus) {
                    MapMarkerAndPollyLineDrawType.DRAW_POLLY_LINE_FIRST_TIME -> {
                        riderMapHelper?.drawPollyLineFirstTime(state.pollyLineData)
                    }
                    MapMarkerAndPollyLineDrawType.UPDATE_POLLY_LINE -> {
                        // The trailing lambda is the completion callback of updatePollyLine; here
                        // it does nothing.
                        riderMapHelper?.updatePollyLine(
                            riderLastPosition = state.riderLastPosition?.toOriginalLatLng() ?: getDefaultLatLng(),
                            riderCurrentPosition = state.riderCurrentPosition?.toOriginalLatLng() ?: getDefaultLatLng(),
                            pollyLineData = state.pollyLineData
                        ) {

                        }
                    }
                    // Clubbed orders and orders without a route both draw only the markers at the
                    // rider's current position.
                    MapMarkerAndPollyLineDrawType.CLUBBED_ORDER,
                    MapMarkerAndPollyLineDrawType.NO_POLLY_LINE_MAP -> {
                        riderMapHelper?.drawMapMarkerForClubbedAndNoPollyLineOrder(
                            riderLatLng = state.riderCurrentPosition?.toOriginalLatLng() ?: getDefaultLatLng()
                        )
                    }
                    MapMarkerAndPollyLineDrawType.REMOVE_CIRCLE -> {
                        riderMapHelper?.removeCircle()
                    }
                    MapMarkerAndPollyLineDrawType.DRAW_CIRCLE -> {
                        riderMapHelper?.drawGeofenceCircle(
                            center = state.destinationLatLng?.toOriginalLatLng() ?: getDefaultLatLng(),
                            radius = 300.0,
                            gap = 10F,
                            strokeWidth = 7F,
                            riderCurrentPosition = state.riderCurrentPosition?.toOriginalLatLng() ?: getDefaultLatLng()
                        )
                    }
                    MapMarkerAndPollyLineDrawType.CENTER_ZOOM -> {
                        riderMapHelper?.setZoomLevel(state.riderCurrentPosition?.toOriginalLatLng() ?: getDefaultLatLng())
                    }
                    MapMarkerAndPollyLineDrawType.RIDER_ZOOM -> {
                        // set center on rider marker
                        riderMapHelper?.setZoomLevelAtRider(state.riderCurrentPosition?.toOriginalLatLng() ?: getDefaultLatLng())
                    }
                    MapMarkerAndPollyLineDrawType.RIDER_NEAR_BY_STORE -> {
                        riderMapHelper?.showRiderNearByStore(
                            riderLastPosition = state.riderLastPosition?.toOriginalLatLng() ?: getDefaultLatLng(),
                            riderCurrentPosition = state.riderCurrentPosition?.toOriginalLatLng() ?: getDefaultLatLng()
                        )
                    }
                    MapMarkerAndPollyLineDrawType.ZOOM_LEVEL_PIP_MODE -> {
                        riderMapHelper?.setZoomLevelPipMode(currentPosition = state.riderCurrentPosition?.toOriginalLatLng() ?: getDefaultLatLng())
                    }
                    MapMarkerAndPollyLineDrawType.SHOW_ARCH -> {
                        riderMapHelper?.showArcOnMap(
                            storeLatLng = state.storeLatLng?.toOriginalLatLng() ?: getDefaultLatLng(),
                            destinationLatLng = state.destinationLatLng?.toOriginalLatLng() ?: getDefaultLatLng()
                        )
                    }
                    else -> Unit
                }
            }
            is RiderViewModel.UiRiderViewModelState.AnimateMarker -> {
                riderMapHelper?.animateMarkerOnPath(
                    lastPoint = state.riderLastPosition?.toOriginalLatLng() ?: getDefaultLatLng(),
                    currentPoint = state.riderCurrentPosition?.toOriginalLatLng() ?: getDefaultLatLng()
                )
            }
            is RiderViewModel.UiRiderViewModelState.ShowBottomView -> {
                // Switches back from the picture-in-picture layout. The map height is set again
                // with the stored fraction; manageMapContainerHeight checks the view model's mode
                // to decide the height.
                binding.layoutNavigation.root.setVisible()
                binding.bottomSheet.setVisible()
                binding.layoutPIPModeBottom.root.setGone()
                applyLocaleInPipMode()
                manageMapContainerHeight(mapViewContainerHeightPercentage)
                manageLayoutDirectionPiPMode()
                binding.ivTrackingError.setCustomImageViewProperties(
                    topMarginResId = R.dimen.dp_48,
                    bottomMarginResId = R.dimen.dp_16,
                    ImageView.ScaleType.FIT_CENTER
                )
            }
            is RiderViewModel.UiRiderViewModelState.HideBottomView -> {
                // Switches to the picture-in-picture layout. The open bottom sheets are dismissed
                // first, and the map height is set with the stored fraction, which fills the
                // parent in that mode.
                binding.layoutNavigation.root.setGone()
                binding.bottomSheet.setGone()
                binding.layoutPIPModeBottom.root.setVisible()
                callDeliveryRiderBottomSheet?.dismiss()
                riderDeliveryInstructionBottomSheet?.dismiss()
                applyLocaleInPipMode()
                manageMapContainerHeight(mapViewContainerHeightPercentage)
                manageLayoutDirectionPiPMode()
                binding.ivTrackingError.setCustomImageViewProperties(
                    topMarginResId = R.dimen.dp_0,
                    bottomMarginResId = R.dimen.dp_0,
                    ImageView.ScaleType.FIT_XY
                )
            }
            is RiderViewModel.UiRiderViewModelState.SetupMapInitially -> {
                // This is the only place that assigns riderMapHelper, from the map stored by
                // onMapReady. initData gets the store and destination positions and the deviation
                // setting from the state.
                riderMapHelper = riderTrackingMap
                riderTrackingMap?.initData(
                    context = requireContext(),
                    lifecycleOwner = lifecycleScope,
                    storeLatLng = state.storeLatLng.toOriginalLatLng(),
                    destinationLatLng = state.destinationLatLng.toOriginalLatLng(),
                    riderDeviation = state.riderDeviation
                )
            }
            is RiderViewModel.UiRiderViewModelState.ExpandedMapView -> {
                expandedMapView()
            }
            is RiderViewModel.UiRiderViewModelState.NonExpandedMapView -> {
                nonExpandedMapView()
            }
            is RiderViewModel.UiRiderViewModelState.StartForegroundService -> {
                // Starts the foreground tracking service with the state's tracking data; the
                // ResetViewForNewOrderId branch stops it again.
                startOrderTrackingService(trackingData = state.trackingData)
            }
            is RiderViewModel.UiRiderViewModelState.ManageRiderView -> {
                // The flag is passed as it is to manageNormalAndDODDriverViews, so null hides both
                // rider layouts.
                manageNormalAndDODDriverViews(state.isNonIntegratedPartner)
            }
            is RiderViewModel.UiRiderViewModelState.CallStore -> {
                requireContext().openCallDialer(phoneNo = state.phoneNo)
            }
            is RiderViewModel.UiRiderViewModelState.RatingResponseSuccessSharedViewModel -> {
                sharedViewModel.setRiderRating(state.rating)
            }
            is RiderViewModel.UiRiderViewModelState.OrderInfoDataError -> {
                // An order-info error hides the whole bottom sheet.
                binding.bottomSheet.setGone()
            }
            is RiderViewModel.UiRiderViewModelState.ResetViewForNewOrderId -> {
                // For a new order id, the running service is stopped, the progress views are
                // cleared, and the full bottom layout is requested again through the view model.
                stopTrackingService()
                resetOrderTrackingViews()
                showBottomView()
            }
            else -> Unit
        }
    }

    /**
     * Called at any change in the tracking data response
     *
     * Steps:
     * 1. If there is no data, show the non expanded map view
     * 2. If there is no status yet, start the foreground tracking service
     * 3. Otherwise pass the data on and update the order progress
     *
     */
    private fun onTrackingDataChanged(orderTrackingDataResponse: OrderTrackingDataResponse?) {
        // No response means the non-expanded view. A response without a status starts the
        // foreground service and does not update the screen.
        if (orderTrackingDataResponse == null) {
            viewModel.setNonExpandedMapView()
        } else {
            if (orderTrackingDataResponse.almpStatusId == null) {
                viewModel.startForegroundTrackingService()
            } else {
                // set firebase tracking info shared view model and view model
                sharedViewModel.setFirebaseTrackingInfo(orderTrackingDataResponse)
                viewModel.setFirebaseTrackingInfo(orderTrackingDataResponse)

                // Manage order status update
                manageOrderProgressView(orderTrackingDataResponse)
            }
        }
    }

    /**
     * accept the shared order info data from previous screen and render data
     */
    private fun renderUI(info: OrderInfo?, isCashOnDelivery: Boolean) {

        // A null order info does nothing: it does not start listening and sets no initial state.
        info?.let {
            // save order info to shared view model
            sharedViewModel.setSharedOrderInfoData(it)

            // start listen data from firebase
            viewModel.startListening()

            with(binding.layoutBottomView.layoutRestaurantInfoRiderLibrary) {
                val restaurantIcon = R.drawable.ic_icon_kfc_logo
                ivStoreIcon.setImageResource(restaurantIcon)
                // Null store fields give null texts, which show as empty.
                tvRestaurantName.text = info.store?.name
                tvRestaurantAddress.text = info.store?.storeAddress
            }

            with(binding.layoutBottomView.orderInfo) {
                tvOrderNoValue.text = info.getuOrderRef()
                // The price line joins the configured currency, a space, and the payment amount; a
                // missing amount gives an empty string.
                layoutOrderPriceAndType.tvDeliveryPrice.text = getString(
                    R.string.string_format_delivery_type_and_price,
                    sdkConfig.currency + " ",
                    info.payment?.amount?.toString().orEmpty()
                )
                layoutOrderPriceAndType.tvDeliveryType.text = viewModel.getPaymentName(
                    name = info.payment?.paymentGroupCode ?: ""
                )

                // The cash-on-delivery icon is only hidden here, never shown, so it keeps its
                // layout visibility when isCashOnDelivery is true.
                if (!isCashOnDelivery) {
                    layoutOrderPriceAndType.ivCashOnDelivery.setGone()
                }

                // Both the date and the "hh:mm a" time come from the order's createdAt; a null
                // time-zone id is passed for the time.
                tvDateTime.text = getString(
                    R.string.string_format_delivery_date_and_time,
                    DateTimeUtil.formatTimestampToCustomDateTh(info.createdAt),
                    DateTimeUtil.getFormattedTime(timestamp = info.createdAt, timeZoneId = null, format = "hh:mm a")
                )
            }

            with(binding.layoutBottomView.orderDelivery) {
                tvDeliveringToValue.text = getString(
                    R.string.delivery_address_tag,
                    info.address?.tag.orEmpty()
                )
                tvDeliveryAddress.text = info.address?.description
            }

            setInitialDataState()
        }
    }

    /**
     * Reads the order info from the view model, not the argument passed to renderUI. Example:
     * CONFIRMED maps to UNASSIGNED and ON_THE_WAY maps to ASSIGNED. A null status, or any status
     * not listed, is shown as cancelled.
     */
    private fun setInitialDataState() {
        val info = viewModel.getOrderInfoData
        when (info?.status) {
            OrderInfo.OrderStatus.BEING_PREPARED, OrderInfo.OrderStatus.PENDING,
            OrderInfo.OrderStatus.CONFIRMED, OrderInfo.OrderStatus.READY -> {
                // render data when the order is preparing
                showOderPreparationState(RiderOrderStatusEnum.UNASSIGNED)
            }
            // render data when order is on the way
            OrderInfo.OrderStatus.ON_THE_WAY -> {
                showOderPreparationState(RiderOrderStatusEnum.ASSIGNED)
            }
            // render data when order is delivered
            OrderInfo.OrderStatus.DELIVERED -> {
                showOderPreparationState(RiderOrderStatusEnum.DELIVERED)
            }
            // render data when order is cancelled
            else -> {
                showOderPreparationState(RiderOrderStatusEnum.ORDER_CANCELLED)
            }
        }
    }

    /**
     * Function to manage order preparation state. When a user land for first time to this page.
     */
    private fun showOderPreparationState(orderStatus: RiderOrderStatusEnum) {
        // Builds a response that sets only the status and runs it through the normal progress
        // path, so the first view matches the order's stored status before any tracking data
        // arrives.
        val orderTrackingDataResponse = OrderTrackingDataResponse(
            almpStatusId = orderStatus
        )
        manageOrderProgressView(orderTrackingDataResponse)


        // Order Arrival Time Estimation management
        val (minStoreTime, maxStoreTime) = viewModel.getStorePromiseTime()
        // Runs the estimate again with the order's createdAt as the preparation start (0 if
        // absent) and an ETA of 0.
        manageOrderArrivalEstimationStatus(
            storePromiseTimeMin = minStoreTime,
            storePromiseTimeMax = maxStoreTime,
            preparationStartedAt = viewModel.getOrderInfoData?.createdAt ?: 0L,
            serverTime = System.currentTimeMillis(),
            orderStatus = orderStatus,
            orderPhase = OrderPhase.PREPARING,
            etaTime = 0,
            isCustomerGeofenceIn = false,
        )
    }

    /**
     * Checks for null, so it can be called with no timer running. Clearing the field lets
     * manageOrderArrivalEstimationStatus create a new timer later.
     */
    private fun stopTimer() {
        minuteTimer?.stop()
        minuteTimer = null
    }

    /**
     * Updates the progress of the provided progress bars based on the specified status.
     *
     * @param imageViews The image views to be updated.
     * @param progressBarsAndValues Pairs of progress bars and their respective target progress values.
     * @param isIntermediateStatus If true, the image views get the grey color filter and background, else the red ones.
     */
    private fun updateProgress(
        imageViews: List<ImageView>,
        progressBarsAndValues: List<Pair<ProgressBar, Int>>,
        isIntermediateStatus: Boolean = false
    ) {
        // Define colors once
        val greyColor = ContextCompat.getColor(requireContext(),R.color.dark_grey)
        // All colors are resolved once for this call and shared by every view in the lists.
        val redColor = ContextCompat.getColor(requireContext(),R.color.red)
        val greyOpacityColor = ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.color_E8002A_with_opacity_40))
        val redOpacityColor = ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.red))
        val redTintColor = ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.color_fdebee))

        // Update image views with the appropriate color
        imageViews.forEach {
            // Intermediate icons get the grey filter and grey circle background; the others get
            // red ones.
            it.setColorFilter(if (isIntermediateStatus) greyColor else redColor)
            it.setBackgroundResource(
                if (isIntermediateStatus) {
                    R.drawable.circular_grey_background_with_opacity_8
                } else {
                    R.drawable.circular_red_background_with_opacity_8
                }
            )
            // The light background tint is set only for non-intermediate icons; intermediate icons
            // keep whatever tint they already had.
            if (!isIntermediateStatus) {
                it.backgroundTintList = redTintColor
            }
        }

        // Update progress bars
        progressBarsAndValues.forEach { (progressBar, progressValue) ->
            progressBar.progress = progressValue
            // Any value below 100 gets the lighter tint and 100 gets red. Example: bar 2 at 20 is
            // light and bar 1 at 100 is red.
            progressBar.progressTintList = if (progressValue < 100) {
                greyOpacityColor // Incomplete progress
            } else {
                redOpacityColor // Complete progress
            }
        }
    }

    companion object {
        /**
         * Puts the id under "order_id", the key init reads from the arguments, so the two keys
         * must stay the same.
         */
        fun newInstance(orderId: String?): RiderTrackingMapFragment {
            val fragment = RiderTrackingMapFragment()
            val bundle = Bundle()
            bundle.putString("order_id", orderId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
