/*
 * Runs the carhop pickup screen, where the user picks a store and enters car details before going
 * on to the store's menu. The store can come from the city and store drop-downs, from a typed
 * store id, from a scanned QR code or from the map. onViewCreated builds two view models:
 * EventViewModel, shared with the activity, and QrScanViewModel, owned by this fragment. It then
 * observes their LiveData, partly through observer classes that are handed this fragment and call
 * back into its public methods. pickupMode decides which layout showManualInput and showQrScanner
 * put up, and selectedStore is the shared state that proceed, the map and QR login all read.
 * Proceeding fetches the store's menu config, then its price config, before selectPickupStore
 * saves the store, and the storeRegistrationData observer hands it to the host.
 */
package com.sydevan.me.ui.home.location.addlocation

import android.app.Dialog
import android.content.Context
import android.Manifest
import android.content.Intent
import android.provider.Settings
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.sydevan.gms.location.LocationUtils
import com.sydevan.gms.map.LatLng
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.mapstoreselection.ui.MapStoreSelectionFragment
import com.sydevan.me.ui.adapter.PickupStoreAdapter
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView
import com.sydevan.me.ui.home.location.LocationBaseFragment
import com.sydevan.me.util.DialogUtils
import com.google.android.material.textfield.TextInputLayout
import com.kfc.qatar.R
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.address.Location
import com.torlevex.api.model.address.PickupLocation
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.config.AddressSubType
import com.torlevex.api.model.config.AddressTypeConfig
import com.torlevex.api.model.config.CountrySpecificValidation
import com.torlevex.api.model.config.KioskQrLoginMessage
import com.torlevex.api.model.dpod.MenuConfigModel
import com.torlevex.api.model.dpod.PriceConfigModel
import com.torlevex.qr.ui.QRCodeReaderView

import java.util.ArrayList
import java.util.Arrays
import java.util.Locale

import lib.common.shared.support.core.internal.AddressRepository
import lib.common.shared.support.core.internal.AnalyticsTracker
import lib.common.shared.support.core.internal.ConfigSyncManager as AppDataManager
import lib.common.shared.support.core.internal.BannerAdapter
import lib.common.shared.support.core.internal.BaseCallbacks
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.CountryListProvider
import androidx.lifecycle.Observer
import lib.common.shared.support.core.internal.GeoFenceChecker
import lib.common.shared.support.core.internal.IntentFactory
import lib.common.shared.support.core.internal.LocationData
import lib.common.shared.support.core.internal.LocationEventObserver
import lib.common.shared.support.core.internal.LocationObserver
import lib.common.shared.support.core.internal.NetworkUtils4
import androidx.core.app.ActivityCompat
import lib.common.shared.support.core.internal.EventViewModel
import lib.common.shared.support.core.internal.FeedbackObserver
import lib.common.shared.support.core.internal.KioskRepository
import lib.common.shared.support.core.internal.LoadingDialog
import lib.common.shared.support.core.internal.OffsetChangedListener
import lib.common.shared.support.core.internal.PositionFormatter
import lib.common.shared.support.core.internal.AppResources
import com.sydevan.me.ui.home.location.LocationTouchListener
import lib.common.shared.support.core.internal.QrReaderListener
import lib.common.shared.support.core.internal.QrScanViewModel
import androidx.core.content.ContextCompat
import lib.common.shared.support.core.internal.ServiceFactory
import lib.common.shared.support.core.internal.TextFormatUtils
import lib.common.shared.support.core.internal.ViewModelFactory
import lib.common.shared.support.core.internal.ViewUtils

/**
 * The fragment implements the callbacks of the store adapter, the permission helper, the dialogs,
 * the QR reader, the auto-complete views and the country sheet, so each of these reports straight
 * back into it. Several interfaces share method names such as onConfirm, onCancel and
 * onCountrySelected, so one override serves every dialog that is given this fragment as its
 * listener.
 */
