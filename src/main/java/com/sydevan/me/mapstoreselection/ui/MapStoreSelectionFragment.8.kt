package com.sydevan.me.mapstoreselection.ui

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import app.core.common.shared.base.support.AlertHelper
import lib.common.shared.support.core.internal.AnalyticsIdMapper
import lib.common.shared.support.core.internal.AnalyticsTracker3
import lib.common.shared.support.core.internal.BaseFragment2
import com.sydevan.me.ui.home.location.addlocation.LocationAddressBottomSheet.BottomSheetListener
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.CityResolveCallback
import lib.common.shared.support.core.internal.ConfigSyncManager
import app.core.common.shared.base.support.CountryValidationListener
import app.core.common.shared.base.support.LocationUpdateListener
import app.core.common.shared.base.support.MapInteractionListener
import lib.common.shared.support.core.internal.PickupLocationViewModel
import lib.common.shared.support.core.internal.QrScanViewModel
import app.core.common.shared.base.support.ScreenListener
import app.core.common.shared.base.support.StoreActionListener
import app.core.common.shared.base.support.StoreAdapter
import app.core.common.shared.base.support.StoreItemListener
import app.core.common.shared.base.support.StoreListHelper
import app.core.common.shared.base.support.StoreMarkerListener
import lib.common.shared.support.core.internal.StoreSelectionBinding
import com.sydevan.gms.location.LocationUtils
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.me.util.DialogUtils
import com.kfc.qatar.R
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.address.Store
import com.torlevex.qr.ui.QRCodeReaderView
import java.text.SimpleDateFormat

