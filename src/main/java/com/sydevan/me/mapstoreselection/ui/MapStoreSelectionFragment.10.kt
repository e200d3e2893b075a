package com.sydevan.me.mapstoreselection.ui

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.LatLng
import com.sydevan.me.util.DialogUtils
import com.google.gson.Gson
import com.kfc.qatar.R
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.address.Store
import com.torlevex.qr.ui.QRCodeReaderView
import java.util.ArrayList
import lib.common.shared.support.core.internal.AnalyticsIdMapper
import lib.common.shared.support.core.internal.AnalyticsTracker3
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.BundleFactory
import lib.common.shared.support.core.internal.DialogHelper
import lib.common.shared.support.core.internal.EventViewModel
import app.core.common.shared.support.lib.LocationChangeListener
import app.core.common.shared.support.lib.MapListener
import lib.common.shared.support.core.internal.NetworkUtils2
import lib.common.shared.support.core.internal.OffsetChangedListener
import app.core.common.shared.support.lib.OrderModeListener
import lib.common.shared.support.core.internal.QrReaderListener
import app.core.common.shared.support.lib.StoreFilterListener
import lib.common.shared.support.core.internal.StoreListAdapter
import app.core.common.shared.support.lib.StoreListListener
import lib.common.shared.support.core.internal.StoreMapManager
import lib.common.shared.support.core.internal.StoreSelectionBinding
import app.core.common.shared.support.lib.StoreSelectionListener
import lib.common.shared.support.core.internal.TextFormatUtils

class MapStoreSelectionFragment : BaseFragment2(), View.OnClickListener, StoreSelectionListener, LocationChangeListener, QrReaderListener, StoreListListener, StoreFilterListener, DialogHelper.Callback, OrderModeListener, AdapterView.OnItemClickListener, QRCodeReaderView.g, OffsetChangedListener, DialogUtils.DialogActionListener, MapListener, AmericanaMap.MapCallback {

    lateinit var viewModel: EventViewModel

    private var binding: StoreSelectionBinding? = null

    var isAddressSelectionPending : Boolean = false

    private var storeAdapter: StoreListAdapter? = null
    private lateinit var filteredStoreList: ArrayList<Store>
    var searchQuery2: String? = null

    private var mapMarkerHelper: StoreMapManager? = null

    private var isLocationEnabled2 :Boolean = false

    private var selectedStore: Store? = null

    private var orderMode: Int = -1

    private var selectedStoreId = -1

    private lateinit var cityName: String

    private var hasPendingCountryCheck = false

    private var analyticsSource: String? = null

