package com.sydevan.me.mapstoreselection.ui

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.sydevan.gms.location.LocationUtils
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.sydevan.me.util.AppDialogUtils
import com.kfc.qatar.R
import com.torlevex.api.model.address.PickupLocation
import com.torlevex.api.model.address.Store
import com.torlevex.qr.ui.QRCodeReaderView
import app.shared.core.common.base.lib.AnalyticsHelper
import lib.common.shared.support.core.internal.BaseFragment2
import com.sydevan.me.util.CountryChangeListener
import app.shared.core.common.base.lib.DataManager
import lib.common.shared.support.core.internal.DialogHelper
import app.shared.core.common.base.lib.FragmentMapStoreSelectionBinding
import app.shared.core.common.base.lib.MapMarkerHelper
import app.shared.core.common.base.lib.MapStoreListener
import app.shared.core.common.base.lib.MapStoreRepository
import app.shared.core.common.base.lib.MapStoreSelectionViewModel
import app.shared.core.common.base.lib.MapStoreUtils
import app.shared.core.common.base.lib.MarkerClickListener
import app.shared.core.common.base.lib.OrderModeChangeDialog
import app.shared.core.common.base.lib.OrderModeListener
import app.shared.core.common.base.lib.PermissionResultListener
import app.shared.core.common.base.lib.ScanResultListener
import app.shared.core.common.base.lib.StoreConfirmationDialog
import app.shared.core.common.base.lib.StoreDetailListener
import app.shared.core.common.base.lib.StoreListDialog
import app.shared.core.common.base.lib.StoreListListener
import lib.common.shared.support.core.internal.ViewModelFactory
import java.util.ArrayList

