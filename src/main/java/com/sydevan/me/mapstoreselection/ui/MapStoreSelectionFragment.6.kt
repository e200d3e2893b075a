package com.sydevan.me.mapstoreselection.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.RecyclerView
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.sydevan.me.util.DialogUtils
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.kfc.qatar.R
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.qr.ui.QRCodeReaderView
import lib.common.shared.support.core.internal.AddressTypeListener
import lib.common.shared.support.core.internal.AnalyticsEvents
import lib.common.shared.support.core.internal.AnalyticsTracker3
import app.common.core.shared.support.components.BackNavigationListener
import lib.common.shared.support.core.internal.BaseFragment2
import app.common.core.shared.support.components.BindingUtils
import app.common.core.shared.support.components.CountChangeBottomBinding
import lib.common.shared.support.core.internal.DialogHelper
import lib.common.shared.support.core.internal.LoadingDialog
import com.sydevan.me.ui.home.location.addlocation.LocationFragmentListener
import app.common.core.shared.support.components.LocationViewModel
import app.common.core.shared.support.components.MapActionListener
import app.common.core.shared.support.components.MapListener
import app.common.core.shared.support.components.NoLocationResultsBinding
import lib.common.shared.support.core.internal.OffsetChangedListener
import app.common.core.shared.support.components.OrderModeBinding
import lib.common.shared.support.core.internal.PickupLocationViewModel
import lib.common.shared.support.core.internal.QrReaderListener
import lib.common.shared.support.core.internal.QrScanViewModel
import app.common.core.shared.support.components.ScanQrBinding
import app.common.core.shared.support.components.StoreCountListener
import lib.common.shared.support.core.internal.StoreListAdapter
import lib.common.shared.support.core.internal.StoreSelectionBinding
import lib.common.shared.support.core.internal.StoreSelectionCountdown
import app.common.core.shared.support.components.StringHelper
import app.common.core.shared.support.components.ToolbarMapBinding

/**
 * Store-selection screen for pickup. It combines the map, the store list, QR scanning and landmark
 * search, and it is the listener for each of them.
 */
