package com.sydevan.me.mapstoreselection.ui

import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.sydevan.gms.location.LocationUtils
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.sydevan.me.util.DialogUtils
import com.sydevan.me.util.treasure_data.TreasureDataManager
import com.kfc.qatar.R
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.address.PickupLocation
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.dpod.MenuConfigModel
import com.torlevex.api.model.dpod.PriceConfigModel
import com.torlevex.permissionutil.constants.PermissionConstant
import com.torlevex.qr.ui.QRCodeReaderView
import lib.common.shared.support.core.internal.AddressTypeListener
import lib.common.shared.support.core.internal.AnalyticsEvents
import lib.common.shared.support.core.internal.AnalyticsTracker3
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.BaseCallbacks
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.BundleFactory
import app.shared.core.common.support.util.CancelCallback
import lib.common.shared.support.core.internal.ChangeCountryDialog
import app.shared.core.common.support.util.ConfirmCallback
import lib.common.shared.support.core.internal.DialogHelper
import lib.common.shared.support.core.internal.IntentFactory
import app.shared.core.common.support.util.LocationPermissionCallback
import app.shared.core.common.support.util.MapListener
import lib.common.shared.support.core.internal.OffsetChangedListener
import lib.common.shared.support.core.internal.PermissionHelper2
import lib.common.shared.support.core.internal.QrScanViewModel
import app.shared.core.common.support.util.ScreenLifecycleListener
import app.shared.core.common.support.util.SearchRunnable
import lib.common.shared.support.core.internal.StoreListAdapter
import lib.common.shared.support.core.internal.StoreMapManager
import app.shared.core.common.support.util.StoreMarkerListener
import lib.common.shared.support.core.internal.StoreSelectionBinding
import app.shared.core.common.support.util.StoreSelectionDataViewModel
import app.shared.core.common.support.util.StoreSelectionDelegate
import app.shared.core.common.support.util.StoreSelectionListener
import lib.common.shared.support.core.internal.TextFormatUtils

