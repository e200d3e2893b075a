package com.sydevan.me.mapstoreselection.ui

import android.content.Intent
import android.location.Location
import android.net.Uri
import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import lib.common.shared.support.core.internal.AnalyticsEvents
import lib.common.shared.support.core.internal.AppResources
import app.common.AreaListListener
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.BaseViewModel2
import lib.common.shared.support.core.internal.CheckoutUtils
import app.common.CityListListener
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.CountryChangeDialog
import lib.common.shared.support.core.internal.CountryValidationHandler
import lib.common.shared.support.core.internal.DialogHelper
import lib.common.shared.support.core.internal.EventViewModel
import app.common.LandmarkSearchListener
import lib.common.shared.support.core.internal.LtoTermsClickDispatcher
import app.common.MapListener
import lib.common.shared.support.core.internal.OffsetChangedListener
import app.common.PermissionSettingsListener
import lib.common.shared.support.core.internal.StoreDistanceComparator
import app.common.StoreItemClickListener
import app.common.StoreListListener
import lib.common.shared.support.core.internal.StoreMapManager
import lib.common.shared.support.core.internal.StoreSelectionBinding
import com.sydevan.gms.location.LocationUtils
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.LatLng
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.CountrySelectionHandler
import com.sydevan.me.util.DialogUtils
import com.sydevan.me.util.EmptyCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kfc.qatar.R
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.address.NearestStore
import com.torlevex.api.model.address.PickupLocation
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.config.CountrySpecificValidation
import com.torlevex.qr.ui.QRCodeReaderView
import java.util.ArrayList

class MapStoreSelectionFragment() : BaseFragment2<BaseViewModel2<*>?>(), View.OnClickListener, StoreItemClickListener, PermissionSettingsListener, LandmarkSearchListener, StoreListListener, CityListListener, DialogHelper.Callback, AreaListListener, AdapterView.OnItemClickListener, QRCodeReaderView.OnCodeReadListener, OffsetChangedListener, DialogUtils.DialogActionListener, MapListener, AmericanaMap.MapCallback {

    var cartItems: List<CartTable?>? = null
    var currentLocation: Location? = null

    val allStoresCode = 0
    var binding: StoreSelectionBinding? = null
    var cityId = -1
    var detailZoom = 7

    var dialogHelper: DialogHelper? = null
    lateinit var filteredStoreList: ArrayList<Store>
    var firstRadiusTier = 5


    var hasPendingCountryCheck = false
    var isAddressSelectionPending = false
    var isCameraAnimating = false
    var isDeliveryOnly = false
    var isLandmarkSelected = false

    var isLocationEnabled2 = false
    var isSearchVisible = false
    val locationRequestCode: Int = 0
    lateinit var locationUtils: LocationUtils
    var mapMarkerHelper: StoreMapManager? = null
    var maxStoreCount = 10
    var minStores = 0
    var orderMode = -1
    var pendingRequestCode = 0
    lateinit var pickupList: ArrayList<PickupLocation>
    var searchQuery2: String? = null
    var selectedStoreId = -1
    lateinit var viewModel: EventViewModel


