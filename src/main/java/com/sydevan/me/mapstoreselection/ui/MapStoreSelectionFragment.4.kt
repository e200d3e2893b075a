package com.sydevan.me.mapstoreselection.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.AdapterView
import com.sydevan.gms.location.LocationUtils
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.LatLng
import com.sydevan.me.App
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.sydevan.me.util.DialogUtils
import com.google.android.libraries.places.api.model.Place
import com.kfc.qatar.R
import com.torlevex.api.model.address.PickupLocation
import com.torlevex.api.model.address.Store
import com.torlevex.permissionutil.constants.PermissionConstant
import com.torlevex.qr.ui.QRCodeReaderView
import java.util.ArrayList
import java.util.Locale
import lib.common.shared.support.core.internal.AddressCallback
import app.base.core.common.shared.support.AddressSearchListener
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.BaseFragment2
import app.base.core.common.shared.support.CameraMoveStartedAdapter
import app.base.core.common.shared.support.CityClickListener
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.EventViewModel
import app.base.core.common.shared.support.LocationResultListener
import app.base.core.common.shared.support.MarkerClickAdapter
import lib.common.shared.support.core.internal.MarkerIconFactory
import app.base.core.common.shared.support.PermissionResultListener
import app.base.core.common.shared.support.PermissionUtils
import app.base.core.common.shared.support.PlaceSearchListener
import lib.common.shared.support.core.internal.RoundingUtils
import app.base.core.common.shared.support.SearchQueryHelper
import app.base.core.common.shared.support.SearchSuggestionAdapter
import app.base.core.common.shared.support.StoreClickListener
import app.base.core.common.shared.support.StoreListListener
import app.base.core.common.shared.support.StoreMapListener
import lib.common.shared.support.core.internal.StoreMapManager
import app.base.core.common.shared.support.StoreMarkerRenderer
import lib.common.shared.support.core.internal.StoreSelectionBinding
import kotlin.Pair
import kotlin.math.pow
import kotlin.math.sqrt