class MapStoreSelectionFragment : BaseFragment2(), View.OnClickListener, MapListener,
    LocationFragmentListener, BackNavigationListener, StoreCountListener, AddressTypeListener,
    DialogHelper.Listener, MapActionListener, AdapterView.OnItemClickListener, QRCodeReaderView.ScanListener,
    QrReaderListener, DialogUtils.DialogActionListener, OffsetChangedListener, AmericanaMap.MapCallback {
    /**
     * Cancelled and cleared in onDestroyView, so a countdown never outlives the view it updates.
     */
    var countDownTimer: StoreSelectionCountdown? = null
    var searchQuery: String? = null
    var isGoogleAutoCompleteVisible = false
    lateinit var viewModel: PickupLocationViewModel
    /**
     * Built in onCreateView and never cleared here. All later view access goes through safe calls,
     * because this can still be null before the view exists.
     */
    var binding: StoreSelectionBinding? = null
    var map: AmericanaMap? = null
    var deliveryPickupListener: DeliveryPickupFragment.Listener? = null
    var cartItems: List<CartTable>? = null
    var storeAdapter: StoreListAdapter? = null
    var dialogHelper: DialogHelper? = null
    var isLandmarkSelected = false
    var qrScanViewModel: QrScanViewModel? = null
    var locationViewModel: LocationViewModel? = null
    var infoWindowAdapter: LoadingDialog? = null
    /**
     * -1 until an order mode is chosen. It is passed as-is to the analytics label and type
     * lookups.
     */
    var orderMode = -1
    var cityName: String? = null
    var analyticsSource: String? = null

    /**
     * Binds the layout by hand. Every listed child is looked up under its own parent, and the
     * first missing one throws. A changed layout therefore fails here, at inflation, and not later
     * at first use.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_map_based_delivery_pickup, group, false)

        // Reports the first required child that is missing under the given root
        fun missingView(root: View, id: Int): Nothing {
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // Views looked up only for presence are checked and then discarded. They are required by
        // the layout contract but not kept in the binding.
        BindingUtils.findChildViewById<AppCompatImageView>(view, R.id.arrowIcon)
            ?: missingView(view, R.id.arrowIcon)
        val backgroundOrderMode = BindingUtils.findChildViewById<View>(view, R.id.backgroundOrderMode)
            ?: missingView(view, R.id.backgroundOrderMode)
        BindingUtils.findChildViewById<Barrier>(view, R.id.bottomBarrier)
            ?: missingView(view, R.id.bottomBarrier)
        val bottomStoreListView = BindingUtils.findChildViewById<ConstraintLayout>(view, R.id.bottomStoreListView)
            ?: missingView(view, R.id.bottomStoreListView)
        val btnProceed = BindingUtils.findChildViewById<AppCompatButton>(view, R.id.btn_proceed)
            ?: missingView(view, R.id.btn_proceed)
        val countChangeBottomView = BindingUtils.findChildViewById<View>(view, R.id.countChangeBottomView)
            ?: missingView(view, R.id.countChangeBottomView)

        // bottomSpace appears under both countChangeBottomView and scanQRView. The lookups are
        // scoped to each parent so they never match the other one.
        BindingUtils.findChildViewById<Space>(countChangeBottomView, R.id.bottomSpace)
            ?: missingView(countChangeBottomView, R.id.bottomSpace)
        // The cast assumes the included root is a ConstraintLayout, and a ClassCastException is
        // thrown if it is not. The same layout is passed twice because the binding takes both a
        // root and a container.
        val countChangeLayout = countChangeBottomView as ConstraintLayout
        BindingUtils.findChildViewById<AppCompatImageView>(countChangeBottomView, R.id.img)
            ?: missingView(countChangeBottomView, R.id.img)
        BindingUtils.findChildViewById<AppCompatTextView>(countChangeBottomView, R.id.txtDescription)
            ?: missingView(countChangeBottomView, R.id.txtDescription)
        BindingUtils.findChildViewById<AppCompatTextView>(countChangeBottomView, R.id.txtTitle)
            ?: missingView(countChangeBottomView, R.id.txtTitle)
        val countChangeBottom = CountChangeBottomBinding(countChangeLayout, countChangeLayout)

        val flMapContainer = BindingUtils.findChildViewById<FrameLayout>(view, R.id.fl_map_container)
            ?: missingView(view, R.id.fl_map_container)
        BindingUtils.findChildViewById<FrameLayout>(view, R.id.frameLayout)
            ?: missingView(view, R.id.frameLayout)
        BindingUtils.findChildViewById<FrameLayout>(view, R.id.frame_near_you)
            ?: missingView(view, R.id.frame_near_you)
        val infoContainer = BindingUtils.findChildViewById<ConstraintLayout>(view, R.id.infoContainer)
            ?: missingView(view, R.id.infoContainer)
        BindingUtils.findChildViewById<AppCompatImageView>(view, R.id.infoIcon)
            ?: missingView(view, R.id.infoIcon)
        val ivCurrentLoc = BindingUtils.findChildViewById<AppCompatImageView>(view, R.id.iv_current_loc)
            ?: missingView(view, R.id.iv_current_loc)
        // The inflated root is both the returned view and the binding root, so the layout's top
        // element must be a ConstraintLayout.
        val rootLayout = view as ConstraintLayout
        val mapGroupContainer = BindingUtils.findChildViewById<Group>(view, R.id.mapGroupContainer)
            ?: missingView(view, R.id.mapGroupContainer)
        val orderModeView = BindingUtils.findChildViewById<View>(view, R.id.orderMode)
            ?: missingView(view, R.id.orderMode)

        // This bottomBarrier is scoped to orderModeView. The top-level bottomBarrier above is a
        // different view with the same ID.
        BindingUtils.findChildViewById<Barrier>(orderModeView, R.id.bottomBarrier)
            ?: missingView(orderModeView, R.id.bottomBarrier)
        BindingUtils.findChildViewById<ConstraintLayout>(orderModeView, R.id.bottomLayout)
            ?: missingView(orderModeView, R.id.bottomLayout)
        BindingUtils.findChildViewById<CardView>(orderModeView, R.id.card)
            ?: missingView(orderModeView, R.id.card)
        val detailView = BindingUtils.findChildViewById<ConstraintLayout>(orderModeView, R.id.detailView)
            ?: missingView(orderModeView, R.id.detailView)
        BindingUtils.findChildViewById<View>(orderModeView, R.id.divider)
            ?: missingView(orderModeView, R.id.divider)
        BindingUtils.findChildViewById<ConstraintLayout>(orderModeView, R.id.headerLayout)
            ?: missingView(orderModeView, R.id.headerLayout)
        val imgClose = BindingUtils.findChildViewById<AppCompatImageView>(orderModeView, R.id.imgClose)
            ?: missingView(orderModeView, R.id.imgClose)
        val imgClose1 = BindingUtils.findChildViewById<AppCompatImageView>(orderModeView, R.id.imgClose1)
            ?: missingView(orderModeView, R.id.imgClose1)
        val orderModeLayout = orderModeView as ConstraintLayout
        val orderModeNotAvailable =
            BindingUtils.findChildViewById<AppCompatTextView>(orderModeView, R.id.orderModeNotAvailable)
                ?: missingView(orderModeView, R.id.orderModeNotAvailable)
        val storeNameLayout = BindingUtils.findChildViewById<ConstraintLayout>(orderModeView, R.id.storeNameLayout)
            ?: missingView(orderModeView, R.id.storeNameLayout)
        val txtSelectOrderMode =
            BindingUtils.findChildViewById<AppCompatTextView>(orderModeView, R.id.txtSelectOrderMode)
                ?: missingView(orderModeView, R.id.txtSelectOrderMode)
        val txtStoreName = BindingUtils.findChildViewById<AppCompatTextView>(orderModeView, R.id.txtStoreName)
            ?: missingView(orderModeView, R.id.txtStoreName)
        val txtStoreName1 = BindingUtils.findChildViewById<AppCompatTextView>(orderModeView, R.id.txtStoreName1)
            ?: missingView(orderModeView, R.id.txtStoreName1)
        val orderModeBinding = OrderModeBinding(
            orderModeLayout, detailView, imgClose, imgClose1,
            orderModeLayout, orderModeNotAvailable, storeNameLayout, txtSelectOrderMode, txtStoreName,
            txtStoreName1
        )

        val rvStores = BindingUtils.findChildViewById<RecyclerView>(view, R.id.rv_stores)
            ?: missingView(view, R.id.rv_stores)
        val scanQR = BindingUtils.findChildViewById<AppCompatTextView>(view, R.id.scanQR)
            ?: missingView(view, R.id.scanQR)
        val scanQRView = BindingUtils.findChildViewById<View>(view, R.id.scanQRView)
            ?: missingView(view, R.id.scanQRView)

        BindingUtils.findChildViewById<Space>(scanQRView, R.id.bottomSpace)
            ?: missingView(scanQRView, R.id.bottomSpace)
        val btnStoreManually = BindingUtils.findChildViewById<AppCompatTextView>(scanQRView, R.id.btnStoreManually)
            ?: missingView(scanQRView, R.id.btnStoreManually)
        val qrCodeView = BindingUtils.findChildViewById<QRCodeReaderView>(scanQRView, R.id.qr_code_view)
            ?: missingView(scanQRView, R.id.qr_code_view)
        val scanQRLayout = scanQRView as ConstraintLayout
        BindingUtils.findChildViewById<AppCompatTextView>(scanQRView, R.id.txtOr)
            ?: missingView(scanQRView, R.id.txtOr)
        BindingUtils.findChildViewById<View>(scanQRView, R.id.whiteView)
            ?: missingView(scanQRView, R.id.whiteView)
        val scanQr = ScanQrBinding(scanQRLayout, btnStoreManually, qrCodeView, scanQRLayout)

        val searchError = BindingUtils.findChildViewById<View>(view, R.id.searchError)
            ?: missingView(view, R.id.searchError)
        // These two sub-bindings use their own bind() rather than the inline checks, so their
        // missing-view failures come from those classes.
        val noLocationResults = NoLocationResultsBinding.bind(searchError)
        val toolbarView = BindingUtils.findChildViewById<View>(view, R.id.toolbarmap)
            ?: missingView(view, R.id.toolbarmap)
        val toolbarMap = ToolbarMapBinding.bind(toolbarView)
        val tvStoreCount = BindingUtils.findChildViewById<AppCompatTextView>(view, R.id.tv_store_count)
            ?: missingView(view, R.id.tv_store_count)
        val txtAllStoreClosedMsg =
            BindingUtils.findChildViewById<AppCompatTextView>(view, R.id.txtAllStoreCLosedMsg)
                ?: missingView(view, R.id.txtAllStoreCLosedMsg)
        val txtMessage = BindingUtils.findChildViewById<AppCompatTextView>(view, R.id.txtMesage)
            ?: missingView(view, R.id.txtMesage)
        val txtOkBtn = BindingUtils.findChildViewById<AppCompatTextView>(view, R.id.txtOkBtn)
            ?: missingView(view, R.id.txtOkBtn)

        // Argument order must match the StoreSelectionBinding constructor. Several arguments share
        // a type, for example ConstraintLayout and AppCompatTextView, so a swap would still
        // compile.
        binding = StoreSelectionBinding(
            rootLayout, backgroundOrderMode, bottomStoreListView, btnProceed, countChangeBottom,
            flMapContainer, infoContainer, ivCurrentLoc, rootLayout,
            mapGroupContainer, orderModeBinding, rvStores, scanQR, scanQr, noLocationResults, toolbarMap,
            tvStoreCount, txtAllStoreClosedMsg, txtMessage, txtOkBtn
        )
        return rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map markers are cleared before the map reference is dropped. The map is then nulled
        // so a later view starts from a fresh instance.
        if (map != null) {
            val googleMap = map?.googleMap
            googleMap?.clear()
        }
        // Cancelling stops ticks that would otherwise touch the destroyed view.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        countDownTimer = null
        map = null
    }

    /**
     * These fields outlive the view and are cleared only when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        cartItems = null
        locationViewModel = null
        storeAdapter = null
    }

    /**
     * Handles a tap on a landmark autocomplete suggestion. The cast throws if the adapter item is
     * not an AutocompletePrediction or if adapterView is null. dialogHelper must be set before any
     * suggestion can be tapped.
     */
    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        setBannerVisible(false)
        analyticsSource = "landmark"
        // The map callback is registered before the place lookup starts, so the map can react to
        // the resulting location.
        map?.setCallback(this)
        val item = adapterView?.adapter?.getItem(position) as AutocompletePrediction
        // Passing null to getPrimaryText means no character style is applied, so the result is
        // plain text.
        val name = item.getPrimaryText(null)
        cityName = name.toString()
        // Set before fetchPlaceDetails so the place result can be handled as a landmark selection.
        isLandmarkSelected = true
        dialogHelper!!.fetchPlaceDetails(item.placeId)
        val mode = AnalyticsEvents.getOrderModeLabel(orderMode, requireContext())
        AnalyticsTracker3.trackMapStoreSelection(
            "choose_landmark",
            mode,
            searchQuery,
            cityName
        )
        // Moves the cursor to the end of the landmark name. For example, "Mall" gives position 4.
        binding?.toolbarMap?.autocompleteTextview?.setSelection(cityName!!.length)
        // The previous store selection is reset before the search bar shows the new landmark.
        resetSelection()
        setSearchVisible(false)
        setSearchBarState(cityName!!, true)
        viewModel.trackEvent("MapView", cityName, "SearchLandmark",
            AnalyticsEvents.getOrderModeType(orderMode), "MapStoreSelection");
    }

    /**
     * Scanning is stopped whenever the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        if (binding?.scanQRView?.qrCodeView != null) binding?.scanQRView?.qrCodeView?.stopScanning()
    }

    /**
     * Scanning restarts only if the reader was visible when the fragment paused. qrScanViewModel
     * must be non-null whenever the reader exists.
     */
    override fun onResume() {
        super.onResume()
        if (binding?.scanQRView?.qrCodeView != null) {
            if (binding?.scanQRView?.qrCodeView?.visibility == View.VISIBLE) {
                // The stored text is combined with the base value from qrScanViewModel, and the
                // result is passed to the scanner with the enabled flag.
                binding?.scanQRView?.qrCodeView?.startScanning(activity, qrScanViewModel!!.isQrEnabled(), StringHelper.combine(
                    qrScanViewModel!!.preferences.getStoredText(), qrScanViewModel!!.getBaseValue()))
            }
            // The listener is reattached here, and only when the QR reader view is present.
            if (infoWindowAdapter != null) {
                infoWindowAdapter!!.listener = this
            }
        }
    }
}
