/*
 * Shows pickup stores on a map and in a horizontal list so the user can pick one for store pickup,
 * carhop, drive-thru or dine-in, and registers that store as the order address. Pickup locations
 * arrive through viewModel.pickupLocationsData into pickupList. Once both the data and the map are
 * ready, loadLocationState chooses between the device location, the configured default point and
 * the all-stores view. applyStoreFilter and onCameraIdle then narrow pickupList into
 * filteredStoreList by city and radius tier, and pendingRequestCode records which tier the list
 * came from. Selection runs through onStoreSelected, selectStore and updateActionFlowUI; Proceed
 * opens MapOrderModeDialog or runs updateOrderMode, and the companion helpers confirm menu or cart
 * changes before applyStoreSelection registers the store, whose result reaches the host through
 * handleRegistrationResponse.
 */
package com.sydevan.me.mapstoreselection.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.legacy.widget.Space
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.kfc.qatar.R
import com.sydevan.gms.location.LocationUtils
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.LatLng
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.sydevan.me.ui.home.location.dinein.DineInFragment
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment
import com.sydevan.me.util.CountrySelectionHandler
import com.sydevan.me.util.DialogUtils
import com.sydevan.me.util.EmptyCallback
import com.sydevan.me.util.treasure_data.TreasureDataManager
import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.address.NearestStore
import com.torlevex.api.model.address.PickupLocation
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.config.AddressSubType
import com.torlevex.api.model.config.CountrySpecificValidation
import com.torlevex.api.model.dpod.MenuConfigModel
import com.torlevex.api.model.dpod.PriceConfigModel
import com.torlevex.permissionutil.constants.PermissionConstant
import com.torlevex.qr.ui.QRCodeReaderView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import kotlin.Pair
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt
import lib.common.shared.support.core.internal.AnalyticsTracker3
import com.sydevan.me.ui.adapter.PickupStoreAdapter
import lib.common.shared.support.core.internal.AddressRepository
import lib.common.shared.support.core.internal.AddressTypeListener
import lib.common.shared.support.core.internal.PlaceListener
import lib.common.shared.support.core.internal.MapOrderModeDialog
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.BaseDialogFragment
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.BundleFactory
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.CountryChangeDialog
import lib.common.shared.support.core.internal.CountryValidationHandler
import lib.common.shared.support.core.internal.DialogHelper
import lib.common.shared.support.core.internal.EventViewModel
import lib.common.shared.support.core.internal.IntentFactory
import lib.common.shared.support.core.internal.CountChangeBottomBinding
import lib.common.shared.support.core.internal.OrderModeBinding
import lib.common.shared.support.core.internal.ScanQrBinding
import lib.common.shared.support.core.internal.NoLocationResultsBinding
import lib.common.shared.support.core.internal.ToolbarMapBinding
import lib.common.shared.support.core.internal.PlaceSuggestionAdapter
import lib.common.shared.support.core.internal.LtoTermsClickDispatcher
import lib.common.shared.support.core.internal.MapListener
import lib.common.shared.support.core.internal.MapReadyCallback
import lib.common.shared.support.core.internal.MapCameraController
import lib.common.shared.support.core.internal.MarkerIconFactory
import lib.common.shared.support.core.internal.MultiTaskRunnable3
import lib.common.shared.support.core.internal.NetworkUtils2
import lib.common.shared.support.core.internal.NetworkUtils4
import lib.common.shared.support.core.internal.PermissionHelper
import lib.common.shared.support.core.internal.QrReaderListener
import lib.common.shared.support.core.internal.QrScanViewModel
import lib.common.shared.support.core.internal.ServiceFactory
import lib.common.shared.support.core.internal.StoreDistanceComparator
import lib.common.shared.support.core.internal.StoreListAdapter
import lib.common.shared.support.core.internal.StoreMapManager
import lib.common.shared.support.core.internal.StoreSelectionBinding
import lib.common.shared.support.core.internal.StoreSelectionCountdown
import lib.common.shared.support.core.internal.TextFormatUtils
import lib.common.shared.support.core.internal.ViewModelFactory

