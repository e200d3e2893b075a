package com.sydevan.me.mapstoreselection.ui

import android.location.Location
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import lib.common.shared.support.core.internal.AnalyticsEvents
import app.common.AnalyticsSourceListener
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.ConfigSyncManager
import app.common.EventLogger
import app.common.FragmentMapStoreSelectionBinding
import app.common.KeyboardUtils
import app.common.LocationResultListener
import app.common.MapMarkerHelper
import app.common.MapStoreSelectionViewModel
import app.common.PermissionCallback
import app.common.PermissionUtils
import app.common.RangeNotifier
import app.common.SearchLocationListener
import app.common.SearchQueryListener
import app.common.StoreClickListener
import app.common.StoreDeselectListener
import app.common.StoreInfoWindowAdapter
import app.common.StoreLocatorViewModel
import lib.common.shared.support.core.internal.TextFormatUtils
import app.common.UseMyLocationListener
import com.sydevan.gms.location.LocationUtils
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.LatLng
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.sydevan.me.ui.home.location.dinein.DineInFragment
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment
import com.sydevan.me.util.DialogUtils
import com.bumptech.glide.Glide
import com.kfc.qatar.R
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.address.PickupLocation
import com.torlevex.api.model.address.Store
import com.torlevex.permissionutil.constants.PermissionConstant
import com.torlevex.qr.ui.QRCodeReaderView