class MapStoreSelectionFragment : BaseFragment2(),
    View.OnClickListener, MapStoreListener, ScanResultListener, CountryChangeListener, StoreListListener,
    OrderModeListener, DialogHelper.Callback,
    StoreDetailListener, AdapterView.OnItemClickListener, QRCodeReaderView.OnQRCodeReadListener,
    PermissionResultListener, AppDialogUtils.OnDialogClickListener,
    MarkerClickListener, AmericanaMap.OnMapReadyListener {

    /**
     * -1 marks "not set" for order mode, city and store, and it is also the default read from the
     * arguments.
     */
    private var orderMode: Int = -1
    private var cityId: Int = -1
    private var selectedStoreId = -1

    private lateinit var mapMarkerHelper: MapMarkerHelper
    private lateinit var dialogHelper: DialogHelper
    private lateinit var filteredStoreList: ArrayList<Store>
    private lateinit var viewModel: MapStoreSelectionViewModel
    private var mapViewModel: MapStoreSelectionViewModel? = null
    private var isLocationEnabled2 = false
    private lateinit var locationUtils: LocationUtils
    private var searchQuery2: String? = null
    private var selectedStore: Store? = null

    private var binding: FragmentMapStoreSelectionBinding? = null
    private var map: AmericanaMap? = null


    /**
     * 3600000 ms is one hour (60 × 60 × 1000).
     */
    private val cacheExpiryMillis: Long = 3600000L
    private var isAddressSelectionPending = false
    private var deliveryPickupListener: DeliveryPickupFragment.DeliveryPickupListener? = null

    private var pickupList: ArrayList<PickupLocation>? = null
    private var isManualSelection = false
    private var isSearchVisible: Boolean = false

    /**
     * Every click first hides the no-store drawer and the store display. Branches that need them
     * shown must show them again.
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

            R.id.btn_proceed -> {

                // Proceed requires a selected store. With none, the non-null assertion throws.
                val store = selectedStore!!

                if (!store.isCurrentOrderModeActive()) {
                    updateStoreDisplay(false)
                    dismissChangeCountryDialog()

                    searchQuery2 = null
                    val mode = orderMode
                    val store = selectedStore!!

                    // The dialog reads its listener from a static field set before creation
                    OrderModeChangeDialog.listener = this
                    val dialog = OrderModeChangeDialog()
                    dialog.arguments = Bundle().apply {
                        putInt("selectedOrderMode", mode)
                        putParcelable("store", store)
                    }
                    dialog.show(childFragmentManager, OrderModeChangeDialog.Companion::class.java.name)
                } else {
                    val mode = orderMode

                    // Order mode 2 goes through a confirmation dialog. Every other mode updates
                    // the order mode here and may log the future-order event.
                    if (mode == 2) {

                        searchQuery2 = null
                        selectedStore?.let { store ->

                            StoreConfirmationDialog.listener = this
                            val deliveryDialog = StoreConfirmationDialog()
                            deliveryDialog.arguments = Bundle().apply {
                                putInt("selectedOrderMode", mode)
                                putParcelable("store", store)
                            }
                            deliveryDialog.show(
                                childFragmentManager,
                                StoreConfirmationDialog.Companion::class.java.name
                            )
                        }
                        // Tracking runs after the dialog is shown, and also when selectedStore is
                        // null, in which case the assertion throws.
                        trackProceedClicked(selectedStore!!)

                    } else {
                        trackProceedClicked(selectedStore!!)
                        updateOrderMode()

                        // The future-order state is detected by comparing the button's shown text
                        // with the localized string. Both resolve in the same locale, so a changed
                        // label text changes this branch.
                        if (binding?.txtProceed?.text == getString(R.string.future_order)) {
                            val orderType = MapStoreUtils.getOrderModeText(orderMode, requireContext())
                            val storeNameAndEN = selectedStore?.nameEn
                            // Status 2 maps to open and 3 to closed. Any other value, including
                            // unknown ones, maps to offline. A null status throws.
                            val status = when (selectedStore?.storeStatusType!!) {
                                2 -> requireContext().getString(R.string.open_event)
                                3 -> requireContext().getString(R.string.close_event)
                                else -> requireContext().getString(R.string.offline_event)
                            }

                            val storeID = selectedStore?.storeId!!
                            val cityName: String = getCityName2(selectedStore!!.cityId)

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
                            AnalyticsHelper.logEvent(
                                bundle,
                                "place_future_order_click",
                                "MapStoreSelection"
                            )
                        }
                    }
                }

            }

            R.id.tv_store_count -> {

                // Until the store list has been loaded no dialog opens, but the drop-down click is
                // still tracked below.
                if (::filteredStoreList.isInitialized) {

                    val sortedList = MapStoreUtils.sortStoreList(filteredStoreList)
                    // The sorted list replaces the field, so later reads see the same order the
                    // dialog shows.
                    filteredStoreList = sortedList

                    StoreListDialog.listener = this
                    val dialog = StoreListDialog()
                    dialog.arguments = Bundle().apply {
                        putParcelableArrayList("List", sortedList)
                    }
                    dialog.show(childFragmentManager, StoreListDialog.Companion::class.java.name)
                }
                viewModel.trackEvent(
                    "MapView",
                    "ClickedOnStoreDropDown",
                    "StoreSelection", MapStoreUtils.getOrderModeLabel(
                        orderMode
                    ), "MapStoreSelection"
                )

            }

            R.id.imgClearIcon -> {
                // With an empty field, the clear icon closes the search panel and banner. With
                // text present, it only empties the text and keeps the panel open.
                if (binding?.searchLayout?.etSearch?.text.toString().isEmpty()) {
                    clearSearch2()
                    setSearchVisible(false)
                    setBannerVisible(false)
                } else {
                    binding?.searchLayout?.etSearch?.setText("")
                    clearSearch2()
                }

                viewModel.trackEvent(
                    "MapView",
                    "Cross",
                    "SearchLandmark",
                    MapStoreUtils.getOrderModeLabel(orderMode),
                    "MapStoreSelection"
                )
            }

            R.id.imgCloselandmark -> {
                clearSearch2()
            }

            R.id.txtOkBtn -> {
                binding?.layoutInfoPopup?.setVisibility(View.GONE)
            }

            R.id.scanQR -> {
                updateLayoutForMode(true)
                viewModel.trackEvent(
                    "MapView",
                    "ClickedOnScanQR",
                    "StoreSelection",
                    MapStoreUtils.getOrderModeLabel(
                        orderMode
                    ), "MapStoreSelection"
                )
            }

            R.id.btnStoreManually, R.id.txtSelectManually -> {
                refreshStoreList()
                viewModel.trackEvent(
                    "MapView",
                    "Clicked",
                    "SelectManually",
                    MapStoreUtils.getOrderModeLabel(
                        orderMode
                    ), "MapStoreSelection"
                )
                // The current selection, possibly null, is passed on together with false.
                notifyParentStoreSelected(selectedStore, false)
            }

            R.id.imgDropDown, R.id.imgCountryImage, R.id.countryView -> {
                // Without loaded country data the tap does nothing, and no event is logged.
                if (DataManager.getInstance().countryData.getCountries() != null) {
                    showChangeCountryDialog()

                    viewModel.trackEvent(
                        "MapView",
                        "Clicked",
                        "CountryDropDown",
                        MapStoreUtils.getOrderModeLabel(
                            orderMode
                        ), "MapStoreSelection"
                    )
                }
            }

            // Both popup answers hide loading and reset the view. Only "yes" opens the country
            // dialog, and it does so before the reset.
            R.id.tv_popup_yes -> {
                setLoadingVisible(false)
                showChangeCountryDialog()
                resetView()
            }

            R.id.tv_popup_no -> {
                setLoadingVisible(false)
                resetView()
            }

            R.id.txtSearchLandmark -> {
                clearSearch2()
                setSearchVisible(true)
                setBannerVisible(true)
                setMapControlsVisible(false)
                setLoadingVisible(false)
                viewModel.trackEvent(
                    "MapView",
                    "Clicked",
                    "SearchLandmark",
                    MapStoreUtils.getOrderModeLabel(
                        orderMode
                    ), "MapStoreSelection"
                )
            }

            R.id.backgroundOrderMode -> {
                updateStoreDisplay(false)
            }

            // Clearing the remembered city and store ids to -1 stops the previous selection from
            // being restored once the current location comes in.
            R.id.iv_current_loc -> {
                // Reset last selection
                cityId = -1
                selectedStoreId = -1
                selectedStore?.setSelected(false)

                clearSearch2()

                // Both flags are set before the permission check, so they are already in place
                // whichever path the permission result takes.
                viewModel.locationState.setRequestLocation(true)
                viewModel.locationState.setRecenterMap(true)

                checkLocationPermission(true)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapMarkerHelper = MapMarkerHelper(this)
        dialogHelper = DialogHelper(this)
        locationUtils = LocationUtils(requireContext())

        // The list starts empty, never null, once the fragment is created.
        pickupList = ArrayList()

        // This view model belongs to this fragment's own store, so its state is dropped when the
        // fragment is destroyed for good.
        viewModel = ViewModelProvider(
            viewModelStore, ViewModelFactory(MapStoreRepository(DataManager.getInstance()))
        )[MapStoreSelectionViewModel::class.java]
        // This instance is scoped to the host activity, unlike viewModel above, which is scoped to
        // this fragment. Other fragments of the same activity that request the same class share
        // this one, and it outlives this fragment's recreation.
        mapViewModel = ViewModelProviders.of(
            requireActivity(), ViewModelFactory(MapStoreRepository(DataManager.getInstance()))
        )[MapStoreSelectionViewModel::class.java]
        // Order mode is only read when the key is present. Otherwise it keeps its -1 default.
        arguments?.let { bundle ->
            if (bundle.containsKey("selectedOrderMode")) {
                orderMode = bundle.getInt("selectedOrderMode", -1)
            }

            isAddressSelectionPending = bundle.getBoolean("isForCheckout", false)
            val isForCart = bundle.getBoolean("isForCart", false)
            val isScan = bundle.getBoolean("IsForScan", false)

            val isMenu = bundle.getBoolean("isMenu", false)
            // Missing STORE_ID or CITY_ID arguments leave the -1 "not set" markers.
            selectedStoreId = bundle.getInt("STORE_ID", -1)
            cityId = bundle.getInt("CITY_ID", -1)
            isAddressSelectionPending = bundle.getBoolean("isAutoOpenDetail", false)
        }

    }
}
