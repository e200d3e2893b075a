/*
 * Lets the user pick a drive-thru store, then passes it to the host activity and the shared view
 * model so it becomes the pickup address. A store can be chosen from the city and store
 * autocomplete fields, from a device location checked against the current country, from a scanned
 * QR code, from a typed store code, or on a map hosted in a MapStoreSelectionFragment. screenMode
 * records which layout is active, and resetPickupView and showQrScanner rebuild the visible views
 * from it. Pressing proceed fetches the store's menu config and compares its id with the saved
 * one; a changed menu may clear the cart before the price config is fetched and the address saved.
 * View-model results come back through LiveData observers registered in onViewCreated against the
 * view lifecycle.
 */
package com.sydevan.me.ui.home.location.drivethru;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.gms.location.LocationUtils;
import com.sydevan.gms.map.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.mapstoreselection.ui.MapStoreSelectionFragment;
import com.sydevan.me.ui.adapter.PickupStoreAdapter;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.sydevan.me.ui.home.location.LocationBaseFragment;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.util.DialogUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.address.Location;
import com.torlevex.api.model.address.PickupLocation;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.config.AddressTypeConfig;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.config.KioskQrLoginMessage;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.qr.ui.QRCodeReaderView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import lib.common.shared.support.core.internal.AddressRepository;
import lib.common.shared.support.core.internal.AnalyticsTracker;
import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.BannerAdapter;
import lib.common.shared.support.core.internal.BaseCallbacks;
import lib.common.shared.support.core.internal.CartStateObserver;
import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.CountryListProvider;
import lib.common.shared.support.core.internal.DeferredAction;
import com.sydevan.me.ui.home.location.LocationTouchListener;
import lib.common.shared.support.core.internal.EventViewModel;
import lib.common.shared.support.core.internal.FragmentObserver;
import lib.common.shared.support.core.internal.FragmentObserver2;
import lib.common.shared.support.core.internal.FragmentObserver3;
import lib.common.shared.support.core.internal.GeoFenceChecker;
import lib.common.shared.support.core.internal.IntentFactory;
import lib.common.shared.support.core.internal.KioskRepository;
import lib.common.shared.support.core.internal.LoadingDialog;
import lib.common.shared.support.core.internal.LocationData;
import lib.common.shared.support.core.internal.NetworkUtils4;
import lib.common.shared.support.core.internal.ObserverDispatcher4;
import lib.common.shared.support.core.internal.OffsetChangedListener;
import androidx.core.app.ActivityCompat;
import lib.common.shared.support.core.internal.PositionFormatter;
import lib.common.shared.support.core.internal.QrReaderListener;
import lib.common.shared.support.core.internal.QrScanViewModel;
import lib.common.shared.support.core.internal.RequestCallback;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.ServiceFactory;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.ViewModelFactory;
import lib.common.shared.support.core.internal.ViewUtils;

/**
 * Acts as the listener for its own store adapter, permission helper, dialogs, QR scanner,
 * autocomplete fields and country sheets, so most callbacks arrive here directly. host must be set
 * in onAttach before any click or callback runs, because nearly every navigation goes through it.
 */