    fun updateOrderMode() {
        // Any orderMode other than 1, 2, 3 or 5, including the initial -1, leaves the store's
        // address type unchanged.
        when (orderMode) {
            1 -> {
                selectedStore?.setAddressType("PICKUP")
                selectedStore?.setAddressSubType("STORE")
            }

            2 -> {
                selectedStore?.setAddressType("PICKUP")
                selectedStore?.setAddressSubType("CARHOP")
                // Only the carhop and dine-in modes copy searchQuery2 into the delivery
                // instructions.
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

        // With no network neither the analytics event nor the menu config request is made; only
        // the no-internet message is shown.
        if (NetworkUtils2.isNetworkAvailable()) {

            if (TextUtils.isEmpty(analyticsSource)) {
                analyticsSource = "map"
            }

            selectedStore?.let { store ->

                val existingAddress = (viewModel.pickupRepo.nonServiceableCountryError)

                // change_store is logged only when the pickup repository already holds an address
                // with a store, since that store gives the "from" id.
                if (existingAddress != null && existingAddress.store != null) {

                    val fromStoreId = existingAddress.store.storeId
                    val toStoreId = store.storeId
                    val orderModeName = AnalyticsIdMapper.getOrderModeName(orderMode, requireContext())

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
                val configModel = viewModel.repository.menuConfig
                // The menu config is fetched for the store's address type set above, so orderMode
                // must be applied before this call.
                viewModel.fetchMenuConfigDetail(
                    store.storeId,
                    store.addressType
                ).observe(viewLifecycleOwner, LiveDataObserverAdapter(
                    CallMenuConfigCallback(
                        configModel, this, store
                    )
                ))
            }

        } else {
            showMessage(getString(R.string.txt_no_internet))
        }
    }


    fun selectStore(position: Int, store: Store) {
        // A store with no positive displacement or no distance text is not drawn on the map; the
        // controls are shown and a store is picked from the list instead.
        if ((store.displacement > 0.0F).not() || TextFormatUtils.isEmpty(store.distance)) {
            cityName = viewModel.repository.country
            setMapControlsVisible(true)
            selectStoreById()
        } else {
            mapMarkerHelper?.let { helper ->
                val mapContext = requireContext()

                // Clear existing polyline
                helper.polylineHolder.polyline?.remove()
                helper.polylineHolder.polyline = null

                val markerController = helper.markerController
                // When the marker controller holds items it redraws the selection itself;
                // otherwise the markers are swapped by hand below.
                if (markerController != null && !markerController.isEmpty()) {
                    helper.showSelectedStore(mapContext, store)
                } else {
                    // Redraw the previous and the new store markers; draw only the new one when there is nothing to refresh
                    helper.selectedStore?.let { previous ->
                        previous.isSelected = false
                        helper.removeMarker(previous.storeId)
                        helper.addMarker(
                            previous.storeId,
                            helper.getMarkerIcon(mapContext, previous),
                            LatLng(previous.location.latitude, previous.location.longitude)
                        )
                        // The new store's marker is removed before it is added again, so no
                        // duplicate marker is left for the same storeId.
                        helper.removeMarker(store.storeId)
                        helper.addMarker(
                            store.storeId,
                            helper.getMarkerIcon(mapContext, store),
                            LatLng(store.location.latitude, store.location.longitude)
                        )
                        helper.markerController?.refresh(helper.markerItems, null)
                    } ?: run {
                        helper.removeMarker(store.storeId)
                        helper.addMarker(
                            store.storeId,
                            helper.getMarkerIcon(mapContext, store),
                            LatLng(store.location.latitude, store.location.longitude)
                        )
                    }
                }
            }
        }
        // The list scrolls to the tapped position whether or not the store was drawn on the map.
        binding?.storeRecyclerView?.layoutManager?.C0(position)

        // filteredStoreList is lateinit; this check keeps a selection made before the list is
        // filled from throwing.
        if (::filteredStoreList.isInitialized) {
            // Each pass clears every flag and sets only the store whose storeId matches, so at
            // most one store in the list stays selected.
            filteredStoreList.forEach { singleStore ->
                singleStore.isSelected = false
                if (singleStore.storeId == store.storeId) {
                    singleStore.isSelected = true
                }
            }
            storeAdapter?.notifyDataSetChanged()
        }

        // The store display is updated unless the store is active for the current order mode and
        // has status type 2, the same pair selectStoreById needs for a fallback pick.
        if (!store.isCurrentOrderModeActive || store.storeStatusType != 2) {
            updateStoreDisplay(true)
        }
        updateProceedButton()

        val isStoreOpen =
            if (store.storeStatusType == 2) "yes" else "no"

        val storeId = store.id
        val storeName = store.nameEn
        val distance = formatDistance(store)
        val orderModeId = AnalyticsIdMapper.toOrderModeId(orderMode)

        viewModel.trackMapEvent(
            "ViewMapView",
            null,
            storeName,
            storeId,
            distance,
            isStoreOpen,
            orderModeId
        )

        // ClickedOnStoreIcon is sent only when the source is "map"; updateOrderMode sets that
        // value when the source is empty.
        if (!TextFormatUtils.isEmpty(analyticsSource) && analyticsSource.equals("map")) {
            viewModel.trackMapEvent(
                "ClickedOnStoreIcon",
                "StoreIcon",
                store.nameEn,
                store.id,
                formatDistance(store),
                isStoreOpen,
                AnalyticsIdMapper.toOrderModeId(orderMode)
            )
        }

        // Remember the selected store as the saved map address
        val repository = viewModel.repository
        // A new SavedAddress holding only the store replaces whatever was stored under
        // "saved_map_address".
        val address = SavedAddress()
        address.store = store
        repository.localStorage.preferenceStore.sharedPreferences.edit()
            .putString("saved_map_address", Gson().toJson(address)).apply()

        binding?.storeRecyclerView?.h(StoreListScrollListener(this))
    }

    fun selectStoreById() {

        var isStoreSelectedInList = false

        // A kept selectedStoreId wins; every other store in the list is unflagged as the loop
        // goes.
        if (selectedStoreId != -1) {
            // This throws if filteredStoreList has not been assigned yet, unlike the guarded loop
            // in selectStore.
            filteredStoreList.forEach { singleStore ->
                if (singleStore.storeId == selectedStoreId) {
                    isStoreSelectedInList = true
                    singleStore.isSelected = true
                    // If several entries share the id, onStoreSelected runs once for each of them.
                    onStoreSelected(singleStore.storeId)
                } else {
                    singleStore.isSelected = false
                }
            }
        }

        // With no kept id, or one not in the list, the first store with status type 2 that is
        // active for the current order mode is chosen. If none matches, nothing is selected.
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

}
