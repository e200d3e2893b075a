package com.sydevan.me.mapstoreselection.ui

import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.sydevan.gms.location.LocationUtils
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.LatLng
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.sydevan.me.util.DialogUtils
import com.sydevan.me.util.treasure_data.TreasureDataManager
import com.google.android.gms.maps.SupportMapFragment
import com.torlevex.api.model.address.Store
import com.torlevex.qr.ui.QRCodeReaderView
import java.util.HashMap
import lib.common.shared.support.core.internal.AddressTypeListener
import lib.common.shared.support.core.internal.AnalyticsTracker3
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.BundleFactory
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.CustomInfoWindowDialog
import lib.common.shared.support.core.internal.DialogHelper
import lib.common.shared.support.core.internal.EventViewModel
import lib.common.shared.support.core.internal.LocationChangeListener
import lib.common.shared.support.core.internal.MapCallback
import lib.common.shared.support.core.internal.MapListener
import lib.common.shared.support.core.internal.MapReadyCallback
import lib.common.shared.support.core.internal.OffsetChangedListener
import com.sydevan.me.ui.adapter.OnStoreActionListener
import lib.common.shared.support.core.internal.PickupStoreAdapter
import lib.common.shared.support.core.internal.QrReaderListener
import lib.common.shared.support.core.internal.QrScanViewModel
import lib.common.shared.support.core.internal.RefreshListener
import lib.common.shared.support.core.internal.ServiceFactory
import lib.common.shared.support.core.internal.StoreMapManager
import lib.common.shared.support.core.internal.StoreSelectionBinding
import lib.common.shared.support.core.internal.StoreSelectionCountdown
import lib.common.shared.support.core.internal.StoreSelectionUtils
import lib.common.shared.support.core.internal.StringUtils