class MapStoreSelectionFragment : BaseFragment2(), View.OnClickListener, StoreMarkerListener,
    LocationUpdateListener, MapInteractionListener, StoreItemListener, StoreActionListener,
    AlertHelper.Listener, CountryValidationListener, AdapterView.OnItemClickListener,
    QRCodeReaderView.ScanListener, BottomSheetListener, DialogUtils.DialogListener, ScreenListener,
    AmericanaMap.CameraListener {

    private var storeAdapter: StoreAdapter? = null
    private var storeListHelper: StoreListHelper? = null
    private var filteredStoreList: ArrayList<Store>? = null

    private lateinit var viewModel: PickupLocationViewModel
    private var binding: StoreSelectionBinding? = null

    private val searchTextWatcher = SearchTextWatcher()

    private var locationViewModel: QrScanViewModel? = null
    private var orderMode = -1
    private var cartItems: List<CartTable>? = null

    private var selectedStore: Store? = null
    private var isLocationEnabled2: Boolean = true
    private var isLocationEnabled: Boolean = false
    private var mapViewModel: PickupLocationViewModel? = null

    private var cameraMoveReason: AmericanaMap.CameraMoveReason? = AmericanaMap.CameraMoveReason.UnKnown

    var locationUtils: LocationUtils? = null

    /**
     * Shows or hides the no-store drawer; logs "no_store_drawer_view" only when it becomes
     * visible, never on hide.
     */
    fun setNoStoreDrawerVisible(visible: Boolean) {

        binding?.noStoreLayout?.container?.visibility =
            if (visible) View.VISIBLE else View.GONE

        if (visible) {

            val orderType = AnalyticsIdMapper.getOrderType(orderMode, requireContext())
            val titleEn = getString(R.string.no_store_available_event)
            var messageEn = getString(R.string.no_store_message_event)

            // substring(0, 99) keeps the first 99 characters and throws
            // StringIndexOutOfBoundsException when the message string is shorter than 99
            // characters.
            messageEn = messageEn.substring(0, 99)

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

    override fun showQrDialog(
        title: String?,
        message: String?,
        camera: String?,
        gallery: String?,
        mMyListener: QRCodeReaderView.DialogCallback
    ) {
        DialogUtils.showQrOptionsDialog(context, QrScanCallbackAdapter(mMyListener), title, message, camera, gallery)
    }

    /**
     * Fills the store card for selectedStore: the open layout only for status type 2 with the
     * current order mode active, otherwise the closed layout with a status-specific message and
     * analytics. Does nothing beyond showing the overlay when selectedStore is null.
     */
    fun updateStoreDisplay(isVisible: Boolean) {
        if (isVisible) {
            binding?.storeDetailsOverlay?.visibility = View.VISIBLE
            binding?.storeDetails?.storeCard?.visibility = View.VISIBLE

            selectedStore?.let { store ->

                if (store.getStoreStatusType() == 2 && store.isCurrentOrderModeActive()) {
                    binding?.storeDetails?.openStoreName?.text =
                        if (viewModel.dataManager.isArabic()) selectedStore?.nameAr else selectedStore?.nameEn
                    binding?.storeDetails?.openStoreButton?.setOnClickListener(this@MapStoreSelectionFragment)

                    binding?.storeDetails?.openStoreLayout?.visibility = View.VISIBLE
                    binding?.storeDetails?.closedStoreLayout?.visibility = View.GONE
                } else {
                    binding?.storeDetails?.closedStoreName?.text =
                        if (viewModel.dataManager.isArabic()) selectedStore?.nameAr else selectedStore?.nameEn
                    binding?.storeDetails?.closedStoreButton?.setOnClickListener(this@MapStoreSelectionFragment)

                    binding?.storeDetails?.openStoreLayout?.visibility = View.GONE
                    binding?.storeDetails?.closedStoreLayout?.visibility = View.VISIBLE

                    // currentStore is a local copy, so the checks below keep working on one store
                    // even if selectedStore is reassigned meanwhile.
                    val currentStore = selectedStore
                    if (currentStore != null) {
                        // Branch order matters: status 1 (offline) wins over an inactive order
                        // mode, and an inactive order mode wins over status 3.
                        if (currentStore.getStoreStatusType() == 1) {
                            binding?.storeDetails?.statusTitle?.text = getString(R.string.store_offline)
                            binding?.storeDetails?.statusMessage?.text = getString(R.string.store_temp_unavailable)

                            eventSelectDeliveryAtStoreClosed(currentStore, true)

                        } else if (!currentStore.isCurrentOrderModeActive()) {
                            eventSelectDeliveryAtCipher(currentStore)
                        } else if (currentStore.getStoreStatusType() == 3) {

                            // The closed-popup events are only sent when there is a store list to compare against
                            if (!filteredStoreList.isNullOrEmpty()) {
                                // Every store in the filtered list must have status type 3 for the
                                // all-stores-closed message to show; one store with another status
                                // flips it to the single-store popup.
                                var allStoresTemporarilyClosed = true

                                filteredStoreList?.forEach { it ->

                                    if (it.getStoreStatusType() != 3) {
                                        allStoresTemporarilyClosed = false
                                    }

                                }

                                if (allStoresTemporarilyClosed) {
                                    binding?.allStoresClosedText?.visibility = View.VISIBLE

                                    // startTime is parsed as "yyyy-MM-dd'T'HH:mm:ss'Z'" and shown
                                    // as "HH aa"; a startTime in any other shape makes parse throw
                                    // ParseException, and a null startTime fails as well.
                                    binding?.allStoresClosedText?.let { textView ->
                                        textView.text = getString(R.string.we_are_currently_closed_all_our_stores_will_reopen_at) + " " + SimpleDateFormat(
                                            "HH aa"
                                        )
                                            .format(
                                                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(
                                                    selectedStore!!.startTime
                                                )
                                            )

                                    }
                                    // isLocationEnabled gates the popup event so it is tracked
                                    // once; it is reset to false right after, so later refreshes
                                    // of the card stay silent until something sets it true again.
                                    if (isLocationEnabled) {

                                        viewModel.trackEvent(
                                            "ClickedOnStoreIcon",
                                            "StoreIconAllStoreClosedPopup",
                                            currentStore.nameEn,
                                            currentStore.id,
                                            eventSTValidate(currentStore),
                                            null,
                                            AnalyticsIdMapper.getOrderModeLabel(
                                                orderMode
                                            )
                                        )
                                        isLocationEnabled = false

                                    }

                                } else {

                                    if (isLocationEnabled) {

                                        viewModel.trackEvent(
                                            "ClickedOnStoreIcon",
                                            "StoreIconStoreClosedPopup",
                                            currentStore.nameEn,
                                            currentStore.id,
                                            eventSTValidate(currentStore),
                                            null,
                                            AnalyticsIdMapper.getOrderModeLabel(
                                                orderMode
                                            )
                                        )
                                        isLocationEnabled = false
                                    }

                                }
                            }

                            // Status title and message are set for status 3 whether or not a store
                            // list exists; the list only decides the extra message and event.
                            binding?.storeDetails?.statusTitle?.text = getString(R.string.store_closed)
                            binding?.storeDetails?.statusMessage?.text = getString(R.string.store_offline_dailog)

                        } else {
                            // Any other closed state logs both the store-closed event (with false)
                            // and the cipher event.
                            eventSelectDeliveryAtStoreClosed(currentStore, false)

                            eventSelectDeliveryAtCipher(currentStore)
                        }
                    } else {
                        // Fallback text replaces "#" in the not-available string with the order
                        // type label.
                        binding?.storeDetails?.statusTitle?.let {
                            it.text = getString(R.string.not_available).replace(
                                "#",
                                AnalyticsIdMapper.getOrderType(orderMode, requireContext())
                            )
                        }
                    }

                }
            }

        } else {
            binding?.storeDetailsOverlay?.visibility = View.GONE
            binding?.storeDetails?.storeCard?.visibility = View.GONE
        }
    }

    override fun onQrScanResult(
        country: String?,
        cipher: String?,
        table: String?,
        isInMall: String?
    ) {
        // Submits nothing unless both locationViewModel and selectedStore are set; the order type
        // is always "PICKUP".
        locationViewModel?.let { viewModel ->
            selectedStore?.let { store ->
                viewModel.submitQrScan(
                    store.getStoreId(),
                    selectedStore!!.getCityId(),
                    country,
                    cipher,
                    table,
                    isInMall,
                    "PICKUP",
                    store.getLocalizedName(),
                    getCityName(selectedStore!!.getCityId())
                )
            }
        }
    }

    /**
     * Wires this fragment as the scan listener and initializes the reader with scan type 4, the
     * enabled flag and a scan value built from prefix and suffix. locationViewModel must be set
     * before calling, or the !! throws NullPointerException.
     */
    fun initQrReader() {
        if (binding?.qrLayout?.qrReaderView != null) {
            binding?.qrLayout?.qrReaderView?.let {
                it.listener = this
                it.scanType = 4
                it.initialize(
                    activity,
                    locationViewModel!!.isScanEnabled(),
                    CheckoutUtils.buildScanValue(
                        locationViewModel!!.dataManager.getScanPrefix(),
                        locationViewModel!!.getScanSuffix()
                    )
                )
            }
        }
    }

    /**
     * Reports true only when a non-null country-specific validation matches countryName, compared
     * with the third argument true. The callback is always invoked exactly once, also on failure.
     */
    override fun validateCountry(countryName: String?, callback: CityResolveCallback) {
        var isValid = false
        try {
            val configModel = ConfigSyncManager.getInstance().configStore.getConfigResponse().configModel
            // A null config model or validation list throws inside the try, so the result stays
            // false instead of crashing.
            for (validation in configModel?.getContrySpecificValidation()!!) {
                if (validation != null && validation.getCountry().equals(
                        countryName,
                        true
                    )
                ) {
                    isValid = true
                    break
                }
            }

        } catch (e: Exception) {
            // a missing or unreadable config leaves the country invalid
        }
        callback.onResult(isValid)
    }
}
