package com.sydevan.me.mapstoreselection.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.BackStackRecord

import com.sydevan.gms.location.LocationUtils
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.LatLng
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.sydevan.me.util.DialogUtils
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.kfc.qatar.R
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.address.PickupLocation
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.config.AddressSubType
import com.torlevex.permissionutil.constants.PermissionConstant
import com.torlevex.qr.ui.QRCodeReaderView
import java.util.ArrayList

import kotlin.Pair
import lib.common.shared.support.core.internal.AnalyticsIdMapper
import lib.common.shared.support.core.internal.BaseDialogFragment
import lib.common.shared.support.core.internal.BaseFragment2
import app.core.shared.common.support.internal.ChooserListener
import app.core.shared.common.support.internal.DirectionsListener
import app.core.shared.common.support.internal.FragmentMapStoreSelectionBinding
import app.core.shared.common.support.internal.LocationUpdateListener
import app.core.shared.common.support.internal.MapMarkerHelper
import app.core.shared.common.support.internal.MapMarkerListener
import app.core.shared.common.support.internal.MapStoreSelectionViewModel
import app.core.shared.common.support.internal.OrderModeListener
import app.core.shared.common.support.internal.PermissionUtils
import app.core.shared.common.support.internal.PickupListListener
import app.core.shared.common.support.internal.PlacePredictionAdapter
import app.core.shared.common.support.internal.PlacesSearchListener
import app.core.shared.common.support.internal.SearchController
import app.core.shared.common.support.internal.StoreCountDownTimer
import app.core.shared.common.support.internal.StoreSelectionListener