class MapStoreSelectionFragment : BaseFragment2(), View.OnClickListener, StoreMapListener,
    PermissionResultListener, PlaceSearchListener, StoreClickListener, StoreListListener,
    SearchSuggestionAdapter.OnSuggestionListener, CityClickListener, AdapterView.OnItemClickListener,
    QRCodeReaderView.OnQRCodeReadListener, LocationResultListener, DialogUtils.DialogActionListener,
    AddressSearchListener, AmericanaMap.OnMapReadyCallback {

    var binding: StoreSelectionBinding? = null
    lateinit var viewModel: EventViewModel
    lateinit var mapViewModel: EventViewModel
    lateinit var locationUtils: LocationUtils
    var mapMarkerHelper: StoreMapManager? = null
    var map: AmericanaMap? = null

    var cameraMoveReason: AmericanaMap.CameraMoveReason =
        AmericanaMap.CameraMoveReason.UnKnown

    var currentLocation: Location? = null
    var isDeliveryOnly = false
    var isLocationEnabled2 = false
    var isFromViewModel = false
    var isFirstLoad = true
    var isAddressSelectionPending = false

    var viewListener: DeliveryPickupFragment.LocationFragmentListener? = null

    var cityId = -1
    var orderMode = -1

    var visibleStoreCount = 0
    var currentZoomLevel = 0f
    var lastDistanceKm = 0

    var hasPendingDistanceRequest = false
    var hasPendingCountryCheck = false

    val locationRequestCode: Int

    val allStoresCode: Int

    var pendingRequestCode = 0

    lateinit var pickupList: ArrayList<PickupLocation>
    lateinit var filteredStoreList: ArrayList<Store>

    var canRequestLocation = true
    var isCameraAnimating = false

    var firstRadiusTier = 5

    var detailZoom = 7

    var maxStoreCount = 10

    val minZoomLevel: Int

    var lastRequestCode = -1

    fun loadLocationState() {
        // canRequestLocation takes priority. A pending address selection is checked next, and only
        // after that the last known location.
        if (canRequestLocation) {
            if (PermissionUtils.hasPermission(requireActivity(), PermissionConstant.PermissionType.LOCATION)) {
                requestUserLocation()
            } else {
                refreshStoreList(false)
            }
        } else if (isAddressSelectionPending) {
            applyStoreFilter(cityId)
        } else {
            val location = currentLocation
            if (location != null) {
                val countryStatus: Pair<Boolean, Boolean> =
                    MarkerIconFactory.instance.checkCountry(location.latitude, currentLocation!!.longitude)
                // Outside the service country: show the popup when the config asks for it
                if (!countryStatus.first && countryStatus.second) {
                    if (viewModel.repository.localSource.prefManager.preferences
                            .getBoolean("SHOW_SERIVE_COUNTRY_ERROR_POPUP", false)
                    ) {
                        showCountryPopup(true)
                        return
                    }
                }
                // isCameraAnimating is true only when a location is known to centre on.
                isCameraAnimating = true
                refreshStores()
            } else {
                isCameraAnimating = false
                refreshStores()
            }
        }
    }

    override fun onMapReady(americanaMap: AmericanaMap) {
        map = americanaMap
        val googleMap = americanaMap.googleMap
        // The second setMinZoomPreference call overrides this one, so the effective zoom range is
        // 6 to 30.
        googleMap?.setMinZoomPreference(15f)
        googleMap?.setMaxZoomPreference(30f)
        googleMap?.uiSettings?.isMapToolbarEnabled = false
        googleMap?.uiSettings?.isCompassEnabled = false
        googleMap?.uiSettings?.isRotateGesturesEnabled = false
        googleMap?.setMinZoomPreference(6f)

        mapMarkerHelper?.let { helper ->
            val context = requireContext()
            helper.map = americanaMap
            googleMap?.setOnMarkerClickListener(
                MarkerClickAdapter(helper)
            )
            helper.map?.let {
                helper.mapWrapper = StoreMarkerRenderer(context, it)
            }
        }

        americanaMap.setOnCameraIdleListener(this)

        val zoomListener = object : AmericanaMap.OnCameraMoveStartedListener {
            override fun onCameraMoveStarted(reason: AmericanaMap.CameraMoveReason) {
                cameraMoveReason = reason
                val zoomLevel = americanaMap.googleMap?.cameraPosition?.zoom ?: 0f
                // The first camera move only records a baseline zoom. After that, each zoom change
                // is counted, and every minZoomLevel changes show the "view more stores" hint and
                // reset the count.
                if (currentZoomLevel == 0f) {
                    currentZoomLevel = zoomLevel
                } else if (currentZoomLevel != zoomLevel) {
                    currentZoomLevel = zoomLevel
                    visibleStoreCount += 1
                    if (visibleStoreCount >= minZoomLevel) {
                        showMessage(getString(R.string.select_city_view_more_stores))
                        visibleStoreCount = 0
                    }
                }
            }
        }
        googleMap?.setOnCameraMoveStartedListener(
            CameraMoveStartedAdapter(zoomListener)
        )
        // loadLocationState runs from here only when isFirstLoad was false, and the flag is set
        // back to true immediately. That makes this a one-shot trigger per reset of the flag.
        if (!isFirstLoad) {
            isFirstLoad = true
            loadLocationState()
        }
    }

    fun showOutsideCountryError() {
        val currentCountry = ConfigSyncManager.getInstance().prefManager.getCurrentCountry()
            .uppercase(Locale.getDefault())
        try {
            // A failure while formatting this message is ignored, so the no-results text below is
            // still set.
            binding?.outsideCountryLayout?.tvMessage?.let {
                it.text = AppResources.getInstance(App.getAppContext())
                    .getString(R.string.the_location_that_you_are_looking_for_seems_outside_uae_do_you_want_to_change_country)
                    .format(currentCountry)
            }
        } catch (e: Exception) {
        }
        binding?.outsideCountryLayout?.tvNoResults?.text = AppResources.getInstance(App.getAppContext())
            .getString(R.string.no_results_found_in_uae)
            .format(currentCountry)
    }

    override fun onSearchTextChanged(query: String, callback: AddressCallback) {
        callback.onResult(SearchQueryHelper.buildQuery(query))
    }

    fun setMapControlsVisible(visible: Boolean) {
        binding?.mapOverlayTop?.visibility = if (visible) View.VISIBLE else View.GONE
        binding?.mapOverlayBottom?.visibility = if (visible) View.VISIBLE else View.GONE
        // Hiding the controls also hides the store details card. Showing them does not bring the
        // card back.
        if (!visible) binding?.storeDetailsCard?.visibility = View.GONE
    }

    override fun onPlaceSelected(place: Place?) {
        place?.latLng?.let { loc ->
            pendingRequestCode = -1
            val asd = Location("")
            asd.latitude = loc.latitude
            asd.longitude = loc.longitude

            currentLocation = asd
            isLocationEnabled2 = true
            isCameraAnimating = true
            enableMyLocation(false)
            mapMarkerHelper?.clearMarkers()
            mapMarkerHelper?.let {
                it.addLocationMarker(requireContext(), loc.latitude, loc.longitude)
            }

            // The camera animates only while the fragment is attached and has a view. Markers and
            // the store lookup still run either way.
            LatLng(loc.latitude, loc.longitude).takeIf {
                activity != null && view != null
            }?.let {
                map?.animateCamera(it, 15.0f)
            }

            loadNearestStores(loc.latitude, loc.longitude)
        }
    }

    fun refreshStoreList(silent: Boolean) {
        if (isFragmentReady()) {
            val context = requireContext()
            val activity = requireActivity()
            val stores = ArrayList<Store>()
            stores.addAll(
                MarkerIconFactory.instance.filterStores(
                    MarkerIconFactory.instance.flattenStores(pickupList), currentLocation, context, orderMode,
                    isDeliveryOnly
                )
            )
            filteredStoreList = MarkerIconFactory.instance.sortStoresByStatus(stores)
            // Setting the all-stores code stops onCameraIdle from narrowing this list on later
            // gestures.
            pendingRequestCode = allStoresCode
            mapMarkerHelper?.showAllStores(context, filteredStoreList)
            // A non-silent refresh follows a missing location permission and shows the permission
            // dialog. A silent refresh only redraws the markers.
            if (!silent) {
                DialogUtils.showLocationPermissionDialog(
                    activity, this, MarkerIconFactory.instance.orderModeName(orderMode),
                    "MapStoreSelection"
                )
            }
        }
    }

    override fun onScannerClosed() {
        binding?.qrLayout?.qrCodeReaderView?.stopCamera()
        updateLayoutForMode(false)
    }

    fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            binding?.outsideCountryLayout?.root?.visibility = View.VISIBLE
        } else {
            binding?.outsideCountryLayout?.root?.visibility = View.GONE
        }
    }

    override fun onStoreMarkerSelected(tag: Any?) {
        if (::filteredStoreList.isInitialized) {
            for (i in 0 until filteredStoreList.size) {
                val store = filteredStoreList[i]
                val passedStoreId = store.getStoreId()
                // The tag must be an Int equal to a store id. Only the first matching store is
                // selected, and non-Int tags select nothing.
                if (tag is Int && passedStoreId == tag) {
                    store.setSelected(true)
                    selectStore(i, store)
                    return
                }
            }
        }
    }

    fun setBannerVisible(visible: Boolean) {
        // The banner stays hidden while a distance request is pending, even when visible is true.
        binding?.bannerLayout?.banner?.root?.visibility = if (visible && !hasPendingDistanceRequest)
            View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only request code 900 with RESULT_OK retries location. Every other result, including
        // other request codes and cancellations, falls through to the no-location path: it shows
        // all stores unsorted by distance and marks the list as the all-stores tier.
        if (requestCode == 900 && resultCode == Activity.RESULT_OK) {
            LocationUtils.getInstance(requireActivity()).requestLocation(this)
        } else {
            hideProgressDialog()
            setCurrentLocation()
            hasPendingDistanceRequest = false
            binding?.tvSearchHint?.text =
                getString(R.string.search_landmark_message)
            // Reading this before the container is made visible tells trackLocationNotAllowed
            // whether the search bar was hidden until now.
            val isTracked = binding?.searchContainer?.visibility == View.GONE
            trackLocationNotAllowed(isTracked)
            binding?.searchContainer?.visibility = View.VISIBLE
            pendingRequestCode = allStoresCode
            val context = requireContext()
            filteredStoreList = MarkerIconFactory.instance.filterStores(
                MarkerIconFactory.instance.flattenStores(pickupList), null, context, orderMode,
                isDeliveryOnly
            )
            mapMarkerHelper?.let {
                it.showAllStores(requireContext(), filteredStoreList)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host context does not implement LocationFragmentListener, the cast fails, is
        // logged, and viewListener stays null.
        try {
            viewListener =
                context as DeliveryPickupFragment.LocationFragmentListener
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Tier switching below runs only after a user gesture. Camera moves made by the app itself
     * (animateCamera and similar) do not refilter the store list.
     */
    override fun onCameraIdle() {
        if (cameraMoveReason.equals(AmericanaMap.CameraMoveReason.REASON_GESTURE)) {
            // Half the diagonal of the visible map region, in meters
            val distanceKm = map?.let { americanaMap ->
                val googleMap = americanaMap.googleMap
                if (googleMap != null) {
                    val bounds = googleMap.projection.visibleRegion
                    val topEdgeDist = FloatArray(1)
                    val middleDist = FloatArray(1)
                    val topRight = bounds.farRight
                    val topLeft = bounds.farLeft
                    val bottomRight = bounds.nearRight
                    val bottomLeft = bounds.nearLeft

                    // The first measurement is the map's width, taken along the middle latitude
                    // from the left edge to the right edge. The second is its height, taken along
                    // the middle longitude. Half of sqrt(width² + height²) is half the visible
                    // diagonal. For example, a width of 6000 m and a height of 8000 m give a 10000
                    // m diagonal, so the value is 5000.
                    Location.distanceBetween(
                        (topLeft.latitude + bottomLeft.latitude) / 2.0,
                        topLeft.longitude,
                        (topRight.latitude + bottomRight.latitude) / 2.0,
                        topRight.longitude,
                        topEdgeDist
                    )

                    Location.distanceBetween(
                        topRight.latitude,
                        (topRight.longitude + topLeft.longitude) / 2.0,
                        bottomRight.latitude,
                        (bottomRight.longitude + bottomLeft.longitude) / 2.0,
                        middleDist
                    )

                    RoundingUtils.round(
                        sqrt(topEdgeDist[0].toDouble().pow(2.0) + middleDist[0].toDouble().pow(2.0)) / 2.0
                    )
                } else {
                    0
                }
            }
            distanceKm?.let { dist ->
                val radiusKm = dist / 1000
                // Refiltering happens only when the whole-km radius changes. lastDistanceKm is
                // updated only once pickupList exists, so an early idle event does not block the
                // first real refilter.
                if (lastDistanceKm != radiusKm) {
                    if (::pickupList.isInitialized) {
                        lastDistanceKm = radiusKm
                        val city = cityId
                        val code = pendingRequestCode
                        val first = firstRadiusTier
                        val second = detailZoom
                        val third = maxStoreCount
                        val location = currentLocation
                        val context = requireContext()
                        val orderModeLocal = orderMode
                        val deliveryOnly = isDeliveryOnly
                        val empty = ArrayList<Store>()
                        val honestFirst = MarkerIconFactory.instance.findStoresForCity(city, pickupList)
                        val honestSorted =
                            MarkerIconFactory.instance.filterStores(
                                honestFirst,
                                location,
                                context,
                                orderModeLocal,
                                deliveryOnly
                            )
                        val allStores = allStoresCode
                        // Pick the smallest radius tier that covers the visible distance; past the
                        // tiers, show the whole city or, beyond its farthest store, all stores
                        val scam: Pair<ArrayList<Store>, Int> = if (code == allStores) {
                            Pair(empty, code)
                        } else {
                            var newCode = code
                            when {
                                radiusKm <= first && code <= first -> {
                                    empty.addAll(
                                        MarkerIconFactory.instance.filterByDistance(first, honestSorted).first
                                    )
                                    newCode = first
                                }

                                radiusKm in (first + 1)..second && code <= second -> {
                                    empty.addAll(
                                        MarkerIconFactory.instance.filterByDistance(second, honestSorted).first
                                    )
                                    newCode = second
                                }

                                radiusKm in (second + 1)..third && code <= third -> {
                                    empty.addAll(
                                        MarkerIconFactory.instance.filterByDistance(third, honestSorted).first
                                    )
                                    newCode = third
                                }

                                else -> {
                                    // Beyond the last tier, the list widens to every city store
                                    // only while the radius is still short of the farthest city
                                    // store (its displacement in metres / 1000). Once the radius
                                    // exceeds that store's distance, every store is shown instead.
                                    // A radius exactly equal to that distance matches neither case
                                    // and leaves the list as it is.
                                    if (radiusKm > third && honestSorted.isNotEmpty() &&
                                        radiusKm < honestSorted[honestSorted.size - 1].getDisplacement() / 1000 &&
                                        code <= locationRequestCode
                                    ) {
                                        empty.addAll(honestSorted)
                                        newCode = locationRequestCode
                                    } else if (honestSorted.isNotEmpty() &&
                                        radiusKm > honestSorted[honestSorted.size - 1].getDisplacement() / 1000
                                    ) {
                                        empty.addAll(
                                            MarkerIconFactory.instance.filterStores(
                                                MarkerIconFactory.instance.flattenStores(
                                                    pickupList
                                                ), location, context, orderModeLocal, deliveryOnly
                                            )
                                        )
                                        newCode = allStores
                                    }
                                }
                            }
                            Pair(empty, newCode)
                        }
                        // An empty result keeps the previous list and code. This covers the
                        // all-stores state and radii that match no case above.
                        if (scam.first.isNotEmpty()) {
                            filteredStoreList = scam.first
                            pendingRequestCode = scam.second

                            // The all-stores tier uses showAllStores, and every narrower tier uses
                            // showStores.
                            if (pendingRequestCode == allStores) {
                                mapMarkerHelper?.let {
                                    it.showAllStores(requireContext(), filteredStoreList)
                                }
                            } else {
                                mapMarkerHelper?.let {
                                    it.showStores(requireContext(), filteredStoreList)
                                }
                            }
                            refreshStoreList()
                        }
                    }
                }
            }
        }
    }
}