class MapStoreSelectionFragment : BaseFragment2(), View.OnClickListener, AdapterView.OnItemClickListener,
    NetworkUtils4.LocationPermissionCallback, QrReaderListener, QRCodeReaderView.Callback, MapListener,
    AmericanaMap.OnCameraIdleListener, PickupStoreAdapter.OnStoreActionListener,
    AddressTypeListener, PlaceListener, DialogHelper.Listener, StoreMapManager.Listener {

    /**
     * Fragment-scoped view model created in onCreate. Every fetch (pickup locations, nearest
     * store, menu config, price config) and most analytics calls go through it, so nothing may
     * touch it before onCreate has run.
     */
    lateinit var viewModel: EventViewModel
    /**
     * Activity-scoped instance of the same view model type, so it is shared with other fragments
     * of the host activity; this class only creates it.
     */
    var mapViewModel: EventViewModel? = null
    /**
     * Created in onViewCreated and set to null in onDestroy. It holds whether camera permission
     * was permanently denied and supplies the language code for the QR reader config, so
     * initQrReader needs it to exist.
     */
    var qrScanViewModel: QrScanViewModel? = null
    /**
     * Built by hand in onCreateView from the inflated layout. Every UI access goes through safe
     * calls on it, so a method that runs while the views are unavailable leaves the UI untouched
     * instead of failing.
     */
    var binding: StoreSelectionBinding? = null
    /**
     * Set in onMapReady and cleared in onDestroyView. Null means the map is not ready yet, which
     * updateList uses to postpone loadLocationState until onMapReady.
     */
    var map: AmericanaMap? = null
    /**
     * Created in onCreate with this fragment as listener. onMapReady gives it the map and a
     * MapCameraController, and from then on it draws the store markers, the landmark marker and
     * the route line.
     */
    var mapMarkerHelper: StoreMapManager? = null
    lateinit var locationUtils: LocationUtils
    /**
     * Created in onCreate with this fragment as listener; onItemClick asks it for the details of
     * the tapped autocomplete place by its id.
     */
    var dialogHelper: DialogHelper? = null
    /**
     * Adapter of the horizontal store list. refreshStoreList empties and refills its stores from
     * filteredStoreList, and onDestroy drops it.
     */
    var storeAdapter: StoreListAdapter? = null
    /**
     * Started in onViewCreated with countdownDuration, then cancelled and cleared in
     * onDestroyView, so each new view starts its own countdown.
     */
    var countDownTimer: StoreSelectionCountdown? = null
    /**
     * The host activity, cast in onAttach. It stays null when the activity does not implement
     * LocationFragmentListener, and openDetailIntent and changeCountryAction dereference it with
     * !!, so such a host makes those two calls throw.
     */
    var deliveryPickupListener: DeliveryPickupFragment.LocationFragmentListener? = null
    /**
     * Cart rows delivered by the cartData observer. A null or empty list tells both change-country
     * sheets that there is no cart to warn about. onDestroy clears it.
     */
    var cartItems: List<CartTable>? = null

    /** A member picking up: the prices sheet's Proceed empties the cart (StoreChangeDialogCallback) as the pickup screen does; others keep it. */
    val clearsCartOnProceed: Boolean
        get() = PrefManager.getInstance().isLoggedIn() && parentFragment is DeliveryPickupFragment

    /**
     * Every pickup location, each a city with its stores, as last received. onCreate creates it
     * empty and updateList replaces its contents in place, so it is never reassigned after
     * onCreate.
     */
    lateinit var pickupList: ArrayList<PickupLocation>
    /**
     * The stores currently drawn on the map and listed. Each filtering path replaces the whole
     * list. Because it is lateinit, code that can run before the first filter checks isInitialized
     * first.
     */
    lateinit var filteredStoreList: ArrayList<Store>
    /**
     * The store whose card and Proceed button are shown. Null means no selection, which makes
     * updateActionFlowUI disable Proceed and restore its default label.
     */
    var selectedStore: Store? = null
    /**
     * The point distances are measured from. It holds a device location, a searched landmark, or
     * the configured default coordinates written by setCurrentLocation.
     */
    var currentLocation: Location? = null
    /**
     * Written by the camera-move-started listener in onMapReady. onCameraIdle refilters only when
     * the last move came from a user gesture.
     */
    var cameraMoveReason: AmericanaMap.CameraMoveReason? = AmericanaMap.CameraMoveReason.UnKnown

    /** -1 marks "not set" for order mode, city and store; the defaults read from the arguments. */
    var orderMode = -1
    /**
     * City whose stores are shown. With -1, a device location inside the service country goes to
     * loadNearestStores so that the city can be found.
     */
    var cityId = -1
    /**
     * Store to preselect. When it is -1 or not in the list, selectStoreById falls back to the
     * first open store with the current order mode active.
     */
    var selectedStoreId = -1
    /**
     * Text for the {noun} slot of the store-count line. It holds a city name, the localized "you"
     * after a device location, a landmark name, or the country name set by selectStore.
     */
    var cityName: String = ""
    /**
     * Last query handed in by onSearchQueryChanged; it is sent with the choose_landmark analytics
     * event when a suggestion is tapped.
     */
    var searchQuery: String? = null
    /**
     * Text from the order-mode dialog. updateOrderMode copies it into the store's delivery
     * instructions for carhop and dine-in, and Proceed clears it before opening the dialog.
     */
    var searchQuery2: String? = null
    /**
     * Source label for analytics and for registerStore2, such as usemylocation, landmark or map.
     * updateOrderMode sets it to map when it is still empty.
     */
    var analyticsSource: String? = null

    /**
     * Becomes true once notifyParentStoreSelected has handed a store up. While it is true,
     * showCountryPopup returns before building any sheet. showStoresForCity and resetSelection set
     * it back to false.
     */
    @set:JvmName("setSearchVisibleFlag")
    var isSearchVisible = false
    var isCountryChanged = false
    /**
     * Set from the isForCheckout or isAutoOpenDetail arguments. The first pickup-data emission
     * then filters cityId once and clears the flag, and changeCountryAction reports a confirmed
     * pickup to the host while it is set.
     */
    var isAddressSelectionPending = false
    var isManualSelection = false
    /**
     * Set once a suggestion has been tapped. After that, an empty prediction result no longer
     * brings up the searchError panel.
     */
    var isLandmarkSelected = false
    /**
     * One-shot gate for the ClickedOnStoreIcon events. onStoreSelected arms it when the selection
     * moves to another store, and the first event that is sent clears it, so each switch logs at
     * most one popup event.
     */
    var isLocationEnabled = false
    /**
     * True while currentLocation is a searched place, so applyStoreFilter draws the stores
     * together with that point. A device location resets it to false.
     */
    var isLocationEnabled2 = false
    /**
     * Read from MAP_ENABLE_STORE_SHOW_OFFLINE in onViewCreated and passed to every filterStores
     * call.
     */
    var isDeliveryOnly = false
    /**
     * When true, applyStoreFilter places the landmark marker and moves the camera to
     * currentLocation, or to the default point when currentLocation is outside the service
     * country.
     */
    var isCameraAnimating = false
    /**
     * updateList sets it to false when data arrives before the map. onMapReady then sets it back
     * to true and runs loadLocationState, so that decision runs once, whichever of the two comes
     * last.
     */
    var isFirstLoad = true
    /**
     * Becomes true on a device location and false on the no-location path of onActivityResult.
     * While it is true, setBannerVisible keeps the near-you banner hidden; the value is also
     * handed to PlaceSuggestionAdapter.
     */
    var hasPendingDistanceRequest = false
    /**
     * Set by changeCountryAction and passed to the parent fragment with each later store
     * hand-over.
     */
    var hasPendingCountryCheck = false
    /**
     * Guards requestUserLocation. changeCountryAction clears it, after which loadLocationState
     * takes the city or default-location branches instead of asking for permission.
     */
    var canRequestLocation = true
    var lastRequestCode = -1
    /**
     * Tier the current filteredStoreList came from: -1 for none, a radius step from
     * MAP_STORE_STEP, locationRequestCode (100) for the whole city, or allStoresCode (1000) for
     * every store. onCameraIdle never lowers it; loadHeaderImage and onPlaceSelected reset it to
     * -1.
     */
    var pendingRequestCode = -1

    /** Radius tiers in km (from the MAP_STORE_STEP setting) and the least number of stores a tier must show. */
    var firstRadiusTier = 5
    /**
     * Second radius step in km, despite its name. onViewCreated overwrites it with the second
     * MAP_STORE_STEP value, or with 0 when the setting has fewer values.
     */
    var detailZoom = 7
    /**
     * Third radius step in km, despite its name. It takes the third MAP_STORE_STEP value, or 0
     * when the setting has fewer than three.
     */
    var maxStoreCount = 10
    /**
     * Read from MIN_STORE. With the value 0, the first-tier check in applyStoreFilter passes for
     * any non-negative count that filterByDistance reports.
     */
    var minStores = 0
    /**
     * Whole-km radius seen at the last gesture refilter. onCameraIdle does no work while the
     * rounded radius stays the same.
     */
    var lastDistanceKm = 0
    /**
     * Zoom recorded at the last camera-move start; 0 means no zoom has been recorded yet.
     */
    var currentZoomLevel = 0f
    /**
     * Despite its name, it counts zoom changes toward the view-more-stores hint and is reset to 0
     * each time the hint shows.
     */
    var visibleStoreCount = 0

    /** After this many zoom changes the "view more stores" hint shows. */
    val minZoomLevel = 5
    /**
     * The value 100 serves as the location permission request code and also as the whole-city
     * value of pendingRequestCode.
     */
    val locationRequestCode = 100
    /**
     * Value of pendingRequestCode when every store of every city is shown. At this value
     * onCameraIdle builds an empty result and stops refiltering.
     */
    val allStoresCode = 1000

    /** The pickup locations are fetched again every five minutes while the screen shows. */
    val countdownDuration: Long = 5 * 60 * 1000

    // Debounces search input before running the query
    val searchTextWatcher = object : TextWatcher {
        // Main-looper handler, so the delayed query always runs on the UI thread.
        private val handler = Handler(
            Looper.getMainLooper()
        )
        // The runnable still waiting to run. Each edit removes it, so only text left unchanged for
        // 200 ms is searched. Example: typing "a" and then "b" within 200 ms runs a single query
        // for "ab".
        private var pendingRunnable: MultiTaskRunnable3? = null
        private val debounceDelayMs = 200L

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // An IndexOutOfBoundsException thrown while rescheduling is swallowed, so that edit posts
        // no search.
        override fun afterTextChanged(s: Editable?) = try {
            pendingRunnable?.let { handler.removeCallbacks(it) }
            // A null Editable only cancels the pending search and posts nothing new.
            s?.let { query ->
                pendingRunnable = MultiTaskRunnable3(2, this@MapStoreSelectionFragment, query.toString()).also {
                    handler.postDelayed(it, debounceDelayMs)
                }
            }
            Unit
        } catch (e: IndexOutOfBoundsException) {}

    }

    companion object {

        /**
         * Fetches the store's price config for the new menu; the current one is read first so
         * MenuPriceResultHandler can compare the two.
         */
        @JvmStatic
        fun observeMenuPrice(
            model: MenuConfigModel,
            fragment: MapStoreSelectionFragment,
            store: Store?
        ) {
            // Without a store there is nothing to price, so no request is made.
            if (store == null) return
            val priceConfigModel: PriceConfigModel? = PrefManager.getInstance().getPriceConfig()
            // The observer is bound to viewLifecycleOwner, which throws when the fragment has no
            // view, so this must be called while the view exists. Null responses are skipped.
            fragment.viewModel.fetchPriceConfig(store.storeId, store.addressType)
                .observe(fragment.viewLifecycleOwner, Observer { response ->
                    if (response == null) return@Observer
                    MenuPriceResultHandler(priceConfigModel, fragment, model, store).invoke(response)
                })
        }

        /**
         * Decides how a store with a different menu is taken. An automatic pick with a non-empty
         * cart asks through the menu-switch sheet. Without a cart it stores the menu config,
         * resets the cart and registers the store at once. A manual pick with a cart opens a
         * confirm dialog, titled with the cart-drop text when clearsCartOnProceed holds; without a
         * cart it registers directly. A null store does nothing.
         */
        @JvmStatic
        fun handleStoreSelection(
            fragment: MapStoreSelectionFragment,
            isAutoSelect: Boolean,
            model: MenuConfigModel,
            store: Store?
        ) {
            if (store == null) return
            val hasCartItems = PrefManager.getInstance().isCartNotEmpty()

            if (isAutoSelect) {
                if (hasCartItems) {
                    DialogUtils.showTempMenuChangeSheet(
                        fragment.requireActivity(),
                        MenuSwitchSheetCallback(model, fragment, store),
                        fragment.viewModel.pickupRepo.getMenuSwitchTitle(),
                        fragment.viewModel.pickupRepo.getMenuSwitchMessage(),
                        fragment.viewModel.pickupRepo.getMenuSwitchCancelText(),
                        fragment.viewModel.pickupRepo.getMenuSwitchConfirmText()
                    )
                } else {
                    // The new menu config is stored and resetCart is called before registration
                    // starts, with the progress dialog covering the request.
                    fragment.viewModel.setMenuConfig(model)
                    fragment.viewModel.resetCart()
                    fragment.showProgressDialog()
                    fragment.applyStoreSelection(store)
                }
            } else {
                if (hasCartItems) {
                    DialogUtils.showConfirmDialog(
                        fragment.requireContext(),
                        StoreChangeDialogCallback(model, fragment, store),
                        if (fragment.clearsCartOnProceed) fragment.viewModel.pickupRepo.getCartDropTitle()
                        else fragment.viewModel.getTempMenuTitle(),
                        fragment.viewModel.pickupRepo.getCartDropMessage(),
                        fragment.viewModel.pickupRepo.getCartDropYesText(),
                        fragment.viewModel.pickupRepo.getCancelButtonText()
                    )
                } else {
                    fragment.isManualSelection = false
                    fragment.lastRequestCode = 1
                    fragment.showProgressDialog()
                    fragment.applyStoreSelection(store)
                }
            }
        }

        /**
         * Builds the distance label sent with analytics, using the km and meter strings from
         * resources and the store's approximate-distance flag. An empty distance gives an empty
         * string. The text must parse as a whole number: "1500" works, while "1.5" makes toLong
         * throw NumberFormatException.
         */
        @JvmStatic
        fun formatDistance(store: Store): String {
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

    /**
     * Shows the stores of one city and preselects storeId. currentLocation is reset to the default
     * coordinates first, so distances are measured from there. With isFromViewModel the pickup
     * data is fetched again and the observer carries on. Otherwise the first PickupLocation with a
     * matching cityId supplies the stores and the city name in the app language. An unknown city
     * only shows the map controls.
     */
    fun showStoresForCity(id: Int, storeId: Int, isFromViewModel: Boolean) {
        map?.setOnCameraIdleListener(this)
        isSearchVisible = false
        loadHeaderImage(false)
        setCurrentLocation()
        selectedStoreId = storeId
        cityId = id
        val shouldFetchStores = isFromViewModel

        AnalyticsTracker3.sendEvent(
            BundleFactory.create(
                "page_type", "map_page", "order_type", MarkerIconFactory.instance.orderModeLabel(
                    orderMode, requireContext()
                )
            ), "mapbased_page_view", "MapStoreSelection"
        )

        val dmap = HashMap<String, Any?>()
        dmap["order_type"] = MarkerIconFactory.instance.orderModeLabel(orderMode, requireContext())
        dmap["user_id"] = PrefManager.getInstance().getUserId()
        dmap["screen_name"] = "map_page"
        TreasureDataManager.trackEvent(8, "map_based_page_view", "map_page", dmap)
        // Marks the list as the whole-city tier, so a later gesture can only show the whole city
        // again or widen it to every store.
        pendingRequestCode = locationRequestCode
        if (shouldFetchStores) {
            viewModel.fetchPickupLocations()
        } else {
            setMapControlsVisible(true)
            val cityStoreList = ArrayList<PickupLocation>()
            for (location in pickupList) {
                if (id == location.cityId) {
                    cityStoreList.add(location)
                }
            }
            if (cityStoreList.isNotEmpty()) {
                val list = cityStoreList[0].stores
                cityName =
                    if (PrefManager.getInstance().isArabic()) cityStoreList[0].cityNameAr else cityStoreList[0].cityName
                // The stores are filtered for the order mode and the offline setting, measured
                // from currentLocation, and replace filteredStoreList as a whole.
                filteredStoreList = MarkerIconFactory.instance.filterStores(
                    list as ArrayList<Store>,
                    currentLocation,
                    requireContext(), orderMode, isDeliveryOnly
                )
                // Only stores whose id equals storeId are flagged. Passing -1 clears every flag,
                // unless a store has that id.
                for (i in filteredStoreList.indices) {
                    filteredStoreList[i].isSelected = (storeId == filteredStoreList[i].storeId)
                }
                // selectStoreById picks storeId or the first open store and refreshes the list
                // before the markers are drawn around currentLocation.
                selectStoreById()
                mapMarkerHelper?.showStoresWithLocation(
                    filteredStoreList, requireContext(), currentLocation
                )
            }

        }
    }

    /**
     * Hides the progress dialog only while the view is attached, then calls the host's onDone and
     * emits a detail intent for storeId with isAutoOpenDetail set to false. The !! requires the
     * host to implement LocationFragmentListener.
     */
    fun openDetailIntent(storeId: String?) {
        if (view != null && isAdded) {
            hideProgressDialog()
        }
        deliveryPickupListener!!.onDone()
        val intent = IntentFactory.createDetailIntent(storeId)
        intent.putExtra("isAutoOpenDetail", false)
        viewModel.emitIntent(intent)
    }

    /**
     * Rewrites the store-count line from the MAP_STORE_NEAR_TEXT template, re-sorts
     * filteredStoreList by status, refills the adapter and scrolls to the flagged store or to the
     * start. Example: the English template "{numberOfStores} store(s) near {noun}" with 3 stores
     * and cityName "Riverside " turns "(s)" into "s" and reads "03 stores near Riverside".
     */
    fun refreshStoreList() {
        binding?.tvStoreCount?.let { countText ->
            val storeListSize = filteredStoreList.size
            // The zero-padded text is parsed back to a number, so storeCount always equals the
            // list size: 7 gives "07" and then 7.
            val storeCount = Integer.parseInt(if (storeListSize < 10) "0$storeListSize" else "$storeListSize")
            val preferenceHelper = viewModel.pickupRepo.session
            // A missing session or a missing key gives an empty template, so the count line ends
            // up blank.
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

            // Drops the bracketed plural part; English keeps an "s" when there is more than one store.
            // A text without a "(...)" group (an empty or missing one included) stays as it is.
            val hasGroup = text.orEmpty().let { it.indexOf("(") in 0 until it.indexOf(")") }
            if (PrefManager.getInstance().isArabic() && hasGroup) {
                text!!
                // The bracket and everything inside it are removed in one step.
                val sub = text.substring(
                    text.indexOf("("), text.indexOf(")") + 1
                )
                text = text.replace(sub, "")
            } else if (hasGroup) {
                text!!
                val sub = text.substring(
                    text.indexOf("("), text.indexOf(")") + 1
                )
                // English keeps the "s" for any count except 1, so an empty list reads "00
                // stores".
                text = text.replace(sub, if (storeCount != 1) "s" else "")
            }
            text!!
            val size = filteredStoreList.size
            // The count is padded to two digits (5 becomes "05", 12 stays "12") and the city name
            // is trimmed before it is inserted.
            countText.text = text.replace(
                "{numberOfStores}", if (size < 10) "0$size" else "$size"
            ).replace("{noun}", cityName.trim())
        }

        // The list is re-sorted by status on every refresh, so a position taken before a refresh
        // can point at a different store afterwards.
        filteredStoreList = MarkerIconFactory.instance.sortStoresByStatus(filteredStoreList)
        storeAdapter?.let {
            it.stores.clear()
            it.stores.addAll(filteredStoreList)
        }
        storeAdapter?.notifyDataSetChanged()

        val selectedIndex = filteredStoreList.indexOfFirst { it.isSelected }
        // indexOfFirst returns -1 when no store is flagged, and the list then returns to its first
        // item.
        binding?.rvStores?.scrollToPosition(if (selectedIndex != -1) selectedIndex else 0)
    }

    /**
     * Asks for location permission with request code 100 and sets the source to usemylocation. A
     * grant reaches onPermissionGranted, which requests a location that comes back through
     * onLocationReceived. Nothing happens while canRequestLocation is false or the fragment is not
     * ready.
     */
    fun requestUserLocation() {
        if (canRequestLocation && isFragmentReady()) {
            val activityVar: FragmentActivity = requireActivity()
            this.analyticsSource = "usemylocation"
            PermissionHelper.requestPermission(
                activityVar, PermissionConstant.PermissionType.LOCATION, 100, this
            )
        }
    }

    /**
     * Fetches the pickup locations again, closes any change-country dialog and returns the search
     * bar to its idle state.
     */
    fun reloadData() {
        viewModel.fetchPickupLocations()
        dismissChangeCountryDialog()
        resetView()
    }

    /**
     * Starts the QR reader at once when camera permission is held. Otherwise, when
     * qrScanViewModel.shouldOpenSettings() is true, it opens this app's settings page with request
     * code 102, whose result onActivityResult reads. If not, it asks for the permission again,
     * through requestPermissionAgain when the call comes from the dialog.
     */
    override fun requestCameraPermission(isFromDialog: Boolean) {
        if (!isFragmentReady()) return
        if (PermissionHelper.hasPermission(
                activity, PermissionConstant.PermissionType.CAMERA
            )
        ) {
            onPermissionGranted(101)
        } else {
            if (qrScanViewModel!!.shouldOpenSettings()) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", requireActivity().packageName, null)
                intent.data = uri
                startActivityForResult(intent, 102)
                return
            }
            if (isFromDialog) {
                PermissionHelper.requestPermissionAgain(
                    requireActivity(), PermissionConstant.PermissionType.CAMERA, 101
                )
            } else {
                PermissionHelper.requestPermission(
                    requireActivity(),
                    PermissionConstant.PermissionType.CAMERA,
                    101,
                    this
                )
            }
        }
    }

    /**
     * Logs the directions click with both analytics trackers and then opens navigation to the
     * store's location.
     */
    fun onDirectionsClicked(store: Store) {
        viewModel.trackEvent(
            "MapView", "ClickedOnDirections", "StoreSelection", MarkerIconFactory.instance.orderModeName(
                orderMode
            ), "MapStoreSelection"
        )
        AnalyticsTracker3.trackGetDirectionClick(
            store.storeId, MarkerIconFactory.instance.orderModeLabel(
                orderMode, requireContext()
            ), store.nameEn, "MapStoreSelection"
        )
        onDirectionsRequested(store.location)
    }

    /**
     * Shows up to four predictions under the search box and hides the map controls, the
     * searchError panel and the banner. An empty or null result hides the banner and shows the
     * searchError panel until a landmark has been picked. Results that arrive after the view is
     * gone, or while the activity is finishing, are dropped.
     */
    override fun onPredictionsReceived(predictions: List<AutocompletePrediction>?) {
        if (activity == null || view == null || !isAdded) {
            return
        }
        if (requireActivity().isFinishing) {
            return
        }

        if (!predictions.isNullOrEmpty()) {
            // Example: seven predictions are cut down to the first four.
            val filtered = if (predictions.size > 4) {
                predictions.subList(0, 4)
            } else {
                predictions
            }
            val adapter = PlaceSuggestionAdapter(
                requireContext(), filtered, hasPendingDistanceRequest, this
            )
            binding?.toolbarMap?.autocompleteTextview?.setAdapter(adapter)
            binding?.toolbarMap?.autocompleteTextview?.showDropDown()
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
        // Example: orderMode 2 gives PICKUP/CARHOP with address mode 1, and orderMode 3 gives
        // DRIVETHRU/DRIVETHRU with mode 5. Any mode not listed falls back to PICKUP/STORE. The
        // store object itself is changed, so the same instance in filteredStoreList carries the
        // new types.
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
        // The registration result comes back through storeRegistrationData, whose observer in
        // onViewCreated passes it to handleRegistrationResponse.
        viewModel.registerStore2(
            store,
            addressMode,
            analyticsSource
        )
    }

    /** Resets the selection state and reloads the pickup data after a country change. */
    fun changeCountryAction() {
        // Returns the screen to a blank state after a country change: it clears the search and the
        // store card, turns off location requests, fetches the pickup data again under the
        // progress dialog, updates the error texts and reloads the country flag.
        hideProgressDialog()
        binding?.toolbarMap?.autocompleteTextview?.setText("")
        setSearchBarState("", false)
        setMapControlsVisible(false)
        setNoStoreDrawerVisible(false)
        binding?.orderMode?.root?.visibility = View.GONE
        isCountryChanged = true
        // With location requests off, the next loadLocationState either filters the pending city
        // or recentres around the default point.
        canRequestLocation = false
        showProgressDialog()
        viewModel.fetchPickupLocations()
        hasPendingCountryCheck = true
        viewModel.openLocationSearch()

        // With a pending checkout selection the host is told that the pickup is confirmed; this
        // dereferences deliveryPickupListener with !!.
        if (isAddressSelectionPending) {
            viewModel.openLocationSearch()
            deliveryPickupListener!!.onPickupConfirmed()
        } else {
            cartItems?.size
            viewModel.openLocationSearch()
        }

        showOutsideCountryError()

        // When the map is disabled, the parent receives a null store with isStatusToggleable set
        // to true instead of waiting for a map selection.
        if (!viewModel.isMapEnabled()) {
            notifyParentStoreSelected(null, true)
        }
        loadHeaderImage(true)
    }

    /** Resets the view state for a new search session. */
    fun resetView() {
        binding?.toolbarMap?.autocompleteTextview?.dismissDropDown()
        setSearchVisible(false)
        setSearchBarState("", false)
        setLoadingVisible(false)
    }

    /** Dismisses any open change-country dialog. */
    fun dismissChangeCountryDialog() {
        val dialogFragment =
            childFragmentManager.findFragmentByTag("ChangeCountryDialogFragment")
        if (dialogFragment != null) {
            (dialogFragment as BaseDialogFragment).dismiss()
            // Removes the dialog fragment from the child fragment manager.
            childFragmentManager.beginTransaction().remove(dialogFragment).commit()
        }
    }

    /** Tracks the proceed button click event. */
    fun trackProceedClicked(store: Store) {
        // The popup and open-state slots are sent as null. The distance is the formatted label,
        // which is empty when the store has no distance.
        viewModel.trackMapStoreSelectionEvent(
            "ClickedOnProceed",
            null,
            store.nameEn,
            store.id,
            formatDistance(store),
            null,
            MarkerIconFactory.instance.orderModeName(orderMode)
        )
    }

    /** Tracks the store icon click event. */
    fun trackStoreIconClicked(store: Store, isOffline: Boolean) {
        // Sends the event only while isLocationEnabled is armed, then disarms it. isOffline
        // selects the offline-popup label over the order-mode-not-available label.
        if (isLocationEnabled) {
            viewModel.trackMapStoreSelectionEvent(
                "ClickedOnStoreIcon",
                if (isOffline) "StoreIconStoreOfflinePopup" else "StoreIconOrderModeNotAvailablePopup",
                store.nameEn,
                store.id,
                formatDistance(store),
                null,
                MarkerIconFactory.instance.orderModeName(orderMode)
            )
            isLocationEnabled = false
        }
    }

    /**
     * Request code 3 routes the chooser's result to the QR reader in onActivityResult.
     */
    fun startChooser(chooserIntent: Intent) {
        startActivityForResult(chooserIntent, 3)
    }

    /** Tracks location permission denied. */
    fun trackLocationNotAllowed(shouldTrack: Boolean) {
        // Callers pass whether a view was still hidden before they show it, so repeated displays
        // are not logged again. onViewCreated passes true and always logs.
        if (shouldTrack) {
            viewModel.trackEvent(
                "MapView",
                "ViewSelectLandmarkNearyouPopup",
                "LocationNotAllowed",
                MarkerIconFactory.instance.orderModeName(orderMode),
                "MapStoreSelection"
            )
        }
    }

    /** Returns the city name for a given city ID. */
    fun getCityName(cityId: Int): String? {
        // Returns the English name of the first pickup location with this cityId, or null when
        // none matches.
        for (location in pickupList) {
            if (location.cityId == cityId) {
                return location.cityName
            }
        }
        return null
    }

    // ---- Order mode click callbacks ----

    override fun onOrderModeSelected(addressType: AddressSubType, query: String?) {
        // The type is matched without regard to case: store 1, dinein 5, carhop 2, drivethru 3.
        // Any other type keeps the current order mode. updateOrderMode then re-types the selected
        // store and starts the menu check, and the button is refreshed.
        searchQuery2 = query
        when {
            addressType.type.equals("store", ignoreCase = true) -> orderMode = 1
            addressType.type.equals("dinein", ignoreCase = true) -> orderMode = 5
            addressType.type.equals("carhop", ignoreCase = true) -> orderMode = 2
            addressType.type.equals("drivethru", ignoreCase = true) -> orderMode = 3
        }
        updateOrderMode()
        updateActionFlowUI()
    }

    /**
     * Requires a view, attachment, a context, an activity, and an activity that is not finishing.
     * UI paths that call requireContext or requireActivity check this first.
     */
    fun isFragmentReady(): Boolean {
        return view != null && isAdded && context != null && activity != null &&
                !requireActivity().isFinishing && !requireActivity().isFinishing
    }

    /**
     * Shows every store without the permission dialog, but only once pickup data exists.
     */
    fun showPickupsIfAvailable() {
        if (::pickupList.isInitialized && pickupList.isNotEmpty()) {
            refreshStoreList(true)
        }
    }

    /** Updates the unavailable text and lists the order modes the store offers. */
    fun updateServicesText(store: Store) {
        // Puts the current order mode's label into the not-available line in place of "#", then
        // lists the modes the store offers. Example: carHop 1 and din 1 build "A, B, ". The
        // trailing ", " is cut, and because two modes were found the last comma becomes "&",
        // giving "A& B". Exactly one mode uses the only-mode text; any other count uses the
        // please-select-another text.
        binding?.orderMode?.orderModeNotAvailable?.let {
            it.text =
                getString(R.string.not_available).replace(
                    "#",
                    MarkerIconFactory.instance.orderModeLabel(orderMode, requireContext())
                )
        }

        val context = requireContext()
        val services = store.services
        val (count, modes) = if (services != null) {
            val buffer = StringBuffer()
            var modeCount: Int
            if (services.carHop == 1) {
                buffer.append(MarkerIconFactory.instance.orderModeLabel(4, context))
                buffer.append(", ")
                modeCount = 1
            } else {
                modeCount = 0
            }
            if (services.din == 1) {
                modeCount++
                buffer.append(MarkerIconFactory.instance.orderModeLabel(5, context))
                buffer.append(", ")
            }
            if (services.driveThru == 1) {
                modeCount++
                buffer.append(MarkerIconFactory.instance.orderModeLabel(3, context))
                buffer.append(", ")
            }
            if (services.tak == 1) {
                modeCount++
                buffer.append(MarkerIconFactory.instance.orderModeLabel(1, context))
                buffer.append(", ")
            }
            if (buffer.endsWith(", ")) {
                buffer.setLength(buffer.length - 2)
            }
            if (modeCount > 1) {
                buffer.replace(buffer.lastIndexOf(","), buffer.lastIndexOf(",") + 1, "&")
            }
            Pair(modeCount, buffer.toString())
        } else {
            // Missing services data counts as two modes, which selects the generic text below.
            Pair(2, "")
        }

        if (count == 1) {
            binding?.orderMode?.txtSelectOrderMode?.let {
                it.text = getString(R.string.only_order_mode_text).replace("#", modes)
            }
        } else {
            binding?.orderMode?.txtSelectOrderMode?.let {
                it.text = getString(R.string.please_select_another_order_mode)
            }
        }
        updateActionFlowUI()
    }

    /** Shows the given message in the highlighted search bar, or restores the default search hint. */
    fun setSearchBarState(message: String, showLoading: Boolean) {
        if (showLoading) {
            binding?.toolbarMap?.imgClearIcon?.visibility = View.VISIBLE
            binding?.toolbarMap?.txtSearchLandmark?.setBackgroundResource(R.drawable.map_red_drawable_4corner)
            binding?.toolbarMap?.txtSearchLandmark?.text = message
        } else {
            binding?.toolbarMap?.imgClearIcon?.visibility = View.GONE
            binding?.toolbarMap?.txtSearchLandmark?.setBackgroundResource(R.drawable.drawable_white_4)
            binding?.toolbarMap?.txtSearchLandmark?.text = getString(R.string.search_landmark)
            binding?.toolbarMap?.autocompleteTextview?.hint = getString(R.string.search_landmark)
        }
    }

    /** Opens Google Maps navigation to the given location. */
    override fun onDirectionsRequested(location: com.torlevex.api.model.address.Location?) {
        // Builds a driving-navigation view intent from currentLocation to the store. Without
        // currentLocation the start is left empty. currentLocation may hold the default
        // coordinates from setCurrentLocation, in which case the route starts there. A missing
        // handler app is ignored, and a null destination opens nothing.
        val context = requireContext()
        val origin = currentLocation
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
        // A currentLocation that checkCountry reports as outside the service country is replaced
        // by the default coordinates before the marker is placed and the camera moves to zoom 19.
        val latLng = if (currentLocation != null && MarkerIconFactory.instance.checkCountry(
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
        if (activity != null && view != null) {
            map?.moveCamera(latLng, 19.0f)
        }
    }

    /** Requests the user's location, or falls back to the default location when permission is missing. */
    fun checkLocationPermission(fromSearch: Boolean) {
        // canRequestLocation is set first so that the final requestUserLocation can proceed. From
        // a search action (fromSearch true) it always continues to requestUserLocation, which
        // handles a missing permission through the permission request. Otherwise a missing
        // permission shows the stores nearest the default point without asking.
        canRequestLocation = true
        setMapControlsVisible(false)
        mapMarkerHelper?.clearMap()
        map?.setOnCameraIdleListener(this)

        if (!fromSearch) {
            val type = PermissionConstant.PermissionType.LOCATION
            if (!PermissionHelper.hasPermission(getActivity(), type)) {
                if (!PermissionHelper.hasPermission(getActivity(), type)) {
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

    /**
     * Hands the chosen store over to whichever parent fragment hosts this map.
     */
    fun notifyParentStoreSelected(store: Store?, isStatusToggleable: Boolean) {
        // Setting isSearchVisible here keeps showCountryPopup from opening a sheet after the
        // parent has taken over. A parent of any other type receives nothing, but the flag is
        // still set.
        isSearchVisible = true
        when (parentFragment) {
            is DeliveryPickupFragment -> {
                (parentFragment as DeliveryPickupFragment).updateStoreSelection(
                    store, isStatusToggleable, hasPendingCountryCheck
                )
            }

            is CarhopFragment -> {
                (parentFragment as CarhopFragment).selectStore(store)
            }

            is DineInFragment -> {
                (parentFragment as DineInFragment).restoreSelection(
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

    fun onSourceChanged(source: String) {
        this.analyticsSource = source
    }

    /**
     * Stores the query, refreshes the button, then runs updateOrderMode, which fetches the menu
     * config again for the selected store.
     */
    fun onSearchQueryChanged(value: String) {
        this.searchQuery = value
        updateActionFlowUI()
        updateOrderMode()
    }

    fun clearSearch() {
        hideKeyboard()
        binding?.toolbarMap?.autocompleteTextview?.setText("")
        setSearchBarState("", false)
    }

    /**
     * Handles a device location. Both coordinates pass through roundTo4Decimals, the result
     * becomes currentLocation, the my-location layer turns on, and the camera jumps there at zoom
     * 19. Inside the service country it filters the known city, or finds the nearest store's city
     * when there is none. Outside, the no-store drawer shows and the country popup opens with
     * checkCountry's second value.
     */
    override fun onLocationReceived(locationReceived: Location) {
        if (activity == null || view == null || !isAdded || getActivity()?.isFinishing() == true) return

        // cityName becomes the localized "you", so the count line speaks of stores near the user.
        cityName = getString(R.string.you)
        hasPendingDistanceRequest = true
        isLocationEnabled2 = false
        locationReceived.setLatitude(MarkerIconFactory.instance.roundTo4Decimals(locationReceived.getLatitude()))
        locationReceived.setLongitude(MarkerIconFactory.instance.roundTo4Decimals(locationReceived.getLongitude()))
        this.currentLocation = locationReceived
        enableMyLocation(true)

        val latLng = LatLng(
            currentLocation!!.latitude, (currentLocation!!).longitude
        )
        val zoom = 19f
        if (activity != null && view != null) {
            map?.moveCamera(latLng, zoom)
        }

        val pair = MarkerIconFactory.instance.checkCountry(
            currentLocation!!.latitude, currentLocation!!.longitude
        )

        val isInSpecificCountry = pair.first
        val validateLocationFlag = pair.second

        if (isInSpecificCountry) {
            if (cityId != -1) {
                setNoStoreDrawerVisible(false)
                binding?.countChangeBottomView?.root?.visibility = View.GONE
                applyStoreFilter(cityId)
            } else {
                loadNearestStores(
                    locationReceived.getLatitude(), locationReceived.getLongitude()
                )
            }
        } else {
            setNoStoreDrawerVisible(true)

            trackLocationNotAllowed(binding?.countChangeBottomView?.root?.visibility == View.GONE)
            binding?.countChangeBottomView?.root?.visibility = View.VISIBLE

            val shouldShowPopup = validateLocationFlag

            showCountryPopup(shouldShowPopup)
        }
    }

    /**
     * The use-my-location entry in the suggestions. fromSearch true sends it straight to
     * requestUserLocation, skipping the default-location fallback.
     */
    override fun onCurrentLocation() {
        viewModel.trackEvent(
            "MapView",
            "useMylocation",
            "SearchLandmark",
            MarkerIconFactory.instance.orderModeName(orderMode),
            "MapStoreSelection"
        )
        checkLocationPermission(true)
    }

    /**
     * Opens the change-country sheet with the configured country validations, warning about the
     * cart when cartItems is not empty; the remaining boolean flags are passed as they stand.
     */
    fun showChangeCountryDialog() {
        if (!isFragmentReady()) return

        val currentCountry: String = PrefManager.getCurrentCountry()
        DialogUtils.showChangeCountrySheet(
            requireContext(),
            getString(R.string.change_country),
            getString(R.string.pickup_des_country_change),
            getString(R.string.done),
            ConfigSyncManager.getInstance().homeDataRepository.getConfig()?.configModel?.contrySpecificValidation,
            !cartItems.isNullOrEmpty(),
            false,
            false,
            true,
            object : DialogUtils.CountryChangeListener {
                override fun onCountrySelected(country: CountrySpecificValidation?) {
                    // Runs only when the sheet reports its action; the picked country is saved.
                    PrefManager.getInstance().saveCountry(country?.country)
                }
            })
    }

    /**
     * Any order mode other than 1 is labelled Pickup(CarHop) in the event. The camera moves only
     * once pickup data has arrived.
     */
    fun onUseMyLocationClicked() {
        viewModel.trackLocationAccess(
            "UseMyLocation",
            if (orderMode == 1) "Pickup(Store)" else "Pickup(CarHop)",
            "MapStoreSelection"
        )
        if (this::pickupList.isInitialized && pickupList.isNotEmpty()) {
            moveMapToLocation()
        }
    }

    /**
     * Switches between the store list and the map.
     */
    fun showStoreList(showList: Boolean) {
        // showList true hides the map group and the bottom bar behind the full list; false brings
        // them back and hides the list.
        binding?.rvStores?.visibility = if (showList) View.VISIBLE else View.GONE
        binding?.mapGroupContainer?.visibility = if (showList) View.GONE else View.VISIBLE
        binding?.bottomStoreListView?.visibility = if (!showList) View.VISIBLE else View.GONE

        if (showList && isFragmentReady()) {
            hideKeyboard()
            storeAdapter?.let { adapter ->
                if (adapter.stores.indexOfFirst { it.isSelected } > 0) {
                    // Both steps are posted instead of run at once. After 50 ms the list scrolls
                    // to the flagged store when it is not already first, and after 300 ms the
                    // adapter rebinds all rows.
                    Handler().postDelayed({ scrollToSelectedStore() }, 50L)
                }
                Handler().postDelayed({ highlightSelectedStore() }, 300L)
            }
        }
    }

    /**
     * Swaps the idle label for the editable search box (true), or back (false), while keeping the
     * search toolbar visible. It focuses the box and shows the keyboard when opening, and hides
     * the keyboard when closing. Opening logs search_landmark_click, including whether location
     * permission is held.
     */
    fun setSearchVisible(isVisible: Boolean) {
        if (!isFragmentReady()) return

        if (isVisible) {
            AnalyticsTracker3.sendEvent(
                BundleFactory.create(
                    "order_type", MarkerIconFactory.instance.orderModeLabel(orderMode, requireContext()),
                    "location_permission", getString(
                        if (PermissionHelper.hasPermission(
                                requireActivity(), PermissionConstant.PermissionType.LOCATION
                            )
                        ) R.string.yes_event else R.string.no_event
                    )
                ),
                "search_landmark_click", "MapStoreSelection"
            )
        }

        val searchLayout = binding?.toolbarMap
        searchLayout?.autocompleteTextview?.visibility = if (isVisible) View.VISIBLE else View.GONE
        searchLayout?.txtSearchLandmark?.visibility = if (!isVisible) View.VISIBLE else View.GONE
        searchLayout?.root?.visibility = View.VISIBLE
        searchLayout?.autocompleteTextview?.addTextChangedListener(searchTextWatcher)

        if (isVisible) {
            binding?.toolbarMap?.autocompleteTextview?.requestFocus()
            showKeyboard()
        } else {
            hideKeyboard()
        }
    }

    /**
     * Location (100) asks LocationUtils for a location with this fragment as callback, and the
     * answer lands in onLocationReceived. Camera (101) starts the reader only if the permission is
     * actually held. Any other code does nothing.
     */
    override fun onPermissionGranted(requestCode: Int) {
        if (!isFragmentReady()) return

        // 100: location, 101: camera
        if (requestCode != 100) {
            if (requestCode == 101 && !requireActivity().isFinishing && PermissionHelper.hasPermission(
                    requireActivity(), PermissionConstant.PermissionType.CAMERA
                )
            ) {
                initQrReader()
            }
        } else {
            LocationUtils.getInstance(requireActivity()).requestLocation(this)
        }
    }

    /**
     * Updates the proceed button's state and label for the selected store.
     */
    fun updateActionFlowUI() {
        // Status 1 disables Proceed, statuses 2 and 3 enable it, and any other status leaves it as
        // it was. The label is chosen in this order: status 1, then an inactive order mode, then
        // status 3, else proceed. Example: an open store (2) without the current mode stays
        // enabled and reads choose a different order mode; clicking it opens MapOrderModeDialog.
        val store = selectedStore
        if (store != null) {
            when (store.storeStatusType) {
                1 -> binding?.btnProceed?.isEnabled = false
                3 -> binding?.btnProceed?.isEnabled = true
                2 -> binding?.btnProceed?.isEnabled = true
            }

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

    /**
     * Tapping a different store arms isLocationEnabled and selects it. Tapping the selected store
     * again only shows the unavailable notice when its mode is inactive or it is not open. The
     * very first selection does not arm the gate. Afterwards a hidden card slides in, while a card
     * that is already shown is refilled when the tapped store is open with the mode active.
     */
    override fun onStoreSelected(position: Int, store: Store) {
        showStoreUnavailable(false)
        val current = selectedStore
        if (current != null) {
            if (current.storeId != store.storeId) {
                isLocationEnabled = true
                selectedStore = store
                selectedStoreId = store.storeId
                selectStore(position, store)
            } else {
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

        val storeCard = binding?.orderMode?.root
        if (storeCard != null && storeCard.visibility == View.GONE) {
            setStoreCardVisible(true)
            animateStoreCard()
        }
        // A card already shown takes another open store tapped now (selectStore fills it for the others).
        else if (storeCard != null && store.isCurrentOrderModeActive && store.storeStatusType == 2) updateStoreDisplay(true)
    }

    /**
     * Clears the selection and the search and sets both view-model flags to false. reloadCurrent
     * true measures from the default coordinates and fetches the pickup data again. false goes
     * through checkLocationPermission without the search shortcut.
     */
    fun resetSelection(reloadCurrent: Boolean) {
        map?.setOnCameraIdleListener(this)
        isSearchVisible = false
        selectedStore = null
        clearSearch()
        viewModel.setStoreDeselected(false)
        viewModel.setMarkersReset(false)

        if (reloadCurrent) {
            setCurrentLocation()

            loadHeaderImage(true)
            viewModel.fetchPickupLocations()
        } else {

            checkLocationPermission(false)
        }

    }

    /**
     * Camera (101): the permanent-denial flag is stored for the next settings decision and the
     * scanner closes. Location (100): a dialog explains the denial, using LocationSettingsCallback
     * when the denial is permanent and LocationPermissionCallback otherwise.
     */
    override fun onPermissionDenied(requestCode: Int, isPermanentlyDenied: Boolean) {
        if (!isFragmentReady()) return

        if (requestCode != 100) {
            if (requestCode == 101) {
                qrScanViewModel?.setPermissionPermanentlyDenied(isPermanentlyDenied)
                onScannerClosed()
            }
        } else {
            val activity = requireActivity()
            if (isPermanentlyDenied) {
                val callback = LocationSettingsCallback(this, activity)
                DialogUtils.showLocationPermissionDialog(
                    activity, callback, MarkerIconFactory.instance.orderModeName(orderMode), "MapStoreSelection"
                )
            } else {
                DialogUtils.showLocationPermissionDialog(
                    requireActivity(), LocationPermissionCallback(this, requireActivity()), MarkerIconFactory.instance.orderModeName(orderMode), "MapStoreSelection"
                )
            }
        }
    }

    /**
     * Loads the current country's flag into the search bar.
     */
    fun loadHeaderImage(reloadStores: Boolean) {
        // Resetting pendingRequestCode to -1 lets the next gesture start again from the first
        // radius step. The flag image is loaded from the image base URL with the current country
        // appended. With reloadStores the pickup data is fetched again, but only when the flag
        // view exists.
        pendingRequestCode = -1
        binding?.toolbarMap?.imgCountryImage?.let { imageView ->
            val imageBaseUrl = ConfigSyncManager.getInstance().prefManager.getImageBaseUrl()
            Glide.with(imageView.context)
                .load(TextFormatUtils.appendPath(imageBaseUrl, PrefManager.getCurrentCountry()))
                .into(imageView)
            if (reloadStores) {
                viewModel.fetchPickupLocations()
            }
        }
    }

    /**
     * Drops the selection, clears the markers, sets both view-model flags to true, then asks for
     * the location again through the search path.
     */
    fun onStoreDeselected() {
        selectedStoreId = -1
        selectedStore?.isSelected = false
        viewModel.setStoreDeselected(true)
        mapMarkerHelper?.clearMarkers()
        viewModel.setMarkersReset(true)
        checkLocationPermission(true)
    }

    /**
     * Replaces currentLocation with a new Location at the view model's default coordinates. Any
     * device location or landmark held before is lost, and distances are measured from the default
     * point from then on.
     */
    fun setCurrentLocation() {
        val location = Location("")
        currentLocation = location
        location.longitude = viewModel.getDefaultLongitude()
        currentLocation?.latitude = viewModel.getDefaultLatitude()
    }

    fun onRangeChanged(start: Int, count: Int) {

    }

    /**
     * Chooses the first view once both the map and the data exist. While location may be
     * requested, a held permission requests the location; without it every store shows and the
     * permission dialog opens. Otherwise a pending checkout filters its city. If not, a location
     * outside the service country opens the popup when the service-country switch is on. Every
     * other case recentres via refreshStores, with the camera flag set only when a location was
     * known.
     */
    fun loadLocationState() {
        if (canRequestLocation) {
            if (PermissionHelper.hasPermission(requireActivity(), PermissionConstant.PermissionType.LOCATION)) {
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
                    if (viewModel.pickupRepo.session.prefManager.preferences
                            .getBoolean("SHOW_SERIVE_COUNTRY_ERROR_POPUP", false)
                    ) {
                        showCountryPopup(true)
                        return
                    }
                }
                isCameraAnimating = true
                refreshStores()
            } else {
                isCameraAnimating = false
                refreshStores()
            }
        }
    }

    /**
     * Configures the map, wires mapMarkerHelper to it and registers the camera idle and
     * move-started listeners. When pickup data has already arrived (isFirstLoad false), it runs
     * loadLocationState now.
     */
    override fun onMapReady(americanaMap: AmericanaMap) {
        map = americanaMap
        val googleMap = americanaMap.googleMap
        // Leaves the camera limited to zoom levels 6 to 30, with the map toolbar, the compass and
        // rotate gestures turned off.
        googleMap?.setMinZoomPreference(15f)
        googleMap?.setMaxZoomPreference(30f)
        googleMap?.uiSettings?.isMapToolbarEnabled = false
        googleMap?.uiSettings?.isCompassEnabled = false
        googleMap?.uiSettings?.isRotateGesturesEnabled = false
        googleMap?.setMinZoomPreference(6f)

        mapMarkerHelper?.let { helper ->
            val context = requireContext()
            helper.map = americanaMap
            americanaMap.setOnMarkerClickListener(helper)
            helper.map?.let {
                helper.mapWrapper = MapCameraController(context, it)
            }
        }

        americanaMap.setOnCameraIdleListener(this)

        val zoomListener = object : AmericanaMap.OnCameraMoveStartedListener {
            override fun onCameraMoveStarted(reason: AmericanaMap.CameraMoveReason) {
                cameraMoveReason = reason
                val zoomLevel = americanaMap.googleMap?.cameraPosition?.zoom ?: 0f
                // The first move only records the zoom; each later move at a different zoom counts
                // one change. Example: with minZoomLevel 5, the fifth change shows the
                // view-more-stores hint and the count starts over.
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
        americanaMap.setOnCameraMoveStartedListener(zoomListener)
        // isFirstLoad goes back to true, so a later map callback does not run loadLocationState
        // again.
        if (!isFirstLoad) {
            isFirstLoad = true
            loadLocationState()
        }
    }

    /**
     * Fills both searchError texts with the selected country name through String.format. A failure
     * while setting the first text is swallowed and leaves that text as it was.
     */
    fun showOutsideCountryError() {
        // The country's name, as the pin map's popup names it (LocationFragment).
        val currentCountry = PrefManager.getInstance().getSelectedCountryName()
        try {
            binding?.searchError?.tvMessage?.let {
                it.text = AppResources.getInstance(App.getAppContext())
                    .getString(R.string.the_location_that_you_are_looking_for_seems_outside_uae_do_you_want_to_change_country)
                    .format(currentCountry)
            }
        } catch (e: Exception) {
        }
        binding?.searchError?.tvNoResults?.text = AppResources.getInstance(App.getAppContext())
            .getString(R.string.no_results_found_in_uae)
            .format(currentCountry)
    }

    /**
     * Shows or hides the current-location button and the bottom list bar. Hiding also hides the
     * store card, while showing leaves the card as it is.
     */
    fun setMapControlsVisible(visible: Boolean) {
        binding?.ivCurrentLoc?.visibility = if (visible) View.VISIBLE else View.GONE
        binding?.bottomStoreListView?.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible) binding?.orderMode?.root?.visibility = View.GONE
    }

    /**
     * A landmark has been resolved. It becomes currentLocation, a location marker replaces the
     * store markers, the camera animates to zoom 15, and the nearest store's city is looked up
     * around it. pendingRequestCode -1 restarts the radius steps. A place without coordinates does
     * nothing.
     */
    override fun onPlaceSelected(place: Place?) {
        place?.location?.let { loc ->
            pendingRequestCode = -1
            val placeLocation = Location("")
            placeLocation.latitude = loc.latitude
            placeLocation.longitude = loc.longitude

            currentLocation = placeLocation
            isLocationEnabled2 = true
            isCameraAnimating = true
            enableMyLocation(false)
            mapMarkerHelper?.clearMarkers()
            mapMarkerHelper?.let {
                it.addLocationMarker(requireContext(), loc.latitude, loc.longitude)
            }

            LatLng(loc.latitude, loc.longitude).takeIf {
                activity != null && view != null
            }?.let {
                map?.animateCamera(it, 15.0f)
            }

            loadNearestStores(loc.latitude, loc.longitude)
        }
    }

    /**
     * Shows every store of every city, filtered for the order mode and sorted by status, and marks
     * pendingRequestCode as all stores so that gestures stop refiltering. Unless silent, it also
     * opens the location permission dialog.
     */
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
            pendingRequestCode = allStoresCode
            mapMarkerHelper?.showAllStores(context, filteredStoreList)
            if (!silent) {
                DialogUtils.showLocationPermissionDialog(
                    activity, LocationPermissionCallback(this, activity), MarkerIconFactory.instance.orderModeName(orderMode),
                    "MapStoreSelection"
                )
            }
        }
    }

    /**
     * Stops the camera and brings the store list back in place of the scanner.
     */
    override fun onScannerClosed() {
        binding?.scanQRView?.qrCodeView?.stopScanning()
        updateLayoutForMode(false)
    }

    /**
     * Despite its name, it shows or hides the searchError panel that holds the outside-country and
     * no-results texts.
     */
    fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            binding?.searchError?.root?.visibility = View.VISIBLE
        } else {
            binding?.searchError?.root?.visibility = View.GONE
        }
    }

    override fun onStoreMarkerSelected(tag: Any?) {
        if (::filteredStoreList.isInitialized) {
            for (i in 0 until filteredStoreList.size) {
                val store = filteredStoreList[i]
                val passedStoreId = store.getStoreId()
                // The tag must be an Int equal to a store id. Only the first matching store is
                // selected, as a tap on its row selects it, and non-Int tags select nothing.
                if (tag is Int && passedStoreId == tag) {
                    store.setSelected(true)
                    onStoreSelected(i, store)
                    return
                }
            }
        }
    }

    /**
     * The near-you frame is looked up by id on each call. It stays hidden while
     * hasPendingDistanceRequest is true, whatever visible says.
     */
    fun setBannerVisible(visible: Boolean) {
        view?.findViewById<View>(R.id.frame_near_you)?.visibility = if (visible && !hasPendingDistanceRequest)
            View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only request code 900 with RESULT_OK retries location. Code 102 (back from the app
        // settings opened for the camera) reads again whether the camera can still be asked for,
        // and code 3 (the image chooser of the QR reader) goes to the reader. Every other result,
        // including other request codes and cancellations, falls through to the no-location path:
        // it shows all stores unsorted by distance and marks the list as the all-stores tier.
        if (requestCode == 900 && resultCode == Activity.RESULT_OK) {
            LocationUtils.getInstance(requireActivity()).requestLocation(this)
        } else if (requestCode == 102) {
            qrScanViewModel?.setPermissionPermanentlyDenied(
                !PermissionHelper.shouldRequestPermission(activity, PermissionConstant.PermissionType.CAMERA)
            )
        } else if (requestCode == 3) {
            binding?.scanQRView?.qrCodeView?.handleActivityResult(requestCode, intent)
        } else {
            hideProgressDialog()
            setCurrentLocation()
            hasPendingDistanceRequest = false
            binding?.toolbarMap?.txtSearchLandmark?.text =
                getString(R.string.search_landmark_message)
            val isTracked = binding?.toolbarMap?.root?.visibility == View.GONE
            trackLocationNotAllowed(isTracked)
            binding?.toolbarMap?.root?.visibility = View.VISIBLE
            pendingRequestCode = allStoresCode
            val context = requireContext()
            // No location is passed to the filter here, and the result is not sorted by status
            // before the markers are drawn.
            filteredStoreList = MarkerIconFactory.instance.filterStores(
                MarkerIconFactory.instance.flattenStores(pickupList), null, context, orderMode,
                isDeliveryOnly
            )
            mapMarkerHelper?.let {
                it.showAllStores(requireContext(), filteredStoreList)
            }
        }
    }

    /**
     * A host that does not implement LocationFragmentListener only has the ClassCastException
     * printed, and deliveryPickupListener stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            deliveryPickupListener =
                context as DeliveryPickupFragment.LocationFragmentListener
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * After a user gesture, measures the visible radius and widens filteredStoreList to the first
     * tier that covers it. Markers and the list are redrawn only when the widened list is not
     * empty. Camera moves started by code never refilter.
     */
    override fun onCameraIdle() {
        if (cameraMoveReason == AmericanaMap.CameraMoveReason.REASON_GESTURE) {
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

                    // Width of the view: from the middle of the left edge to the middle of the
                    // right edge.
                    Location.distanceBetween(
                        (topLeft.latitude + bottomLeft.latitude) / 2.0,
                        topLeft.longitude,
                        (topRight.latitude + bottomRight.latitude) / 2.0,
                        topRight.longitude,
                        topEdgeDist
                    )

                    // Height of the view: from the middle of the top edge to the middle of the
                    // bottom edge.
                    Location.distanceBetween(
                        topRight.latitude,
                        (topRight.longitude + topLeft.longitude) / 2.0,
                        bottomRight.latitude,
                        (bottomRight.longitude + bottomLeft.longitude) / 2.0,
                        middleDist
                    )

                    (
                        sqrt(topEdgeDist[0].toDouble().pow(2.0) + middleDist[0].toDouble().pow(2.0)) / 2.0
                    ).roundToInt()
                } else {
                    0
                }
            }
            // Example: a width of 6000 m and a height of 8000 m give a 10000 m diagonal, half of
            // it 5000 m, so radiusKm is 5. Integer division drops the remainder, so 5999 m also
            // gives 5.
            distanceKm?.let { dist ->
                val radiusKm = dist / 1000
                // An unchanged whole-km radius, or pickup data that does not exist yet, leaves
                // everything as it is.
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
                        // Stores of the current city only, filtered for the order mode and
                        // measured from currentLocation.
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
                                // Each tier branch requires code to be at most that tier, so
                                // zooming in never narrows the list. With steps 5, 10, 20 and code
                                // 10, a 3 km radius skips the first branch.
                                radiusKm <= first && code <= first -> {
                                    empty.addAll(
                                        MarkerIconFactory.instance.filterByDistance(first, honestSorted).first
                                    )
                                    newCode = first
                                }

                                // Example: radius 7 with steps 5, 10, 20 and code -1 takes this
                                // branch, keeps the city stores within 10 km and sets the code to
                                // 10.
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
                                    // Past the third step but short of the last listed store's
                                    // displacement, the whole city is shown (code 100). Past that
                                    // displacement, every store of every city is shown (code
                                    // 1000). The displacement is divided by 1000 before it is
                                    // compared with the km radius.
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
                        // An empty result, including the all-stores case, keeps the previous list,
                        // markers and code.
                        if (scam.first.isNotEmpty()) {
                            filteredStoreList = scam.first
                            pendingRequestCode = scam.second

                            // At the all-stores tier the markers are drawn through showAllStores,
                            // otherwise through showStores; refreshStoreList then rewrites the
                            // count text and the list.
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

    /**
     * Every click first hides the no-store drawer and the store card, whichever view was clicked;
     * the branches below then add their own effect.
     */
    override fun onClick(v: View?) {
        setNoStoreDrawerVisible(false)
        updateStoreDisplay(false)
        when (v?.id) {
            R.id.btn_loc_per_on_search, R.id.cos_loc_per_search_root -> {
                onRefresh()
            }

            R.id.imgClose, R.id.imgClose1 -> {
                updateStoreDisplay(false)
            }

            // Proceed is enabled only with a selected store (see updateActionFlowUI), and the !!
            // below relies on that.
            R.id.btn_proceed -> {

                val store = selectedStore!!

                // An inactive order mode opens MapOrderModeDialog with the current mode and the
                // store so another mode can be picked. Carhop (2) opens the same dialog even when
                // active. Every other active mode re-types the store and starts the menu check in
                // updateOrderMode.
                if (!store.isCurrentOrderModeActive()) {
                    updateStoreDisplay(false)
                    dismissChangeCountryDialog()

                    searchQuery2 = null
                    val mode = orderMode
                    val store = selectedStore!!

                    // The dialog reads its listener from a static field set before creation
                    MapOrderModeDialog.listener = this
                    val dialog = MapOrderModeDialog()
                    dialog.arguments = Bundle().apply {
                        putInt("selectedOrderMode", mode)
                        putParcelable("store", store)
                    }
                    dialog.show(childFragmentManager, MapOrderModeDialog::class.java.name)
                } else {
                    val mode = orderMode

                    if (mode == 2) {

                        searchQuery2 = null
                        selectedStore?.let { store ->

                            MapOrderModeDialog.listener = this
                            val deliveryDialog = MapOrderModeDialog()
                            deliveryDialog.arguments = Bundle().apply {
                                putInt("selectedOrderMode", mode)
                                putParcelable("store", store)
                            }
                            deliveryDialog.show(
                                childFragmentManager,
                                MapOrderModeDialog::class.java.name
                            )
                        }
                        trackProceedClicked(selectedStore!!)

                    } else {
                        trackProceedClicked(selectedStore!!)
                        updateOrderMode()

                        // place_future_order_click is sent only when the button label equals the
                        // future_order string, with the store status mapped as 2 open, 3 closed,
                        // anything else offline.
                        if (binding?.btnProceed?.text == getString(R.string.future_order)) {
                            val orderType = MarkerIconFactory.instance.orderModeLabel(orderMode, requireContext())
                            val storeNameAndEN = selectedStore?.nameEn
                            val status = when (selectedStore?.storeStatusType!!) {
                                2 -> requireContext().getString(R.string.open_event)
                                3 -> requireContext().getString(R.string.close_event)
                                else -> requireContext().getString(R.string.offline_event)
                            }

                            val storeID = selectedStore?.storeId!!
                            val cityName: String = getCityName(selectedStore!!.cityId) ?: ""

                            val userCountry: String =
                                PrefManager.getInstance().getCountryName()
                            val ctatext: String = getString(R.string.future_order_event)

                            val bundle = Bundle().apply {

                                putString("page_type", "map_page")
                                putString("order_type", orderType)

                                putString("store_name", storeNameAndEN)
                                putString("store_status", status)
                                putString("city_name", cityName)
                                putString("country_name", userCountry)

                                putString("selected_cta", ctatext)
                                putInt("store_id", storeID)
                            }
                            AnalyticsTracker3.sendEvent(
                                bundle,
                                "place_future_order_click",
                                "MapStoreSelection"
                            )
                        }
                    }
                }

            }

            // Re-sorts by status and opens the full list. Before any filtering has happened it
            // only logs the click.
            R.id.tv_store_count -> {

                if (::filteredStoreList.isInitialized) {

                    val sortedList = MarkerIconFactory.instance.sortStoresByStatus(filteredStoreList)
                    filteredStoreList = sortedList

                    showStoreList(true)
                }
                viewModel.trackEvent(
                    "MapView",
                    "ClickedOnStoreDropDown",
                    "StoreSelection", MarkerIconFactory.instance.orderModeName(
                        orderMode
                    ), "MapStoreSelection"
                )

            }

            R.id.imgClearIcon -> {
                // An empty search box closes the search entirely; a box with text is only emptied.
                if (binding?.toolbarMap?.autocompleteTextview?.text.toString().isEmpty()) {
                    clearSearch()
                    setSearchVisible(false)
                    setBannerVisible(false)
                } else {
                    binding?.toolbarMap?.autocompleteTextview?.setText("")
                    clearSearch()
                }

                viewModel.trackEvent(
                    "MapView",
                    "Cross",
                    "SearchLandmark",
                    MarkerIconFactory.instance.orderModeName(orderMode),
                    "MapStoreSelection"
                )
            }

            R.id.imgCloselandmark -> {
                clearSearch()
            }

            R.id.txtOkBtn -> {
                binding?.infoContainer?.setVisibility(View.GONE)
            }

            R.id.scanQR -> {
                updateLayoutForMode(true)
                viewModel.trackEvent(
                    "MapView",
                    "ClickedOnScanQR",
                    "StoreSelection",
                    MarkerIconFactory.instance.orderModeName(
                        orderMode
                    ), "MapStoreSelection"
                )
            }

            // Refreshes the store list, then hands the current selection, which may be null, to
            // the parent with isStatusToggleable set to false.
            R.id.btnStoreManually, R.id.txtSelectManually -> {
                refreshStoreList()
                viewModel.trackEvent(
                    "MapView",
                    "Clicked",
                    "SelectManually",
                    MarkerIconFactory.instance.orderModeName(
                        orderMode
                    ), "MapStoreSelection"
                )
                notifyParentStoreSelected(selectedStore, false)
            }

            // Changing country is offered only when the allowed-countries list is not empty;
            // otherwise the click does nothing beyond the shared first steps.
            R.id.imgDropDown, R.id.imgCountryImage, R.id.countryView -> {
                if (PrefManager.getInstance().getAllowedCountries().isNotEmpty()) {
                    showChangeCountryDialog()

                    viewModel.trackEvent(
                        "MapView",
                        "Clicked",
                        "CountryDropDown",
                        MarkerIconFactory.instance.orderModeName(
                            orderMode
                        ), "MapStoreSelection"
                    )
                }
            }

            // Yes in the searchError popup opens the change-country sheet, while no only closes
            // the panel; both reset the search.
            R.id.tv_popup_yes -> {
                setLoadingVisible(false)
                showChangeCountryDialog()
                resetView()
            }

            R.id.tv_popup_no -> {
                setLoadingVisible(false)
                resetView()
            }

            // Tapping the idle label opens the search box with the near-you banner and hides the
            // map controls and the searchError panel.
            R.id.txtSearchLandmark -> {
                clearSearch()
                setSearchVisible(true)
                setBannerVisible(true)
                setMapControlsVisible(false)
                setLoadingVisible(false)
                viewModel.trackEvent(
                    "MapView",
                    "Clicked",
                    "SearchLandmark",
                    MarkerIconFactory.instance.orderModeName(
                        orderMode
                    ), "MapStoreSelection"
                )
            }

            R.id.backgroundOrderMode -> {
                updateStoreDisplay(false)
            }

            R.id.iv_current_loc -> {
                // Reset last selection
                cityId = -1
                selectedStoreId = -1
                selectedStore?.setSelected(false)

                clearSearch()

                // A new location is then requested with the camera flag on, through the search
                // path that skips the default-location fallback.
                canRequestLocation = true
                isCameraAnimating = true

                checkLocationPermission(true)
            }

        }
    }

    /**
     * Builds the helpers and view models and reads the arguments before any view exists.
     * pickupList starts empty so that code which runs before the data arrives can still use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapMarkerHelper = StoreMapManager(this)
        dialogHelper = DialogHelper(this)
        locationUtils = LocationUtils.getInstance(requireActivity())

        pickupList = ArrayList()

        // Both view models come from the same factory type. The first lives in this fragment's
        // store, the second in the activity's, so the second is shared with the activity's other
        // fragments.
        viewModel = ViewModelProvider(
            viewModelStore, ViewModelFactory(AddressRepository(ConfigSyncManager.getInstance()))
        )[EventViewModel::class.java]
        mapViewModel = ViewModelProvider(
            requireActivity(), ViewModelFactory(AddressRepository(ConfigSyncManager.getInstance()))
        )[EventViewModel::class.java]
        // selectedOrderMode is read only when present, so orderMode otherwise keeps -1. STORE_ID
        // and CITY_ID give -1 when missing, and isForCheckout or isAutoOpenDetail set the pending
        // selection.
        arguments?.let { bundle ->
            if (bundle.containsKey("selectedOrderMode")) {
                orderMode = bundle.getInt("selectedOrderMode", -1)
            }

            isAddressSelectionPending = bundle.getBoolean("isForCheckout", false)
            val isForCart = bundle.getBoolean("isForCart", false)
            val isScan = bundle.getBoolean("IsForScan", false)

            val isMenu = bundle.getBoolean("isMenu", false)
            selectedStoreId = bundle.getInt("STORE_ID", -1)
            cityId = bundle.getInt("CITY_ID", -1)
            // Either a checkout or an auto-opened detail leaves the selection pending.
            isAddressSelectionPending = isAddressSelectionPending || bundle.getBoolean("isAutoOpenDetail", false)
        }

    }

    /**
     * Inflates the layout and builds StoreSelectionBinding by hand. Each required child is looked
     * up, and a missing one throws NullPointerException naming its resource. Some children are
     * looked up only to enforce that they exist.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_map_based_delivery_pickup, group, false)

        // Reports the first required child that is missing under the given root
        fun missingView(root: View, id: Int): Nothing {
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.arrowIcon)
            ?: missingView(view, R.id.arrowIcon)
        val backgroundOrderMode = ViewBindings.findChildViewById<View>(view, R.id.backgroundOrderMode)
            ?: missingView(view, R.id.backgroundOrderMode)
        ViewBindings.findChildViewById<Barrier>(view, R.id.bottomBarrier)
            ?: missingView(view, R.id.bottomBarrier)
        val bottomStoreListView = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.bottomStoreListView)
            ?: missingView(view, R.id.bottomStoreListView)
        val btnProceed = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_proceed)
            ?: missingView(view, R.id.btn_proceed)
        val countChangeBottomView = ViewBindings.findChildViewById<View>(view, R.id.countChangeBottomView)
            ?: missingView(view, R.id.countChangeBottomView)

        ViewBindings.findChildViewById<Space>(countChangeBottomView, R.id.bottomSpace)
            ?: missingView(countChangeBottomView, R.id.bottomSpace)
        // The included layouts are cast to ConstraintLayout, so a different root type in those
        // layouts throws ClassCastException.
        val countChangeLayout = countChangeBottomView as ConstraintLayout
        ViewBindings.findChildViewById<AppCompatImageView>(countChangeBottomView, R.id.img)
            ?: missingView(countChangeBottomView, R.id.img)
        ViewBindings.findChildViewById<AppCompatTextView>(countChangeBottomView, R.id.txtDescription)
            ?: missingView(countChangeBottomView, R.id.txtDescription)
        ViewBindings.findChildViewById<AppCompatTextView>(countChangeBottomView, R.id.txtTitle)
            ?: missingView(countChangeBottomView, R.id.txtTitle)
        val countChangeBottom = CountChangeBottomBinding(countChangeLayout, countChangeLayout)

        val flMapContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_map_container)
            ?: missingView(view, R.id.fl_map_container)
        ViewBindings.findChildViewById<FrameLayout>(view, R.id.frameLayout)
            ?: missingView(view, R.id.frameLayout)
        ViewBindings.findChildViewById<FrameLayout>(view, R.id.frame_near_you)
            ?: missingView(view, R.id.frame_near_you)
        val infoContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.infoContainer)
            ?: missingView(view, R.id.infoContainer)
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.infoIcon)
            ?: missingView(view, R.id.infoIcon)
        val ivCurrentLoc = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_current_loc)
            ?: missingView(view, R.id.iv_current_loc)
        val rootLayout = view as ConstraintLayout
        val mapGroupContainer = ViewBindings.findChildViewById<Group>(view, R.id.mapGroupContainer)
            ?: missingView(view, R.id.mapGroupContainer)
        val orderModeView = ViewBindings.findChildViewById<View>(view, R.id.orderMode)
            ?: missingView(view, R.id.orderMode)

        ViewBindings.findChildViewById<Barrier>(orderModeView, R.id.bottomBarrier)
            ?: missingView(orderModeView, R.id.bottomBarrier)
        ViewBindings.findChildViewById<ConstraintLayout>(orderModeView, R.id.bottomLayout)
            ?: missingView(orderModeView, R.id.bottomLayout)
        ViewBindings.findChildViewById<CardView>(orderModeView, R.id.card)
            ?: missingView(orderModeView, R.id.card)
        val detailView = ViewBindings.findChildViewById<ConstraintLayout>(orderModeView, R.id.detailView)
            ?: missingView(orderModeView, R.id.detailView)
        ViewBindings.findChildViewById<View>(orderModeView, R.id.divider)
            ?: missingView(orderModeView, R.id.divider)
        ViewBindings.findChildViewById<ConstraintLayout>(orderModeView, R.id.headerLayout)
            ?: missingView(orderModeView, R.id.headerLayout)
        val imgClose = ViewBindings.findChildViewById<AppCompatImageView>(orderModeView, R.id.imgClose)
            ?: missingView(orderModeView, R.id.imgClose)
        val imgClose1 = ViewBindings.findChildViewById<AppCompatImageView>(orderModeView, R.id.imgClose1)
            ?: missingView(orderModeView, R.id.imgClose1)
        val orderModeLayout = orderModeView as ConstraintLayout
        val orderModeNotAvailable =
            ViewBindings.findChildViewById<AppCompatTextView>(orderModeView, R.id.orderModeNotAvailable)
                ?: missingView(orderModeView, R.id.orderModeNotAvailable)
        val storeNameLayout = ViewBindings.findChildViewById<ConstraintLayout>(orderModeView, R.id.storeNameLayout)
            ?: missingView(orderModeView, R.id.storeNameLayout)
        val txtSelectOrderMode =
            ViewBindings.findChildViewById<AppCompatTextView>(orderModeView, R.id.txtSelectOrderMode)
                ?: missingView(orderModeView, R.id.txtSelectOrderMode)
        val txtStoreName = ViewBindings.findChildViewById<AppCompatTextView>(orderModeView, R.id.txtStoreName)
            ?: missingView(orderModeView, R.id.txtStoreName)
        val txtStoreName1 = ViewBindings.findChildViewById<AppCompatTextView>(orderModeView, R.id.txtStoreName1)
            ?: missingView(orderModeView, R.id.txtStoreName1)
        val orderModeBinding = OrderModeBinding(
            orderModeLayout, detailView, imgClose, imgClose1,
            orderModeLayout, orderModeNotAvailable, storeNameLayout, txtSelectOrderMode, txtStoreName,
            txtStoreName1
        )

        val rvStores = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_stores)
            ?: missingView(view, R.id.rv_stores)
        val scanQR = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.scanQR)
            ?: missingView(view, R.id.scanQR)
        val scanQRView = ViewBindings.findChildViewById<View>(view, R.id.scanQRView)
            ?: missingView(view, R.id.scanQRView)

        ViewBindings.findChildViewById<Space>(scanQRView, R.id.bottomSpace)
            ?: missingView(scanQRView, R.id.bottomSpace)
        val btnStoreManually = ViewBindings.findChildViewById<AppCompatTextView>(scanQRView, R.id.btnStoreManually)
            ?: missingView(scanQRView, R.id.btnStoreManually)
        val qrCodeView = ViewBindings.findChildViewById<QRCodeReaderView>(scanQRView, R.id.qr_code_view)
            ?: missingView(scanQRView, R.id.qr_code_view)
        val scanQRLayout = scanQRView as ConstraintLayout
        ViewBindings.findChildViewById<AppCompatTextView>(scanQRView, R.id.txtOr)
            ?: missingView(scanQRView, R.id.txtOr)
        ViewBindings.findChildViewById<View>(scanQRView, R.id.whiteView)
            ?: missingView(scanQRView, R.id.whiteView)
        val scanQr = ScanQrBinding(scanQRLayout, btnStoreManually, qrCodeView, scanQRLayout)

        val searchError = ViewBindings.findChildViewById<View>(view, R.id.searchError)
            ?: missingView(view, R.id.searchError)
        // The searchError and toolbar includes are bound through their own binding classes instead
        // of child by child.
        val noLocationResults = NoLocationResultsBinding.bind(searchError)
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbarmap)
            ?: missingView(view, R.id.toolbarmap)
        val toolbarMap = ToolbarMapBinding.bind(toolbarView)
        val tvStoreCount = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_store_count)
            ?: missingView(view, R.id.tv_store_count)
        val txtAllStoreClosedMsg =
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtAllStoreCLosedMsg)
                ?: missingView(view, R.id.txtAllStoreCLosedMsg)
        val txtMessage = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtMesage)
            ?: missingView(view, R.id.txtMesage)
        val txtOkBtn = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtOkBtn)
            ?: missingView(view, R.id.txtOkBtn)

        binding = StoreSelectionBinding(
            rootLayout, backgroundOrderMode, bottomStoreListView, btnProceed, countChangeBottom,
            flMapContainer, infoContainer, ivCurrentLoc, rootLayout,
            mapGroupContainer, orderModeBinding, rvStores, scanQR, scanQr, noLocationResults, toolbarMap,
            tvStoreCount, txtAllStoreClosedMsg, txtMessage, txtOkBtn
        )
        return rootLayout
    }

    /**
     * Clears the map's overlays, cancels the reload countdown and drops the map, so a recreated
     * view waits for a new onMapReady.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (map != null) {
            val googleMap = map?.googleMap
            googleMap?.clear()
        }
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        countDownTimer = null
        map = null
    }

    override fun onDestroy() {
        super.onDestroy()
        cartItems = null
        qrScanViewModel = null
        storeAdapter = null
    }

    /**
     * A suggestion was tapped. Its primary text becomes cityName and the highlighted search label,
     * the selection is cleared, and dialogHelper fetches the place details by placeId. The cast
     * requires the list's adapter to return AutocompletePrediction items.
     */
    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        setBannerVisible(false)
        analyticsSource = "landmark"
        map?.setOnCameraIdleListener(this)
        val item = adapterView?.adapter?.getItem(position) as AutocompletePrediction
        val name = item.getPrimaryText(null)
        cityName = name.toString()
        isLandmarkSelected = true
        dialogHelper!!.fetchPlaceDetails(item.placeId)
        val mode = MarkerIconFactory.instance.orderModeLabel(orderMode, requireContext())
        AnalyticsTracker3.trackMapStoreSelection(
            "choose_landmark",
            mode,
            searchQuery,
            cityName
        )
        // Places the cursor at the end of the chosen name.
        binding?.toolbarMap?.autocompleteTextview?.setSelection(cityName!!.length)
        selectedStore = null
        setSearchVisible(false)
        setSearchBarState(cityName!!, true)
        viewModel.trackEvent("MapView", cityName, "SearchLandmark",
            MarkerIconFactory.instance.orderModeName(orderMode), "MapStoreSelection");
    }

    /**
     * Scanning stops on pause; onResume restarts it only while the reader is visible.
     */
    override fun onPause() {
        super.onPause()
        if (binding?.scanQRView?.qrCodeView != null) binding?.scanQRView?.qrCodeView?.stopScanning()
    }

    override fun onResume() {
        super.onResume()
        if (binding?.scanQRView?.qrCodeView != null) {
            if (binding?.scanQRView?.qrCodeView?.visibility == View.VISIBLE) {
                // The reader starts again with this fragment as its host.
                initQrReader()
            }
        }
    }

    /**
     * Sets up the screen: the map fragment, the remote-config switches, the radius steps, the
     * click listeners, the reload countdown, the data observers and the first fetch. It then asks
     * for location after the first layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.isLocationEnabled = false
        updateOverlay(false)
        updateNotifyButton(false)
        updateProgress(false)
        this.binding?.let { currentBinding ->
            val mapFragment: SupportMapFragment = SupportMapFragment.newInstance()
            // commitNowAllowingStateLoss adds the map fragment synchronously, so getMapAsync runs
            // on a fragment that is already attached.
            this.childFragmentManager
                .beginTransaction()
                .replace(currentBinding.flMapContainer.id, mapFragment)
                .commitNowAllowingStateLoss()
            mapFragment.getMapAsync(MapReadyCallback(this@MapStoreSelectionFragment))
        }
        if (this::viewModel.isInitialized) {
            // A missing MIN_STORE key gives 0; the 5 applies only when the preferences object
            // itself is null.
            this.minStores = this.viewModel.pickupRepo.session.prefManager.preferences
                ?.getInt("MIN_STORE", 0) ?: 5
            // MAP_ENABLE_QR shows the scan button, MAP_ENABLE_SEARCH_DESTINATION the landmark
            // search and MAP_ENABLE_MANUAL_SEARCH the manual-select link. The search toolbar shows
            // when either of the last two is on.
            this.binding?.scanQR?.visibility = if (this.viewModel.pickupRepo.session.prefManager.preferences?.getBoolean("MAP_ENABLE_QR", false) == true
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            this.binding?.toolbarMap?.txtSearchLandmark?.visibility = if (this.viewModel.pickupRepo.session.prefManager.preferences
                    ?.getBoolean("MAP_ENABLE_SEARCH_DESTINATION", false) == true
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            this.binding?.toolbarMap?.txtSelectManually?.visibility = if (this.viewModel.pickupRepo.session.prefManager.preferences
                    ?.getBoolean("MAP_ENABLE_MANUAL_SEARCH", false) == true
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            this.binding?.toolbarMap?.root?.visibility = if ((this.viewModel.pickupRepo.session.prefManager.preferences
                    ?.getBoolean(
                        "MAP_ENABLE_SEARCH_DESTINATION",
                        false
                    ) == true) || (this.viewModel.pickupRepo.session.prefManager.preferences
                    ?.getBoolean("MAP_ENABLE_MANUAL_SEARCH", false) == true)
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Example: "[5, 10, 20]" loses its brackets, splits into three parts and gives steps
            // 5, 10 and 20, while "[3]" gives 3, 0 and 0. A part that is not a whole number, such
            // as "7.5", makes toInt throw NumberFormatException.
            val radiusString: String =
                this.viewModel.pickupRepo.session.prefManager.preferences
                    ?.getString("MAP_STORE_STEP", "") ?: ""
            var firstTier: Int
            var secondTier: Int
            var thirdtier: Int
            // The config holds up to three comma-separated steps inside brackets; missing ones become 0
            if (TextFormatUtils.isEmpty(radiusString)) {
                firstTier = 0
                secondTier = 0
                thirdtier = 0
            } else {
                val rawString = radiusString.replace("[", "")
                val cleanString = rawString.replace("]", "")
                val split = cleanString.split(",")
                if (split.size >= 3) {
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
            // These overwrite the field defaults 5, 7 and 10.
            this.firstRadiusTier = firstTier
            this.detailZoom = secondTier
            this.maxStoreCount = thirdtier
            this.isDeliveryOnly =
                this.viewModel.pickupRepo.session.prefManager.preferences
                    ?.getBoolean(
                        "MAP_ENABLE_STORE_SHOW_OFFLINE",
                        false
                    ) ?: false
        }
        this.binding?.toolbarMap?.locationPermissionDropDown?.setOnClickListener(this)
        this.binding?.toolbarMap?.btnLocPerOnSearch?.setOnClickListener(this)
        this.binding?.toolbarMap?.txtSearchLandmark?.setOnClickListener(this)
        this.binding?.toolbarMap?.txtSelectManually?.setOnClickListener(this)
        this.binding?.toolbarMap?.imgClearIcon?.setOnClickListener(this)
        this.binding?.toolbarMap?.countryView?.setOnClickListener(this)
        this.binding?.toolbarMap?.imgCountryImage?.setOnClickListener(this)
        this.binding?.toolbarMap?.imgDropDown?.setOnClickListener(this)
        this.binding?.scanQR?.setOnClickListener(this)
        this.binding?.txtOkBtn?.setOnClickListener(this)
        this.binding?.tvStoreCount?.setOnClickListener(this)
        this.binding?.backgroundOrderMode?.setOnClickListener(this)
        this.binding?.toolbarMap?.autocompleteTextview?.onItemClickListener = this
        this.binding?.toolbarMap?.imgCloselandmark?.setOnClickListener(this)
        this.binding?.searchError?.tvPopupYes?.setOnClickListener(this)
        this.binding?.searchError?.tvPopupNo?.setOnClickListener(this)
        this.binding?.ivCurrentLoc?.setOnClickListener(this)
        this.binding?.btnProceed?.setOnClickListener(this)
        this.binding?.scanQRView?.btnStoreManually?.setOnClickListener(this)
        this.binding?.orderMode?.imgClose?.setOnClickListener(this)
        this.binding?.orderMode?.imgClose1?.setOnClickListener(this)
        // The countdown receives this fragment and the five-minute duration; onDestroyView cancels
        // it.
        val countdown = StoreSelectionCountdown(this, this.countdownDuration)
        this.countDownTimer = countdown
        countdown.start()
        // A true network status event opens this app's settings page through openAppSettings.
        ConfigSyncManager.getInstance()
            .networkRepository.statusEvent
            .observe(
                viewLifecycleOwner,
                Observer { event ->
                    if (event?.peekContent() == true) openAppSettings()
                })
        // Only events not yet handled update the list. With a pending checkout selection, the city
        // is filtered once and the flag cleared, even when the event had already been handled.
        this.viewModel.pickupLocationsData
            .observe(
                viewLifecycleOwner,
                Observer { data ->
                    val content = data?.takeUnless { it.isAlreadyHandled }?.data
                    if (content != null) {
                        updateList(content.toMutableList())
                    }
                    if (isAddressSelectionPending) {
                        isAddressSelectionPending = false
                        applyStoreFilter(cityId)
                    }
                })
        // A registration result re-enables Proceed and goes to handleRegistrationResponse.
        this.viewModel.storeRegistrationData
            .observe(
                viewLifecycleOwner,
                Observer { data ->
                    val response = data?.takeUnless { it.isAlreadyHandled }?.data
                    if (response != null) {
                        updateNotifyButton(false)
                        handleRegistrationResponse(response)
                    }
                })
        // A failure message resets the overlay, the button and the progress dialog before
        // handleFailure shows it.
        this.viewModel.failureEvent
            .observe(
                viewLifecycleOwner,
                Observer { event ->
                    val message = event?.peekContent()
                    if (message != null) {
                        this.updateOverlay(false)
                        this.updateNotifyButton(false)
                        this.updateProgress(false)

                        this.handleFailure(message)
                    }
                })
        // The cart rows the result handlers check before a store with other prices is taken.
        this.viewModel.cartData.observe(viewLifecycleOwner, LiveDataObserverAdapter(CartListObserver(this) as Function1<Any?, Unit>))
        this.viewModel.fetchPickupLocations()
        this.qrScanViewModel = ViewModelProvider(this, ServiceFactory.createQrScanViewModelFactory()).get(QrScanViewModel::class.java)
        // The list scrolls horizontally, and LinearSnapHelper settles each fling on the card
        // nearest the centre.
        this.binding?.rvStores?.layoutManager =
            LinearLayoutManager(this.binding?.rootLayout?.context, LinearLayoutManager.HORIZONTAL, false)
        val showDirection: Boolean =
            this.viewModel.pickupRepo.session.prefManager.preferences
                ?.getBoolean(
                    "MAP_ENABLE_STORE_SHOW_DIRECTION",
                    false
                ) ?: false
        val adapter = StoreListAdapter(PrefManager.getInstance().isArabic(), this)
        this.storeAdapter = adapter
        this.binding?.rvStores?.adapter = adapter
        val snapHelper: LinearSnapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(this.binding?.rvStores)
        setSearchBarState("", false)
        // Posted to the root view so that the location request runs after the first layout pass.
        if (activity != null) {
            this.binding?.rootLayout?.post(this::requestUserLocation)
        }
        showOutsideCountryError()

        AnalyticsTracker3.sendEvent(
            BundleFactory.createBundle(
                "page_type", "map_page",
                "order_type",
                MarkerIconFactory.instance.orderModeLabel(
                    orderMode,
                    requireContext()
                )
            ),
            "mapbased_page_view",
            "MapStoreSelection"
        )
        val orderType = MarkerIconFactory.instance.orderModeLabel(orderMode, requireContext())
        val data = HashMap<String, Any?>()
        data.put("order_type", orderType)
        data.put("user_id", PrefManager.getInstance().getUserId())
        data.put("screen_name", "map_page")
        TreasureDataManager.trackEvent(
            8,
            "map_based_page_view",
            "map_page",
            data
        )
        trackLocationNotAllowed(true)
    }

    /**
     * Retry from the no-location prompt: resets the search, hides the banner and asks for location
     * again with requests allowed.
     */
    fun onRefresh() {
        resetView()
        setBannerVisible(false)
        canRequestLocation = true
        requestUserLocation()
    }

    /**
     * Writes the new distance into the matching store of filteredStoreList. When the cluster
     * controller holds items it shows the store; otherwise only that store's marker is replaced.
     * The list is refreshed whether or not a store matched.
     */
    override fun updateStoreDistance(storeId: Int, distance: String) {
        if (!isAdded) return
        for (store in filteredStoreList) {
            if (store.storeId == storeId) {
                store.distance = distance

                mapMarkerHelper?.let { helper ->
                    val context = requireContext()
                    val mapWrapper = helper.mapWrapper
                    if (mapWrapper?.isClusterEmpty() == false) {
                        helper.showSelectedStore(context, store)
                    } else {
                        helper.removeMarker(store.storeId)
                        helper.addMarker(
                            store.storeId,
                            helper.getMarkerIcon(context, store),
                            LatLng(
                                store.getLocation().getLatitude().toDouble(),
                                store.getLocation().getLongitude().toDouble()
                            )
                        )
                    }
                }
                break
            }
        }
        refreshStoreList()
    }

    /**
     * Showing the drawer sends no_store_drawer_view with the order type, the drawer title and the
     * message; hiding it sends nothing.
     */
    fun setNoStoreDrawerVisible(visible: Boolean) {

        binding?.countChangeBottomView?.container?.visibility =
            if (visible) View.VISIBLE else View.GONE

        if (visible) {

            val orderType = MarkerIconFactory.instance.orderModeLabel(orderMode, requireContext())
            val titleEn = getString(R.string.no_store_available_event)
            var messageEn = getString(R.string.no_store_message_event)

            // At most the first 99 characters are sent.
            messageEn = messageEn.take(99)

            val properties = Bundle().apply {
                putString("page_type", "map_page")
                putString("order_type", orderType)
                putString("title_of_the_drawer", titleEn)
                putString("message", messageEn)
            }

            AnalyticsTracker3.sendEvent(
                properties,
                "no_store_drawer_view",
                "MapStoreSelection"
            )
        }
    }

    /**
     * Null texts become empty strings before the dialog opens; button taps go back to the reader
     * through QrScanCallbackAdapter.
     */
    override fun showQrAlert(
        message: String?,
        title: String?,
        camera: String?,
        gallery: String?,
        mMyListener: QRCodeReaderView.DialogCallback
    ) {
        DialogUtils.showQrAlertDialog(context, QrScanCallbackAdapter(mMyListener), title ?: "", message ?: "", gallery ?: "", camera ?: "")
    }

    /**
     * Shows the store card over the background view, or hides both. An open store (2) with the
     * mode active gets the compact name layout. Any other store gets the detail view with texts
     * chosen by status: 1 offline, an inactive mode its own event, and 3 closed, with an
     * all-stores-closed notice when every listed store is closed.
     */
    fun updateStoreDisplay(isVisible: Boolean) {
        if (isVisible) {
            binding?.backgroundOrderMode?.visibility = View.VISIBLE
            binding?.orderMode?.root?.visibility = View.VISIBLE

            selectedStore?.let { store ->

                if (store.getStoreStatusType() == 2 && store.isCurrentOrderModeActive()) {
                    binding?.orderMode?.txtStoreName?.text =
                        if (PrefManager.getInstance().isArabic()) selectedStore?.nameAr else selectedStore?.nameEn
                    binding?.orderMode?.imgClose?.setOnClickListener(this@MapStoreSelectionFragment)

                    binding?.orderMode?.storeNameLayout?.visibility = View.VISIBLE
                    binding?.orderMode?.detailView?.visibility = View.GONE
                } else {
                    binding?.orderMode?.txtStoreName1?.text =
                        if (PrefManager.getInstance().isArabic()) selectedStore?.nameAr else selectedStore?.nameEn
                    binding?.orderMode?.imgClose1?.setOnClickListener(this@MapStoreSelectionFragment)

                    binding?.orderMode?.storeNameLayout?.visibility = View.GONE
                    binding?.orderMode?.detailView?.visibility = View.VISIBLE

                    val currentStore = selectedStore
                    if (currentStore != null) {
                        if (currentStore.getStoreStatusType() == 1) {
                            binding?.orderMode?.orderModeNotAvailable?.text = getString(R.string.store_offline)
                            binding?.orderMode?.txtSelectOrderMode?.text = getString(R.string.store_temp_unavailable)

                            trackStoreIconClicked(currentStore, true)

                        } else if (!currentStore.isCurrentOrderModeActive()) {
                            trackStoreIconClicked(currentStore, false)
                        } else if (currentStore.getStoreStatusType() == 3) {

                            // The closed-popup events are only sent when there is a store list to compare against
                            if (!filteredStoreList.isNullOrEmpty()) {
                                var allStoresTemporarilyClosed = true

                                filteredStoreList?.forEach { it ->

                                    if (it.getStoreStatusType() != 3) {
                                        allStoresTemporarilyClosed = false
                                    }

                                }

                                // Example: when all three listed stores have status 3, the notice
                                // shows the selected store's reopening hour.
                                if (allStoresTemporarilyClosed) {
                                    binding?.txtAllStoreClosedMsg?.visibility = View.VISIBLE

                                    // startTime is parsed as "yyyy-MM-dd'T'HH:mm:ss'Z'" and shown
                                    // as "hh aa"; a startTime in any other shape makes parse throw
                                    // ParseException, and a null startTime fails as well.
                                    binding?.txtAllStoreClosedMsg?.let { textView ->
                                        textView.text = getString(R.string.we_are_currently_closed_all_our_stores_will_reopen_at) + " " + SimpleDateFormat(
                                            "hh aa"
                                        )
                                            .format(
                                                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(
                                                    selectedStore!!.startTime
                                                )
                                            )

                                    }
                                    if (isLocationEnabled) {

                                        viewModel.trackMapStoreSelectionEvent(
                                            "ClickedOnStoreIcon",
                                            "StoreIconAllStoreClosedPopup",
                                            currentStore.nameEn,
                                            currentStore.id,
                                            formatDistance(currentStore),
                                            null,
                                            MarkerIconFactory.instance.orderModeName(
                                                orderMode
                                            )
                                        )
                                        isLocationEnabled = false

                                    }

                                } else {

                                    if (isLocationEnabled) {

                                        viewModel.trackMapStoreSelectionEvent(
                                            "ClickedOnStoreIcon",
                                            "StoreIconStoreClosedPopup",
                                            currentStore.nameEn,
                                            currentStore.id,
                                            formatDistance(currentStore),
                                            null,
                                            MarkerIconFactory.instance.orderModeName(
                                                orderMode
                                            )
                                        )
                                        isLocationEnabled = false
                                    }

                                }
                            }

                            binding?.orderMode?.orderModeNotAvailable?.text = getString(R.string.store_closed)
                            binding?.orderMode?.txtSelectOrderMode?.text = getString(R.string.store_offline_dailog)

                        } else {
                            // Reached only for a status other than 1, 2 or 3 with the mode active.
                            // The first call clears isLocationEnabled, so at most the
                            // offline-popup event is sent.
                            trackStoreIconClicked(currentStore, true)

                            trackStoreIconClicked(currentStore, false)
                        }
                    } else {
                        binding?.orderMode?.orderModeNotAvailable?.let {
                            it.text = getString(R.string.not_available).replace(
                                "#",
                                MarkerIconFactory.instance.orderModeLabel(orderMode, requireContext())
                            )
                        }
                    }

                }
            }

        } else {
            binding?.backgroundOrderMode?.visibility = View.GONE
            binding?.orderMode?.root?.visibility = View.GONE
        }
    }

    /**
     * Starts scanning with this fragment as callback, the stored permanent-denial flag and a
     * config built from the country code and the QR view model's language. qrScanViewModel must
     * exist, which holds from onViewCreated to onDestroy.
     */
    fun initQrReader() {
        if (binding?.scanQRView?.qrCodeView != null) {
            binding?.scanQRView?.qrCodeView?.let {
                it.callback = this
                it.scanMode = 4
                it.startScanning(
                    activity,
                    qrScanViewModel!!.isPermissionPermanentlyDenied(),
                    CheckoutUtils.buildQrScannerConfig(
                        PrefManager.getInstance().getCountryCode(),
                        qrScanViewModel!!.getLanguageCode()
                    )
                )
            }
        }
    }

    /**
     * Each popup kind has its own switch: SHOW_COUNTRY_ERROR_POPUP for the country popup (false)
     * and SHOW_SERIVE_COUNTRY_ERROR_POPUP for the service-country one (true). A kind that is
     * switched off recentres on the default point via refreshStores instead. Otherwise
     * setShowServiceCountryError(false) or setShowCountryError(false) is called, nothing shows
     * while isSearchVisible is true, and the sheet is built from the configured validations.
     */
    fun showCountryPopup(showDeliveryPopUp: Boolean) {
        if (this.activity == null || view == null || !isAdded || requireActivity().isFinishing) {
            return
        }
        if (!viewModel.pickupRepo.session.prefManager.sharedPreferences.getBoolean("SHOW_COUNTRY_ERROR_POPUP", false) && !showDeliveryPopUp) {
            isCameraAnimating = true
            refreshStores()
            return
        } else if (!viewModel.pickupRepo.session.prefManager.sharedPreferences.getBoolean("SHOW_SERIVE_COUNTRY_ERROR_POPUP", false) && showDeliveryPopUp) {
            isCameraAnimating = true
            refreshStores()
            return
        }

        if (showDeliveryPopUp)
            viewModel.pickupRepo.setShowServiceCountryError(false)
        else
            viewModel.pickupRepo.setShowCountryError(false)

        if (isSearchVisible) {
            return
        }

        if (isFragmentReady()) {
            viewModel.pickupRepo.session.prefManager.currentCountry
            val activity = requireContext()
            val nonServiceableTitle = getString(R.string.change_country)

            val nonServiceableMsg = getString(R.string.non_operational_country_msg)
            val nonServiceableMsgFormatted = String.format(nonServiceableMsg, CheckoutUtils.getCountryValidation(PrefManager.getInstance().currentCountry)?.fullCountryName)

            getString(R.string.done)
            val cpv: List<CountrySpecificValidation?>? =
                ConfigSyncManager.getInstance().homeDataRepository.getConfig()?.configModel?.contrySpecificValidation
            val showOwRest = !cartItems.isNullOrEmpty()
            val countryValidationHandler =
                CountryValidationHandler(this, 2)
            // Without isCardEnabled only the multi-country-not-enabled sheet shows.
            if (!PrefManager.getInstance().isCardEnabled) {

                DialogUtils.showMultiCountryNotEnabledSheet(activity, EmptyCallback(), AppResources.getInstance(
                    App.getAppContext()).getString(R.string.mcne_title), AppResources.getInstance(App.getAppContext()).getString(R.string.mcne_msg), AppResources.getInstance(App.getAppContext()).getString(R.string.mcne_sub_msg), AppResources.getInstance(App.getAppContext()).getString(R.string.mcne_cta))
            } else {

                // With no configured validations no sheet opens at all; a non-empty list is also
                // saved to the preferences.
                if (cpv != null) {
                    if (cpv.isNotEmpty()) {
                        PrefManager.getInstance().setCountryValidations(cpv)
                        PrefManager.getInstance().saveCountryValidations(cpv)
                    }
                    val data1: MutableList<CountrySpecificValidation?> = ArrayList(cpv)
                    val bottomSheetDialog = BottomSheetDialog(
                        activity, R.style.BottomSheetDialog
                    )

                    bottomSheetDialog.setContentView(R.layout.bottomsheet_change_country)
                    val ivfb = bottomSheetDialog.findViewById<AppCompatImageView>(R.id.iv_cross)
                    val rlCountry: RelativeLayout? = bottomSheetDialog.findViewById(R.id.rl_country)
                    // The sheet's own background is made transparent, and the sheet opens fully
                    // expanded.
                    bottomSheetDialog.window!!.findViewById<View>(R.id.design_bottom_sheet)
                        .setBackgroundResource(android.R.color.transparent)

                    ivfb!!.setOnClickListener(LtoTermsClickDispatcher(bottomSheetDialog, 2))
                    val mBottomSheetBehavior =
                        BottomSheetBehavior.from(bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!)
                    mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    val country = CheckoutUtils.getCountryValidation(PrefManager.getInstance().currentCountry)

                    (if (CountryChangeDialog.instance == null) {
                        // CountryChangeDialog keeps one shared instance, created on first use and
                        // reused by later popups.
                        CountryChangeDialog.instance = CountryChangeDialog()
                        CountryChangeDialog.instance!!
                    } else CountryChangeDialog.instance!!).showNonServiceableDialog(
                        rlCountry!!,
                        nonServiceableTitle, DialogUtils.localizeCountryNames(nonServiceableMsgFormatted, cpv),
                        AppResources.getInstance(App.getAppContext()).getString(R.string.change_country), AppResources.getInstance(App.getAppContext()).getString(R.string.not_now), showOwRest,
                        country?.shortCountryName.orEmpty(), country?.country.orEmpty(), DialogUtils.loadTickMarkJson(
                            activity
                        ), PrefManager.getInstance().imageBaseUrl, DialogUtils.buildStyleMap(), CountrySelectionHandler(bottomSheetDialog, showOwRest, countryValidationHandler, cpv)
                    )

                    bottomSheetDialog.show()

                }
            }
        }
    }

    override fun onChangeCountry() {
        viewModel.trackEvent("MapView", "ChangeCountry", "SearchLandmark", MarkerIconFactory.instance.orderModeName(orderMode), "MapStoreSelection")
        showChangeCountryDialog()
    }

    /**
     * Looks up the store nearest to the given point and filters its city. Location updates stop
     * first, and the progress dialog shows until each response arrives. A city or area of 0 means
     * no store serves the point, so the no-store drawer shows. A failed call shows its msg when
     * the response carries data, or the generic error otherwise.
     */
    fun loadNearestStores(flat: Double, flng: Double) {
        if (this.activity == null || view == null || !isAdded || requireActivity().isFinishing) {
            return
        }
        locationUtils.stopLocationUpdates()
        showProgressDialog()
        viewModel.fetchNearestStore(flat, flng)
            .observe(this.getViewLifecycleOwner()) { event ->
                this.hideProgressDialog()
                if (event != null && !event.isAlreadyHandled) {
                    val r = event.data
                    if (r.isSuccessful) {
                        val store = r.data as NearestStore
                        if (store.cityId != 0 && store.areaId != 0) {
                            selectedStoreId = -1
                            cityId = store.cityId
                            setNoStoreDrawerVisible(false)
                            applyStoreFilter(store.cityId)
                        } else {
                            setNoStoreDrawerVisible(true)
                            trackLocationNotAllowed(
                                binding != null && binding?.countChangeBottomView?.root != null && binding?.countChangeBottomView?.root!!.visibility == View.GONE
                            )
                            binding?.countChangeBottomView?.root?.visibility = View.VISIBLE
                        }
                    } else {
                        if (r.data != null) {
                            showErrorMessage(r.msg)
                        } else {
                            showErrorMessage(AppResources.getInstance(
                                App.getAppContext()).getString(R.string.txt_something_went_wrong))
                        }
                    }
                }
            }
    }

    /**
     * Example with steps 5, 10, 20 and minStores 3: when filterByDistance reports 2 at 5 km and 4
     * at 10 km, the 10 km stores are kept, sorted by distance and then by status, and
     * pendingRequestCode becomes 10. Below 3 even at 20 km, at least 3 open stores show the whole
     * city (100); otherwise every store of every city shows (1000), without the distance sort.
     */
    fun applyStoreFilter(cityId: Int) {

        binding?.countChangeBottomView?.root?.visibility = View.GONE

        val allStores = pickupList
        var radiusTier = firstRadiusTier
        val context = requireContext()
        val stores = ArrayList<Store>()
        val cityStores = MarkerIconFactory.instance.filterStores(
            MarkerIconFactory.instance.findStoresForCity(cityId, allStores),
            currentLocation, context, orderMode, isDeliveryOnly
        )

        // Widen the radius tier by tier until enough stores are found; otherwise fall back
        // to the open stores of the city or, if there are too few, to all pickup stores.
        val usedFallback: Boolean
        val firstPass = MarkerIconFactory.instance.filterByDistance(radiusTier, cityStores)
        if (firstPass.second >= minStores) {
            stores.addAll(firstPass.first)
            usedFallback = false
        } else {
            val secondPass = MarkerIconFactory.instance.filterByDistance(detailZoom, cityStores)
            if (secondPass.second >= minStores) {
                stores.addAll(secondPass.first)
                radiusTier = detailZoom
                usedFallback = false
            } else {
                val thirdPass = MarkerIconFactory.instance.filterByDistance(maxStoreCount, cityStores)
                if (thirdPass.second >= minStores) {
                    stores.addAll(thirdPass.first)
                    radiusTier = maxStoreCount
                    usedFallback = false
                } else {
                    val openStores = cityStores.filter { it.storeStatusType == 2 }
                    if (openStores.size < minStores) {
                        stores.addAll(
                            MarkerIconFactory.instance.filterStores(
                                MarkerIconFactory.instance.flattenStores(allStores),
                                currentLocation, context, orderMode, isDeliveryOnly
                            )
                        )
                        radiusTier = allStoresCode
                        usedFallback = true
                    } else {
                        stores.addAll(cityStores)
                        radiusTier = locationRequestCode
                        usedFallback = false
                    }
                }
            }
        }
        if (!usedFallback) {
            stores.sortWith(StoreDistanceComparator())
        }

        this.filteredStoreList = MarkerIconFactory.instance.sortStoresByStatus(stores)
        pendingRequestCode = radiusTier

        // With no store left, the controls hide and the no-store drawer shows; pendingRequestCode
        // has already been updated.
        val isEmpty = filteredStoreList.isNullOrEmpty()
        if (isEmpty) {
            setMapControlsVisible(false)
            setNoStoreDrawerVisible(true)
            return
        }

        // At the all-stores tier the controls hide and showAllStores draws everything. Otherwise
        // the selection is restored and the markers drawn, together with the searched location
        // when isLocationEnabled2 is true.
        val showAllStores = pendingRequestCode == allStoresCode
        setMapControlsVisible(!showAllStores)

        if (showAllStores) {
            mapMarkerHelper?.showAllStores(requireContext(), filteredStoreList)
        } else {
            selectStoreById()
            if (isLocationEnabled2) {
                mapMarkerHelper?.showStoresWithLocation(filteredStoreList, requireContext(), currentLocation)
            } else {
                mapMarkerHelper?.showStores(requireContext(), filteredStoreList)
            }
            // With the camera flag on, the landmark marker (id -1) goes to currentLocation when it
            // is inside the service country, else to the default point. The marker is skipped when
            // either coordinate is exactly 0.0, but the camera still moves there at zoom 15.
            if (isCameraAnimating) {
                val position: LatLng? = run {
                    currentLocation?.let {
                        val loc = MarkerIconFactory.instance.checkCountry(it.latitude, it.longitude)
                        if (loc.first) {
                            return@run LatLng(it.latitude, it.longitude)
                        }
                    }
                    return@run LatLng(
                        viewModel.getDefaultLatitude().toDouble(),
                        viewModel.getDefaultLongitude().toDouble()
                    )
                }
                position?.let {
                    mapMarkerHelper?.let { helper ->
                        val markerContext = requireContext()
                        if (it.latitude != 0.0 && it.longitude != 0.0) {
                            helper.addMarker(
                                -1, MarkerIconFactory.instance.getDrawableBitmap(R.drawable.ic_map_landmark, markerContext),
                                LatLng(it.latitude, it.longitude)
                            )
                        }
                        map?.moveCamera(it, 15.0f)
                    }
                }
            }

        }
    }

    /**
     * Opens this app's details page in the system settings, but only while the fragment is still
     * usable.
     */
    fun openAppSettings() {
        if (this.activity == null || view == null || !isAdded || requireActivity().isFinishing) {
            return
        }
        val activity = requireActivity()
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }

    /**
     * Passes currentLocation to mapMarkerHelper. true also turns on the map's my-location layer
     * with its button hidden; false does not turn the layer off. Without currentLocation nothing
     * happens.
     */
    fun enableMyLocation(enable: Boolean) {
        currentLocation?.let { loc ->
            mapMarkerHelper?.let { helper ->
                helper.userLocation = loc
                if (enable) {
                    helper.map?.googleMap?.setMyLocationEnabled(
                        true
                    )
                    helper.map?.googleMap?.uiSettings?.setMyLocationButtonEnabled(false)
                }
            }
        }
    }

    fun showAlert(title: String?, msg: String?) {
        DialogUtils.showOperationalDialog(context, title ?: "", msg ?: "")
    }

    /**
     * The camera moves using currentLocation before setCurrentLocation replaces it. A location
     * inside the service country is therefore centred, while the nearest-store search always uses
     * the default coordinates.
     */
    fun refreshStores() {
        moveMapToLocation()
        setCurrentLocation()

        enableMyLocation(false)
        loadNearestStores(viewModel.getDefaultLatitude().toDouble(), viewModel.getDefaultLongitude().toDouble())
    }

    /**
     * Sets the selected store's address type and subtype for orderMode 1, 2, 3 or 5; carhop and
     * dine-in also get searchQuery2 as delivery instructions, and any other mode leaves the store
     * unchanged. Online, it logs change_store when a saved address holds a store, and fetches the
     * store's menu config, passing each result with the previously read config to
     * MenuConfigResultHandler. Offline, only a no-internet message shows.
     */
    fun updateOrderMode() {
        when (orderMode) {
            1 -> {
                selectedStore?.setAddressType("PICKUP")
                selectedStore?.setAddressSubType("STORE")
            }

            2 -> {
                selectedStore?.setAddressType("PICKUP")
                selectedStore?.setAddressSubType("CARHOP")
                selectedStore?.setDeliveryInstructions(searchQuery2)
            }

            3 -> {
                selectedStore?.setAddressType("DRIVETHRU")
                selectedStore?.setAddressSubType("DRIVETHRU")
            }

            5 -> {
                selectedStore?.setAddressType("DINEIN")
                selectedStore?.setAddressSubType("DINEIN")
                selectedStore?.setDeliveryInstructions(searchQuery2)
            }
        }

        if (NetworkUtils2.isNetworkAvailable()) {

            if (TextUtils.isEmpty(analyticsSource)) {
                analyticsSource = "map"
            }

            selectedStore?.let { store ->

                val existingAddress = (viewModel.pickupRepo.getSavedAddress())

                if (existingAddress != null && existingAddress.store != null) {

                    val fromStoreId = existingAddress.store.storeId
                    val toStoreId = store.storeId
                    val orderModeName = MarkerIconFactory.instance.orderModeLabel(orderMode, requireContext())

                    val logLocation = analyticsSource

                    val data = BundleFactory.createBundle(
                        "page_type", "map_page",
                        "order_mode", orderModeName
                    )
                    data.putString("mode", logLocation)
                    data.putInt("switch_storeid_from", fromStoreId)
                    data.putInt("switch_storeid_to", toStoreId)

                    AnalyticsTracker3.sendEvent(data, "change_store", "MapStoreSelection")
                }
            }

            selectedStore?.let { store ->
                val configModel = PrefManager.getInstance().getMenuConfig()
                viewModel.fetchMenuConfigDetail(
                    store.storeId,
                    store.addressType
                ).observe(viewLifecycleOwner, Observer {
                    MenuConfigResultHandler(
                        configModel, this, store
                    ).invoke(it)
                })
            }

        } else {
            showMessage(getString(R.string.txt_no_internet))
        }
    }

    /**
     * Brings a store into focus. Without a positive displacement or a distance text, cityName
     * becomes the country name and selectStoreById runs again. Otherwise the route line is removed
     * and the markers are redrawn: the previous store's after its flag is cleared, then the new
     * one's. It then scrolls the list, rewrites the selection flags, shows the card for a store
     * that is not open with the mode active, updates the button and logs events.
     */
    fun selectStore(position: Int, store: Store) {
        if ((store.displacement > 0.0F).not() || TextFormatUtils.isEmpty(store.distance)) {
            cityName = PrefManager.getInstance().getCountryName()
            setMapControlsVisible(true)
            selectStoreById()
        } else {
            mapMarkerHelper?.let { helper ->
                val mapContext = requireContext()

                // Clear existing polyline
                helper.routeLine?.remove()
                helper.routeLine = null

                val markerController = helper.mapWrapper
                if (markerController != null && !markerController.isClusterEmpty()) {
                    helper.showSelectedStore(mapContext, store)
                } else {
                    // Redraw the previous and the new store markers; draw only the new one when there is nothing to refresh
                    helper.selectedStore?.let { previous ->
                        previous.isSelected = false
                        helper.removeMarker(previous.storeId)
                        helper.addMarker(
                            previous.storeId,
                            helper.getMarkerIcon(mapContext, previous),
                            LatLng(previous.location.latitude.toDouble(), previous.location.longitude.toDouble())
                        )
                        helper.removeMarker(store.storeId)
                        helper.addMarker(
                            store.storeId,
                            helper.getMarkerIcon(mapContext, store),
                            LatLng(store.location.latitude.toDouble(), store.location.longitude.toDouble())
                        )
                    } ?: run {
                        helper.removeMarker(store.storeId)
                        helper.addMarker(
                            store.storeId,
                            helper.getMarkerIcon(mapContext, store),
                            LatLng(store.location.latitude.toDouble(), store.location.longitude.toDouble())
                        )
                    }
                }
            }
        }
        binding?.rvStores?.layoutManager?.scrollToPosition(position)

        if (::filteredStoreList.isInitialized) {
            filteredStoreList.forEach { singleStore ->
                singleStore.isSelected = false
                if (singleStore.storeId == store.storeId) {
                    singleStore.isSelected = true
                }
            }
            storeAdapter?.notifyDataSetChanged()
        }

        if (!store.isCurrentOrderModeActive || store.storeStatusType != 2) {
            updateStoreDisplay(true)
        }
        updateActionFlowUI()

        val isStoreOpen =
            if (store.storeStatusType == 2) "yes" else "no"

        val storeId = store.id
        val storeName = store.nameEn
        val distance = formatDistance(store)
        val orderModeId = MarkerIconFactory.instance.orderModeName(orderMode)

        viewModel.trackMapStoreSelectionEvent(
            "ViewMapView",
            null,
            storeName,
            storeId,
            distance,
            isStoreOpen,
            orderModeId
        )

        // The extra StoreIcon event is sent only while analyticsSource is exactly map.
        if (!TextFormatUtils.isEmpty(analyticsSource) && analyticsSource.equals("map")) {
            viewModel.trackMapStoreSelectionEvent(
                "ClickedOnStoreIcon",
                "StoreIcon",
                store.nameEn,
                store.id,
                formatDistance(store),
                isStoreOpen,
                MarkerIconFactory.instance.orderModeName(orderMode)
            )
        }

        // Remember the selected store as the saved map address
        // A new SavedAddress holding only the store replaces whatever was stored under
        // "saved_map_address".
        val address = SavedAddress()
        address.store = store
        PrefManager.getInstance().sharedPreferences.edit()
            .putString("saved_map_address", Gson().toJson(address)).apply()

        binding?.rvStores?.addOnScrollListener(StoreListScrollListener(this))
    }

    /**
     * With selectedStoreId set, every store with that id is flagged and selected, and all others
     * are unflagged. If none matched, the first store that is open (2) with the mode active is
     * selected; when there is none, nothing is selected. refreshStoreList then re-sorts and
     * scrolls to the flagged store.
     */
    fun selectStoreById() {

        var isStoreSelectedInList = false

        if (selectedStoreId != -1) {
            filteredStoreList.forEach { singleStore ->
                if (singleStore.storeId == selectedStoreId) {
                    isStoreSelectedInList = true
                    singleStore.isSelected = true
                    onStoreSelected(singleStore.storeId)
                } else {
                    singleStore.isSelected = false
                }
            }
        }

        if (!isStoreSelectedInList) {
            for (singleStore in filteredStoreList) {
                if (singleStore.storeStatusType == 2 && singleStore.isCurrentOrderModeActive) {
                    singleStore.isSelected = true
                    onStoreSelected(singleStore.storeId)
                    break
                }
            }
        }

        refreshStoreList()
    }

    /** The pickup locations arrived: they replace the ones shown, and the map shows them once it is ready. */
    fun updateList(list: List<PickupLocation>) {
        pickupList.clear()
        pickupList.addAll(list)
        hideProgressDialog()
        if (map != null) {
            loadLocationState()
        } else {
            isFirstLoad = false
        }
    }

    /** The chosen store is registered as the pickup address: the host screen takes it from here (see AddressSelectedObserver). */
    fun handleRegistrationResponse(address: Address) {
        AddressSelectedObserver(this).invoke(Event<Address?>(address))
    }

    fun updateOverlay(visible: Boolean) {
        binding?.backgroundOrderMode?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** While the store is being registered the proceed button cannot be pressed again. */
    fun updateNotifyButton(busy: Boolean) {
        binding?.btnProceed?.isEnabled = !busy
    }

    fun updateProgress(visible: Boolean) {
        if (visible) showProgressDialog() else hideProgressDialog()
    }

    fun showKeyboard() {
        val input = binding?.toolbarMap?.autocompleteTextview ?: return
        val manager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Scrolls to the adapter's first flagged store; when none is flagged the list stays where it
     * is.
     */
    fun scrollToSelectedStore() {
        val index = storeAdapter?.stores?.indexOfFirst { it.isSelected } ?: -1
        if (index != -1) binding?.rvStores?.scrollToPosition(index)
    }

    fun highlightSelectedStore() {
        storeAdapter?.notifyDataSetChanged()
    }

    /** The notice that the selected store does not offer the chosen order mode. */
    fun showStoreUnavailable(show: Boolean) {
        binding?.orderMode?.orderModeNotAvailable?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Shows the card filled with the selected store (its name and close, or the closed-store message), or hides it. */
    fun setStoreCardVisible(visible: Boolean) {
        updateStoreDisplay(visible)
    }

    /** Slides the store card up from the bottom. */
    fun animateStoreCard() {
        // A card that has not been laid out yet has height 0, so it appears without sliding.
        val card = binding?.orderMode?.root ?: return
        card.translationY = card.height.toFloat()
        card.animate().translationY(0f).setDuration(250L).start()
    }

    /** The QR scanner in place of the store list (true), or the list back (false). */
    fun updateLayoutForMode(isScanMode: Boolean) {
        binding?.scanQRView?.root?.visibility = if (isScanMode) View.VISIBLE else View.GONE
        binding?.bottomStoreListView?.visibility = if (isScanMode) View.GONE else View.VISIBLE
        if (isScanMode) {
            requestCameraPermission(false)
        } else {
            binding?.scanQRView?.qrCodeView?.stopScanning()
        }
    }

    /** The store with this id is the selected one. */
    fun onStoreSelected(storeId: Int) {
        // Looks the id up in filteredStoreList. An id that is not there leaves selectedStore null
        // and Proceed disabled, and before any filtering only the id is stored.
        selectedStoreId = storeId
        if (::filteredStoreList.isInitialized) {
            selectedStore = filteredStoreList.firstOrNull { it.storeId == storeId }
        }
        updateActionFlowUI()
    }

    override fun onStoreLocationChosen(location: com.torlevex.api.model.address.Location?) {
        onDirectionsRequested(location)
    }

    /**
     * Hides the progress dialog only while the view is attached; IntentFactory.parseQrUrl turns
     * the scanned text into an intent, which is emitted through the view model.
     */
    override fun onQrScanned(scanResult: String) {
        if (view != null && isAdded) {
            hideProgressDialog()
        }
        viewModel.emitIntent(IntentFactory.parseQrUrl(scanResult))
    }

    /**
     * QR reader callbacks: chooser results use request code 3, messages go to showAlert, and
     * choosing from the list closes the scanner.
     */
    override fun startIntentForResult(intent: Intent) {
        startChooser(intent)
    }

    override fun showMessage(title: String?, message: String?) {
        showAlert(title, message)
    }

    override fun onSelectFromList() {
        updateLayoutForMode(false)
    }
}