class MapStoreSelectionFragment : BaseFragment2(), View.OnClickListener, StoreClickListener, PermissionCallback,
    SearchQueryListener, StoreDeselectListener, UseMyLocationListener, RangeNotifier.Listener, SearchLocationListener,
    AdapterView.OnItemClickListener, QRCodeReaderView.g, LocationResultListener, DialogUtils.DialogActionListener,
    AnalyticsSourceListener, AmericanaMap.MapListener {

    var selectedStore: Store? = null

    var isSearchVisible = false
    lateinit var viewModel: MapStoreSelectionViewModel
    var binding: FragmentMapStoreSelectionBinding? = null
    var map: AmericanaMap? = null
    var deliveryPickupListener: DeliveryPickupFragment.StoreSelectionListener? = null
    var cartItems: List<CartTable>? = null
    lateinit var pickupList: ArrayList<PickupLocation>
    var searchQuery: String? = null
    var currentLocation: Location? = null
    var locationViewModel: StoreLocatorViewModel? = null
    var mapMarkerHelper: MapMarkerHelper? = null
    var infoWindowAdapter: StoreInfoWindowAdapter? = null
    var lastRequestCode = -1
    var cameraMoveReason: AmericanaMap.CameraMoveReason = AmericanaMap.CameraMoveReason.UnKnown
    var orderMode = -1
    var cityId = -1
    var selectedStoreId = -1
    var firstRadiusTier = 5
    var cityName: String? = null
    var isLocationEnabled2 = false
    var hasPendingDistanceRequest = false
    var hasPendingCountryCheck = false
    var isLocationEnabled = false
    var pendingRequestCode = 0
    var analyticsSource: String? = null
    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    val cacheExpiryMillis: Long = 5 * 60 * 1000
    val searchTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Every edit re-applies the search bar state as active; a null Editable is treated as
            // an empty query.
            setSearchBarState(s?.toString().orEmpty(), true)
        }
    }

    /**
     * Hands the chosen store over to whichever parent fragment hosts this map.
     */
    fun notifyParentStoreSelected(store: Store, isStatusToggleable: Boolean) {
        // Set before the parent is told, so the flag is already true when the parent's handler
        // runs.
        isSearchVisible = true
        // Only these four parent types are handled; under any other parent the selection is passed
        // on to no one.
        when (parentFragment) {
            is DeliveryPickupFragment -> {
                (parentFragment as DeliveryPickupFragment).onStoreSelected(
                    store, isStatusToggleable, hasPendingCountryCheck
                )
            }

            is CarhopFragment -> {
                (parentFragment as CarhopFragment).onStoreSelected(
                    store, isStatusToggleable, hasPendingCountryCheck
                )
            }

            is DineInFragment -> {
                (parentFragment as DineInFragment).setSelection(
                    store, isStatusToggleable, hasPendingCountryCheck
                )
            }

            is DriveThruFragment -> {
                (parentFragment as DriveThruFragment).showListView(
                    store, isStatusToggleable, hasPendingCountryCheck
                )
            }
        }
    }

    override fun onSourceChanged(source: String) {
        this.analyticsSource = source
    }

    override fun onSearchQueryChanged(value: String) {
        this.searchQuery = value
        updateActionFlowUI()
        updateOrderMode()
    }

    fun clearSearch() {
        hideKeyboard()
        // The text is cleared after the keyboard is hidden; the search bar is then put in its
        // inactive state with an empty query.
        binding?.searchLayout?.searchInput?.text = ""
        setSearchBarState("", false)
    }

    override fun onLocationSuccessfullyReceived(locationReceived: Location) {
        // Location callbacks can arrive after the fragment is detached or the activity is
        // finishing; touching views or resources then would fail, so the result is dropped.
        if (activity == null || view == null || !isAdded || getActivity()?.isFinishing() == true) return

        cityName = getString(R.string.you)
        hasPendingDistanceRequest = true
        isLocationEnabled2 = false
        // Coordinates are rounded in place on the received Location before being stored, so
        // currentLocation, the camera position and the store lookups all use the rounded values.
        locationReceived.setLatitude(AnalyticsEvents.roundCoordinate(locationReceived.getLatitude()))
        locationReceived.setLongitude(AnalyticsEvents.roundCoordinate(locationReceived.getLongitude()))
        this.currentLocation = locationReceived
        // My-location is enabled before the camera moves, so the map has the layer on when it
        // centres on the user.
        enableMyLocation(true)

        val latLng = LatLng(
            currentLocation!!.latitude, (currentLocation!!).longitude
        )
        val zoom = 19f
        if (activity != null && view != null) {
            map?.moveCamera(latLng, zoom)
        }

        // The first value of the pair says whether the point lies in the country; the second
        // decides whether the country popup is shown when it does not.
        val pair = AnalyticsEvents.checkLocationInCountry(
            currentLocation!!.latitude, currentLocation!!.longitude
        )

        val isInSpecificCountry = pair.first
        val validateLocationFlag = pair.second

        if (isInSpecificCountry) {
            // A city already chosen (cityId other than -1) takes priority over a nearest-store
            // lookup by coordinates.
            if (cityId != -1) {
                setNoStoreDrawerVisible(false)
                binding?.outOfRegionView?.visibility = View.GONE
                applyStoreFilter(cityId)
            } else {
                loadNearestStores(
                    locationReceived.getLatitude(), locationReceived.getLongitude()
                )
            }
        } else {
            setNoStoreDrawerVisible(true)

            // Tracked before the overlay is shown, so the flag passed is true only when the
            // out-of-region view was hidden until now, i.e. on its first appearance.
            trackLocationNotAllowed(binding?.outOfRegionView?.visibility == View.GONE)
            binding?.outOfRegionView?.visibility = View.VISIBLE

            val shouldShowPopup = validateLocationFlag

            showCountryPopup(shouldShowPopup)
        }
    }

    override fun onUseMyLocationFromSearch() {
        viewModel.trackMapEvent(
            "MapView",
            "useMylocation",
            "SearchLandmark",
            AnalyticsEvents.getOrderModeName(orderMode),
            "MapStoreSelection"
        )
    }

    fun showChangeCountryDialog() {
        if (!isFragmentReady()) return

        val currentCountry: String = PrefManager.getCurrentCountry()
        DialogUtils.showChangeCountrySheet(
            requireContext(),
            getString(R.string.change_country),
            getString(R.string.pickup_des_country_change),
            getString(R.string.done),
            ConfigSyncManager.getInstance().configStore.getConfig().configModel?.contrySpecificValidation,
            !cartItems.isNullOrEmpty(),
            false,
            false,
            true
        ) {
            // Runs only when the sheet reports its action; the country currently picked in the
            // view model is saved.
            viewModel.saveCountry(viewModel.getSelectedCountry())
        }
    }

    override fun onUseMyLocationClicked() {
        viewModel.trackLocationEvent(
            "UseMyLocation",
            if (orderMode == 1) "Pickup(Store)" else "Pickup(CarHop)",
            "MapStoreSelection"
        )
        // The camera moves to the user only when stores have been loaded; before pickupList is
        // set, or when it is empty, the click is only tracked.
        if (this::pickupList.isInitialized && pickupList.isNotEmpty()) {
            moveToCurrentLocation(true)
        }
    }

    /**
     * Switches between the store list and the map.
     */
    fun updateStoreDisplay(showList: Boolean) {
        binding?.storeListLayout?.listContainer?.visibility = if (showList) View.VISIBLE else View.GONE
        binding?.mapGroup?.visibility = if (showList) View.GONE else View.VISIBLE
        // The bottom panel follows the map: visible exactly when the list is hidden.
        binding?.bottomLayout?.container?.visibility = if (!showList) View.VISIBLE else View.GONE

        if (showList && isFragmentReady()) {
            KeyboardUtils.hideKeyboard(requireActivity())
            infoWindowAdapter?.let { adapter ->
                if (adapter.selectedPosition > 0) {
                    Handler().postDelayed({ scrollToSelectedStore() }, 50L)
                }
                // Highlighting waits longer than the scroll so it runs after the scroll has
                // settled.
                Handler().postDelayed({ highlightSelectedStore() }, 300L)
            }
        }
    }

    fun setSearchVisible(isVisible: Boolean) {
        if (!isFragmentReady()) return

        if (isVisible) {
            EventLogger.logEvent(
                "search_landmark_click",
                AnalyticsEvents.getOrderModeLabel(orderMode, requireContext()),
                getString(
                    if (PermissionUtils.hasPermission(
                            requireActivity(), PermissionConstant.PermissionType.LOCATION
                        )
                    ) R.string.yes_event else R.string.no_event
                ),
                ""
            )
        }

        val searchLayout = binding?.searchLayout
        searchLayout?.searchActiveView?.visibility = if (isVisible) View.VISIBLE else View.GONE
        searchLayout?.searchPlaceholder?.visibility = if (!isVisible) View.VISIBLE else View.GONE
        searchLayout?.searchContainer?.visibility = View.VISIBLE
        // Runs on every call, so the same watcher may be added more than once and then fire once
        // per registration.
        searchLayout?.searchInput?.addTextChangedListener(searchTextWatcher)

        if (isVisible) {
            binding?.searchLayout?.searchInput?.requestFocus()
            showKeyboard()
        } else {
            hideKeyboard()
        }
    }

    override fun onPermissionGranted(requestCode: Int) {
        if (!isFragmentReady()) return

        // 100: location, 101: camera
        if (requestCode != 100) {
            // The camera permission is checked again and the activity must not be finishing before
            // the QR reader is started.
            if (requestCode == 101 && !requireActivity().isFinishing && PermissionUtils.hasPermission(
                    requireActivity(), PermissionConstant.PermissionType.CAMERA
                )
            ) {
                binding?.storeListLayout?.qrCodeReaderView?.s(
                    activity,
                    locationViewModel!!.isScannerEnabled(),
                    TextFormatUtils.concat(
                        locationViewModel!!.appPreferences.getBaseUrl(),
                        locationViewModel!!.getScanPath()
                    )
                )
            }
        } else {
            // Request code 100 is the location permission; once granted, a location fix is
            // requested with this fragment as the callback.
            LocationUtils.getInstance(requireActivity()).requestLocation(this)
        }
    }

    /**
     * Updates the proceed button's state and label for the selected store.
     */
    fun updateActionFlowUI() {
        val store = selectedStore
        if (store != null) {
            // Status 1 disables the button; 2 and 3 enable it; any other value leaves its enabled
            // state unchanged.
            when (store.storeStatusType) {
                1 -> binding?.btnProceed?.isEnabled = false
                3 -> binding?.btnProceed?.isEnabled = true
                2 -> binding?.btnProceed?.isEnabled = true
            }

            // Label priority: unavailable status first, then an inactive order mode, then future
            // order for status 3, else proceed. The button can stay enabled while showing the
            // "different order mode" label.
            if (store.storeStatusType == 1) {
                binding?.btnProceed?.text = getString(R.string.store_temp_unavailable_btn)
            } else if (!store.isCurrentOrderModeActive) {
                binding?.btnProceed?.text = getString(R.string.choose_a_different_order_mode)
            } else if (store.storeStatusType == 3) {
                binding?.btnProceed?.text = getString(R.string.place_future_order)
            } else {
                binding?.btnProceed?.text = getString(R.string.proceed)
            }
        } else {
            binding?.btnProceed?.isEnabled = false
            binding?.btnProceed?.text = getString(R.string.proceed)
        }
    }

    override fun onStoreClicked(position: Int, store: Store) {
        showStoreUnavailable(false)
        val current = selectedStore
        if (current != null) {
            // Only a click on a different store changes the selection; clicking the current store
            // again just refreshes the button and may show the unavailable notice.
            if (current.storeId != store.storeId) {
                isLocationEnabled = true
                selectedStore = store
                selectedStoreId = store.storeId
                selectStore(position, store)
            } else {
                // Clicking the selected store again shows the unavailable notice unless its order
                // mode is active and its status is 2.
                if (!store.isCurrentOrderModeActive || store.storeStatusType != 2) {
                    showStoreUnavailable(true)
                }
                updateActionFlowUI()
            }
        } else {
            selectedStore = store
            selectedStoreId = store.storeId
            selectStore(position, store)
        }

        val storeCard = binding?.storeInfoCard
        // The card is animated in only when it was hidden, so repeated clicks do not replay the
        // animation.
        if (storeCard != null && storeCard.visibility == View.GONE) {
            setStoreCardVisible(true)
            animateStoreCard()
        }
    }

    fun resetSelection(reloadCurrent: Boolean) {
        // The map listener is set again on reset so camera events reach this fragment.
        map?.setMapListener(this)
        isSearchVisible = false
        selectedStore = null
        clearSearch()
        // Both preference flags are cleared here; onStoreDeselected sets them to true.
        viewModel.appPreferences.setStoreDeselected(false)
        viewModel.appPreferences.setMarkersReset(false)

        if (reloadCurrent) {
            // The stored coordinates are restored before the stores are reloaded, so they are not
            // loaded around an unset location.
            setCurrentLocation()

            loadHeaderImage(true)
            viewModel.loadStores()
        } else {

            checkLocationPermission(false)
        }

    }

    override fun onPermissionDenied(requestCode: Int, isPermanentlyDenied: Boolean) {
        if (!isFragmentReady()) return

        if (requestCode != 100) {
            if (requestCode == 101) {
                onCameraPermissionDenied(isPermanentlyDenied)
            }
        } else {
            val activity = requireActivity()
            // A permanently denied permission cannot be requested again, so the settings dialog is
            // shown; otherwise the permission rationale dialog is shown.
            if (isPermanentlyDenied) {
                val callback = LocationSettingsCallback(this, activity)
                DialogUtils.showLocationSettingsDialog(
                    activity, callback, AnalyticsEvents.getOrderModeName(orderMode), "MapStoreSelection"
                )
            } else {
                DialogUtils.showLocationPermissionDialog(
                    requireActivity(), this, AnalyticsEvents.getOrderModeName(orderMode), "MapStoreSelection"
                )
            }
        }
    }

    /**
     * Loads the current country's flag into the search bar.
     */
    fun loadHeaderImage(reloadStores: Boolean) {
        // Any pending request code is cleared to -1 each time the header is loaded.
        pendingRequestCode = -1
        // When the flag view is absent (no binding), the stores are not reloaded even if
        // reloadStores is true.
        binding?.searchLayout?.ivCountryFlag?.let { imageView ->
            val imageBaseUrl = ConfigSyncManager.getInstance().prefManager.getImageBaseUrl()
            Glide.with(imageView.context)
                .load(TextFormatUtils.appendPath(imageBaseUrl, PrefManager.getCurrentCountry()))
                .into(imageView)
            if (reloadStores) {
                loadCountryStores()
            }
        }
    }

    override fun onStoreDeselected() {
        // -1 means no store is selected, the same value the field starts with.
        selectedStoreId = -1
        selectedStore?.isSelected = false
        viewModel.appPreferences.setStoreDeselected(true)
        resetMapMarkers()
        viewModel.appPreferences.setMarkersReset(true)
        checkLocationPermission(true)
    }

    fun setCurrentLocation() {
        // An empty provider name; only the coordinates stored in the view model matter here.
        val location = Location("")
        currentLocation = location
        location.longitude = viewModel.getStoredLongitude()
        currentLocation?.latitude = viewModel.getStoredLatitude()
    }

    override fun onRangeChanged(start: Int, count: Int) {

    }
}