    fun showCountryPopup(showDeliveryPopUp: Boolean) {
        // Bail out when the fragment is detached or its activity is finishing, because
        // requireContext and the bottom sheet below would fail or leak.
        if (this.activity == null || view == null || !isAdded || requireActivity().isFinishing) {
            return
        }
        // Each popup is shown at most once per raised flag. When the matching flag is not set, the
        // map is refreshed instead, and the camera is animated to the resolved position.
        if (!viewModel.pickupRepo.localDataSource.prefManager.sharedPreferences.getBoolean("SHOW_COUNTRY_ERROR_POPUP", false) && !showDeliveryPopUp) {
            isCameraAnimating = true
            refreshStores()
            return
        } else if (!viewModel.pickupRepo.localDataSource.prefManager.sharedPreferences.getBoolean("SHOW_SERIVE_COUNTRY_ERROR_POPUP", false) && showDeliveryPopUp) {
            isCameraAnimating = true
            refreshStores()
            return
        }

        // The flag is cleared before any of the early exits below. A visible search therefore uses
        // up the popup without showing it.
        if (showDeliveryPopUp)
            viewModel.prefHelper.setShowServiceCountryErrorPopup(false)
        else
            viewModel.prefHelper.setShowCountryErrorPopup(false)

        if (isSearchVisible) {
            return
        }

        if (isFragmentReady()) {
            viewModel.pickupRepo.localDataSource.prefManager.currentCountry
            val activity = requireContext()
            val nonServiceableTitle = getString(R.string.change_country)

            val nonServiceableMsg = getString(R.string.non_operational_country_msg)
            val nonServiceableMsgFormatted = String.format(nonServiceableMsg, CheckoutUtils.getCountryValidation(PrefManager.getInstance().currentCountry).fullCountryName)

            getString(R.string.done)
            val cpv: List<CountrySpecificValidation?>? =
                ConfigSyncManager.getInstance().configRepository.getConfigResponse().configModel?.contrySpecificValidation
            val showOwRest = !cartItems.isNullOrEmpty()
            val countryValidationHandler =
                CountryValidationHandler(this, 2)
            // When cards are disabled, a plain info dialog replaces the country switcher.
            if (!PrefManager.getInstance().isCardEnabled) {

                DialogUtils.showInfoDialog(activity, EmptyCallback(), AppResources.getInstance(
                    App.getAppContext()).getString(R.string.mcne_title), AppResources.getInstance(App.getAppContext()).getString(R.string.mcne_msg), AppResources.getInstance(App.getAppContext()).getString(R.string.mcne_sub_msg), AppResources.getInstance(App.getAppContext()).getString(R.string.mcne_cta))
            } else {

                // A null validation list shows nothing. An empty list still opens the sheet but is
                // not written to preferences, so earlier saved validations survive.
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
                    // Makes the sheet's own container transparent so only the inflated layout's
                    // background is drawn.
                    bottomSheetDialog.window!!.findViewById<View>(R.id.design_bottom_sheet)
                        .setBackgroundResource(android.R.color.transparent)

                    ivfb!!.setOnClickListener(LtoTermsClickDispatcher(bottomSheetDialog, 2))
                    val mBottomSheetBehavior =
                        BottomSheetBehavior.from(bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!)
                    mBottomSheetBehavior.K(3)
                    val country = CheckoutUtils.getCountryValidation(PrefManager.getInstance().currentCountry)


                    (if (CountryChangeDialog.instance == null) {
                        CountryChangeDialog.instance = CountryChangeDialog()
                        CountryChangeDialog.instance!!
                    } else CountryChangeDialog.instance!!).showNonServiceableDialog(
                        rlCountry,
                        nonServiceableTitle, nonServiceableMsgFormatted,
                        AppResources.getInstance(App.getAppContext()).getString(R.string.change_country), AppResources.getInstance(App.getAppContext()).getString(R.string.not_now), showOwRest,
                        country.shortCountryName, country.country, DialogUtils.getDisplayLocale(
                            activity
                        ), PrefManager.getInstance().languageCode, DialogUtils.getDefaultLocale(), CountrySelectionHandler(bottomSheetDialog, showOwRest, countryValidationHandler, cpv)
                    )

                    bottomSheetDialog.show()

                }
            }
        }
    }

    override fun onSearchLandmarkClick() {
        viewModel.trackEvent("MapView", "ChangeCountry", "SearchLandmark", AnalyticsEvents.AnalyticsIdMapper.mapOrderMode(orderMode), "MapStoreSelection")
    }

    fun loadNearestStores(flat: Double, flng: Double) {
        if (this.activity == null || view == null || !isAdded || requireActivity().isFinishing) {
            return
        }
        // Location updates stop before the lookup, so later fixes cannot start overlapping
        // fetches.
        locationUtils.stopLocationUpdates()
        showProgressDialog()
        viewModel.fetchNearestStore(flat, flng)
            .observe(this.getViewLifecycleOwner()) { event ->
                this.hideProgressDialog()
                // The event wrapper marks delivered results, so a re-emitted LiveData value, for
                // example after a configuration change, is not applied twice.
                if (event != null && !event.isAlreadyHandled) {
                    val r = event.data
                    if (r.isSuccessful) {
                        val store = r.data as NearestStore
                        // A cityId or areaId of 0 means no store serves these coordinates, so the
                        // no-store drawer is shown instead of filtering.
                        if (store.cityId != 0 && store.areaId != 0) {
                            selectedStoreId = -1
                            cityId = store.cityId
                            setNoStoreDrawerVisible(false)
                            applyStoreFilter(store.cityId)
                        } else {
                            setNoStoreDrawerVisible(true)
                            // This is evaluated before the layout is made visible, so it reports
                            // whether the layout was hidden up to now.
                            trackLocationNotAllowed(
                                binding != null && binding?.noStoreLayout != null && binding?.noStoreLayout!!.visibility == View.GONE
                            )
                            binding?.noStoreLayout?.visibility = View.VISIBLE
                        }
                    } else {
                        // The server message is used only when the response carries data.
                        // Otherwise a generic error string is shown.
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
     * Builds filteredStoreList from the city's stores by widening the radius tier and records the
     * chosen tier in pendingRequestCode, which decides how the map is drawn.
     */
    fun applyStoreFilter(cityId: Int) {

        binding?.noStoreLayout?.visibility = View.GONE

        val allStores = pickupList
        var radiusTier = firstRadiusTier
        val context = requireContext()
        val stores = ArrayList<Store>()
        val cityStores = AnalyticsEvents.AnalyticsIdMapper.mapToStores(
            AnalyticsEvents.AnalyticsIdMapper.filterByCity(cityId, allStores),
            currentLocation, context, orderMode, isDeliveryOnly
        )

        // Widen the radius tier by tier until enough stores are found; otherwise fall back
        // to the open stores of the city or, if there are too few, to all pickup stores.
        val usedFallback: Boolean
        // The tiers are tried in order: firstRadiusTier (5), then detailZoom (7), then
        // maxStoreCount (10). The first tier whose count reaches minStores wins. While minStores
        // stays 0, any non-negative count passes on the first tier.
        val firstPass = AnalyticsEvents.AnalyticsIdMapper.filterWithinRadius(radiusTier, cityStores)
        if (firstPass.second >= minStores) {
            stores.addAll(firstPass.first)
            usedFallback = false
        } else {
            val secondPass = AnalyticsEvents.AnalyticsIdMapper.filterWithinRadius(detailZoom, cityStores)
            if (secondPass.second >= minStores) {
                stores.addAll(secondPass.first)
                radiusTier = detailZoom
                usedFallback = false
            } else {
                val thirdPass = AnalyticsEvents.AnalyticsIdMapper.filterWithinRadius(maxStoreCount, cityStores)
                if (thirdPass.second >= minStores) {
                    stores.addAll(thirdPass.first)
                    radiusTier = maxStoreCount
                    usedFallback = false
                } else {
                    // This branch is reached only when all three tiers fall short. It keeps the
                    // whole city list if enough stores have status type 2, and otherwise switches
                    // to every pickup store.
                    val openStores = cityStores.filter { it.storeStatusType == 2 }
                    if (openStores.size < minStores) {
                        stores.addAll(
                            AnalyticsEvents.AnalyticsIdMapper.mapToStores(
                                AnalyticsEvents.AnalyticsIdMapper.collectAllStores(allStores),
                                currentLocation, context, orderMode, isDeliveryOnly
                            )
                        )
                        radiusTier = allStoresCode
                        usedFallback = true
                    } else {
                        stores.addAll(cityStores)
                        // locationRequestCode and allStoresCode are both 0. This city-wide branch
                        // therefore also takes the show-all path further down.
                        radiusTier = locationRequestCode
                        usedFallback = false
                    }
                }
            }
        }
        // The all-stores fallback keeps the order returned by mapToStores. Only radius- or
        // city-based lists are sorted by distance.
        if (!usedFallback) {
            stores.sortWith(StoreDistanceComparator())
        }

        this.filteredStoreList = AnalyticsEvents.AnalyticsIdMapper.prepareStoreList(stores)
        pendingRequestCode = radiusTier

        // An empty result hides the map controls and shows the no-store drawer. In that case
        // pendingRequestCode has already been updated.
        val isEmpty = filteredStoreList.isNullOrEmpty()
        if (isEmpty) {
            setMapControlsVisible(false)
            setNoStoreDrawerVisible(true)
            return
        }

        // In show-all mode every marker is drawn without a store preselection or a camera move,
        // and the map controls are hidden.
        val showAllStores = pendingRequestCode == allStoresCode
        setMapControlsVisible(!showAllStores)

        if (showAllStores) {
            mapMarkerHelper?.showAllStoreMarkers(requireContext(), filteredStoreList)
        } else {
            selectStoreById()
            // Markers are drawn relative to the user only when location is enabled and
            // currentLocation is available to the helper.
            if (isLocationEnabled2) {
                mapMarkerHelper?.showStoresWithLocation(filteredStoreList, requireContext(), currentLocation)
            } else {
                mapMarkerHelper?.showStoreMarkers(requireContext(), filteredStoreList)
            }
            if (isCameraAnimating) {
                val position: LatLng? = run {
                    currentLocation?.let {
                        // The device position is used only when checkLocationInCountry accepts it.
                        // Otherwise, or with no fix, the view model's default coordinates are
                        // used.
                        val loc = AnalyticsEvents.AnalyticsIdMapper.checkLocationInCountry(it.latitude, it.longitude)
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
                        // A latitude or longitude of exactly 0.0 is treated as unset, so no
                        // landmark marker is added. The camera still moves to the helper's current
                        // target.
                        if (it.latitude != 0.0 && it.longitude != 0.0) {
                            helper.addMarker(
                                -1, AnalyticsEvents.AnalyticsIdMapper.getMarkerIcon(R.drawable.ic_map_landmark, markerContext),
                                LatLng(it.latitude, it.longitude)
                            )
                        }
                        helper.cameraController?.moveCamera(helper.cameraTarget, null)
                    }
                }
            }

        }
    }

    override fun openAppSettings() {
        if (this.activity == null || view == null || !isAdded || requireActivity().isFinishing) {
            return
        }
        val activity = requireActivity()
        val intent = Intent()
        // Opens this app's system details screen, which is built from its package name, so the
        // user can grant the location permission manually.
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }

    fun enableMyLocation(enable: Boolean) {
        // Does nothing until both a location fix and the marker helper exist. The helper's user
        // location is updated even when enable is false.
        currentLocation?.let { loc ->
            mapMarkerHelper?.let { helper ->
                helper.userLocation = loc
                if (enable) {
                    helper.americanaMap?.googleMap?.setMyLocationEnabled(
                        true
                    )
                    // The blue dot is shown, but the built-in button is disabled because the
                    // layout provides its own controls.
                    helper.americanaMap?.googleMap?.uiSettings?.setMyLocationButtonEnabled(false)
                }
            }
        }
    }

    override fun showAlert(title: String?, msg: String?) {
        DialogUtils.showAlertDialog(context, title, msg)
    }

    /**
     * The map is positioned and the location state is set up first. The nearest-store lookup then
     * runs against the default coordinates, not the device fix.
     */
    fun refreshStores() {
        moveMapToLocation()
        setCurrentLocation()

        enableMyLocation(false)
        loadNearestStores(viewModel.getDefaultLatitude().toDouble(), viewModel.getDefaultLongitude().toDouble())
    }



}