class MapStoreSelectionFragment : BaseFragment2(),
    View.OnClickListener, StoreSelectionListener, LocationPermissionCallback,
    ScreenLifecycleListener, MapListener, AddressTypeListener, DialogHelper.Listener,
    BaseCallbacks, AdapterView.OnItemClickListener, QRCodeReaderView.Listener, OffsetChangedListener,
    DialogUtils.DialogActionListener, StoreMarkerListener, AmericanaMap.Listener {

    var isMapLoaded = false
    var mapZoomLevel = 0f
    var selectedPosition = 0
    var isLocationEnabled = false
    var isDeliveryOnly = false
    var isGpsDialogShown = false
    var shouldFetchStores = false
    var storeSelectionDelegate: StoreSelectionDelegate? = null
    var isSearchVisible = false
    var isCameraAnimating = false
    var selectedStore: Store? = null
    var hasPendingCountryCheck = false
    var searchQuery: String? = null
    var isAddressSelectionPending = false
    var locationUtils: LocationUtils? = null
    lateinit var viewModel: StoreSelectionDataViewModel
    lateinit var locationViewModel: StoreSelectionDataViewModel
    var binding: StoreSelectionBinding? = null
    var map: AmericanaMap? = null
    var isManualSelection = false
    var deliveryPickupListener: DeliveryPickupFragment.LocationFragmentListener? = null
    var cartItems: List<CartTable>? = null
    var storeAdapter: StoreListAdapter? = null
    lateinit var pickupList: ArrayList<PickupLocation>
    var dialogHelper: DialogHelper? = null
    lateinit var filteredStoreList: ArrayList<Store>
    var isFirstLoad = false
    var selectedAddress: String? = null
    var currentLocation: Location? = null
    var qrScanViewModel: QrScanViewModel? = null
    var mapMarkerHelper: StoreMapManager? = null
    var changeCountryDialog: ChangeCountryDialog? = null
    var isFirstTime = true
    var lastRequestCode: Int = -1
    var cameraMoveReason: AmericanaMap.CameraMoveReason? =
        AmericanaMap.CameraMoveReason.UnKnown
    var orderMode: Int = -1
    var cityId: Int = -1
    var selectedStoreId: Int = -1
    var canRequestLocation = true
    var smallZoomLevel = 5
    var mediumZoomLevel = 7
    var largeZoomLevel = 10
    val locationRequestCode = 100
    val allStoresCode = 1000
    var visibleStoreCount = 5
    var cityName: String = ""
    var pendingRequestCode: Int = -1
    var focusedStoreIndex: Int = -1
    var analyticsSource: String = ""
    val maxSuggestionCount = 6

    // Three hours in milliseconds
    val locationCacheDuration = 10800000L

    companion object {

        @JvmStatic
        fun callMenuPriceConfigApi(
            model: MenuConfigModel,
            fragment: MapStoreSelectionFragment,
            store: Store
        ) {
            val priceConfigModel: PriceConfigModel = fragment.viewModel.repository.getPriceConfigModel()
            fragment.viewModel.fetchPriceConfig(store.storeId, store.addressType)
                .observe(fragment.viewLifecycleOwner, Observer { response ->
                    if (response == null) return@Observer

                    // Only a successful response carrying a GetPriceConfigResponse continues;
                    // loading, error and other payload types end quietly without touching the
                    // shared config.
                    val priceConfig = when (response.status) {
                        AsyncData.Status.SUCCESS -> response.data as? GetPriceConfigResponse
                        else -> null
                    } ?: return@Observer

                    // An alert is shown only when an error is present and the message is exactly
                    // "fail"; other errors fall through and are stored like a success.
                    if (priceConfig.error != null && priceConfig.errorMessage == "fail") {
                        fragment.showAlert(priceConfigModel.getErrorMessage())
                        return@Observer
                    }

                    // The price config, menu config, store id and name are written together on the
                    // shared model, so later readers see one consistent store.
                    priceConfigModel.setPriceConfig(priceConfig)
                    priceConfigModel.setMenuConfig(model)
                    priceConfigModel.setStoreId(store.storeId)
                    priceConfigModel.setStoreName(store.storeName)

                })
        }

        @JvmStatic
        fun handleStoreSelection(
            fragment: MapStoreSelectionFragment,
            isAutoSelect: Boolean,
            model: MenuConfigModel,
            store: Store
        ) {
            // A non-empty cart means any store change must first ask the user, since switching
            // stores drops what was added for the old one.
            val hasCartItems = PrefManager.getInstance().isCartNotEmpty()

            if (isAutoSelect) {
                if (hasCartItems) {
                    DialogUtils.showClearCartDialog(
                        fragment.activity,
                        fragment.viewModel.configRepository.getClearCartTitle(),
                        fragment.viewModel.configRepository.getClearCartMessage(),
                        fragment.viewModel.configRepository.getClearCartConfirmText(),
                        fragment.viewModel.configRepository.getClearCartCancelText(), true, ConfirmCallback(model, fragment, store)
                    )
                } else {
                    // With an empty cart, auto selection sets the menu config and resets the cart
                    // before applying the store, so the new store starts from a clean cart.
                    fragment.viewModel.setMenuConfig(model)
                    fragment.viewModel.resetCart()
                    fragment.showProgressDialog()
                    fragment.applyStoreSelection(store)
                }
            } else {
                if (hasCartItems) {
                    DialogUtils.showChangeStoreDialog(
                        fragment.activity,
                        CancelCallback(model, fragment, store),
                        fragment.viewModel.getChangeStoreTitle(),
                        fragment.viewModel.getChangeStoreMessage(),
                        fragment.viewModel.getChangeStoreConfirmText(),
                        fragment.viewModel.getChangeStoreCancelText()
                    )
                } else {
                    // Manual selection with an empty cart skips the menu config and cart reset,
                    // and marks the request with code 1 before applying the store.
                    fragment.isManualSelection = false
                    fragment.lastRequestCode = 1
                    fragment.showProgressDialog()
                    fragment.applyStoreSelection(store)
                }
            }
        }

        @JvmStatic
        fun formatDistance(store: Store): String {
            // A missing distance shows nothing rather than failing in toLong below; a non-numeric
            // distance would still throw.
            if (TextFormatUtils.isEmpty(store.distance))
                return ""
            val isApproximate: Boolean = store.isApproxDistanceShowing
            val distanceValue: Long = store.distance.toLong()

            return StoreMapManager.DistanceFormatter.formatDistance(
                isApproximate,
                distanceValue,
                AppResources.getString(App.getAppContext(), R.string.s_km),
                AppResources.getString(App.getAppContext(), R.string.s_meter)
            )
        }
    }

    fun showStoresForCity(id: Int, storeId: Int, isFromViewModel: Boolean) {
        map?.setListener(this)
        isSearchVisible = false
        loadHeaderImage(false)
        setCurrentLocation()
        selectedStoreId = storeId
        cityId = id
        // When true, stores come fresh from the view model; otherwise the already loaded
        // pickupList is filtered locally and must be initialised.
        shouldFetchStores = isFromViewModel

        AnalyticsTracker3.sendEvent(
            BundleFactory.create(
                "page_type", "map_page", "order_type", AnalyticsEvents.getOrderType(
                    orderMode, requireContext()
                )
            ), "mapbased_page_view", "MapStoreSelection"
        )

        val dmap = HashMap<String, String>()
        dmap["order_type"] = AnalyticsEvents.getOrderType(orderMode, requireContext())
        dmap["user_id"] = PrefManager.getInstance().getUserId()
        dmap["screen_name"] = "map_page"
        TreasureDataManager.trackEvent(8, "map_based_page_view", "map_page", dmap)
        binding?.citySelectionLayout?.visibility = View.GONE
        // The pending request code records that a location request is expected for this screen.
        pendingRequestCode = locationRequestCode
        if (shouldFetchStores) {
            viewModel.fetchPickupStores()
        } else {
            setMapControlsVisible(true)
            val cityStoreList = ArrayList<PickupLocation>()
            // Only the first matching city entry is used below; a city id with no entry leaves the
            // map and list unchanged.
            for (location in pickupList) {
                if (id == location.cityId) {
                    cityStoreList.add(location)
                }
            }
            if (cityStoreList.isNotEmpty()) {
                val list = cityStoreList[0].stores
                cityName =
                    if (viewModel.repository.isArabic()) cityStoreList[0].cityNameAr else cityStoreList[0].cityName
                filteredStoreList = AnalyticsEvents.filterStores(
                    list as ArrayList<Store>,
                    currentLocation,
                    requireContext(), orderMode, isDeliveryOnly
                )
                // Exactly the store matching storeId is flagged, and all others are cleared, so no
                // earlier selection survives a city change.
                for (i in filteredStoreList.indices) {
                    filteredStoreList[i].isSelected = (storeId == filteredStoreList[i].storeId)
                }
                selectStoreById()
                mapMarkerHelper?.showStores(
                    filteredStoreList, requireContext(), currentLocation
                )
            }

        }
    }

    override fun openDetailIntent(storeId: String?) {
        // The progress dialog is hidden only while the view exists, but the location picker is
        // still closed and the intent opened either way; deliveryPickupListener must be set
        // beforehand.
        if (view != null && isAdded) {
            hideProgressDialog()
        }
        deliveryPickupListener!!.closeLocationPicker()
        val intent = IntentFactory.createDetailIntent(storeId)
        // Opening from here never auto-opens the detail view.
        intent.putExtra("isAutoOpenDetail", false)
        locationViewModel.openIntent(intent)
    }

    fun refreshStoreList() {
        binding?.storeCountText?.let { countText ->
            val storeListSize = filteredStoreList.size
            // Zero-padding to two digits and parsing back gives the plain count, so 7 stores
            // becomes "07" and then 7 again; only the number feeds the plural choice below.
            val storeCount = Integer.parseInt(if (storeListSize < 10) "0$storeListSize" else "$storeListSize")
            val preferenceHelper = viewModel.configRepository.preferenceHelper
            var text: String? = if (preferenceHelper != null) {
                val prefManager = preferenceHelper.prefManager
                val isArabic = prefManager.isArabicSelected()
                val preferences: SharedPreferences = prefManager.sharedPreferences
                if (isArabic) {
                    preferences.getString("MAP_STORE_NEAR_TEXT_AR", "")
                } else {
                    preferences.getString("MAP_STORE_NEAR_TEXT_EN", "")
                }
            } else {
                ""
            }

            // Drops the bracketed plural part; English keeps an "s" when there is more than one store
            if (viewModel.repository.isArabic()) {
                // The Arabic branch doesn't check for an empty value, unlike the English branch,
                // so the preference text must be present when Arabic is selected.
                text!!
                // Both branches assume the stored text holds a "(...)" group; without one, indexOf
                // returns -1 and substring throws. The bracket and everything inside it are
                // removed in one step.
                val sub = text.substring(
                    text.indexOf("("), text.indexOf(")") + 1
                )
                text = text.replace(sub, "")
            } else if (!TextFormatUtils.isEmpty(text)) {
                text!!
                val sub = text.substring(
                    text.indexOf("("), text.indexOf(")") + 1
                )
                // English keeps the plural "s" for any count other than one, so 0 and 2 both read
                // as plural, and 1 reads as singular.
                text = text.replace(sub, if (storeCount != 1) "s" else "")
            }
            // When no preference helper exists, text is "", which passes this check and yields an
            // empty label after the replacements.
            text!!
            val size = filteredStoreList.size
            // The displayed count is padded the same way, so 3 stores shows as "03" and 12 shows
            // as "12"; "{noun}" takes the city name set when the city's stores were loaded.
            countText.text = text.replace(
                "{numberOfStores}", if (size < 10) "0$size" else "$size"
            ).replace("{noun}", cityName.trim())
        }

        // Sorting happens after the label is built; the count doesn't depend on order, but the
        // adapter and the scroll target below must see the sorted list.
        filteredStoreList = AnalyticsEvents.sortStores(filteredStoreList)
        storeAdapter?.let {
            it.items.clear()
            it.items.addAll(filteredStoreList)
        }
        storeAdapter?.notifyDataSetChanged()

        // The list scrolls to the selected store after sorting, or to the top when nothing is
        // selected.
        val selectedIndex = filteredStoreList.indexOfFirst { it.isSelected }
        binding?.storeRecyclerView?.e0(if (selectedIndex != -1) selectedIndex else 0)
    }

    fun requestUserLocation() {
        // Permission is asked only while requests are allowed and the fragment is ready; request
        // code 100 matches locationRequestCode.
        if (canRequestLocation && isFragmentReady()) {
            val activityVar: FragmentActivity = requireActivity()
            this.analyticsSource = "usemylocation"
            PermissionHelper2.requestPermission(
                activityVar, PermissionConstant.PermissionType.LOCATION, 100, this
            )
        }
    }

    override fun reloadData() {
        refreshContent()
        dismissChangeCountryDialog()
        resetView()
    }

    override fun requestCameraPermission(isFromDialog: Boolean) {
        if (!isFragmentReady()) return
        if (PermissionHelper2.hasPermission(
                activity, PermissionConstant.PermissionType.CAMERA
            )
        ) {
            onPermissionGranted(101)
        } else {
            // Once the user can no longer be prompted, the app settings screen opens instead, with
            // request code 102; qrScanViewModel must be set before this point.
            if (qrScanViewModel!!.shouldOpenSettings()) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", requireActivity().packageName, null)
                intent.data = uri
                startActivityForResult(intent, 102)
                return
            }
            // Coming from the rationale dialog asks again directly, while the first attempt goes
            // through the normal request with this fragment as callback; both use code 101, the
            // same code passed when permission is already held.
            if (isFromDialog) {
                PermissionHelper2.requestPermissionAgain(
                    requireActivity(), PermissionConstant.PermissionType.CAMERA, 101
                )
            } else {
                PermissionHelper2.requestPermission(
                    requireActivity(),
                    PermissionConstant.PermissionType.CAMERA,
                    101,
                    this
                )
            }
        }
    }

    override fun onDirectionsClicked(store: Store) {
        viewModel.trackEvent(
            "MapView", "ClickedOnDirections", "StoreSelection", AnalyticsEvents.getOrderTypeLabel(
                orderMode
            ), "MapStoreSelection"
        )
        AnalyticsTracker3.trackGetDirectionClick(
            store.storeId, AnalyticsEvents.getOrderType(
                orderMode, requireContext()
            ), store.nameEn, "MapStoreSelection"
        )
        openDirections(store.location)
    }

    // Debounces search input before running the query
    val searchTextWatcher = object : TextWatcher {
        private val handler = Handler(
            Looper.getMainLooper()
        )
        private var pendingRunnable: SearchRunnable? = null
        private val debounceDelayMs = 200L

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) = try {
            // Each keystroke cancels the pending search, so a query runs only after input pauses
            // for 200 ms; typing "pizza" quickly runs one search, not five.
            pendingRunnable?.let { handler.removeCallbacks(it) }
            s?.let { query ->
                pendingRunnable = SearchRunnable(2, this@MapStoreSelectionFragment, query.toString()).also {
                    handler.postDelayed(it, debounceDelayMs)
                }
            }
            Unit
        } catch (e: IndexOutOfBoundsException) {}

    }

}