class MapStoreSelectionFragment : BaseFragment2(), View.OnClickListener,
    OnStoreActionListener, RefreshListener,
    QrReaderListener, MapListener, AddressTypeListener, DialogHelper.DialogCallback,
    LocationChangeListener, AdapterView.OnItemClickListener,
    QRCodeReaderView.g, OffsetChangedListener,
    DialogUtils.DialogActionListener, MapCallback,
    AmericanaMap.a {
    lateinit var viewModel: EventViewModel
    var binding: StoreSelectionBinding? = null
    lateinit var storeAdapter: PickupStoreAdapter
    var isAddressSelectionPending = false
    var deliveryPickupListener: DeliveryPickupFragment.LocationFragmentListener? = null

    var locationViewModel: QrScanViewModel? = null

    lateinit var infoWindowAdapter: CustomInfoWindowDialog
    var isDeliveryOnly = false
    var isSearchVisible = false
    var cameraMoveReason: AmericanaMap.CameraMoveReason =
        AmericanaMap.CameraMoveReason.UnKnown
    var currentLocation: Location? = null
    var canRequestLocation = true
    var isLocationEnabled = false
    lateinit var locationUtils: LocationUtils
    var mapMarkerHelper: StoreMapManager? = null
    var mapViewModel: EventViewModel? = null
    var cityId = -1
    lateinit var filteredStoreList: ArrayList<Store>
    var orderMode = -1
    var countdownTimer: StoreSelectionCountdown? = null
    var firstRadiusTier = 5
    var detailZoom = 7
    var maxStoreCount = 10
    var minStoreCount = 0
    val countdownDuration: Long

    /**
     * Flags start cleared and overlay, notify button and progress start hidden because the view
     * may be recreated while these fields keep values from an earlier view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.isLocationEnabled = false
        updateOverlay(false)
        updateNotifyButton(false)
        updateProgress(false)
        this.binding?.let { currentBinding ->
            val mapFragment: SupportMapFragment = SupportMapFragment.newInstance()
            this.childFragmentManager
                .beginTransaction()
                .replace(currentBinding.mapContainer.id, mapFragment)
                .commitNowAllowingStateLoss()
            mapFragment.getMapAsync(MapReadyCallback(this@MapStoreSelectionFragment))
        }
        // Config-driven setup runs only once viewModel is set; otherwise the field defaults stay,
        // including minStoreCount 0 and tiers 5, 7 and 10.
        if (this::viewModel.isInitialized) {
            // A missing preference store gives 5, while a present store without the key gives 0,
            // so the two cases differ.
            this.minStoreCount = this.viewModel.getPickupRepo().getConfig()?.prefManager?.getPreferences()
                ?.getInt("MIN_STORE", 0) ?: 5
            this.binding?.qrButton?.visibility = if (this.viewModel.getPickupRepo()
                    .getConfig()
                    ?.prefManager?.getPreferences()?.getBoolean("MAP_ENABLE_QR", false) == true
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            this.binding?.searchBar?.destinationButton?.visibility = if (this.viewModel.getPickupRepo()
                    .getConfig()
                    ?.prefManager?.getPreferences()
                    ?.getBoolean("MAP_ENABLE_SEARCH_DESTINATION", false) == true
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            this.binding?.searchBar?.manualSearchButton?.visibility = if (this.viewModel.getPickupRepo()
                    .getConfig()
                    ?.prefManager?.getPreferences()
                    ?.getBoolean("MAP_ENABLE_MANUAL_SEARCH", false) == true
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The search bar stays visible when either search option is on and is hidden only when
            // both are off.
            this.binding?.searchBar?.searchBarContainer?.visibility = if ((this.viewModel.getPickupRepo()
                    .getConfig()
                    ?.prefManager?.getPreferences()
                    ?.getBoolean(
                        "MAP_ENABLE_SEARCH_DESTINATION",
                        false
                    ) == true) || (this.viewModel.getPickupRepo()
                    .getConfig()?.prefManager?.getPreferences()
                    ?.getBoolean("MAP_ENABLE_MANUAL_SEARCH", false) == true)
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            val radiusString: String =
                this.viewModel.getPickupRepo().getConfig()?.prefManager?.getPreferences()
                    ?.getString("MAP_STORE_STEP", "") ?: ""
            var firstTier: Int
            var secondTier: Int
            var thirdtier: Int
            // The config holds up to three comma-separated steps inside brackets; missing ones become 0
            if (StringUtils.isEmpty(radiusString)) {
                firstTier = 0
                secondTier = 0
                thirdtier = 0
            } else {
                // Brackets are removed before splitting, so "[3, 12, 20]" yields 3, 12 and 20
                // after trimming each piece.
                val rawString = radiusString.replace("[", "")
                val cleanString = rawString.replace("]", "")
                val split = cleanString.split(",")
                if (split.size >= 3) {
                    // Each piece must be a whole number; toInt throws on anything else, including
                    // an empty piece from a trailing comma.
                    firstTier = split[0].trim().toInt()
                    secondTier = split[1].trim().toInt()
                    thirdtier = split[2].trim().toInt()
                } else if (split.size == 2) {
                    firstTier = split[0].trim().toInt()
                    secondTier = split[1].trim().toInt()
                    thirdtier = 0
                } else if (split.size == 1) {
                    firstTier = split[0].trim().toInt()
                    secondTier = 0
                    thirdtier = 0
                } else {
                    firstTier = 0
                    secondTier = 0
                    thirdtier = 0
                }
            }
            // The three steps map, in order, to the first radius tier, the detail zoom and the
            // maximum store count; a value left out becomes 0 here rather than keeping the field
            // default.
            this.firstRadiusTier = firstTier
            this.detailZoom = secondTier
            this.maxStoreCount = thirdtier
            this.isDeliveryOnly =
                this.viewModel.getPickupRepo().getConfig()?.prefManager?.getPreferences()
                    ?.getBoolean(
                        "MAP_ENABLE_STORE_SHOW_OFFLINE",
                        false
                    ) ?: false
        }
        this.binding?.searchBar?.backInclude?.backButton?.setOnClickListener(this)
        this.binding?.searchBar?.destinationButton?.setOnClickListener(this)
        this.binding?.searchBar?.manualSearchButton?.setOnClickListener(this)
        this.binding?.searchBar?.clearButton?.setOnClickListener(this)
        this.binding?.searchBar?.searchIcon?.setOnClickListener(this)

        this.binding?.searchBar?.landmarkButton?.setOnClickListener(this)
        this.binding?.qrButton?.setOnClickListener(this)
        this.binding?.infoButton?.setOnClickListener(this)
        this.binding?.listToggle?.setOnClickListener(this)
        this.binding?.listContainer?.setOnClickListener(this)
        this.binding?.searchBar?.voiceButton?.setOnClickListener(this)
        this.binding?.searchBar?.searchInput?.onItemClickListener = this
        this.binding?.searchBar?.closeButton?.setOnClickListener(this)
        this.binding?.bannerInclude?.actionButton?.setOnClickListener(this)
        this.binding?.currentLocationButton?.setOnClickListener(this)
        this.binding?.locateButton?.setOnClickListener(this)
        this.binding?.footer?.primaryButton?.setOnClickListener(this)
        this.binding?.footer?.secondaryButton?.setOnClickListener(this)
        // The countdown receives this fragment and starts as soon as the view is created, before
        // any store data arrives.
        val countdown = StoreSelectionCountdown(this, this.countdownDuration)
        this.countdownTimer = countdown
        countdown.start()
        ConfigSyncManager.getInstance()
            .networkRepository.statusEvent
            .observe(
                viewLifecycleOwner,
                Observer { event ->
                    if (event?.peekContent() == true) openSettings()
                })
        this.viewModel.getPickupLocationsData()
            .observe(
                viewLifecycleOwner,
                Observer { data ->
                    val content = data?.getContentIfNotHandled()
                    if (content != null) {
                        updateList(content.toMutableList())
                    }
                    // A pending address selection moves on after any delivery from this source,
                    // even when the content was already handled and the list was not updated.
                    if (isAddressSelectionPending) {
                        isAddressSelectionPending = false
                        openNextScreen()
                    }
                })
        this.viewModel.getStoreRegistrationData()
            .observe(
                viewLifecycleOwner,
                Observer { data ->
                    val response = data?.getContentIfNotHandled()
                    if (response != null) {
                        // The notify button's busy state is turned off before the response is
                        // handled, so the handler sees the button idle.
                        updateNotifyButton(false)
                        handleRegistrationResponse(response)
                    }
                })
        this.viewModel.getFailureEvent()
            .observe(
                viewLifecycleOwner,
                Observer { event ->
                    val message = event?.peekContent()
                    if (message != null) {
                        // Every busy indicator is reset on failure so the screen is not left
                        // blocked behind the overlay or progress.
                        this.updateOverlay(false)
                        this.updateNotifyButton(false)
                        this.updateProgress(false)

                        this.showStatusBanner(messageText = message, isSuccess = false)
                    }
                })
        // Observers are registered before the fetch so its first result has a receiver.
        this.viewModel.fetchPickupLocations()
        val factory = ServiceFactory.getInstance().getViewModelFactory()
        // Scoped to this fragment, so the QR view model is dropped when the fragment is destroyed.
        val qrScanViewModel = ViewModelProvider(this, factory).get(QrScanViewModel::class.java)
        this.locationViewModel = qrScanViewModel
        qrScanViewModel.locationLiveData
            .observe(
                viewLifecycleOwner,
                Observer { data ->
                    val location = data?.getContentIfNotHandled()
                    if (location != null) {
                        showToast(
                            requireContext(),
                            location.getName()
                        )
                        hideProgress()
                    }
                })
        // Both this source and the pickup locations call updateList, so whichever arrives last
        // sets the shown list.
        this.locationViewModel!!.storesLiveData
            .observe(
                viewLifecycleOwner,
                Observer { data ->
                    val stores = data?.getContentIfNotHandled()
                    if (stores != null) {
                        updateList(stores)
                        hideProgress()
                    }
                })
        // The non-null assertion holds because the field was assigned just above.
        this.locationViewModel!!.loadLocations()
        this.locationViewModel!!.refreshStores()
        this.binding?.storeList?.layoutManager =
            LinearLayoutManager(this.binding?.rootLayout?.context, LinearLayoutManager.HORIZONTAL, false)
        val connected: Boolean = this.viewModel.getRepository().isConnected()
        val pixels: Int = getScreenMetrics().widthPixels
        val showDirection: Boolean =
            this.viewModel.getPickupRepo().getConfig()?.prefManager?.getPreferences()
                ?.getBoolean(
                    "MAP_ENABLE_STORE_SHOW_DIRECTION",
                    false
                ) ?: false
        // The connection state and the direction flag are read once here; later changes do not
        // reach this adapter.
        val adapter = PickupStoreAdapter(connected, showDirection, this)
        this.storeAdapter = adapter
        this.binding?.storeList?.adapter = adapter
        val snapHelper: LinearSnapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(this.binding?.storeList)
        setSearchBarState("", false)
        // The info window adapter is created only with an attached activity; later use without
        // that check can fail on the uninitialised lateinit.
        if (activity != null) {
            this.infoWindowAdapter = CustomInfoWindowDialog(activity)
            // Posting waits until the view is laid out before the location dialog is shown.
            this.binding?.postTarget?.post(this::showEnableLocationDialog)
        }
        showOutsideCountryError()

        AnalyticsTracker3.sendEvent(
            BundleFactory.createBundle(
                "page_type", "map_page",
                "order_type",
                StoreSelectionUtils.getOrderType(
                    orderMode,
                    requireContext()
                )
            ),
            "mapbased_page_view",
            "MapStoreSelection"
        )
        // The order type is worked out again for the second tracker so both events send the same
        // value.
        val orderType = StoreSelectionUtils.getOrderType(orderMode, requireContext())
        val data: MutableMap<String, String> = HashMap()
        data.put("order_type", orderType)
        data.put("user_id", PrefManager.getInstance().getUserId())
        data.put("screen_name", "map_page")
        // 8 is passed through to the tracker as its first argument.
        TreasureDataManager.trackEvent(
            8,
            "map_based_page_view",
            "map_page",
            data
        )
        trackLocationNotAllowed(true)
    }

    override fun onRefresh() {
        // A refresh clears the view and the banner, then allows a fresh location request.
        resetView()
        setBannerVisible(false)
        canRequestLocation = true
        requestUserLocation()
    }

    override fun updateStoreDistance(storeId: Int, distance: String) {
        // The fragment must be added, because requireContext below throws otherwise.
        if (!isAdded) return
        // filteredStoreList is lateinit, so this throws if no list has been assigned yet.
        for (store in filteredStoreList) {
            if (store.storeId == storeId) {
                store.distance = distance

                mapMarkerHelper?.let { helper ->
                    val context = requireContext()
                    val mapWrapper = helper.mapWrapper
                    // When the cluster holds markers, the store is shown through the selection
                    // path; when it is empty or the map wrapper is null, the single marker is
                    // replaced so its bitmap shows the new distance.
                    if (mapWrapper?.isClusterEmpty() == false) {
                        helper.showSelectedStore(context, store)
                    } else {
                        // The old marker is removed first so the store keeps one marker under its
                        // id.
                        helper.removeMarker(store.storeId)
                        helper.addMarker(
                            store.storeId,
                            helper.createStoreMarkerBitmap(context, store),
                            LatLng(
                                store.getLocation().getLatitude(),
                                store.getLocation().getLongitude()
                            )
                        )
                    }
                }
                // Store ids are taken as unique, so the loop stops at the first match.
                break
            }
        }
        // The list is refreshed even when no store matched the id.
        refreshStoreList()
    }
}