class MapStoreSelectionFragment : BaseFragment2(), View.OnClickListener, StoreSelectionListener, PlacesSearchListener,
        ChooserListener, OrderModeListener, DirectionsListener, SearchController.Callback, PickupListListener,
        AdapterView.OnItemClickListener, QRCodeReaderView.ResultListener, LocationUpdateListener,
        DialogUtils.DialogListener, MapMarkerListener, AmericanaMap.MapCallback {

    // ---- State ----

    var hasPendingDistanceRequest = false
    var hasPendingCountryCheck = false
    var isSearchVisible = false
    var countDownTimer: StoreCountDownTimer? = null
    var isManualSelection = false
    var isFromViewModel = false
    var isLocationEnabled = false
    var isCountryChanged = false
    var locationUtils: LocationUtils? = null
    lateinit var viewModel: MapStoreSelectionViewModel
    lateinit var mapViewModel: MapStoreSelectionViewModel
    var binding: FragmentMapStoreSelectionBinding? = null
    var map: AmericanaMap? = null
    var isAddressSelectionPending = false
    var deliveryPickupListener: DeliveryPickupFragment.DeliveryPickupListener? = null
    var cartItems: List<CartTable>? = null
    lateinit var pickupList: ArrayList<PickupLocation>
    var isLandmarkSelected = false
    var selectedSubTypeQuery: String? = null
    var currentLocation: Location? = null
    var mapMarkerHelper: MapMarkerHelper? = null
    var orderMode = -1
    var canRequestLocation = true
    val allStoresCode: Int
    var analyticsSource: String? = null
    val cacheExpiryMillis: Long
    val searchTextWatcher: SearchTextWatcher

    override fun onPredictionsReceived(predictions: List<AutocompletePrediction>?) {
        // Predictions can arrive after the fragment is detached or its activity is finishing, so
        // the result is dropped rather than touching the binding or context.
        if (activity == null || view == null || !isAdded) {
            return
        }
        if (requireActivity().isFinishing) {
            return
        }

        if (!predictions.isNullOrEmpty()) {
            // At most four predictions go to the dropdown; a list of four or fewer is passed
            // through unchanged.
            val filtered = if (predictions.size > 4) {
                predictions.subList(0, 4)
            } else {
                predictions
            }
            val adapter = PlacePredictionAdapter(
                requireContext(), filtered, hasPendingDistanceRequest, this
            )
            binding?.searchBar?.searchInput?.setAdapter(adapter)
            binding?.searchBar?.searchInput?.showDropDown()
            setMapControlsVisible(false)
            setLoadingVisible(false)
            setBannerVisible(false)
        } else {
            setBannerVisible(false)
            setLoadingVisible(!isLandmarkSelected)
        }
    }

    /** Maps the selected store to address type values and registers it. */
    fun applyStoreSelection(store: Store) {
        // Order mode maps to an address type and subtype pair: 2 gives PICKUP/CARHOP, 3
        // DRIVETHRU/DRIVETHRU, 5 DINEIN/DINEIN, and anything else, including the initial -1,
        // PICKUP/STORE.
        val orderPair = when (orderMode) {
            2 -> Pair("PICKUP", "CARHOP")
            3 -> Pair("DRIVETHRU", "DRIVETHRU")
            5 -> Pair("DINEIN", "DINEIN")
            else -> Pair("PICKUP", "STORE")
        }
        store.addressType = orderPair.first
        store.addressSubType = orderPair.second

        val savedAddress = viewModel.pickupRepo.savedAddress
        val existingStore = savedAddress?.store
        if (existingStore != null) {
            existingStore.storeId
            store.storeId
        }

        // Drive-thru and dine-in have their own address modes; every other order mode uses 1.
        val addressMode = when (orderMode) {
            3 -> 5
            5 -> 4
            else -> 1
        }
        viewModel.selectStore(
            store,
            addressMode,
            analyticsSource
        )
    }

    /** Resets the selection state and reloads the pickup data after a country change. */
    fun changeCountryAction() {
        hideProgressDialog()
        binding?.searchBar?.searchInput?.setText("")
        setSearchBarState("", false)
        setMapControlsVisible(false)
        setNoStoreDrawerVisible(false)
        binding?.storeDetailsView?.visibility = View.GONE
        // These flags are set before the pickup locations are fetched so that code handling the
        // fetch sees a country change in progress and does not request the user's location.
        isCountryChanged = true
        canRequestLocation = false
        showProgressDialog()
        viewModel.fetchPickupLocations()
        hasPendingCountryCheck = true
        deliveryPickupListener?.onLoadingStarted()
        viewModel.openLocationSearch()

        // When an address selection is pending, the listener is told selection finished; the
        // listener must be set in that case or this line throws.
        if (isAddressSelectionPending) {
            viewModel.openLocationSearch()
            deliveryPickupListener!!.onAddressSelectionCompleted()
        } else {
            viewModel.getUserProfiles().observe(viewLifecycleOwner) { }
            cartItems?.size
            viewModel.openLocationSearch()
        }

        deliveryPickupListener?.onLoadingFinished()
        showOutsideCountryError()

        // Without the map the parent is told directly, passing no store.
        if (!viewModel.isMapEnabled()) {
            notifyParentStoreSelected(null, true)
        }
        loadHeaderImage(true)
    }

    /** Resets the view state for a new search session. */
    fun resetView() {
        clearSearchResults()
        setSearchVisible(false)
        setSearchBarState("", false)
        setLoadingVisible(false)
    }

    /** Dismisses any open change-country dialog. */
    fun dismissChangeCountryDialog() {
        val dialogFragment =
            childFragmentManager.findFragmentByTag("ChangeCountryDialogFragment")
        // The dialog is looked up by tag, so only a dialog added with the tag
        // "ChangeCountryDialogFragment" is dismissed; with none shown this does nothing.
        if (dialogFragment != null) {
            (dialogFragment as BaseDialogFragment).dismiss()
            // Removes the dialog fragment from the child fragment manager.
            val transaction = BackStackRecord(childFragmentManager)
            transaction.l(dialogFragment)
            transaction.h(false)
        }
    }

    /** Tracks the proceed button click event. */
    fun trackProceedClicked(store: Store) {
        viewModel.trackDetailedEvent(
            "ClickedOnProceed",
            null,
            store.nameEn,
            store.id,
            formatDistance(store),
            null,
            AnalyticsIdMapper.mapOrderMode(orderMode)
        )
    }

    /** Tracks the store icon click event. */
    fun trackStoreIconClicked(store: Store, isOffline: Boolean) {
        // The store icon event is sent once per enable: the flag is cleared after tracking, so
        // later clicks send nothing until it is set again.
        if (isLocationEnabled) {
            viewModel.trackDetailedEvent(
                "ClickedOnStoreIcon",
                if (isOffline) "StoreIconStoreOfflinePopup" else "StoreIconOrderModeNotAvailablePopup",
                store.nameEn,
                store.id,
                formatDistance(store),
                null,
                AnalyticsIdMapper.mapOrderMode(orderMode)
            )
            isLocationEnabled = false
        }
    }

    override fun startChooser(chooserIntent: Intent) {
        // Request code 3 identifies the chooser result when it returns.
        startActivityForResult(chooserIntent, 3)
    }

    /** Tracks location permission denied. */
    fun trackLocationNotAllowed(shouldTrack: Boolean) {
        if (shouldTrack) {
            viewModel.trackEvent(
                "MapView",
                "ViewSelectLandmarkNearyouPopup",
                "LocationNotAllowed",
                AnalyticsIdMapper.mapOrderMode(orderMode),
                "MapStoreSelection"
            )
        }
    }

    /** Returns the city name for a given city ID. */
    fun getCityName(cityId: Int): String? {
        // The first pickup location with a matching city ID wins; with no match, or an empty list,
        // null is returned. pickupList must be initialized before this is called.
        for (location in pickupList) {
            if (location.cityId == cityId) {
                return location.cityName
            }
        }
        return null
    }

    // ---- Order mode click callbacks ----

    override fun onAddressSubTypeSelected(addressType: AddressSubType, query: String?) {
        selectedSubTypeQuery = query
        when {
            // Type names are matched ignoring case; an unrecognised type leaves orderMode
            // unchanged but the order mode and proceed button are still refreshed.
            addressType.type.equals("store", ignoreCase = true) -> orderMode = 1
            addressType.type.equals("dinein", ignoreCase = true) -> orderMode = 5
            addressType.type.equals("carhop", ignoreCase = true) -> orderMode = 2
            addressType.type.equals("drivethru", ignoreCase = true) -> orderMode = 3
        }
        updateOrderMode()
        updateProceedButton()
    }

    fun isFragmentReady(): Boolean {
        return view != null && isAdded && context != null && activity != null &&
                !requireActivity().isFinishing && !requireActivity().isFinishing
    }

    override fun showPickupsIfAvailable() {
        // The lateinit check keeps this callback from throwing when it fires before the pickup
        // list has been loaded.
        if (::pickupList.isInitialized && pickupList.isNotEmpty()) {
            refreshStoreList(true)
        }
    }

    /** Updates the unavailable text and lists the order modes the store offers. */
    fun updateServicesText(store: Store) {
        binding?.storeUnavailable?.notAvailableText?.let {
            it.text =
                getString(R.string.not_available).replace(
                    "#",
                    AnalyticsIdMapper.getOrderModeName(orderMode, requireContext())
                )
        }

        val context = requireContext()
        val services = store.services
        // Modes are listed in the order carhop, dine-in, drive-thru, takeaway, each followed by ",
        // ". For example carhop and drive-thru give a count of 2, and the last comma becomes "&".
        val (count, modes) = if (services != null) {
            val buffer = StringBuffer()
            var modeCount: Int
            if (services.carHop == 1) {
                buffer.append(AnalyticsIdMapper.getOrderModeName(4, context))
                buffer.append(", ")
                modeCount = 1
            } else {
                modeCount = 0
            }
            if (services.din == 1) {
                modeCount++
                buffer.append(AnalyticsIdMapper.getOrderModeName(5, context))
                buffer.append(", ")
            }
            if (services.driveThru == 1) {
                modeCount++
                buffer.append(AnalyticsIdMapper.getOrderModeName(3, context))
                buffer.append(", ")
            }
            if (services.tak == 1) {
                modeCount++
                buffer.append(AnalyticsIdMapper.getOrderModeName(1, context))
                buffer.append(", ")
            }
            if (kotlin.text.c.t(buffer, ",")) {
                buffer.deleteCharAt(buffer.toString().length)
            }
            if (modeCount > 1) {
                buffer.replace(buffer.lastIndexOf(","), buffer.lastIndexOf(",") + 1, "&")
            }
            Pair(modeCount, buffer.toString())
        } else {
            // With no services data the count is 2, so the generic "select another order mode"
            // text is shown instead of a single named mode.
            Pair(2, "")
        }

        // The single-mode text is used only when exactly one service is offered; zero or several
        // fall back to the generic prompt.
        if (count == 1) {
            binding?.storeUnavailable?.orderModeText?.let {
                it.text = getString(R.string.only_order_mode_text).replace("#", modes)
            }
        } else {
            binding?.storeUnavailable?.orderModeText?.let {
                it.text = getString(R.string.please_select_another_order_mode)
            }
        }
        updateProceedButton()
    }

    /** Shows the given message in the highlighted search bar, or restores the default search hint. */
    fun setSearchBarState(message: String, showLoading: Boolean) {
        // The showLoading flag switches the search bar to its error look, with the red background,
        // error icon and the given message; false restores the white background and the landmark
        // hint.
        if (showLoading) {
            binding?.searchBar?.errorIcon?.visibility = View.VISIBLE
            binding?.searchBar?.searchContainer?.setBackgroundResource(R.drawable.map_red_drawable_4corner)
            binding?.searchBar?.searchLabel?.text = message
        } else {
            binding?.searchBar?.errorIcon?.visibility = View.GONE
            binding?.searchBar?.searchContainer?.setBackgroundResource(R.drawable.drawable_white_4)
            binding?.searchBar?.searchLabel?.text = getString(R.string.search_landmark)
            binding?.searchBar?.searchInput?.hint = getString(R.string.search_landmark)
        }
    }

    /** Opens Google Maps navigation to the given location. */
    override fun openDirections(location: com.torlevex.api.model.address.Location?) {
        val context = requireContext()
        val origin = currentLocation
        // With a known current location the route starts there; otherwise saddr is left empty so
        // the maps app picks the start. With no destination nothing is opened.
        if (origin != null && location != null) {
            val startCoords = "${origin.latitude},${origin.longitude}"
            val destCoords = "${location.latitude},${location.longitude}"
            try {
                context.startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse(
                            "http://maps.google.com/maps?saddr=$startCoords&daddr=$destCoords&mode=driving&dir_action=navigate"
                        )
                    )
                )
            } catch (ignored: ActivityNotFoundException) {
            }
        } else if (location != null) {
            val destCoords = "${location.latitude},${location.longitude}"
            try {
                context.startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse(
                            "http://maps.google.com/maps?saddr=&daddr=$destCoords&mode=driving&dir_action=navigate"
                        )
                    )
                )
            } catch (ignored: ActivityNotFoundException) {
            }
        }
    }

    /** Moves the map camera to the user's current location, or to the default location when it is unsupported. */
    fun moveMapToLocation() {
        // The current location is used only when it lies in a supported area; otherwise the camera
        // goes to the view model's default coordinates.
        val latLng = if (currentLocation != null && AnalyticsIdMapper.isLocationSupported(
                currentLocation!!.latitude,
                currentLocation!!.longitude
            ).first
        ) {
            LatLng(currentLocation!!.latitude, currentLocation!!.longitude)
        } else {
            LatLng(viewModel.getDefaultLatitude().toDouble(), viewModel.getDefaultLongitude().toDouble())
        }
        mapMarkerHelper?.clearMap()
        mapMarkerHelper?.addCurrentLocationMarker(requireContext(), latLng.latitude, latLng.longitude)
        // The camera moves only while the fragment still has an activity and view; the markers are
        // updated either way.
        if (activity != null && view != null) {
            map?.moveCamera(latLng, 19.0f)
        }
    }

    /** Requests the user's location, or falls back to the default location when permission is missing. */
    fun checkLocationPermission(fromSearch: Boolean) {
        canRequestLocation = true
        setMapControlsVisible(false)
        mapMarkerHelper?.clearMap()
        map?.setMapCallback(this)

        // A call from search skips the permission check and asks for the location directly.
        if (!fromSearch) {
            val type = PermissionConstant.PermissionType.LOCATION
            if (!PermissionUtils.isGranted(getActivity(), type)) {
                if (!PermissionUtils.isGranted(getActivity(), type)) {
                    // Without location permission the nearest stores are loaded around the default
                    // coordinates and the location request is skipped.
                    setCurrentLocation()
                    enableMyLocation(false)
                    loadNearestStores(
                        viewModel.getDefaultLatitude().toDouble(),
                        viewModel.getDefaultLongitude().toDouble()
                    )
                    return
                }
                return
            }
        }
        requestUserLocation()
    }

}