class CarhopFragment : LocationBaseFragment(), PickupStoreAdapter.OnStoreActionListener,
    NetworkUtils4.LocationPermissionCallback,
    DialogUtils.DialogActionListener,
    QrReaderListener,
    OffsetChangedListener,
    QRCodeReaderView.Callback, KFCAutoCompleteView.AutoCompleteListener,
    DialogUtils.CountryChangeListener {
    /**
     * Kiosk texts delivered by qrViewModel.cartData. The observer sets this before it calls
     * handleKioskQr, which reads changeCountrytext with !! and falls back to qrNotReadable in its
     * catch block.
     */
    @JvmField var appMessages: KioskQrLoginMessage.App? = null
    /**
     * Set in onAttach and used with !! for colors and drawables, so the methods that read it must
     * run while the fragment is attached.
     */
    var hostContext: Context? = null
    @JvmField var qrStoreCode: String? = null
    /**
     * The cities that the typed-store-id lookup searches. When it is null, tv_manual_submit
     * searches an empty list instead.
     */
    @JvmField var storeList: ArrayList<PickupLocation>? = null
    /**
     * Holds the intent of a QR code from another country once the user picks a country from the
     * sheet in onQrScanned. showCountryChangeDialog sets it back to null, so the location path
     * never leaves one pending.
     */
    @JvmField var pendingIntent: Intent? = null
    /**
     * Created lazily by the first showMapView call and reused after that. onPermissionDenied
     * passes denials to it while the map container is visible and the map fragment is added.
     */
    var mapFragment: MapStoreSelectionFragment? = null

    /**
     * Visible in list modes and hidden while the map or the scanner is up. updateProceedButton
     * only swaps its background, and onViewCreated leaves it enabled.
     */
    @JvmField
    @BindView(R.id.btn_pickup_proceed)
    var btnPickupProceed: AppCompatButton? = null

    @JvmField
    @BindView(R.id.btn_use_my_current_location)
    var btnUseMyCurrentLocation: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.cl_manual_container)
    var clManualContainer: ConstraintLayout? = null

    @JvmField
    @BindView(R.id.cl_pickup_container)
    var clPickupContainer: ConstraintLayout? = null

    @JvmField
    @BindView(R.id.cl_pickup_scroll_container)
    var clPickupScrollContainer: ConstraintLayout? = null

    /**
     * Holds the car-details input. showQrScanner hides it and showManualInput shows it again.
     */
    @JvmField
    @BindView(R.id.cl_pickup_delivery_container)
    var cl_pickup_delivery_container: ConstraintLayout? = null

    /**
     * City drop-down. Its picks arrive in onItemSelected and its clears in onItemCleared, matched
     * against R.id.et_city_auto through the viewId that onViewCreated stores on it.
     */
    @JvmField
    @BindView(R.id.et_city_auto)
    var etCityAuto: KFCAutoCompleteView? = null

    @JvmField
    @BindView(R.id.et_manual_store)
    var etManualStore: AppCompatEditText? = null

    /**
     * Store drop-down. Its list is always the chosen city's stores passed through
     * filterCarHopStores, and it is emptied when the city is cleared or the scanner opens.
     */
    @JvmField
    @BindView(R.id.et_store_auto)
    var etStoreAuto: KFCAutoCompleteView? = null

    @JvmField
    @BindView(R.id.frame_use_scan_qr)
    var frameUseScanQr: FrameLayout? = null
    /**
     * The activity, cast in onAttach. Every move away from this screen goes through it.
     */
    @JvmField var host: PickupHost? = null
    /**
     * Activity-scoped, so other fragments of the same activity that ask for it get the same
     * instance. It is created in onViewCreated and dereferenced with !! elsewhere, so callers must
     * run after that.
     */
    @JvmField var pickupViewModel: EventViewModel? = null

    @JvmField
    @BindView(R.id.iv_carhop)
    var ivCarhop: AppCompatImageView? = null

    @JvmField
    @BindView(R.id.iv_manual_input_store)
    var ivManualInputStore: AppCompatImageView? = null

    @JvmField
    @BindView(R.id.iv_pickup)
    var ivPickup: AppCompatImageView? = null
    /**
     * The store that proceed, the map and QR login act on. List taps, drop-down picks, typed ids
     * and showStoreList set it, and clearStoreSelection sets it to null. Once registration
     * succeeds, its id is replaced by the saved address id.
     */
    @JvmField var selectedStore: Store? = null
    /**
     * Read from the arguments and handed to the host on every move away from this screen. The
     * price-only change path forces it to false.
     */
    @JvmField var isForCheckout: Boolean = false
    @JvmField var pickupAdapter: PickupStoreAdapter? = null

    @JvmField
    @BindView(R.id.ll_drop_down)
    var llDropDown: ConstraintLayout? = null

    @JvmField
    @BindView(R.id.ll_manual_input_container)
    var llManualInputContainer: LinearLayout? = null

    @JvmField
    @BindView(R.id.ll_type_pickup)
    var llTypePickup: ConstraintLayout? = null
    @JvmField var dialog: Dialog? = null

    /**
     * Its visibility is what marks map mode: getScreenName, showManualInput, showStoreList and
     * onPermissionDenied all check or set it.
     */
    @JvmField
    @BindView(R.id.frame_storemap_container)
    var mapViewContainer: FrameLayout? = null
    /**
     * Read from the arguments. The price-only change path sets it to true, so the host returns to
     * the cart afterwards.
     */
    @JvmField var isForCart: Boolean = false

    @JvmField
    @BindView(R.id.nested_scroll)
    var nestedScroll: NestedScrollView? = null

    @JvmField
    @BindView(R.id.qr_code_view)
    var qrCodeView: QRCodeReaderView? = null
    /**
     * A mutable copy of pickupViewModel.cartData. A cart with at least one item is what triggers
     * the menu-switch question on proceed and sets the cart flag of the country picker.
     */
    @JvmField var cartItems: MutableList<CartTable>? = null

    @JvmField
    @BindView(R.id.rb_pickup_pickup)
    var rbPickupPickup: AppCompatRadioButton? = null

    @JvmField
    @BindView(R.id.rv_banner)
    var rvBanner: RecyclerView? = null

    @JvmField
    @BindView(R.id.rv_stores)
    var rvStores: RecyclerView? = null

    /**
     * Bound to the view whose id is mapViewContainer, which is the toggle that opens the map, not
     * the map's frame. updateMapSwitch shows it only when map view is enabled.
     */
    @JvmField
    @BindView(R.id.mapViewContainer)
    var switchMapView: TextView? = null
    /**
     * Created at the end of onViewCreated and started from a posted runnable. startQrScan reads
     * its keyboardHeight, onResume sets this fragment as its listener with !!, and onDestroyView
     * detaches and dismisses it.
     */
    var keyboardHeightProvider: LoadingDialog? = null

    @JvmField
    @BindView(R.id.til_delivery_instructions)
    var tilDeliveryInstructions: TextInputLayout? = null

    @JvmField
    @BindView(R.id.tv_delivery_instruction_title)
    var tvDeliveryInstructionTitle: AppCompatTextView? = null

    /**
     * Car details. onViewCreated limits their length by language, and text that is still non-blank
     * after trimming is one of the two conditions for the enabled proceed look.
     */
    @JvmField
    @BindView(R.id.tv_delivery_instructions)
    var tvDeliveryInstructions: AppCompatEditText? = null

    @JvmField
    @BindView(R.id.tv_manual_store_label)
    var tvManualStoreLabel: TextView? = null

    /**
     * One button with three roles, picked by its text and by whether the id box is enabled: submit
     * the typed id, "select from list" while scanning, and "change" after a submit.
     */
    @JvmField
    @BindView(R.id.tv_manual_submit)
    var tvManualSubmit: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.tv_pickup_carhop_radio_subtitle)
    var tvPickupCarhopRadioSubtitle: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.tv_pickup_carhop_radio_title)
    var tvPickupCarhopRadioTitle: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.tv_pickup_delivery_instruction_helper)
    var tvPickupDeliveryInstructionHelper: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.tv_pickup_delivery_instruction_max_counter)
    var tvPickupDeliveryInstructionMaxCounter: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.tv_pickup_pickup_radio_subtitle)
    var tvPickupPickupRadioSubtitle: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.tv_pickup_pickup_radio_title)
    var tvPickupPickupRadioTitle: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.tv_scan_qr)
    var tvScanQr: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.tv_store_detail_title)
    var tvStoreDetailTitle: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.tv_store_manually_label)
    var tvStoreManuallyLabel: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.tv_store_pickup_subtitle)
    var tvStorePickupSubtitle: AppCompatTextView? = null

    @JvmField
    @BindView(R.id.tv_store_pickup_title)
    var tvStorePickupTitle: AppCompatTextView? = null

    // 1 = store list, 2 = QR scan, 3 = manual store input, 4 = store list opened from the scanner
    var pickupMode: Int = 0

    @JvmField
    @BindView(R.id.v_city_anchor)
    var vCityAnchor: View? = null

    @JvmField
    @BindView(R.id.v_pickup_delivery_instruction_anchor)
    var vPickupDeliveryInstructionAnchor: View? = null

    @JvmField
    @BindView(R.id.v_state_anchor)
    var vStateAnchor: View? = null
    @JvmField var qrViewModel: QrScanViewModel? = null
    @JvmField var bannerAdapter: BannerAdapter? = null
    var flag: Boolean = false
    /**
     * The raw text of the last kiosk QR code, set in onQrScanned. The cartData observer calls
     * handleKioskQr only while this is non-null.
     */
    var scannedUrl: String? = null
    @JvmField var searchResults: ArrayList<PickupLocation>? = null
    var lastTimestamp: Long = 0L
    /**
     * Attached to the store-pickup option's views when that sub-type is switched off in the
     * config.
     */
    val touchListener = LocationTouchListener(this)
    @JvmField var isLocationAllowed: Boolean = true
    /**
     * Set to true by every use-my-location tap. onConfirm tracks the location event only once this
     * is true.
     */
    @JvmField var locationRequested = false
    /**
     * Defaults to true, so without an IS_FOR_SCAN argument the screen opens in scanner mode.
     */
    var isForScan: Boolean = true
    /**
     * Passed to selectPickupStore on every save path as the source of the store choice.
     * selectStore sets it to manual for each non-null store.
     */
    @JvmField var pickupSource: String = "manual"
    /**
     * Stays -1 until the price-only change path sets it to 1. It reaches host.onStorePicked as the
     * addressType argument.
     */
    var pendingAction = -1
    /**
     * -1 means no city is chosen. showMapView then resets the map instead of showing a city's
     * stores, and passes -1 as the city when it creates the map with no store.
     */
    var selectedCityId: Int = -1
    @JvmField var showStoreMarkers: Boolean = false
    /**
     * The last value handleKioskQr received. The cartData observer always passes "1".
     */
    var qrCodeSelf: String = "1"

    /**
     * Adapter callback that opens navigation to the store's location from the hosting activity.
     */
    override fun onDirectionsRequested(location: Location?) {
        CheckoutUtils.openNavigation(location, requireActivity())
    }

    /**
     * Handles the text read by the QR scanner
     */
    override fun onQrScanned(s: String) {
        // The progress dialog is only hidden while the fragment has a view and is added.
        if (view != null && isAdded) {
            hideProgressDialog()
        }
        // The scanned text is parsed into an intent. A countryId extra marks a country QR code.
        // Text without it is acted on only when it contains "kiosk"; any other text is dropped
        // without a message.
        val intent = IntentFactory.parseQrUrl(s)
        if (intent.hasExtra("countryId")) {
            val scanCountry: String? = intent.getStringExtra("countryId")
            // The comparison ignores case, so "ab" in the code matches a stored "AB". For the same
            // country, the screen closes and the view model handles the intent.
            if (scanCountry != null && scanCountry.equals(pickupViewModel!!.pickupRepo.getCountryCode(), true)) {
                host!!.closeScreen()
                pickupViewModel!!.handleQrIntent(intent)
            } else {
                // A different country, or a null extra, first brings back the store list (mode 1),
                // so the list sits behind the country sheet.
                pickupMode = 1
                this.showManualInput()
                // A code of a country the config doesn't know has nothing to switch to: only the
                // manual input is shown.
                val countryFromQr: CountrySpecificValidation =
                    (if (scanCountry != null) CheckoutUtils.findCountryByCode(scanCountry) else null) ?: return
                // The sheet's message names the current country. findCountryByCode on the current
                // code is dereferenced with !!, so the current country must be in the config.
                DialogUtils.showNonServiceablePickupSheet(
                    requireActivity(), this.getString(R.string.change_country),
                    String.format(
                        getString(R.string.non_operational_country_msg), CheckoutUtils.findCountryByCode(
                            pickupViewModel!!.pickupRepo.getCountryCode()
                        )!!.getFullCountryName()
                    ), CountryListProvider.getCountryValidations().orEmpty(), countryFromQr,
                    object : DialogUtils.CountryChangeListener {
                        override fun onCountrySelected(validation: CountrySpecificValidation?) {
                            // The QR intent is stored before validateCountry starts the country
                            // change. A cancelled sheet leaves pendingIntent as it was.
                            pendingIntent = intent
                            this@CarhopFragment.validateCountry(validation)
                        }
                    }, "Pickup(CarHop)"
                )
            }
        } else {
            // A kiosk code needs the kiosk config first. The view goes back to the list, the text
            // is kept in scannedUrl, and the fetched config reaches the cartData observer, which
            // calls handleKioskQr.
            if (s.contains("kiosk")) {
                pickupMode = 1
                this.showManualInput()
                scannedUrl = s
                qrViewModel!!.fetchKioskConfig()
            }
        }
    }

    /**
     * When the camera is marked blocked, the app's settings screen opens with request code 102,
     * and onActivityResult recalculates the blocked flag for that code. Otherwise show=true asks
     * the system directly, and show=false goes through checkCameraPermission with this fragment as
     * the callback.
     */
    override fun requestCameraPermission(show: Boolean) {
        if (qrViewModel!!.isCameraPermissionBlocked()) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.setData(Uri.fromParts("package", requireActivity().packageName, null))
            startActivityForResult(intent, 102)
        } else {
            if (show) {
                // onPermissionResult and onRequestPermissionsResult both check for the camera
                // request code before starting the camera.
                ActivityCompat.requestPermissions(
                    requireActivity(), arrayOf(Manifest.permission.CAMERA), NetworkUtils4.REQUEST_CODE_CAMERA
                )
            } else {
                NetworkUtils4.checkCameraPermission(this.activity, this)
            }
        }
    }

    override fun getOrderMode(): String {
        return "CARHOP"
    }

    override fun getCustomLayoutId(): Int {
        return R.layout.fragment_delivery_pickup
    }

    override fun getScreenName(): String {
        // Needs the bound map container, so it must not be called before the view is bound.
        return if (mapViewContainer!!.visibility == View.VISIBLE) "MapView" else "ListView"
    }

    /**
     * Switches to another pickup type
     */
    override fun onModeSelected(type: String) {
        ViewUtils.hideKeyboard(requireActivity())
        // Choosing CARHOP again does nothing and keeps this screen open.
        if (type == "CARHOP") return
        // Called for any type other than CARHOP, including unknown strings that open nothing. It
        // comes first: popping "CarhopFragment" inclusive after the new screen would pop that too.
        host!!.onScreenChanged("CarhopFragment")
        when (type) {
            "STORE" -> host!!.openStorePickup(isForCheckout, isForCart, false)

            "DRIVETHRU" -> host!!.openDriveThru(isForCheckout, isForCart, false)

            "DELIVERY" -> host!!.openDelivery(isForCheckout, isForCart)

            "DINEIN" -> host!!.openDineIn(isForCheckout, isForCart, false)
        }
    }

    /**
     * Request code 3 is neither 9001 nor 102, so onActivityResult hands its result to
     * qrCodeView.handleActivityResult.
     */
    override fun startIntentForResult(intent: Intent) {
        startActivityForResult(intent, 3)
    }

    /**
     * Country-sheet callback for the sheets that get this fragment as their listener: the country
     * picker and the location country-change sheet. The QR sheet in onQrScanned uses its own
     * listener.
     */
    override fun onCountrySelected(country: CountrySpecificValidation?) {
        this.validateCountry(country)
    }

    /**
     * Cancelling a dialog that uses this fragment as its listener has no effect.
     */
    override fun onCancel() {
    }

    /**
     * Both branches set the same 8dp margins on the manual container and its label; only the text
     * sizes differ. true (list modes) gives the submit button and the id box 14sp, while false
     * (scanner) gives the submit button 11sp and leaves the box unchanged. Pixel sizes are
     * converted back to sp because the textSize setter takes sp.
     */
    fun applyManualInputLayout(selected: Boolean) {
        val layoutParams: ViewGroup.MarginLayoutParams =
            llManualInputContainer!!.getLayoutParams() as ConstraintLayout.LayoutParams
        val tvManualStoreLabelParams: ViewGroup.MarginLayoutParams =
            tvManualStoreLabel!!.getLayoutParams() as ConstraintLayout.LayoutParams
        if (selected) {
            layoutParams.marginStart = resources.getDimensionPixelOffset(R.dimen.dp_8)
            layoutParams.marginEnd = resources.getDimensionPixelOffset(R.dimen.dp_8)
            tvManualStoreLabelParams.marginStart = resources.getDimensionPixelOffset(R.dimen.dp_8)
            tvManualStoreLabelParams.marginEnd = resources.getDimensionPixelOffset(R.dimen.dp_8)
            tvManualSubmit!!.textSize = ViewUtils.pxToSp(
                resources.getDimensionPixelSize(R.dimen.sp_14).toFloat(), hostContext
            )
            etManualStore!!.textSize = ViewUtils.pxToSp(
                resources.getDimensionPixelSize(R.dimen.sp_14).toFloat(), hostContext
            )
        } else {
            layoutParams.marginStart = resources.getDimensionPixelOffset(R.dimen.dp_8)
            layoutParams.marginEnd = resources.getDimensionPixelOffset(R.dimen.dp_8)
            tvManualStoreLabelParams.marginStart = resources.getDimensionPixelOffset(R.dimen.dp_8)
            tvManualStoreLabelParams.marginEnd = resources.getDimensionPixelOffset(R.dimen.dp_8)
            tvManualSubmit!!.textSize = ViewUtils.pxToSp(
                resources.getDimensionPixelSize(R.dimen.sp_11).toFloat(), hostContext
            )
        }
        llManualInputContainer!!.setLayoutParams(layoutParams)
        tvManualStoreLabel!!.setLayoutParams(tvManualStoreLabelParams)
    }

    fun updateProceedButton() {
        // The enabled look needs the store card list to be visible, which only happens with a
        // store chosen, and car details that are not blank after trimming. For example, "  " gives
        // the disabled look even with a store chosen.
        if (rvStores!!.visibility == View.VISIBLE && !TextFormatUtils.isEmpty(this.tvDeliveryInstructions!!.text.toString().trim { it <= ' ' })) {
            btnPickupProceed!!.background = ContextCompat.getDrawable(
                hostContext!!, R.drawable.confirm_address_btn_enabled
            )
        } else {
            btnPickupProceed!!.background = ContextCompat.getDrawable(
                hostContext!!, R.drawable.confirm_address_btn_disabled
            )
        }
    }

    /**
     * Stores the entered delivery instructions on the selected store
     */
    fun saveDeliveryInstructions(): Boolean {
        var isSave = false
        val tvDeliveryInstructions = this.tvDeliveryInstructions
        // Returns true only for text that is non-blank after trimming, but saves the text
        // untrimmed: " 12 " is stored as " 12 " and returns true, while "   " stores nothing and
        // returns false. selectedStore is dereferenced with !!, so a store must already be chosen.
        if (tvDeliveryInstructions != null && tvDeliveryInstructions.getText() != null
            && this.tvDeliveryInstructions!!.getText().toString().trim { it <= ' ' }.length > 0
        ) {
            val deliveryInstructions = this.tvDeliveryInstructions!!.getText().toString()
            selectedStore!!.setDeliveryInstructions(deliveryInstructions)
            isSave = true
        }
        return isSave
    }

    /**
     * Puts up the list layout and stops the camera. Mode 1 shows the banners without the id box, 3
     * and 4 show the id box without banners and 3 also focuses it, and any other mode leaves both
     * as they were.
     */
    fun showManualInput() {
        clPickupContainer!!.setBackgroundColor(
            ContextCompat.getColor(
                hostContext!!,
                R.color.colorBlueBackground
            )
        )
        ViewUtils.hideKeyboard(requireActivity())
        qrCodeView!!.visibility = View.GONE
        tvStorePickupTitle!!.visibility = View.VISIBLE
        llDropDown!!.visibility = View.VISIBLE
        tvDeliveryInstructionTitle!!.visibility = View.VISIBLE
        cl_pickup_delivery_container!!.visibility = View.VISIBLE
        // Proceed stays hidden while the map is shown.
        if (mapViewContainer!!.visibility == View.GONE) {
            btnPickupProceed!!.visibility = View.VISIBLE
        }

        tvStorePickupSubtitle!!.visibility = View.VISIBLE
        etManualStore!!.setEnabled(true)
        etManualStore!!.setFocusable(true)
        etManualStore!!.setFocusableInTouchMode(true)
        qrCodeView!!.stopScanning()
        if (this.pickupMode == 1) {
            clManualContainer!!.visibility = View.GONE
            rvBanner!!.visibility = View.VISIBLE
        } else if (this.pickupMode == 3) {
            clManualContainer!!.visibility = View.VISIBLE
            rvBanner!!.visibility = View.GONE
            focusManualInput()
        } else if (this.pickupMode == 4) {
            clManualContainer!!.visibility = View.VISIBLE
            rvBanner!!.visibility = View.GONE
        }

        val scrollParams: ViewGroup.LayoutParams = nestedScroll!!.getLayoutParams()
        // In a ConstraintLayout a height of 0 means the constraints size the scroll view.
        // showQrScanner sets it back to wrap content.
        scrollParams.height = 0
        nestedScroll!!.setLayoutParams(scrollParams)
        applyManualInputLayout(true)

        // Any drop-down list still open is closed when the list layout comes back.
        etCityAuto!!.dismissDropDown()
        etStoreAuto!!.dismissDropDown()
    }

    /**
     * Handles a kiosk QR code; its last path parts hold the kiosk and the country
     */
    fun handleKioskQr(qrCodeSelf: String) {
        try {
            this.qrCodeSelf = qrCodeSelf
            // The URL is split on slashes and trailing empty parts are dropped, so a trailing
            // slash does not shift the indexes. For example, ".../K1/X/ab/99/" gives lastPart 99,
            // countryPart ab, thirdPart X and fourthPart K1.
            val parts = scannedUrl!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val lastPart = parts[parts.size - 1]
            val countryPart = parts[parts.size - 2]
            val thirdPart = parts[parts.size - 3]
            val fourthPart = parts[parts.size - 4]
            // A country in the code that differs from the current one (ignoring case) brings back
            // the list and asks whether to change country. The ${country} placeholder in the
            // config text is replaced by the stored country name, and Yes opens the country
            // picker.
            if (!countryPart.equals(pickupViewModel!!.pickupRepo.getCountryCode(), true)) {
                pickupMode = 1
                showManualInput()
                val changeCountryText = appMessages!!.changeCountrytext
                val message = changeCountryText.replace("\${country}", PrefManager.getCountryName())
                DialogUtils.showConfirmDialog(
                    requireContext(), object : DialogUtils.DialogActionListener {
                        override fun onConfirm() {
                            showCountryPicker()
                        }

                        override fun onCancel() {}
                    }, "", message,
                    getString(R.string.yes), getString(R.string.no)
                )
            } else {
                if (view != null && isAdded) {
                    showProgressDialog()
                }
                // For the same country, the fourth-from-last part (kiosk) and the last part are
                // sent for validation together with qrCodeSelf. The progress dialog is shown only
                // while a view exists.
                qrViewModel!!.validateKioskQr(fourthPart, lastPart, qrCodeSelf)
            }
        } catch (e: Exception) {
            appMessages?.let { showErrorMessage(it.qrNotReadable) }
        }
    }

    override fun onLocationReceived(location: android.location.Location?) {
        // Fixes are ignored without a view, without a location or while scanning (mode 2); in that
        // case only the progress dialog is hidden. Otherwise updates stop after the first fix that
        // passes.
        if (view != null && location != null && pickupMode != 2) {
            LocationUtils.getInstance(requireActivity()).stopLocationUpdates()
            val config: CountrySpecificValidation? =
                CheckoutUtils.findCountryByCode(PrefManager.getCountryCode())
            val userLatLng = LatLng(location.getLatitude(), location.getLongitude())
            // When the stored country has no config entry, nothing more happens for this fix.
            if (config != null) {
                // With the geofence enabled, a position inside the current country's fence fetches
                // the nearby stores. Outside it, the sheet offers the country found for the
                // position, or the current country when none matches. Without the geofence, the
                // view model looks up the position's country and LocationObserver decides.
                if (PrefManager.getInstance().isGeoFenceEnabled() && config.getCountryGeoFenceCoords() != null) {
                    if (GeoFenceChecker.isInside(userLatLng, CheckoutUtils.getGeoFenceLatLngs(config))) {
                        pickupViewModel!!.fetchNearbyStores(location.getLatitude(), location.getLongitude())
                            .observe(viewLifecycleOwner, NearestStoreObserver(this, location))
                    } else if (CheckoutUtils.findCountryByLatLng(userLatLng) != null) {
                        showCountryChangeDialog(config, CheckoutUtils.findCountryByLatLng(userLatLng), null, location)
                    } else {
                        showCountryChangeDialog(config, config, null, location)
                    }
                } else {
                    pickupViewModel!!.fetchLocationCountry(location.getLatitude(), location.getLongitude())
                        .observe(viewLifecycleOwner, LocationObserver(this, config, location))
                }
            }
        } else {
            hideProgressDialog()
        }
    }

    fun showMapView() {
        btnPickupProceed!!.visibility = View.GONE
        this.updateMapSwitch()
        mapViewContainer!!.visibility = View.VISIBLE
        // The first call creates the map with the chosen store's city and id, or with
        // selectedCityId and -1 when no store is chosen. Later calls reuse it and show the chosen
        // city's stores, or reset it when no city is chosen.
        if (mapFragment == null) {
            showStoreMap(
                LocationBaseFragment.newInstance(
                    2, if (selectedStore != null) (selectedStore!!.cityId) else (this.selectedCityId),
                    (if (this.selectedStore != null) this.selectedStore!!.storeId else -1)
                ).also {
                    mapFragment = it
                }
            )
        } else {
            if (this.selectedCityId != -1) {
                mapFragment!!.showStoresForCity(
                    this.selectedCityId, (if (this.selectedStore != null) this.selectedStore!!.storeId else -1), showStoreMarkers
                )
            } else {
                mapFragment!!.resetSelection(showStoreMarkers)
            }
        }
    }

    /**
     * Confirm for dialogs that use this fragment as their listener, such as the location bottom
     * sheet. It only records the use-my-location event when a location tap came first.
     */
    override fun onConfirm() {
        if (locationRequested) {
            pickupViewModel!!.trackLocationEvent("UseMyLocation", "Pickup(CarHop)", "Carhop")
        }
    }

    fun selectStore(store: Store?) {
        selectedStore = store
        ViewUtils.hideKeyboard(requireActivity())

        // A chosen store is sent to updateSelectedStores as the only item at position 0, so the
        // card list holds just that store. null hides the card instead. Both branches refresh the
        // proceed look.
        if (store != null) {
            pickupViewModel!!.trackStoreSelected("Carhop")
            val data: ArrayList<Store> = ArrayList()
            data.add(store)
            pickupViewModel!!.updateSelectedStores(0, "CARHOP", data)
            tvStoreDetailTitle!!.visibility = View.VISIBLE
            rvStores!!.visibility = View.VISIBLE
            this.updateProceedButton()
        } else {
            tvStoreDetailTitle!!.visibility = View.GONE
            rvStores!!.visibility = View.GONE
            this.updateProceedButton()
        }
        // Only true when store is non-null, so every selection made through this method counts as
        // manual.
        if (selectedStore != null) pickupSource = "manual"
    }

    override fun onItemSelected(id: Int, selectedItem: Any?) {
        // The callback is keyed by view id. A Store from the store box selects that store, and a
        // PickupLocation from the city box selects the city. Items of any other type, or from
        // other ids, are ignored.
        if (id != R.id.et_city_auto) {
            if (id == R.id.et_store_auto && selectedItem is Store) {
                this.selectedStore = selectedItem
                if (selectedStore != null && isAdded) {
                    rvStores!!.visibility = View.VISIBLE
                    this.selectStore(this.selectedStore)
                }
            }
        } else if (selectedItem is PickupLocation) {
            this.selectCity(selectedItem)
            // Changing the city always drops the store choice and the card, even when the same
            // city is picked again.
            selectStore(null)
            etStoreAuto!!.setAutoCompleteList(
                ArrayList(EventViewModel.filterCarHopStores(selectedItem.stores))
            )
        }
    }

    /**
     * Clears the store box and the selection, remembers the city id for the map, and fills the
     * store box with only the city's carhop stores.
     */
    fun selectCity(selectedItem: PickupLocation) {
        etStoreAuto!!.clearSelection()
        this.clearStoreSelection()
        selectedCityId = selectedItem.cityId
        etStoreAuto!!.setAutoCompleteList(
            ArrayList(EventViewModel.filterCarHopStores(selectedItem.stores))
        )
        pickupViewModel!!.trackCitySelected("Carhop")
    }

    override fun onPermissionGranted(requestCode: Int) {
        // Results that arrive after the fragment is no longer active are ignored.
        if (!isFragmentActive()) {
            return
        }
        // Once location is granted, location updates start with this fragment as the listener.
        if (requestCode == NetworkUtils4.REQUEST_CODE_LOCATION) {
            LocationUtils.getInstance(requireActivity()).startLocationUpdates(this)
        } else if (requestCode == NetworkUtils4.REQUEST_CODE_CAMERA && !activity!!.isFinishing && NetworkUtils4.isCameraGranted(activity)) {
            qrCodeView!!.startScanning(
                this.activity,
                qrViewModel!!.isCameraPermissionBlocked(),
                CheckoutUtils.buildQrScannerConfig(qrViewModel!!.repository.getCountryCode(), qrViewModel!!.getLanguageCode())
            )
        }
    }

    fun showCountryPicker() {
        // The sixth argument is true only when the cart holds at least one item. This fragment
        // receives the picked country through onCountrySelected.
        DialogUtils.showChangeCountrySheet(
            requireActivity(),
            getString(R.string.select_country),
            getString(R.string.pickup_des_country_change),
            getString(R.string.done),
            CountryListProvider.getCountryValidations().orEmpty(),
            this.cartItems != null && cartItems!!.size > 0,
            false, false, false,
            this
        )
    }

    override fun onStoreSelected(position: Int, location: Store?) {
        // An adapter tap selects the tapped store and sends the adapter's whole list with that
        // position, unlike selectStore, which sends a one-item list.
        selectedStore = location
        pickupViewModel!!.updateSelectedStores(position, "CARHOP", pickupAdapter!!.stores)
    }

    /**
     * Shows the pickup store list instead of the map
     */
    fun showStoreList(
        locationData: Store?,
        isCurrentLocation: Boolean?,
        isSearch: Boolean?
    ) {
        // isCurrentLocation and isSearch are dereferenced with !!, so callers must pass non-null
        // values. Both drop-downs are cleared before any of the store data is applied.
        btnPickupProceed!!.visibility = View.VISIBLE
        etStoreAuto!!.clearSelection()
        etCityAuto!!.clearSelection()
        mapViewContainer!!.visibility = View.GONE
        this.updateMapSwitch()
        etCityAuto!!.setCountryFlag(
            CheckoutUtils.getCountryFlagIcon(
                AppDataManager.getInstance().prefManager.getFlagBaseUrl(), PrefManager.getCountryCode()
            )
        )
        // Coming from the current location clears the view model's selected store first.
        if (isCurrentLocation!!) {
            val viewModel = pickupViewModel
            if (viewModel != null) {
                viewModel.clearSelectedStore()
            }
        }
        // A search always reloads the cities. Otherwise, when search results already exist, the
        // drop-downs are set from locationData, and the cities are reloaded only when there are no
        // results.
        if (isSearch!!) {
            if (locationData != null) {
                selectedStore = locationData
            }
            pickupViewModel!!.loadPickupLocations()
        } else {
            if (searchResults != null && !searchResults!!.isEmpty()) {
                if (locationData != null) {
                    selectedStore = locationData
                    etCityAuto?.selectItemById(locationData.cityId)
                    etStoreAuto?.selectItemById(locationData.areaId)
                }
            } else {
                if (locationData != null) {
                    selectedStore = locationData
                }
                pickupViewModel!!.loadPickupLocations()
            }
        }
        pickupViewModel!!.trackViewEvent(
            "ListView",
            "ViewListView", null, "CARHOP", "Carhop"
        )
    }

    override fun onPermissionDenied(requestCode: Int, isGpsEnable: Boolean) {
        // Results that arrive after the fragment is no longer active are ignored.
        if (!isFragmentActive()) {
            return
        }
        // While the map is visible and its fragment is added, the map fragment handles the denial
        // and nothing else runs here.
        if (mapFragment != null) {
            val mapViewContainer: View? = this.mapViewContainer
            if (mapViewContainer != null && mapViewContainer.getVisibility() == View.VISIBLE && mapFragment!!.isAdded) {
                mapFragment!!.onPermissionDenied(requestCode, isGpsEnable)
                return
            }
        }
        if (requestCode == NetworkUtils4.REQUEST_CODE_LOCATION) {
            // The isGpsEnable flag decides between the location-permission dialog and the
            // enable-GPS dialog. For the camera request, the same flag is passed on as the "show" argument
            // of requestCameraPermission.
            if (isGpsEnable) {
                DialogUtils.showLocationPermissionDialog(
                    activity, CarhopLocationPermissionCallback(this),
                    "CARHOP",
                    "Carhop"
                )
            } else {
                DialogUtils.showLocationBottomSheet(
                    requireActivity(), this, "CARHOP",
                    "Carhop"
                )
            }
        } else if (requestCode == NetworkUtils4.REQUEST_CODE_CAMERA) {
            requestCameraPermission(isGpsEnable)
        }
    }

    /**
     * Called when the city changes or is cleared, when the scanner opens and when the store box is
     * cleared.
     */
    fun clearStoreSelection() {
        selectedStore = null
        rvStores!!.visibility = View.GONE
        tvStoreDetailTitle!!.visibility = View.GONE
        this.updateProceedButton()
    }

    fun updateMapSwitch() {
        // The map toggle follows the view model's map-enabled setting each time the view switches
        // between list and map.
        if (pickupViewModel!!.isMapViewEnabled()) {
            switchMapView!!.visibility = View.VISIBLE
        } else {
            switchMapView!!.visibility = View.GONE
        }
    }

    override fun onKeyboardHeightChanged(heightInPx: Int, keyboardType: Int) {
        // Layout type 1 is logged as portrait and any other value as landscape.
        Log.i(
            "DeliveryPickupFragment", "onKeyboardHeightChanged in pixels: " + heightInPx + " "
                    + (if (keyboardType == 1) "portrait" else "landscape")
        )
        // pad the scroll content while the keyboard is open and scroll to the drop downs
        if (nestedScroll != null) {
            if (heightInPx > 0) {
                // While the typed-store-id box has focus, neither padding nor scrolling is
                // applied.
                if (etManualStore!!.hasFocus()) {
                    return
                }
                clPickupScrollContainer!!.setPadding(
                    0, 0, 0,
                    heightInPx
                )
                // The scroll to the top of the drop-down block runs 100 ms after the bottom
                // padding is set.
                nestedScroll!!.postDelayed({
                    nestedScroll!!.smoothScrollTo(0, llDropDown!!.getY().toInt())
                }, 100L)
            } else {
                // When the keyboard closes, the padding returns to 20dp and the view scrolls back
                // to the top.
                clPickupScrollContainer!!.setPadding(
                    0, 0, 0,
                    ViewUtils.dpToPx(20, App.appContext)
                )
                nestedScroll!!.smoothScrollTo(0, 0)
            }
        }
    }

    fun focusManualInput() {
        etManualStore!!.requestFocus()
        etManualStore!!.setCursorVisible(true)
        // the keyboard is shown a little later so the layout can settle first
        etManualStore!!.postDelayed(
            { ViewUtils.showKeyboard(requireActivity()) },
            200L
        )
    }

    fun showNoStoreDialog() {
        // Only one no-store dialog is shown at a time. The field is reset when it is confirmed
        // or cancelled.
        if (dialog == null) {
            dialog = DialogUtils.showNoStoreDialog(
                requireActivity(), getString(R.string.oops),
                getString(R.string.error_pick_up_no_store_found), getString(R.string.dismiss),
                object : DialogUtils.DialogActionListener {
                    // Confirming also clears the chosen city; cancelling only frees the slot for
                    // the next dialog.
                    override fun onConfirm() {
                        dialog = null
                        val etCityAuto = this@CarhopFragment.etCityAuto
                        if (etCityAuto != null) {
                            etCityAuto.clearSelection()
                        }
                    }

                    override fun onCancel() {
                        dialog = null
                    }
                })
        }
    }

    fun showCountryChangeDialog(
        current: CountrySpecificValidation, detectedCountry: CountrySpecificValidation?,
        country: LocationData?, location: android.location.Location?
    ) {
        // Clearing pendingIntent means a country change started from this sheet carries no QR
        // intent.
        this.pendingIntent = null
        this.hideProgressDialog()
        if (location != null) {
            String.format(Locale.ENGLISH, "%f %f", location.latitude, location.longitude)
        }
        // detectedCountry is dereferenced with !!, so callers must pass a country. This fragment
        // receives the choice through onCountrySelected.
        DialogUtils.showNonServiceablePickupSheet(
            requireActivity(),
            getString(R.string.change_country),
            String.format(
                getString(R.string.non_operational_country_msg),
                current.getFullCountryName()
            ),
            CountryListProvider.getCountryValidations().orEmpty(),
            detectedCountry!!,
            this, "Pickup(CarHop)"
        )
        val tracker = AnalyticsTracker
        // Without a location, the address of country is used with !!, so one of location or
        // country must be non-null. With a location, its coordinates are tracked as "%f %f" in the
        // English locale.
        if (location == null) {
            pickupViewModel!!.trackCountryPopupByAddress("Pickup(CarHop)", country!!.address, "Carhop")
            tracker.trackLocation(
                "UseMyLocation", "Pickup(CarHop)", "Change country popup-view", country.address, "Carhop",
                null, false, null, null, null, null
            )
        } else {
            pickupViewModel!!.trackCountryPopupByLocation(
                location.latitude, location.longitude, "Pickup(CarHop)", "Carhop"
            )
            tracker.trackLocation(
                "UseMyLocation", "Pickup(CarHop)", "Change country popup-view",
                String.format(Locale.ENGLISH, "%f %f", location.latitude, location.longitude),
                "Carhop", null, false, null, null, null, null
            )
        }
    }

    /**
     * Waits for the keyboard to close before the scanner is shown
     */
    fun startQrScan() {
        ViewUtils.hideKeyboard(requireActivity())
        val keyboardHeightProvider = this.keyboardHeightProvider
        // When the keyboard last reported a height above zero, the scanner opens 50 ms after the
        // hide request; otherwise it opens at once.
        if (keyboardHeightProvider != null && keyboardHeightProvider.keyboardHeight > 0) {
            Handler().postDelayed({ this@CarhopFragment.showQrScanner() }, 50L)
        } else {
            showQrScanner()
        }
    }

    override fun onScannerClosed() {
    }

    override fun onSelectFromList() {
        // The scanner's "select from list" action works only from scanner mode. It moves to mode
        // 4, the list with the id box.
        if (this.pickupMode == 2) {
            this.pickupMode = 4
            this.showManualInput()
        }
    }

    fun showQrScanner() {
        // Puts up scanner mode: it hides the list, drop-downs, car details and proceed, clears
        // both boxes and the store, turns the submit into "select from list" and starts the camera
        // with the country and language settings. The id box stays visible but cannot take focus;
        // tapping it switches to mode 3.
        clPickupContainer!!.setBackgroundColor(
            ContextCompat.getColor(
                hostContext!!,
                R.color.white
            )
        )
        qrCodeView!!.visibility = View.VISIBLE
        rvBanner!!.visibility = View.GONE
        tvStorePickupTitle!!.visibility = View.GONE
        etStoreAuto!!.clearSelection()
        etCityAuto!!.clearSelection()
        etStoreAuto!!.setAutoCompleteList(null)
        llDropDown!!.visibility = View.GONE
        tvStorePickupSubtitle!!.visibility = View.GONE
        tvDeliveryInstructionTitle!!.visibility = View.GONE
        cl_pickup_delivery_container!!.visibility = View.GONE
        btnPickupProceed!!.visibility = View.GONE
        etManualStore!!.setText(null)
        etManualStore!!.setEnabled(true)
        etManualStore!!.setFocusable(false)
        tvManualSubmit!!.visibility = View.VISIBLE
        tvManualSubmit!!.text = this.getString(R.string.select_from_list)
        clManualContainer!!.setVisibility(View.VISIBLE)
        this.clearStoreSelection()
        val qrCodeView = this.qrCodeView!!
        // This fragment becomes the reader's callback before scanning starts, so scan results and
        // alerts reach onQrScanned and showQrAlert.
        qrCodeView.callback = this
        qrCodeView.scanMode = 1
        qrCodeView.startScanning(
            this.getActivity(), qrViewModel!!.isCameraPermissionBlocked(),
            CheckoutUtils.buildQrScannerConfig(qrViewModel!!.repository.getCountryCode(), qrViewModel!!.getLanguageCode())
        )
        val scrollParams: ViewGroup.LayoutParams = nestedScroll!!.getLayoutParams()
        // Wrap content lets the scroll view grow with the camera view. showManualInput sets the
        // height back to 0.
        scrollParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        nestedScroll!!.setLayoutParams(scrollParams)
        this.qrCodeView!!.prepare(this.activity)
        applyManualInputLayout(false)
    }

    /**
     * Checks the selected country before switching to it
     */
    fun validateCountry(country: CountrySpecificValidation?) {
        // country is dereferenced with !!, and its code is upper-cased with the default locale
        // before changeCountry. CountryChangeObserver receives the result together with the chosen
        // country.
        showProgressDialog()
        if (view != null) {
            pickupViewModel!!.changeCountry(country!!.country.uppercase(Locale.getDefault())).observe(
                viewLifecycleOwner,
                CountryChangeObserver(this, country)
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!isFragmentActive()) {
            return
        }
        // Request 9001 with result -1 (RESULT_OK) restarts location updates; every other result
        // hides the progress dialog.
        if (requestCode == 9001 && resultCode == -1) {
            LocationUtils.getInstance(requireActivity()).startLocationUpdates(this)
        } else {
            hideProgressDialog()
        }
        // Code 102 comes back from the settings screen that requestCameraPermission opens, and the
        // camera counts as blocked when the system would show no rationale. All other codes, 9001
        // included, go to the QR view.
        if (102 == requestCode) {
            val qrViewModel = this.qrViewModel
            if (qrViewModel != null) {
                qrViewModel.setCameraPermissionBlocked(
                    !NetworkUtils4.shouldShowRationale(
                        activity, Arrays.asList(Manifest.permission.CAMERA)
                    )
                )
            }
        } else {
            qrCodeView!!.handleActivityResult(requestCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // hostContext is stored before the check, so it is set even when the check throws.
        hostContext = context
        // A host that does not implement PickupHost makes attaching throw IllegalStateException.
        if (context !is PickupHost) {
            throw IllegalStateException("Host must implement ILocationFragment")
        }
        host = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pickupAdapter = PickupStoreAdapter(this)
        // Each flag keeps its default unless its key is present: isForCheckout and isForCart stay
        // false and isForScan stays true.
        if (arguments != null) {
            if (requireArguments().containsKey("isForCheckout")) {
                isForCheckout = arguments!!.getBoolean("isForCheckout", false)
            }
            if (requireArguments().containsKey("isForCart")) {
                isForCart = arguments!!.getBoolean("isForCart", false)
            }

            if (requireArguments().containsKey("isForPickStore")) {
                arguments!!.getBoolean("isForPickStore", false)
            }

            if (requireArguments().containsKey("IS_FOR_SCAN")) {
                isForScan = arguments!!.getBoolean("IS_FOR_SCAN", false)
            }
        }
        bannerAdapter = BannerAdapter()
        searchResults = ArrayList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the camera view and both auto-complete views, detaches and dismisses the
        // keyboard provider, and stops location updates that may still run for this fragment.
        qrCodeView!!.release()
        etStoreAuto!!.release()
        etCityAuto!!.release()
        val keyboardHeightProvider = this.keyboardHeightProvider
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.listener = null
            keyboardHeightProvider.dismiss()
        }
        LocationUtils.getInstance(requireActivity()).stopLocationUpdates()
    }

    override fun onPause() {
        // The camera stops on every pause. onResume restarts it only while the scanner view is
        // visible.
        super.onPause()
        val qrCodeView = this.qrCodeView
        if (qrCodeView != null) {
            qrCodeView.stopScanning()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results that arrive after the fragment is no longer active are ignored.
        if (!isFragmentActive()) {
            return
        }
        // Location results go straight to handlePermissionResult. Camera results first recalculate
        // the blocked flag, which is blocked when the system would show no rationale, and then
        // take the same path with this fragment as the callback.
        if (requestCode == NetworkUtils4.REQUEST_CODE_LOCATION) {
            NetworkUtils4.handlePermissionResult(
                activity, requestCode, permissions, grantResults,
                this
            )
        } else if (requestCode == NetworkUtils4.REQUEST_CODE_CAMERA) {
            val qrViewModel = this.qrViewModel
            if (qrViewModel != null) {
                qrViewModel.setCameraPermissionBlocked(
                    !NetworkUtils4.shouldShowRationale(
                        activity, Arrays.asList(Manifest.permission.CAMERA)
                    )
                )
            }
            NetworkUtils4.handlePermissionResult(
                activity, requestCode, permissions, grantResults,
                this
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Scanning resumes only in scanner mode and once the QR view model exists.
        if (qrCodeView!!.visibility == View.VISIBLE && qrViewModel != null) {
            qrCodeView!!.startScanning(
                this.activity, qrViewModel!!.isCameraPermissionBlocked(),
                CheckoutUtils.buildQrScannerConfig(qrViewModel!!.repository.getCountryCode(), qrViewModel!!.getLanguageCode())
            )
        }
        // The listener is set again on every resume, and onDestroyView sets it back to null.
        keyboardHeightProvider!!.listener = this
    }

    @OnClick(
        R.id.btn_use_my_current_location,
        R.id.iv_gps,
        R.id.et_manual_store,
        R.id.tv_scan_qr,
        R.id.ll_scan_qr,
        R.id.iv_qr,
        R.id.mapViewContainer,
        R.id.frame_use_scan_qr,
        R.id.ll_use_my_location,
        R.id.frame_use_my_location,
        R.id.tv_manual_submit,
        R.id.btn_pickup_proceed,
        R.id.iv_back,
        R.id.ll_manual_input_container
    )
    /**
     * A single handler for every bound click, chosen by view id.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.btn_pickup_proceed -> {
                // Without a chosen store, proceed does nothing. The current menu config is read
                // before the fetch so the store's config can be compared with it.
                if (selectedStore != null) {
                    val configModel: MenuConfigModel? = pickupViewModel!!.pickupRepo.menuConfig
                    pickupViewModel!!.fetchMenuConfig(
                        selectedStore!!.storeId, "PICKUP"
                    ).observe(
                        viewLifecycleOwner,
                        object : Observer<Any?> {
                            override fun onChanged(o: Any?) {
                                // The emitted value is cast to Event and its data to
                                // MenuConfigModel, so any other type would throw here.
                                val menuConfigModel: MenuConfigModel? = (o as Event<*>).data as MenuConfigModel?
                                if (configModel != null && !TextFormatUtils.isEmpty(configModel.menuConfigId) && menuConfigModel != null && !TextFormatUtils.isEmpty(
                                        menuConfigModel.menuConfigId
                                    )
                                ) {
                                    // The user is asked about a menu switch only when both ids are
                                    // present, the ids differ (ignoring case), the cart is not
                                    // empty and the car details are saved on the store, which is
                                    // then a carhop. Every other case goes straight to the price
                                    // check, whose observer refuses empty car details.
                                    if (!configModel.menuConfigId.equals(
                                            menuConfigModel.menuConfigId, true
                                        ) && cartItems != null && cartItems!!.size > 0 && saveDeliveryInstructions()
                                    ) {
                                        // Only the menu-switch path sets the store's address type
                                        // and sub type here, before the store is saved.
                                        selectedStore!!.setAddressType("PICKUP")
                                        selectedStore!!.setAddressSubType("CARHOP")
                                        observeMenuPriceSwitch(
                                            this@CarhopFragment,
                                            true, menuConfigModel
                                        )
                                    } else {
                                        observeMenuPrice(this@CarhopFragment, menuConfigModel)
                                    }
                                } else {
                                    observeMenuPrice(this@CarhopFragment, menuConfigModel)
                                }
                            }
                        })
                }
            }

            R.id.btn_use_my_current_location, R.id.frame_use_my_location, R.id.iv_gps, R.id.ll_use_my_location -> {
                // Any of the four location views marks the request, so onConfirm records it, and
                // then starts the location permission check with this fragment as the callback.
                locationRequested = true
                this.isLocationAllowed = true
                NetworkUtils4.checkLocationPermission(activity, this)
            }

            // In scanner mode, a tap moves to mode 3 (the list with the id box focused) and hides
            // the submit button. In any other mode it only focuses the box.
            R.id.et_manual_store, R.id.ll_manual_input_container -> if (this.pickupMode == 2) {
                this.pickupMode = 3
                this.showManualInput()
                this.focusManualInput()
                tvManualSubmit!!.visibility = View.GONE
            } else {
                this.focusManualInput()
            }

            R.id.frame_use_scan_qr,
            R.id.iv_qr,
            R.id.ll_scan_qr,
            R.id.tv_scan_qr -> {
                // The mode is set to 2 before startQrScan, and onLocationReceived ignores fixes
                // while it holds that value.
                pickupMode = 2
                this.startQrScan()
                pickupViewModel!!.trackScanQrClicked("Carhop")
            }

            R.id.iv_back -> {
                ViewUtils.hideKeyboard(requireActivity())
                host!!.closeScreen()
            }

            R.id.mapViewContainer -> {
                pickupViewModel!!.trackViewEvent(
                    "ListView",
                    "ClickedOnMapView",
                    null, "CARHOP", "Carhop"
                )
                this.showMapView()
            }

            R.id.tv_manual_submit -> {
                // Submits only while the box is editable and not blank after trimming. The box
                // then locks and the button turns into "change", so the next press takes the reset
                // branch below.
                if (etManualStore!!.isEnabled && !TextFormatUtils.isEmpty(etManualStore!!.text.toString().trim { it <= ' ' })) {
                    etManualStore!!.isEnabled = false
                    tvManualSubmit!!.text = getString(R.string.change)
                    tvManualSubmit!!.visibility = View.VISIBLE
                    val query = etManualStore!!.text.toString().trim { it <= ' ' }
                    // The lookup searches a copy of storeList for the trimmed text and returns a
                    // pair of city and store. null means no match, and the scanner view shows the
                    // invalid-code message for that query.
                    val data: Pair<*, *>? =
                        EventViewModel.findPickupAndStore(
                            query,
                            ArrayList<PickupLocation?>(storeList ?: ArrayList())
                        )
                    if (data == null) {
                        pickupViewModel!!.trackManualStoreId(
                            0, "Carhop",
                            "InValidStoreID"
                        )
                        qrCodeView!!.showInvalidCode(query)
                    } else if ((data.second as Store).services != null) {
                        // Only carHop == 1 fills the city and store boxes, selects the store and
                        // tracks the valid id. Any other value tracks an invalid id and shows the
                        // unavailable message.
                        if ((data.second as Store).services.carHop == 1) {
                            this.etCityAuto!!.setText((data.first as PickupLocation).localizedName)
                            selectCity(data.first as PickupLocation)
                            selectStore(data.second as Store)
                            rvStores!!.visibility = View.VISIBLE
                            // The store text is set after selectCity, which clears the store box.
                            etStoreAuto!!.setText((data.second as Store).localizedName)
                            etStoreAuto!!.setAutoCompleteList(
                                ArrayList(
                                    EventViewModel.filterCarHopStores((data.first as PickupLocation).stores)
                                )
                            )
                            this.updateProceedButton()
                            pickupViewModel!!.trackManualStoreId(
                                (data.second as Store).storeId, "Carhop", "ValidStoreID"
                            )
                        } else {
                            pickupViewModel!!.trackManualStoreId(
                                0,
                                "Carhop", "InValidStoreID"
                            )
                            qrCodeView!!.showStoreUnavailable(
                                1, 0, 0, 0,
                                this.getString(R.string.carhop), qrViewModel!!.repository.getCountryCode(),
                                qrViewModel!!.getLanguageCode()
                            )
                        }
                    }
                } else {
                    // Not a submit: the button text decides what happens. "Select from list" moves
                    // to mode 4 only while in scanner mode. Any other text, such as "change",
                    // clears, unlocks and focuses the box.
                    if ((tvManualSubmit!!.text == this.getString(R.string.select_from_list))) {
                        if (this.pickupMode == 2) {
                            this.pickupMode = 4
                            this.showManualInput()
                            tvManualSubmit!!.visibility = View.GONE
                        }
                    } else {
                        etManualStore!!.setText(null)
                        etManualStore!!.isEnabled = true
                        this.focusManualInput()
                        tvManualSubmit!!.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resize mode lets the keyboard shrink the window, which onKeyboardHeightChanged works
        // with when it pads the scroll content.
        if (activity != null && requireActivity().window != null) {
            activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        val dataManager = AppDataManager.getInstance()
        val addressRepository = AddressRepository(dataManager)
        val pickupFactory = ViewModelFactory(addressRepository)

        // Scoped to the activity, so other screens of the same activity get this instance and its
        // state.
        pickupViewModel = ViewModelProvider(requireActivity(), pickupFactory)[EventViewModel::class.java]
        pickupViewModel!!.trackPickupView("Carhop")
        val qrFactory: KioskRepository = ServiceFactory.createQrScanViewModelFactory()

        // Scoped to this fragment, so the QR state ends with it.
        qrViewModel = ViewModelProvider(this, qrFactory)[QrScanViewModel::class.java]
        // The QR view model's progress flag drives the shared progress dialog, and null counts as
        // hidden.
        qrViewModel!!.progressData.observe(viewLifecycleOwner) { visible ->
            if (visible == true) showProgressDialog() else hideProgressDialog()
        }
        // The kiosk texts of a scanned kiosk code: a guest is told to sign in first, a signed-in
        // user's code is checked.
        qrViewModel!!.cartData.observe(viewLifecycleOwner) { app ->
            appMessages = app
            if (!qrViewModel!!.isUserLoggedIn()) {
                app?.userNotLoggedIn?.let { showErrorMessage(it.message) }
            } else if (scannedUrl != null) {
                handleKioskQr("1")
            }
        }
        // A kiosk login result only hides the loader here.
        qrViewModel!!.kioskLoginData.observe(viewLifecycleOwner) { hideProgressDialog() }
        qrViewModel!!.errorData.observe(viewLifecycleOwner, LocationEventObserver(this, 0))
        pickupViewModel!!.storeUpdates.observe(viewLifecycleOwner, FeedbackObserver(this, 0))
        // The cart is copied into a mutable list, and null yields a null cartItems.
        pickupViewModel!!.cartData.observe(viewLifecycleOwner) { items -> cartItems = items?.toMutableList() }
        pickupViewModel!!.pickupLocations.observe(viewLifecycleOwner, PickupLocationsObserver(this))
        pickupViewModel!!.errorEvent.observe(viewLifecycleOwner, LocationEventObserver(this, 0))
        pickupViewModel!!.storeRegistrationData.observe(viewLifecycleOwner) { event ->
            // The chosen store was saved as the carhop address: the store takes the address id and
            // its menu opens.
            if (event != null) {
                hideProgressDialog()
                val address = event.data
                if (address != null && selectedStore != null) {
                    selectedStore!!.id = address.id
                    pickupViewModel!!.onAddressSelected(address, selectedStore, isForCheckout, isForCart)
                    // The cart is kept (the menu-change path empties it): it takes the saved store's prices, as at pickup.
                    // As at pickup, the customisations saved at the old prices are dropped, so the menu's rows read the store's prices.
                    pickupViewModel!!.pickupRepo.refreshCartPrices()
                    pickupViewModel!!.pickupRepo.repriceCart(
                        pickupViewModel!!.pickupRepo.context.adpDataManager.dbManager.cartTableDao.carts)
                    // The host receives the store, both flags and pendingAction, which is -1
                    // unless the price-only change path set it to 1.
                    host!!.onStorePicked(selectedStore, isForCheckout, isForCart, pendingAction)
                }
                // Resetting the value keeps a later observer of this LiveData from handling the
                // same registration again.
                pickupViewModel!!.storeRegistrationData.value = null
            }
        }
        // Events already handled are skipped, so the banner list is not submitted twice.
        pickupViewModel!!.getBanners("PICKUP_BANNER_GROUP").observe(viewLifecycleOwner) { event ->
            if (event != null && !event.isAlreadyHandled) bannerAdapter?.submitList(event.data)
        }
        // The map opens first only when it is both the default and enabled. Otherwise the cities
        // load and the list view is tracked.
        if (pickupViewModel!!.isMapViewDefault() && pickupViewModel!!.isMapViewEnabled()) {
            showMapView()
        } else {
            this.updateMapSwitch()
            mapViewContainer!!.visibility = View.GONE
            pickupViewModel!!.loadPickupLocations()
            pickupViewModel!!.trackViewEvent(
                "ListView",
                "ViewListView", null, "CARHOP", "Carhop"
            )
        }

        val language = PrefManager.getLanguage()
        // For example, language "En" allows 20 characters of car details and any other value
        // allows 10.
        val maxLength = if (language == "En") 20 else 10
        tvDeliveryInstructions!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        // The button is always enabled; updateProceedButton only changes how it looks.
        btnPickupProceed!!.isEnabled = true
        this.updateProceedButton()
        if (pickupViewModel!!.pickupRepo.isArabic()) {
            switchMapView!!.background = ContextCompat.getDrawable(
                hostContext!!,
                R.drawable.white_drawable_map_manual_ar
            )
        } else {
            switchMapView!!.background = ContextCompat.getDrawable(
                hostContext!!,
                R.drawable.white_drawable_map_manual
            )
        }
        rvStores!!.setLayoutManager(LinearLayoutManager(activity))
        rvStores!!.setAdapter(pickupAdapter)
        rvStores!!.visibility = View.GONE
        val textSizeManager = AppResources.localization
        PositionFormatter.setLocalizedText(
            textSizeManager, App.appContext, R.string.txt_store_pickup_title_carhop, tvStorePickupTitle
        )
        PositionFormatter.setLocalizedText(
            textSizeManager, App.appContext, R.string.txt_pickup_store_title, tvStoreDetailTitle
        )
        rvBanner!!.setLayoutManager(
            LinearLayoutManager(
                rvBanner!!.getContext(),
                LinearLayoutManager.HORIZONTAL, false
            )
        )
        rvBanner!!.setAdapter(bannerAdapter)
        // The starting mode comes from the arguments: scanner (2) by default, or the store list
        // (1) when IS_FOR_SCAN is false.
        if (this.isForScan) {
            pickupMode = 2
            this.startQrScan()
        } else {
            pickupMode = 1
            this.showManualInput()
        }

        val etCityAuto = this.etCityAuto!!
        // Each auto-complete reports with its own id, which onItemSelected and onItemCleared
        // compare with R.id values.
        val cityViewId = etCityAuto.getId()
        etCityAuto.listener = this
        etCityAuto.viewId = cityViewId
        val etStoreAuto = this.etStoreAuto!!
        val storeViewId = etStoreAuto.getId()
        etStoreAuto.listener = this
        etStoreAuto.viewId = storeViewId

        this.etCityAuto!!.setCountryFlag(
            CheckoutUtils.getCountryFlagIcon(
                AppDataManager.getInstance().prefManager.getFlagBaseUrl(),
                PrefManager.getCountryCode()
            )
        )
        // The scan entry is shown only when QR scanning is enabled.
        frameUseScanQr!!.visibility =
            if (this.pickupViewModel!!.isScanQrEnabled()) View.VISIBLE else View.GONE
        tvDeliveryInstructions!!.addTextChangedListener(DeliveryInstructionsTextWatcher(this))
        etManualStore!!.addTextChangedListener(SubmitTextWatcher(this))

        tilDeliveryInstructions!!.hint =
            pickupViewModel!!.pickupRepo.getInstructionsHint(R.string.bay_or_car_number)
        // The car's details are asked for, not optional: the shared layout's title is the pickup one.
        tvDeliveryInstructionTitle!!.text = getString(R.string.carhop_details)
        tvPickupDeliveryInstructionHelper!!.text =
            pickupViewModel!!.pickupRepo.getInstructionsHelper()

        Handler().postDelayed({
            // The loader shows only when the cities have not arrived 300 ms after the screen opened.
            if (isAdded && pickupViewModel!!.pickupLocationsData.value == null) showProgressDialog()
        }, 300L)
        // hide or disable the pickup sub types that are switched off in the config
        val typeConfigs: List<AddressTypeConfig>? =
            PrefManager.getInstance().getAddressTypeConfigs()
        // If several PICKUP entries exist, the last one wins.
        var deliveryTypes: AddressTypeConfig? = null
        if (typeConfigs != null && typeConfigs.size > 0) {
            for (addressTypeConfig in typeConfigs) {
                if (addressTypeConfig.type == "PICKUP") {
                    deliveryTypes = addressTypeConfig
                }
            }
        }
        if (deliveryTypes != null) {
            for (subType: AddressSubType in deliveryTypes.subType) {
                when (subType.type) {
                    "STORE" -> if (!subType.isEnable) {
                        rbPickupPickup!!.isEnabled = false
                        tvPickupPickupRadioSubtitle!!.isEnabled = false
                        tvPickupPickupRadioTitle!!.isEnabled = false
                        ivPickup!!.isEnabled = false
                        ivPickup!!.alpha = 0.8f
                        rbPickupPickup!!.alpha = 0.8f
                        tvPickupPickupRadioTitle!!.alpha = 0.8f
                        ivPickup!!.setOnTouchListener(touchListener)
                        rbPickupPickup!!.setOnTouchListener(touchListener)
                        tvPickupPickupRadioTitle!!.setOnTouchListener(touchListener)
                        tvPickupPickupRadioSubtitle!!.setOnTouchListener(touchListener)
                    }

                    "CARHOP" -> if (!subType.isEnable) {
                        tvPickupCarhopRadioSubtitle!!.visibility = View.GONE
                        tvPickupCarhopRadioTitle!!.visibility = View.GONE
                        ivCarhop!!.visibility = View.GONE
                    }
                }
            }
        }

        keyboardHeightProvider = LoadingDialog(requireActivity())
        // start runs from a runnable posted to the container, so it runs after onViewCreated has
        // returned.
        clPickupContainer!!.post { keyboardHeightProvider?.start() }
    }

    override fun showQrAlert(
        title: String?,
        message: String?,
        okText: String?,
        cancelText: String?,
        callBack: QRCodeReaderView.DialogCallback?
    ) {
        // Null texts become empty strings, and the reader's callback is wrapped so the dialog's
        // buttons reach it.
        DialogUtils.showQrAlertDialog(
            context,
            CloseCallback(callBack), title ?: "", message ?: "", okText ?: "", cancelText ?: ""
        )
    }

    override fun onQrValidated(inputCode: String?, kioskId: String?, storeCode: String?, payload: String?) {
        if (qrViewModel != null) {
            // Logs in with the validated QR data and the chosen store, or with store 0 and an
            // empty name when none is chosen.
            val storeId: Int = if (selectedStore != null) selectedStore!!.storeId else 0
            val storeName: String = if (selectedStore != null) selectedStore!!.localizedName else ""
            qrViewModel!!.loginWithQr(
                storeId, 0, inputCode, kioskId, storeCode, payload,
                "CARHOP", storeName, ""
            )
        }
    }

    override fun onItemCleared(itemId: Int) {
        // Clearing the city empties the store box and the selection. Clearing the store drops the
        // selection only when one exists and the fragment is added.
        if (itemId != R.id.et_city_auto) {
            if (itemId == R.id.et_store_auto && selectedStore != null && isAdded) {
                clearStoreSelection()
            }
        } else {
            etStoreAuto!!.setAutoCompleteList(null)
            etStoreAuto!!.clearSelection()
            clearStoreSelection()
        }
    }

    override fun onChangeCountryClicked() {
        pickupViewModel!!.trackEvent("ChangeCountryOnPickup", "ClickOnChangeCountry")
        // The picker opens only when the config has a country list.
        if (CountryListProvider.getCountryValidations() != null) {
            this.showCountryPicker()
        }
    }

    override fun showMessage(message: String?, htmlBlob: String?) {
        DialogUtils.showMessageDialog(context, message, htmlBlob)
    }

    /**
     * Adapts the QR reader's dialog callback to a dialog listener. Confirm needs a non-null
     * callback; cancel skips a null one.
     */
    class CloseCallback : DialogUtils.DialogActionListener {
        val callback: QRCodeReaderView.DialogCallback?

        constructor(callback: QRCodeReaderView.DialogCallback?) {
            this.callback = callback
        }

        override fun onConfirm() {
            callback!!.onConfirm()
        }

        override fun onCancel() {
            if (callback != null) {
                callback.onCancel()
            }
        }
    }

    /**
     * The contract the hosting activity must meet; onAttach enforces it. This fragment calls
     * closeScreen, onScreenChanged, the open methods for the other modes and onStorePicked.
     */
    interface PickupHost : BaseCallbacks {
        fun closeScreen()

        fun onScreenChanged(tag: String)

        fun onCountryChanged()

        fun openHome()

        fun openCart()

        fun openMenu()

        fun onCurrentLocation(requestCode: Int, location: android.location.Location?)

        fun openCheckout()

        fun openScanner()

        fun openStorePickup(isForCheckout: Boolean, isForCart: Boolean, isForPickStore: Boolean)

        fun openDineIn(isForCheckout: Boolean, isForCart: Boolean, isForPickStore: Boolean)

        fun openDriveThru(isForCheckout: Boolean, isForCart: Boolean, isForPickStore: Boolean)

        /**
         * addressType receives this fragment's pendingAction.
         */
        fun onStorePicked(store: Store?, isForCheckout: Boolean, isForCart: Boolean, addressType: Int)

        fun openDelivery(isForCheckout: Boolean, isForCart: Boolean)

        fun openCarhop(isForCheckout: Boolean, isForCart: Boolean)

        fun refreshAddress()

        fun closePickup()

        /** The screen opened to pick the store of a checkout (no store list to browse). */
        fun setCheckoutMode()

        fun setBrowseMode()

        fun showToolbar()

        fun hideBottomNavigation()

        fun showLoading()

        fun hideLoading()
    }

    companion object {
        @JvmStatic
        fun observeMenuPrice(fragment: CarhopFragment, model: MenuConfigModel?) {
            // The price step after the menu check. The current price config is read before the
            // store's PICKUP price config is fetched, and CarhopSelectionObserver receives both
            // together with the menu model.
            val priceConfig: PriceConfigModel? = fragment.pickupViewModel!!.pickupRepo.priceConfig
            fragment.pickupViewModel!!.fetchPriceConfig(fragment.selectedStore!!.storeId, "PICKUP")
                .observe(fragment.viewLifecycleOwner, CarhopSelectionObserver(fragment, priceConfig, model))
        }

        /**
         * Applies a menu or price change for the chosen store, asking the user first when enabled
         */
        @JvmStatic
        fun observeMenuPriceSwitch(fragment: CarhopFragment, isMenuChanged: Boolean, model: MenuConfigModel?) {
            val showAlert = PrefManager.getInstance().shouldShowMenuChangeAlert()
            // When the menu changed, the new config is set, the cart is emptied and the store is
            // saved, after a confirm dialog when the alert setting is on. A price-only change
            // keeps the cart and points the host back to the cart (isForCart true, pendingAction
            // 1), after a sheet when the alert is on.
            if (isMenuChanged) {
                if (showAlert) {
                    DialogUtils.showMinimumAmountWithAction(
                        fragment.requireActivity(),
                        fragment.pickupViewModel!!.pickupRepo.getMenuSwitchTitle(),
                        fragment.pickupViewModel!!.pickupRepo.getMenuSwitchMessage(),
                        fragment.pickupViewModel!!.pickupRepo.getMenuSwitchConfirmText(),
                        fragment.pickupViewModel!!.pickupRepo.getMenuSwitchCancelText(),
                        true, object : DialogUtils.DialogActionListener {
                            // The user agreed that the new menu empties the cart.
                            override fun onConfirm() {
                                fragment.pickupViewModel!!.setMenuConfig(model)
                                fragment.pickupViewModel!!.clearCart()
                                fragment.showProgressDialog()
                                // Saving starts with the progress dialog shown, and
                                // storeRegistrationData hides it when the saved address arrives.
                                fragment.pickupViewModel!!.selectPickupStore(fragment.selectedStore, 1, fragment.pickupSource)
                            }

                            override fun onCancel() {}
                        }
                    )
                } else {
                    fragment.pickupViewModel!!.setMenuConfig(model)
                    fragment.pickupViewModel!!.clearCart()
                    fragment.showProgressDialog()
                    fragment.pickupViewModel!!.selectPickupStore(fragment.selectedStore, 1, fragment.pickupSource)
                }
            } else if (showAlert) {
                val activity = fragment.activity
                val callback = object : DialogUtils.DialogActionListener {
                    // The user accepted that prices may change: the cart is kept and the flow
                    // goes back to the cart.
                    override fun onConfirm() {
                        fragment.pickupViewModel!!.setMenuConfig(model)
                        fragment.isForCheckout = false
                        fragment.isForCart = true
                        fragment.pendingAction = 1
                        fragment.showProgressDialog()
                        fragment.pickupViewModel!!.selectPickupStore(fragment.selectedStore, 1, fragment.pickupSource)
                    }

                    override fun onCancel() = fragment.pickupViewModel!!.restorePriceConfig() // the declined store's prices, stored on its fetch, are dropped
                }
                val title = fragment.pickupViewModel!!.getPriceChangeTitle()
                val message = fragment.pickupViewModel!!.getPriceChangeMessage()
                val confirmText = fragment.pickupViewModel!!.getTempMenuConfirmText()
                val cancelText = fragment.pickupViewModel!!.getTempMenuCancelText()
                // The sheet takes the cancel text before the confirm text.
                DialogUtils.showTempMenuChangeSheet(activity!!, callback, title, message, cancelText, confirmText)
            } else {
                fragment.isForCheckout = false
                fragment.isForCart = true
                fragment.pendingAction = 1
                fragment.showProgressDialog()
                fragment.pickupViewModel!!.selectPickupStore(fragment.selectedStore, 1, fragment.pickupSource)
            }
        }
    }
}