public class DriveThruFragment extends LocationBaseFragment implements PickupStoreAdapter.OnStoreActionListener,
        NetworkUtils4.LocationPermissionCallback, DialogUtils.DialogActionListener, QrReaderListener, OffsetChangedListener,
        QRCodeReaderView.Callback, KFCAutoCompleteView.AutoCompleteListener, DialogUtils.CountryChangeListener {
    /**
     * Used as the log tag and also as the fragment tag that onModeSelected passes to
     * host.removeFragment.
     */
    private static final String TAG = "DriveThruFragment";
    /**
     * The three argument keys are read in onCreate; a missing key leaves its flag at false.
     */
    public static final String ARG_PARAM_IS_CHECK_OUT = "isForCheckout";
    public static final String ARG_PARAM_IS_CART = "isForCart";
    /**
     * When true, onViewCreated opens straight into the QR scanner (screenMode 2) instead of the
     * store list.
     */
    public static final String ARG_PARAM_SCAN_QR_ONLY = "IsForScan";
    /**
     * Request code for the camera permission; onPermissionDenied, onPermissionGranted and
     * onRequestPermissionsResult match against it to tell camera results from location results.
     */
    private static final int REQUEST_CODE_SOME_FEATURES_PERMISSIONS = 101;


    @BindView(R.id.et_manual_store)
    AppCompatEditText etManualStore;
    @BindView(R.id.iv_manual_input_store)
    AppCompatImageView ivManualInputStore;
    @BindView(R.id.tv_manual_submit)
    AppCompatTextView tvManualSubmit;
    @BindView(R.id.ll_manual_input_container)
    LinearLayout llManualInputContainer;
    @BindView(R.id.btn_use_my_current_location)
    AppCompatTextView btnUseMyCurrentLocation;
    @BindView(R.id.rv_stores)
    RecyclerView rvStores;
    @BindView(R.id.tv_store_pickup_title)
    AppCompatTextView tvStorePickupTitle;
    @BindView(R.id.tv_store_pickup_subtitle)
    AppCompatTextView tvStorePickupSubtitle;
    @BindView(R.id.v_city_anchor)
    View vCityAnchor;
    @BindView(R.id.v_state_anchor)
    View vStateAnchor;
    @BindView(R.id.tv_delivery_instructions)
    AppCompatEditText tvDeliveryInstructions;
    @BindView(R.id.til_delivery_instructions)
    TextInputLayout tilDeliveryInstructions;
    @BindView(R.id.tv_pickup_delivery_instruction_helper)
    AppCompatTextView tvPickupDeliveryInstructionHelper;
    @BindView(R.id.tv_pickup_delivery_instruction_max_counter)
    AppCompatTextView tvPickupDeliveryInstructionMaxCounter;
    @BindView(R.id.v_pickup_delivery_instruction_anchor)
    View vPickupDeliveryInstructionAnchor;
    @BindView(R.id.rb_pickup_carhop)
    AppCompatRadioButton rbPickupCarhop;
    @BindView(R.id.tv_pickup_carhop_radio_title)
    AppCompatTextView tvPickupCarhopRadioTitle;
    @BindView(R.id.tv_pickup_carhop_radio_subtitle)
    AppCompatTextView tvPickupCarhopRadioSubtitle;
    @BindView(R.id.rb_pickup_pickup)
    AppCompatRadioButton rbPickupPickup;
    @BindView(R.id.tv_pickup_pickup_radio_title)
    AppCompatTextView tvPickupPickupRadioTitle;
    @BindView(R.id.tv_pickup_pickup_radio_subtitle)
    AppCompatTextView tvPickupPickupRadioSubtitle;
    @BindView(R.id.tv_delivery_instruction_title)
    AppCompatTextView tvDeliveryInstructionTitle;
    /**
     * Its visibility decides the screen name reported by getScreenName and whether resetPickupView
     * shows the proceed button.
     */
    @BindView(R.id.frame_storemap_container)
    FrameLayout mapViewContainer;
    /**
     * Bound to the view whose id is R.id.mapViewContainer; clicking it opens the map through
     * showMapView, and updateMapSwitchVisibility hides it when the map view is disabled.
     */
    @BindView(R.id.mapViewContainer)
    TextView switchMapView;
    @BindView(R.id.iv_carhop)
    AppCompatImageView ivCarhop;
    @BindView(R.id.iv_pickup)
    AppCompatImageView ivPickup;
    @BindView(R.id.et_city_auto)
    KFCAutoCompleteView etCityAuto;
    @BindView(R.id.et_store_auto)
    KFCAutoCompleteView etStoreAuto;
    @BindView(R.id.ll_drop_down)
    ConstraintLayout llDropDown;
    @BindView(R.id.rv_banner)
    RecyclerView rvBanner;
    @BindView(R.id.frame_use_scan_qr)
    FrameLayout frameUseScanQr;
    @BindView(R.id.cl_pickup_container)
    ConstraintLayout clPickupContainer;
    @BindView(R.id.tv_scan_qr)
    AppCompatTextView tvScanQr;
    @BindView(R.id.cl_manual_container)
    ConstraintLayout clManualContainer;
    @BindView(R.id.btn_pickup_proceed)
    AppCompatButton btnPickupProceed;
    @BindView(R.id.cl_pickup_delivery_container)
    ConstraintLayout cl_pickup_delivery_container;
    @BindView(R.id.tv_manual_store_label)
    TextView tvManualStoreLabel;
    @BindView(R.id.tv_store_manually_label)
    AppCompatTextView tvStoreManuallyLabel;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.cl_pickup_scroll_container)
    ConstraintLayout clPickupScrollContainer;
    @BindView(R.id.ll_type_pickup)
    ConstraintLayout llTypePickup;
    @BindView(R.id.tv_store_detail_title)
    AppCompatTextView tvStoreDetailTitle;
    /**
     * The scanner view; showQrScanner starts it, resetPickupView and onPause stop it, and
     * onDestroyView releases it.
     */
    @BindView(R.id.qr_code_view)
    QRCodeReaderView qrCodeView;

    /**
     * Set in onAttach from the attaching context and used for all navigation.
     */
    public DriveThruHost host;
    /**
     * Scoped to the activity in onViewCreated, so the same instance is returned to every caller
     * that asks the activity's provider for it.
     */
    public EventViewModel viewModel;
    public PickupStoreAdapter storeAdapter;
    /**
     * null means no store is chosen; selectStore and clearStoreSelection keep the proceed button
     * enabled only while it is set.
     */
    public Store selectedStore;
    public BannerAdapter bannerAdapter;
    // 1: store list, 2: QR scanner, 3: manual store id input, 4: store list chosen from the scanner
    public int screenMode;
    public boolean isForCheckout;
    public boolean isForCart;
    public boolean isForScan;
    public List<CartTable> cartItems;
    public Context context;

    public MapStoreSelectionFragment mapFragment;
    /**
     * Created empty in onCreate; findStoreByCode searches it for a typed store code, and
     * showListView reloads locations while it is empty.
     */
    public ArrayList cityList;
    /**
     * Supplies the kiosk dialog text used by handleKioskQr; when it is still null, a kiosk URL
     * that fails to parse shows no error.
     */
    public KioskQrLoginMessage.App kioskAppConfig;
    /**
     * Set only by the kiosk branch of onQrScanned and split into path segments by handleKioskQr.
     */
    public String lastQrUrl;
    public QrScanViewModel qrViewModel;
    public boolean showMapOnly = false;
    public LoadingDialog loadingDialog;
    /**
     * Nothing in this file assigns it, so any change comes from other classes that receive this
     * fragment.
     */
    public boolean pendingFlag;
    /**
     * Once created by showNoStoreError it is never reset here, so later calls do not open a second
     * dialog.
     */
    public Dialog errorDialog;
    public long lastClickTime = 0L;
    /**
     * Attached in onViewCreated to the store-pickup radio widgets when that sub-type is disabled,
     * so their touches reach this listener even though the widgets are disabled.
     */
    public final LocationTouchListener touchListener = new LocationTouchListener(this);

    /**
     * Set by the location clicks in onViewClicked; onConfirm logs a use-my-location event only
     * when it is true.
     */
    public boolean useMyLocationRequested = false;
    public boolean locationRequested = true;
    /**
     * Passed to savePickupAddress as the address source; selectStore resets it to "manual"
     * whenever a store is chosen.
     */
    public String addressSource = "manual";
    /**
     * handleMenuChange sets it to 1 on the path that keeps the cart.
     */
    public int pendingCityId = -1;
    /**
     * -1 until selectCity records a city; showMapView uses it to decide between showing that
     * city's stores and resetting the map.
     */
    public int manualCityId = -1;
    /**
     * Replaced by the value passed to handleKioskQr.
     */
    public String qrCodeValue = "1";
    public String pendingQrCode;
    /**
     * Holds a QR intent from another country while that country loads; showCountryMismatch clears
     * it, since its sheet is raised by location rather than by a scan.
     */
    public Intent pendingIntent;


    /**
     * Wraps the scanner's own dialog callback in QrPermissionCallback, so the buttons of an app
     * dialog are forwarded back to the scanner.
     */
    @Override
    public final void showQrAlert(String msg, String title, String positive, String negative, QRCodeReaderView.DialogCallback callback) {
        DialogUtils.showQrAlertDialog(getContext(), new QrPermissionCallback(callback), msg, title, positive, negative);
    }

    @Override
    public final void onQrScanned(String scanResult) {
        // The progress dialog is hidden only while the view exists and the fragment is attached,
        // since a scan result can arrive after the view is gone.
        if (getView() != null && isAdded()) {
            hideProgressDialog();
        }
        // The scanned text becomes an intent; a countryId extra marks a store QR, while a text
        // with "kiosk" and no such extra takes the kiosk path, and any other text only hides the
        // progress.
        Intent intent = IntentFactory.parseQrUrl(scanResult);
        if (intent.hasExtra("countryId")) {
            String countryId = intent.getStringExtra("countryId");
            // The country match ignores case, so "qa" matches "QA"; on a match the screen closes
            // and the intent goes to the view model.
            if (countryId != null && countryId.equalsIgnoreCase(viewModel.dataRepository.getCountryId())) {
                host.navigateBack();
                viewModel.handleQrIntent(intent);
            } else {
                // On a mismatch the list layout is restored before the change-country sheet opens,
                // so cancelling the sheet leaves the store list showing rather than the scanner.
                screenMode = 1;
                resetPickupView();
                // A null countryId gives a null preselection, so the sheet opens with no country
                // chosen.
                CountrySpecificValidation validation = countryId != null ? CheckoutUtils.findCountryByCode(countryId) : null;
                DialogUtils.showNonServiceablePickupSheet(getActivity(), getString(R.string.change_country),
                        String.format(getString(R.string.non_operational_country_msg), CheckoutUtils.findCountryByCode(viewModel.dataRepository.getCountryId()).getFullCountryName()),
                        CountryListProvider.getCountryValidations(),
                        validation, new DialogUtils.CountryChangeListener() {
                            @Override
                            public void onCountrySelected(CountrySpecificValidation country) {
                                // The intent is kept so it can still be acted on once the chosen
                                // country has loaded through loadCountry.
                                pendingIntent = intent;
                                loadCountry(country);
                            }

                        }, "Pickup (Drive Thru)");
            }
        } else if (scanResult.contains("kiosk")) {
            screenMode = 1;
            resetPickupView();
            // The raw URL is kept for handleKioskQr, which reads its path segments once the kiosk
            // config request has run.
            lastQrUrl = scanResult;
            qrViewModel.fetchKioskConfig();
        }
    }

    /**
     * Reads the last four "/"-separated segments of lastQrUrl. For "a/b/c/d/e" the last is "e",
     * the country segment is "d" and the fourth from the end is "b". A different country asks the
     * user to change country; otherwise "b", "e" and value go to validateKioskQr. Fewer than four
     * segments, or a null lastQrUrl, throws inside the try and ends in the catch, which shows
     * qrNotReadable only if kioskAppConfig is loaded.
     */
    public final void handleKioskQr(String value) {
        try {
            this.qrCodeValue = value;
            String[] segments = lastQrUrl.split("/");
            String lastSegment = segments[segments.length - 1];
            String countrySegment = segments[segments.length - 2];
            String thirdSegment = segments[segments.length - 3];
            String fourthSegment = segments[segments.length - 4];
            if (!countrySegment.equalsIgnoreCase(viewModel.dataRepository.getCountryId())) {
                screenMode = 1;
                resetPickupView();
                // The ${country} placeholder in the configured text is replaced with the country
                // name stored in PrefManager.
                String message = kioskAppConfig.changeCountrytext.replace("${country}", PrefManager.getInstance().getCountryName());
                DialogUtils.showConfirmDialog(requireContext(), new ChangeCountryConfirmListener(this), "", message,
                        getString(R.string.yes), getString(R.string.no));
            } else {
                if (getView() != null && isAdded()) {
                    showProgressDialog();
                }
                qrViewModel.validateKioskQr(fourthSegment, lastSegment, value);
            }
        } catch (Exception e) {
            if (kioskAppConfig != null) showErrorMessage(kioskAppConfig.qrNotReadable);
        }
    }

    /**
     * Three cases: if the camera is marked blocked, the app's system settings page opens with
     * request code 102, which onActivityResult checks; with notAsk true the system permission
     * prompt is shown directly; otherwise NetworkUtils4 checks the permission and reports back
     * through this listener.
     */
    @Override
    public final void requestCameraPermission(boolean notAsk) {
        if (qrViewModel.isCameraPermissionBlocked()) {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            startActivityForResult(intent, 102);
        } else if (notAsk)
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA}, REQUEST_CODE_SOME_FEATURES_PERMISSIONS);
        else
            NetworkUtils4.checkCameraPermission(getActivity(), this);
    }

    @Override
    public final String getOrderMode() {
        return "DRIVETHRU";
    }

    @Override
    public final int getCustomLayoutId() {
        return R.layout.fragment_delivery_pickup;
    }

    /**
     * Reports "MapView" only while the map container is visible, so the value follows whichever of
     * showMapView and showListView ran last.
     */
    @Override
    public final String getScreenName() {
        if (mapViewContainer.getVisibility() == View.VISIBLE) {
            return "MapView";
        }
        return "ListView";
    }

    @Override
    public final void onModeSelected(String key) {
        ViewUtils.hideKeyboard(getActivity());
        // Picking the mode this screen already shows does nothing. Any other mode removes this fragment
        // first (popped inclusive after its screen, that screen went too). A key not in the switch
        // also removes this fragment
        // without opening anything.
        if (key.equals("DRIVETHRU")) {
            return;
        }
        host.removeFragment(TAG);
        switch (key) {
            case "DELIVERY":
                host.showDelivery(isForCheckout, isForCart);
                break;
            case "STORE":
                host.showStorePickup(isForCheckout, isForCart, false);
                break;
            case "CARHOP":
                host.showCarhop(isForCheckout, isForCart, false);
                break;
            case "DINEIN":
                host.showDineIn(isForCheckout, isForCart, false);
                break;
        }
    }

    /**
     * The result for request code 3 reaches onActivityResult, which passes any code other than 102
     * on to qrCodeView.handleActivityResult.
     */
    @Override
    public final void startIntentForResult(Intent intent) {
        startActivityForResult(intent, 3);
    }

    @Override
    public final void onCountrySelected(CountrySpecificValidation country) {
        loadCountry(country);
    }

    /**
     * A fix is ignored while the scanner is showing (screenMode 2) or once the view is gone; a
     * null fix is also ignored, and in each of these cases the progress dialog is hidden.
     */
    @Override
    public final void onLocationReceived(android.location.Location location) {
        if (getView() != null && location != null && screenMode != 2) {
            // Updates are stopped at once, so only this first fix is used for the lookup.
            LocationUtils.Companion.getInstance(requireActivity()).stopLocationUpdates();
            CountrySpecificValidation countrySpecificValidation = CheckoutUtils.findCountryByCode(PrefManager.getInstance().getCountryCode());
            LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // If the stored country code matches no known country, the fix is dropped and nothing
            // further happens.
            if (countrySpecificValidation != null) {
                // With geofencing on and polygon points configured, the check runs on the device:
                // a point inside the current country's fence looks up the nearest store, and a
                // point outside opens the mismatch sheet with the country found at the point
                // preselected, or the current country when none contains it.
                if (PrefManager.getInstance().isGeoFenceEnabled() && countrySpecificValidation.getCountryGeoFenceCoords() != null) {
                    if (GeoFenceChecker.containsLocation(currentLatLng,
                            CheckoutUtils.getGeoFenceLatLngs(countrySpecificValidation))) {
                        viewModel.findNearestStore(location.getLatitude(),
                                location.getLongitude()).observe(getViewLifecycleOwner(), new NearestStoreObserver(this, location));
                    } else if (CheckoutUtils.findCountryByLatLng(currentLatLng) != null){
                        showCountryMismatch(countrySpecificValidation, CheckoutUtils.findCountryByLatLng(currentLatLng), null, location);
                    } else {
                        showCountryMismatch(countrySpecificValidation, countrySpecificValidation, null, location);
                    }
                } else {
                    // Without a usable geofence, the country at the point is resolved through the
                    // view model, and CountryLookupObserver receives the result with the current
                    // country and the fix.
                    viewModel.resolveCountryAt(location.getLatitude(), location.getLongitude())
                            .observe(getViewLifecycleOwner(), new CountryLookupObserver(this, countrySpecificValidation, location));
                }
            }
        } else {
            hideProgressDialog();
        }

    }

    @Override
    public final void onScannerClosed() {

    }

    @Override
    public final void onConfirm() {
        // The event is logged only after a use-my-location click; the label depends on which
        // pickup radio is checked at confirm time.
        if (useMyLocationRequested) {
            viewModel.logUseMyLocation("UseMyLocation", rbPickupCarhop.isChecked() ?
                    "Pickup(CarHop)"
                            :
                    "Pickup(Store)", "DriveThru");
        }
    }

    @Override
    public final void onCancel() {
    }

    @OnClick({R.id.btn_pickup_proceed,
            R.id.btn_use_my_current_location,
            R.id.et_manual_store,
            R.id.frame_use_my_location,
            R.id.frame_use_scan_qr,
            R.id.iv_back,
            R.id.iv_gps,
            R.id.iv_qr,
            R.id.ll_manual_input_container,
            R.id.ll_scan_qr,
            R.id.ll_use_my_location,
            R.id.mapViewContainer,
            R.id.tv_manual_submit,
            R.id.tv_scan_qr
    })
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_use_my_current_location:
            case R.id.ll_use_my_location:
            case R.id.frame_use_my_location:
            case R.id.iv_gps:
                // Both flags are set before the permission request; a grant then leads through
                // onPermissionGranted to requestLocation and finally to onLocationReceived.
                useMyLocationRequested = true;
                locationRequested = true;
                NetworkUtils4.askLocationPermission(getActivity(), this);
                break;
            case R.id.et_manual_store:
            case R.id.ll_manual_input_container:
                // A tap while scanning switches to manual entry (screenMode 3) and hides the
                // submit button, since the field starts empty; in the other modes it only focuses
                // the field.
                if (screenMode == 2) {
                    screenMode = 3;
                    resetPickupView();
                    focusManualStoreInput();
                    tvManualSubmit.setVisibility(View.GONE);
                } else {
                    focusManualStoreInput();
                }
                break;
            case R.id.iv_qr:
            case R.id.tv_scan_qr:
            case R.id.frame_use_scan_qr:
            case R.id.ll_scan_qr:
                // The mode is set before the scanner opens, so location fixes arriving during the
                // scan are ignored by onLocationReceived.
                screenMode = 2;
                startQrScan();
                viewModel.logScanQrClick("DriveThru");
                break;
            case R.id.iv_back:
                ViewUtils.hideKeyboard(getActivity());
                host.navigateBack();
                break;
            // Logged as a click from the list view, since this control is shown while the list is
            // on screen.
            case R.id.mapViewContainer:
                viewModel.logViewEvent("ListView",
                        "ClickedOnMapView",
                        null,
                        "DRIVETHRU",
                        "DriveThru");
                showMapView();
                break;
            case R.id.btn_pickup_proceed:
                // Nothing happens without a selected store, though the button is normally disabled
                // in that state.
                if (selectedStore != null) {
                    // Captured before the request is made, so the comparison below uses the menu
                    // config that was in use when proceed was pressed.
                    MenuConfigModel previousConfig = viewModel.dataRepository.getMenuConfig();
                    viewModel.fetchMenuConfig(
                            selectedStore.getStoreId(),
                            "DRIVETHRU").observe(getViewLifecycleOwner(), new Observer() {
                        @Override
                        public void onChanged(Object object) {
                            // The observer is raw, so the value is cast; event data may be null,
                            // and the checks below handle that case.
                            Event<MenuConfigModel> event = (Event<MenuConfigModel>) object;
                            selectedStore.setAddressType("DRIVETHRU");
                            selectedStore.setAddressSubType("DRIVETHRU");
                            MenuConfigModel currentConfig = event.getData();

                            // Only when both ids are non-empty and differ (ignoring case) and the
                            // cart holds items does the cart-clearing path run. For example, saved
                            // "A", new "B" and two cart items call handleMenuChange; saved "A" and
                            // new "a" count as the same menu; every other case goes straight to
                            // the price config.
                            if (previousConfig != null &&
                                    !TextFormatUtils.isEmpty(previousConfig.getMenuConfigId()) &&
                                    currentConfig != null &&
                                    !TextFormatUtils.isEmpty(currentConfig.getMenuConfigId())) {

                                if (!previousConfig.getMenuConfigId().equalsIgnoreCase(currentConfig.getMenuConfigId())) {
                                    if (cartItems != null && cartItems.size() > 0) {
                                        handleMenuChange(DriveThruFragment.this, true, currentConfig);
                                    } else {
                                        observeMenuConfig(DriveThruFragment.this, currentConfig);
                                    }
                                } else {
                                    observeMenuConfig(DriveThruFragment.this, currentConfig);
                                }

                            } else {
                                observeMenuConfig(DriveThruFragment.this, currentConfig);
                            }

                        }
                    });
                }
                break;
            case R.id.tv_manual_submit:
                // The submit button has two states. While the field is enabled and holds non-blank
                // text it looks the code up; otherwise, including an enabled but blank field, it
                // acts as "select from list" or "change", depending on its label.
                if (etManualStore.isEnabled() && !TextFormatUtils.isEmpty(etManualStore.getText().toString().trim())) {
                    // The field is locked and the button relabelled "change" before the lookup, so
                    // the next press unlocks the field again through the else branch.
                    etManualStore.setEnabled(false);
                    tvManualSubmit.setText(getString(R.string.change));
                    tvManualSubmit.setVisibility(View.VISIBLE);
                    // The code is matched within cityList; the pair holds the city in first and
                    // the store in second, and null means no match.
                    Pair<PickupLocation, Store> stores = viewModel.findStoreByCode(etManualStore.getText().toString().trim(), cityList);
                    if (stores != null) {
                        // A store without services data gets no further feedback here; the field
                        // stays locked and the button reads "change".
                        if (stores.second.getServices() != null) {
                            // A drive-thru flag of exactly 1 marks the store as usable here;
                            // selectCity runs before selectStore because selectCity clears any
                            // selected store.
                            if (stores.second.getServices().getDriveThru() == 1) {
                                etCityAuto.setText(stores.first.getLocalizedName());
                                selectCity(stores.first);
                                selectStore(stores.second);
                                rvStores.setVisibility(View.VISIBLE);
                                etStoreAuto.setText(stores.second.getLocalizedName());
                                etStoreAuto.setAutoCompleteList(
                                        new ArrayList<>(viewModel.filterDriveThruStores(stores.first.getStores())));
                                btnPickupProceed.setEnabled(true);
                                viewModel.logManualStoreId(stores.second.getStoreId(), "DriveThru", "ValidStoreID");
                            } else {
                                viewModel.logManualStoreId(0, "DriveThru", "InValidStoreID");
                                // A store that exists but has no drive-thru is reported through
                                // the scanner view's unavailable notice rather than a dialog.
                                qrCodeView.showStoreUnavailable(0, 1, 0, 0, getString(R.string.drive_through),
                                        qrViewModel.qrRepository.getCountryId(), qrViewModel.getLanguageCode());
                            }
                        }
                    } else {
                        qrCodeView.showInvalidCode(etManualStore.getText().toString().trim());
                        viewModel.logManualStoreId(0, "DriveThru", "InValidStoreID");
                    }
                } else {
                    // The label is compared with the current localized string, so this branch
                    // depends on the text showQrScanner set; from the scanner it moves to the list
                    // chosen from the scanner (screenMode 4).
                    if (tvManualSubmit.getText().equals(getString(R.string.select_from_list))) {
                        if (screenMode == 2) {
                            screenMode = 4;
                            resetPickupView();
                            tvManualSubmit.setVisibility(View.GONE);
                        }
                    } else {
                        // Any other label is treated as "change": the field is cleared, unlocked
                        // and focused, and the button stays hidden until it is needed again.
                        etManualStore.setText(null);
                        etManualStore.setEnabled(true);
                        focusManualStoreInput();
                        tvManualSubmit.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Static so that it can be called with the fragment from listeners outside this class. The
     * saved price config is read before the fetch and passed, together with the new menu config,
     * to PriceConfigObserver. selectedStore must be non-null, since its id is read here.
     */
    public static void observeMenuConfig(DriveThruFragment fragment, MenuConfigModel currentConfig) {
        PriceConfigModel priceConfigModel = fragment.viewModel.dataRepository.getPriceConfig();
        fragment.viewModel.fetchPriceConfig(
                fragment.selectedStore.getStoreId(),
                "DRIVETHRU").observe(fragment.getViewLifecycleOwner(), new PriceConfigObserver(fragment, priceConfigModel, currentConfig));
    }

    /**
     * Has four outcomes. Clearing the cart in session-only mode asks first through a dialog
     * answered by ClearCartListener; without session-only mode the cart is cleared at once and the
     * address saved. Keeping the cart in session-only mode shows the temporary-menu sheet;
     * otherwise the flags switch to cart mode and the address is saved.
     */
    public static void handleMenuChange(DriveThruFragment fragment, boolean shouldClearCart, MenuConfigModel menuConfigModel) {
        boolean isSessionOnlyMode = PrefManager.getInstance().isSessionOnlyMode();

        if (shouldClearCart) {
            if (isSessionOnlyMode) {
                DialogUtils.showMinimumAmountWithAction(fragment.getActivity(),
                        fragment.viewModel.config.getMenuChangeTitle(),
                        fragment.viewModel.config.getMenuChangeMessage(),
                        fragment.viewModel.config.getMenuChangeConfirm(),
                        fragment.viewModel.config.getMenuChangeCancel(),
                        true,
                        new ClearCartListener(fragment, menuConfigModel));
            } else {
                // The new menu config is stored before the cart is cleared, and the address save
                // goes last so that it uses the new menu.
                fragment.viewModel.setMenuConfig(menuConfigModel);
                fragment.viewModel.clearCart();
                // As in ClearCartListener: the old prices go, so the menu fetches the store's own.
                fragment.viewModel.dropOldMenuPrices();
                fragment.showProgressDialog();
                fragment.selectedStore.setAddressType("DRIVETHRU");
                fragment.selectedStore.setAddressSubType("DRIVETHRU");
                fragment.viewModel.savePickupAddress(fragment.selectedStore, 5, fragment.addressSource);
            }
        } else {
            if (isSessionOnlyMode) {
                DialogUtils.showTempMenuChangeSheet(fragment.getActivity(), new TempMenuChangeListener(fragment, menuConfigModel),
                        fragment.viewModel.getTempMenuTitle(), fragment.viewModel.getTempMenuMessage(),
                        fragment.viewModel.getTempMenuCancelText(), fragment.viewModel.getTempMenuConfirmText());
            } else {
                // The flags are switched to cart mode, not checkout, before saving, and the
                // address-saved observer sees them when the save completes.
                fragment.isForCheckout = false;
                fragment.isForCart = true;
                fragment.pendingCityId = 1;
                fragment.showProgressDialog();
                fragment.selectedStore.setAddressType("DRIVETHRU");
                fragment.selectedStore.setAddressSubType("DRIVETHRU");
                fragment.viewModel.savePickupAddress(fragment.selectedStore, 5, fragment.addressSource);
            }
        }
    }

    /**
     * The keyboard is requested 200 ms later through the field's message queue, after the focus
     * request has been made.
     */
    public final void focusManualStoreInput() {
        etManualStore.requestFocus();
        etManualStore.setCursorVisible(true);
        etManualStore.postDelayed(() -> ViewUtils.showKeyboard(getActivity()), 200);
    }

    /**
     * Both branches set the same 8dp margins; only the text sizes differ. The default layout uses
     * 14sp for the submit button and the input, and the scanner layout uses 11sp for the button
     * and leaves the input at its current size.
     */
    public final void applyManualInputLayout(boolean isDefaultMode) {

        ConstraintLayout.LayoutParams editTextLayoutParam = (ConstraintLayout.LayoutParams) llManualInputContainer.getLayoutParams();
        ConstraintLayout.LayoutParams warningTitleLayoutParam = (ConstraintLayout.LayoutParams) tvManualStoreLabel.getLayoutParams();

        if (isDefaultMode) {
            editTextLayoutParam.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            editTextLayoutParam.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            warningTitleLayoutParam.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            warningTitleLayoutParam.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            // The dimension is read in pixels and converted with pxToSp, because setTextSize with
            // a single float argument takes sp.
            tvManualSubmit.setTextSize(ViewUtils.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_14), context));
            etManualStore.setTextSize(ViewUtils.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_14),
                    context));
        } else {
            editTextLayoutParam.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            editTextLayoutParam.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            warningTitleLayoutParam.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            warningTitleLayoutParam.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            tvManualSubmit.setTextSize(ViewUtils.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_11),
                    context));
        }

        // The params are set again so the margin changes are applied to the layout.
        llManualInputContainer.setLayoutParams(editTextLayoutParam);
        tvManualStoreLabel.setLayoutParams(warningTitleLayoutParam);
    }

    /**
     * Restores the list layout from any state the scanner left: it clears both autocomplete fields
     * and the store list, unlocks manual input and stops the camera. screenMode chooses the rest:
     * 1 shows banners, 3 shows manual entry and focuses it, 4 shows manual entry without focus,
     * and 2 leaves those two views as they were.
     */
    public final void resetPickupView() {


        clPickupContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBlueBackground));
        qrCodeView.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.VISIBLE);
        llDropDown.setVisibility(View.VISIBLE);
        etCityAuto.clearSelection();
        etStoreAuto.clearSelection();
        etStoreAuto.setAutoCompleteList(null);
        llDropDown.setVisibility(View.VISIBLE);
        // The proceed button reappears only while the map is hidden, since showMapView hides it.
        if (mapViewContainer.getVisibility() == View.GONE)
            btnPickupProceed.setVisibility(View.VISIBLE);
        etManualStore.setEnabled(true);
        etManualStore.setFocusable(true); // make focusable true
        etManualStore.setFocusableInTouchMode(true); // make focusable in touch mode
        qrCodeView.stopScanning();

        if (screenMode == 1) {
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.VISIBLE);
        } else if (screenMode == 3) {
            clManualContainer.setVisibility(View.VISIBLE);
            rvBanner.setVisibility(View.GONE);
            focusManualStoreInput();
        } else if (screenMode == 4) {
            clManualContainer.setVisibility(View.VISIBLE);
            rvBanner.setVisibility(View.GONE);
        }

        // Height 0 undoes the WRAP_CONTENT that showQrScanner sets on the scroll view.
        ViewGroup.LayoutParams lp = nestedScroll.getLayoutParams();
        lp.height = 0;
        nestedScroll.setLayoutParams(lp);

        applyManualInputLayout(true);
        etCityAuto.refreshDropDown();
        etStoreAuto.refreshDropDown();
    }

    @Override
    public final void onItemSelected(int id, @Nullable Object item) {
        switch (id) {
            case R.id.et_city_auto:
                // A city choice resets the store: selectCity clears it and selectStore(null) hides
                // the details and disables proceed before the store list is refilled.
                if (item instanceof PickupLocation) {
                    PickupLocation pickupLocation = (PickupLocation) item;
                    if (pickupLocation != null) {
                        selectCity(pickupLocation);
                        selectStore(null);
                        etStoreAuto.setAutoCompleteList(
                                new ArrayList<>(
                                        viewModel.filterDriveThruStores((pickupLocation).getStores())));
                    }
                }
                break;
            case R.id.et_store_auto:
                // The assignment inside the condition sets selectedStore as soon as a Store item
                // arrives, even when the fragment is detached and the view is left unchanged.
                if (item instanceof Store && (selectedStore = (Store) item) != null) {
                    if (isAdded()) {
                        rvStores.setVisibility(View.VISIBLE);
                        selectStore(selectedStore);
                    }
                }
                break;
        }
    }

    /**
     * Passing null hides the store details and disables proceed. A non-null store is wrapped in a
     * one-element list, so index 0 passed to updateStoreSelection always points at it.
     */
    public final void selectStore(Store input) {
        selectedStore = input;
        ViewUtils.hideKeyboard(getActivity());
        if (selectedStore != null) {
            viewModel.logStoreSelected("DriveThru");
            ArrayList<Store> stores = new ArrayList<>();
            stores.add(input);
            viewModel.updateStoreSelection(0, "DRIVETHRU", stores);
            tvStoreDetailTitle.setVisibility(View.VISIBLE);
            rvStores.setVisibility(View.VISIBLE);
            btnPickupProceed.setEnabled(true);
        } else {
            tvStoreDetailTitle.setVisibility(View.GONE);
            rvStores.setVisibility(View.GONE);
            btnPickupProceed.setEnabled(false);
        }
        if (selectedStore != null) {
            addressSource = "manual";
        }

    }

    /**
     * The city must be non-null, since its id is read. Its id is kept in manualCityId for the map,
     * and its stores are filtered to drive-thru ones before filling the store field.
     */
    public final void selectCity(PickupLocation city) {
        etStoreAuto.clearSelection();
        clearStoreSelection();

        manualCityId = city.getCityId();
        etStoreAuto.setAutoCompleteList(
                new ArrayList<>(viewModel.filterDriveThruStores(city.getStores())));
        viewModel.logCitySelected("DriveThru");
    }

    public final void clearStoreSelection() {
        selectedStore = null;
        rvStores.setVisibility(View.GONE);
        tvStoreDetailTitle.setVisibility(View.GONE);
        btnPickupProceed.setEnabled(false);
    }

    /**
     * The cart-not-empty flag is passed so the sheet knows the cart holds items; the chosen
     * country comes back to onCountrySelected, which calls loadCountry.
     */
    public final void showChangeCountryDialog() {
        DialogUtils.showChangeCountrySheet(getActivity(), getString(R.string.select_country), getString(R.string.pickup_des_country_change),
                getString(R.string.done),
                CountryListProvider.getCountryValidations(),
                cartItems != null && cartItems.size() > 0,
                false, false, false,
                this);
    }

    public final void loadCountry(CountrySpecificValidation country) {
        showProgressDialog();
        // The code is upper-cased before the request, and CountryChangeObserver receives the
        // result of loading the config.
        viewModel.loadCountryConfig(country.getCountry().toUpperCase()).observe(getViewLifecycleOwner(), new CountryChangeObserver(this, country));
    }

    /**
     * Opens the change-country sheet with newCountrySpecificValidation preselected; a choice
     * returns to onCountrySelected on this fragment. Exactly one of locationData and location is
     * used for analytics: with location null, locationData must be non-null because its address is
     * read.
     */
    public final void showCountryMismatch(CountrySpecificValidation currentCountrySpecificValidation,
                                     CountrySpecificValidation newCountrySpecificValidation,
                                     LocationData locationData, android.location.Location location) {
        pendingIntent = null;
        hideProgressDialog();
        if (location != null) {
            String.format(Locale.ENGLISH, "%f %f", location.getLatitude(), location.getLongitude());
        }
        DialogUtils.showNonServiceablePickupSheet(getActivity(), getString(R.string.change_country),
                String.format(getString(R.string.non_operational_country_msg), currentCountrySpecificValidation.getFullCountryName()),
                CountryListProvider.getCountryValidations(),
                newCountrySpecificValidation,
                this, "Pickup (Drive Thru)");

        if (location == null) {
            viewModel.logCountryChangeForAddress("Pickup (Drive Thru)", locationData.address, "DriveThru");
            AnalyticsTracker.INSTANCE.trackLocation("UseMyLocation", "Pickup (Drive Thru)", "Change country popup-view", locationData.address, "DriveThru", null, false, null, null, null, null);
        } else {
            viewModel.logCountryChangeForLocation(location.getLatitude(), location.getLongitude(), "Pickup (Drive Thru)", "DriveThru");
            // Locale.ENGLISH keeps a dot as the decimal mark in every locale, so a fix at 25.285,
            // 51.531 is sent as "25.285000 51.531000".
            AnalyticsTracker.INSTANCE.trackLocation("UseMyLocation", "Pickup (Drive Thru)", "Change country popup-view",
                    String.format(Locale.ENGLISH, "%f %f", location.getLatitude(), location.getLongitude()), "DriveThru", null, false, null, null, null, null);
        }
    }

    /**
     * Both Boolean arguments are unboxed, so neither may be null. forceApiHit always reloads
     * locations; otherwise locations reload only when cityList is empty, and a loaded list instead
     * preselects the store's city by city id and the store field by area id.
     */
    public final void showListView(Store store, Boolean isKeyboardHidden, Boolean forceApiHit) {
        btnPickupProceed.setVisibility(View.VISIBLE);
        etStoreAuto.clearSelection();
        etCityAuto.clearSelection();
        mapViewContainer.setVisibility(View.GONE);
        updateMapSwitchVisibility();
        etCityAuto.setCountryFlag(CheckoutUtils.getCountryFlagIcon(
                ConfigSyncManager.getInstance().prefManager.getFlagBaseUrl(), ConfigSyncManager.getInstance().prefManager.getCountryCode()));
        if (isKeyboardHidden &&
                viewModel != null) {
            viewModel.clearSelectedStore();
        }
        // In both reload branches the store is kept in selectedStore so that it is still available
        // once the locations arrive.
        if (forceApiHit) {
            if (store != null) {
                selectedStore = store;
            }
            viewModel.loadPickupLocations();
        } else {
            if (cityList == null || cityList.isEmpty()) {
                if (store != null) {
                    selectedStore = store;
                }
                viewModel.loadPickupLocations();
            } else if (store != null) {
                selectedStore = store;
                if (etCityAuto != null) {
                    etCityAuto.selectItem(store.getCityId());
                }
                if (etStoreAuto != null) {
                    etStoreAuto.selectItem(store.getAreaId());
                }
            }
        }
        viewModel.logViewEvent("ListView",
                "ViewListView", null,
                "DRIVETHRU",
                "DriveThru");
    }

    public final void updateMapSwitchVisibility() {
        // The switch to the map is shown only when the view model enables the map view.
        if (viewModel.isMapViewEnabled()) {
            switchMapView.setVisibility(View.VISIBLE);
        } else {
            switchMapView.setVisibility(View.GONE);
        }
    }

    /**
     * The map fragment is created once, with the selected store's city and id, or manualCityId and
     * -1 when no store is chosen. Later calls reuse it: with a known city it shows that city's
     * stores, otherwise it resets its selection.
     */
    public final void showMapView() {
        btnPickupProceed.setVisibility(View.GONE);
        updateMapSwitchVisibility();
        mapViewContainer.setVisibility(View.VISIBLE);
        if (mapFragment == null) {
            mapFragment = LocationBaseFragment.newInstance(3, selectedStore != null ? selectedStore.getCityId() :
                    manualCityId, selectedStore != null ? selectedStore.getStoreId() : -1);
            showStoreMap(mapFragment);
        } else {
            if (manualCityId != -1) {
                mapFragment.showStoresForCity(manualCityId, selectedStore != null ? selectedStore.getStoreId() : -1, showMapOnly);
            } else {
                mapFragment.resetSelection(showMapOnly);
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept for colour, drawable and sp conversions used before the view exists.
        this.context = context;
        // Any other context fails at once with IllegalStateException, so the fragment cannot run
        // without a host.
        if (context instanceof DeliveryPickupFragment.LocationFragmentListener) {
            host = (DriveThruHost) context;

        } else {
            throw new IllegalStateException("Host must implement ILocationFragment");
        }

    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter reports taps back through onStoreSelected on this fragment.
        storeAdapter = new PickupStoreAdapter(this);
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_PARAM_IS_CHECK_OUT)) {
                isForCheckout = getArguments().getBoolean(ARG_PARAM_IS_CHECK_OUT, false);
            }
            if (getArguments().containsKey(ARG_PARAM_IS_CART)) {
                isForCart = getArguments().getBoolean(ARG_PARAM_IS_CART, false);
            }
            if (getArguments().containsKey(ARG_PARAM_SCAN_QR_ONLY)) {
                isForScan = getArguments().getBoolean(ARG_PARAM_SCAN_QR_ONLY, false);
            }
        }
        bannerAdapter = new BannerAdapter();
        // Starts empty, so showListView reloads locations until the list has been filled.
        cityList = new ArrayList<>();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null && getActivity().getWindow() != null) {
            // Resize mode makes the window shrink for the keyboard, which onKeyboardHeightChanged
            // relies on to keep the dropdowns visible.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        ViewModelFactory viewModelFactory = new ViewModelFactory(new AddressRepository(ConfigSyncManager.getInstance()));
        // Activity-scoped, while qrViewModel below is scoped to this fragment, so it is discarded
        // together with the fragment.
        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(EventViewModel.class);

        KioskRepository repository = ServiceFactory.Companion.createQrScanViewModelFactory();
        qrViewModel =
                new ViewModelProvider(this, repository).get(QrScanViewModel.class);


        // The view models must exist before these observers are registered, and all of them are
        // tied to the view lifecycle.
        qrViewModel.kioskLoginData.observe(getViewLifecycleOwner(), new QrStatusObserver(this));
        qrViewModel.kioskMessageData.observe(getViewLifecycleOwner(), new QrResultObserver(this));
        qrViewModel.progressData.observe(getViewLifecycleOwner(), new RequestCallback(this, 3));
        qrViewModel.errorData.observe(getViewLifecycleOwner(), new ErrorObserver(this, 2));
        qrViewModel.cartData.observe(getViewLifecycleOwner(), new CartStateObserver(this, 4));



        viewModel.storeEvent.observe(getViewLifecycleOwner(), new ObserverDispatcher4(this, 2));
        viewModel.logScreenView("DriveThru");
        viewModel.pickupLocations.observe(getViewLifecycleOwner(), new PickupLocationsObserver(this));
        // These observers are bound to the view's lifecycle, so they stop when the view is
        // destroyed.
        viewModel.progressEvent.observe(getViewLifecycleOwner(), new RequestCallback(this, 3));
        viewModel.addressSaved.observe(getViewLifecycleOwner(), new FragmentObserver(this, 3));
        // Every error hides the progress dialog; events already marked as handled are not shown
        // again.
        viewModel.errorEvent.observe(getViewLifecycleOwner(), event -> {
            hideProgressDialog();
            if (event != null && !event.isAlreadyHandled()) handleFailure(event.getData());
        });
        viewModel.getBanners("DRIVE_THRU_BANNER_GROUP").observe(getViewLifecycleOwner(), new FragmentObserver3(this, 3));

        // The map opens first only when it is both the default and enabled; otherwise the list
        // view loads the pickup locations itself.
        if (viewModel.isMapViewDefault() && viewModel.isMapViewEnabled()) {
            showMapView();
        } else {
            updateMapSwitchVisibility();
            mapViewContainer.setVisibility(View.GONE);
            viewModel.loadPickupLocations();
            viewModel.logViewEvent("ListView",
                    "ViewListView", null,
                    "DRIVETHRU",
                    "DriveThru");
        }
        rvStores.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvStores.setAdapter(storeAdapter);
        rvStores.setVisibility(View.GONE);


        PositionFormatter.setLocalizedText(AppResources.localization, App.appContext,
                R.string.choose_your_drivethru_outlet, tvStorePickupTitle);
        rvBanner.setLayoutManager(new LinearLayoutManager(rvBanner.getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvBanner.setAdapter(bannerAdapter);
        // The mode must be set before resetPickupView or startQrScan, since both read it.
        if (isForScan) {
            screenMode = 2;
            startQrScan();
        } else {
            screenMode = 1;
            resetPickupView();
        }
        // Both autocomplete fields report to this fragment with their own view ids, which
        // onItemSelected and onItemCleared switch on.
        etCityAuto.listener = this;
        etCityAuto.viewId = etCityAuto.getId();
        etStoreAuto.listener = this;
        etStoreAuto.viewId = etStoreAuto.getId();
        etCityAuto.setCountryFlag(CheckoutUtils.getCountryFlagIcon(
                ConfigSyncManager.getInstance().prefManager.getFlagBaseUrl(), ConfigSyncManager.getInstance().prefManager.getCountryCode()));

        // The scan entry point is shown only when QR scanning is enabled for the current config.
        frameUseScanQr.setVisibility(viewModel.isScanQrEnabled() ? View.VISIBLE : View.GONE);

        tvStorePickupSubtitle.setVisibility(View.VISIBLE);
        PositionFormatter.setLocalizedText(AppResources.localization, App.appContext,
                R.string.drive_thru_subtitle, tvStorePickupSubtitle);

        // An Arabic layout uses a separate background drawable for the map switch.
        if (viewModel.dataRepository.isArabic()) {
            switchMapView.setBackground(ContextCompat.getDrawable(context, R.drawable.white_drawable_map_manual_ar));
        } else {
            switchMapView.setBackground(ContextCompat.getDrawable(context, R.drawable.white_drawable_map_manual));
        }

        tvDeliveryInstructions.addTextChangedListener(new DeliveryInstructionsWatcher(this));
        etManualStore.addTextChangedListener(new ManualSubmitWatcher(this));

        tilDeliveryInstructions.setHint(viewModel.config.getInstructionsHint());
        tvPickupDeliveryInstructionHelper.setText(viewModel.config.getInstructionsHelper());
        viewModel.cartData.observe(getViewLifecycleOwner(), new FragmentObserver2(this, 3));


        new Handler().postDelayed(new DeferredAction(this, 1), 300);

        AddressTypeConfig pickUpAddress = null;
        // If several configs have the type PICKUP, the last one in the list wins.
        for (AddressTypeConfig addressTypeConfig : PrefManager.getInstance().getAddressTypeConfigs()) {
            if (addressTypeConfig.getType().equals("PICKUP")) {
                pickUpAddress = addressTypeConfig;
            }
        }
        if (pickUpAddress != null) {
            for (AddressSubType addressSubType : pickUpAddress.getSubType()) {
                switch (addressSubType.getType()) {
                    case "STORE":
                        // A disabled store pickup stays visible but dimmed to 0.8 alpha, and
                        // touchListener still receives its touches.
                        if (!addressSubType.isEnable()) {
                            rbPickupPickup.setEnabled(false);
                            tvPickupPickupRadioSubtitle.setEnabled(false);
                            tvPickupPickupRadioTitle.setEnabled(false);
                            ivPickup.setEnabled(false);
                            ivPickup.setAlpha(0.8F);
                            rbPickupPickup.setAlpha(0.8F);
                            tvPickupPickupRadioTitle.setAlpha(0.8F);

                            ivPickup.setOnTouchListener(touchListener);
                            rbPickupPickup.setOnTouchListener(touchListener);
                            tvPickupPickupRadioTitle.setOnTouchListener(touchListener);
                            tvPickupPickupRadioSubtitle.setOnTouchListener(touchListener);
                        }
                        break;

                    case "CARHOP":
                        // A disabled carhop option is hidden completely instead of being dimmed.
                        if (!addressSubType.isEnable()) {
                            rbPickupCarhop.setVisibility(View.GONE);
                            tvPickupCarhopRadioSubtitle.setVisibility(View.GONE);
                            tvPickupCarhopRadioTitle.setVisibility(View.GONE);
                            ivCarhop.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }

        loadingDialog = new LoadingDialog(getActivity());

        // Started through a post on the container, so it runs after the current layout pass.
        clPickupContainer.post(loadingDialog::start);
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Stops location updates and releases the camera and the autocomplete fields with the
        // view; the loading dialog's listener is cleared before it is dismissed, so no callback
        // reaches the fragment after the view is gone.
        LocationUtils.Companion.getInstance(requireActivity()).stopLocationUpdates();
        qrCodeView.release();
        etStoreAuto.dispose();
        etCityAuto.dispose();
        if (loadingDialog != null) {
            loadingDialog.listener = null;
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (qrCodeView != null) {
            // The camera stops whenever the fragment pauses, and onResume restarts it only if the
            // scanner is still visible.
            qrCodeView.stopScanning();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (qrCodeView.getVisibility() == View.VISIBLE && qrViewModel != null) {
            qrCodeView.startScanning(getActivity(), qrViewModel.isCameraPermissionBlocked(),
                    CheckoutUtils.buildQrScannerConfig(qrViewModel.qrRepository.getCountryId(), qrViewModel.getLanguageCode()));
        }
        // Attaches this fragment as the loading dialog's listener again; onDestroyView is where it
        // is cleared.
        loadingDialog.listener = this;
    }

    @Override
    public final void onStoreSelected(int id, Store store) {
        selectedStore = store;
        // The adapter's whole list is passed, so the id is the tapped store's position within that
        // list.
        viewModel.updateStoreSelection(id, "DRIVETHRU", storeAdapter.stores);
    }

    @Override
    public final void onPermissionDenied(int requestCode, boolean isNeverAsk) {
        // Ignored once the fragment is inactive. While the map is visible and attached, the map
        // fragment handles the denial instead.
        if (!isFragmentActive()) {
            return;
        }

        if (mapFragment != null && mapViewContainer != null &&
                mapViewContainer.getVisibility() == View.VISIBLE && mapFragment.isAdded()) {
            mapFragment.onPermissionDenied(requestCode, isNeverAsk);
        } else {
            if (requestCode == NetworkUtils4.REQUEST_CODE_LOCATION) {
                // A permanent location denial opens a dialog handled by
                // LocationPermissionListener, while a plain denial shows the location bottom
                // sheet.
                if (isNeverAsk) {
                    DialogUtils.showLocationPermissionDialog(getActivity(), new LocationPermissionListener(this), "DRIVETHRU", "DriveThru");
                } else {
                    DialogUtils.showLocationBottomSheet(getActivity(), this, "DRIVETHRU", "DriveThru");
                }
            } else if (requestCode == REQUEST_CODE_SOME_FEATURES_PERMISSIONS) {
                // For the camera, a permanent denial asks through the system prompt again, and
                // requestCameraPermission sends the user to settings instead once the camera is
                // marked blocked.
                requestCameraPermission(isNeverAsk);
            }
        }
    }

    @Override
    public final void onPermissionGranted(int requestCode) {
        if (!isFragmentActive()) {
            return;
        }
        if (requestCode == NetworkUtils4.REQUEST_CODE_LOCATION) {
            // A granted location permission starts a fix that arrives in onLocationReceived.
            LocationUtils.Companion.getInstance(requireActivity()).requestLocation(this);
        } else if (requestCode == REQUEST_CODE_SOME_FEATURES_PERMISSIONS && !getActivity().isFinishing()
                && NetworkUtils4.hasCameraPermission(getActivity())) {
            qrCodeView.startScanning(getActivity(), qrViewModel.isCameraPermissionBlocked(),
                    CheckoutUtils.buildQrScannerConfig(qrViewModel.qrRepository.getCountryId(), qrViewModel.getLanguageCode()));
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!isFragmentActive()) {
            return;
        }
        if (requestCode == NetworkUtils4.REQUEST_CODE_LOCATION)
            NetworkUtils4.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
        else if (requestCode == REQUEST_CODE_SOME_FEATURES_PERMISSIONS) {
            if (qrViewModel != null)
                qrViewModel.setCameraPermissionBlocked(!NetworkUtils4.shouldShowRationale(getActivity(), Arrays.asList(android.Manifest.permission.CAMERA)));

            NetworkUtils4.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!isFragmentActive()) {
            return;
        }
        // A RESULT_OK for request 9001 starts a location fix; any other result hides the progress
        // dialog. Every code except 102 is then passed on to the scanner.
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            LocationUtils.Companion.getInstance(requireActivity()).requestLocation(this);
        } else {
            hideProgressDialog();
        }

        if (102 == requestCode) {
            // On return from the settings screen opened with request code 102, the blocked flag is
            // computed again.
            if (qrViewModel != null)
                qrViewModel.setCameraPermissionBlocked(!NetworkUtils4.shouldShowRationale(getActivity(), Arrays.asList(android.Manifest.permission.CAMERA)));
        } else {
            qrCodeView.handleActivityResult(requestCode, data);
        }
    }

    @Override
    public final void onKeyboardHeightChanged(int height, int orientation) {
        Log.i(TAG, "onKeyboardHeightChanged in pixels: " + height + " " + (orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape"));
        if (nestedScroll != null) {
            // With the keyboard open, unless the manual field has focus, the scroll content is
            // padded by the keyboard height and scrolled to the dropdowns 100 ms later; once it
            // closes, the padding returns to 20dp and the view scrolls to the top.
            if (height > 0) {
                if (!etManualStore.hasFocus()) {
                    clPickupScrollContainer.setPadding(0, 0, 0, height);
                    nestedScroll.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nestedScroll.smoothScrollTo(0, (int) llDropDown.getY());
                        }
                    }, 100);
                }
            } else {
                clPickupScrollContainer.setPadding(0, 0, 0, ViewUtils.dpToPx(20, App.appContext));
                nestedScroll.smoothScrollTo(0, 0);
            }
        }
    }

    @Override
    public final void onSelectFromList() {
        // Only acts while the scanner is showing; it moves to the list chosen from the scanner
        // (screenMode 4).
        if (screenMode == 2) {
            screenMode = 4;
            resetPickupView();
        }
    }

    @Override
    public final void onQrValidated(String validatedQrId, String deviceId, String url, String cartCount) {
        if (qrViewModel != null) {
            // With no store chosen, store id 0 and an empty name are sent with the login.
            int storeId = selectedStore != null ? selectedStore.getStoreId() : 0;
            String storeName = selectedStore != null ? selectedStore.getLocalizedName() : "";
            qrViewModel.loginWithQr(storeId, 0, validatedQrId, deviceId, url, cartCount, "PICKUP", storeName, "");
        }
    }

    public final void startQrScan() {
        ViewUtils.hideKeyboard(getActivity());
        // When the keyboard is open, the scanner is shown 50 ms after the request to hide it.
        if (loadingDialog != null && loadingDialog.keyboardHeight > 0) {
            new Handler().postDelayed(this::showQrScanner, 50);
        } else {
            showQrScanner();
        }
    }


    public final void showQrScanner() {
        clPickupContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        qrCodeView.setVisibility(View.VISIBLE);
        rvBanner.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.GONE);
        llDropDown.setVisibility(View.GONE);
        llDropDown.setVisibility(View.GONE);
        btnPickupProceed.setVisibility(View.GONE);
        etManualStore.setText(null);
        etManualStore.setEnabled(true);
        // The field is made non-focusable so a tap is delivered to onViewClicked, which switches
        // to manual entry (screenMode 3); resetPickupView makes it focusable again.
        etManualStore.setFocusable(false);
        tvManualSubmit.setVisibility(View.VISIBLE);

        // onViewClicked compares the button's label with this string to tell "select from list"
        // from "change".
        tvManualSubmit.setText(getString(R.string.select_from_list));

        clManualContainer.setVisibility(View.VISIBLE);

        // Clears any earlier store, so the proceed button is disabled while scanning.
        clearStoreSelection();

        // The callback and scan mode are set before scanning starts, so the first result reaches
        // onQrScanned.
        qrCodeView.callback = this;
        qrCodeView.scanMode = 3;

        qrCodeView.startScanning(getActivity(), qrViewModel.isCameraPermissionBlocked(),
                CheckoutUtils.buildQrScannerConfig(qrViewModel.qrRepository.getCountryId(), qrViewModel.getLanguageCode()));

        // WRAP_CONTENT lets the scroll view grow to fit the scanner; resetPickupView sets it back
        // to 0.
        ViewGroup.LayoutParams lp = nestedScroll.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        nestedScroll.setLayoutParams(lp);

        qrCodeView.prepare(getActivity());

        applyManualInputLayout(false);


    }

    @Override
    public final void showMessage(String message, String status) {
        DialogUtils.showMessageDialog(getContext(), message, status);
    }

    @Override
    public final void onDirectionsRequested(Location location) {
        CheckoutUtils.openNavigation(location, getActivity());
    }

    @Override
    public final void onChangeCountryClicked() {
        viewModel.logClickEvent("ChangeCountryOnPickup", "ClickOnChangeCountry");
        // The sheet opens only once the country list is available; the click is logged either way.
        if (CountryListProvider.getCountryValidations() != null) {
            showChangeCountryDialog();
        }
    }

    @Override
    public final void onItemCleared(int id) {
        switch (id) {
            // Clearing the city also clears the store field's list and any selected store;
            // clearing the store acts only when one is selected and the fragment is attached.
            case R.id.et_city_auto:
                etStoreAuto.setAutoCompleteList(null);
                etStoreAuto.clearSelection();
                clearStoreSelection();
                break;
            case R.id.et_store_auto:
                if (selectedStore != null) {
                    if (isAdded()) {
                        clearStoreSelection();
                    }
                }
                break;
        }
    }


    /**
     * The host activity must implement it; this fragment calls navigateBack, removeFragment and
     * the show methods for the other order modes.
     */
    public interface DriveThruHost extends BaseCallbacks {
        void navigateBack();

        void removeFragment(String tag);

        void onCart();

        void onReset();

        void resetPickupMode();

        void closeScreen();

        void openPickupOptions(boolean isForCheckout, boolean isForCart);

        void showCheckoutView();

        void showDefaultView();

        void initViews();

        void initListeners();

        void handlePendingIntent();

        void hideLoader();

        void showStorePickup(boolean checkout, boolean isForCart, boolean isForBannerNavigation);

        void showCarhop(boolean checkout, boolean isForCart, boolean isForBannerNavigation);

        void showDineIn(boolean checkout, boolean isForCart, boolean isForBannerNavigation);

        void showDelivery(boolean checkout, boolean isForCart);

        void showCart();

        void showSearch();

        void showLogin();

        void showMenu();

        void openStoreDetails(Store store, boolean isFromService, boolean isFromServiceDesc, int storeService);

        void onLocationUpdated(int id, android.location.Location location);

        void showPickup(boolean checkout, boolean isForCart);

        void onAddressSaved();

        void showHome();

        void onAddressCancelled();

    }

    public final void showNoStoreError() {
        // Only the first call creates the dialog; CityAutoCompleteResetListener receives its
        // dismiss action.
        if (errorDialog == null) {
            errorDialog = DialogUtils.showNoStoreDialog(getActivity(), getString(R.string.oops), getString(R.string.error_pick_up_no_store_found),
                    getString(R.string.dismiss), new CityAutoCompleteResetListener(this));
        }
    }


}
