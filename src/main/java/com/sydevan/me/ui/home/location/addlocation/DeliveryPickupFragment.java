/*
 * Lets the user choose a pickup store in several ways: city and store auto-complete fields, a
 * store map, a typed store ID, a QR scan, or the device location. An activity-scoped
 * EventViewModel supplies cities, stores, cart and config, and registers the chosen store. A
 * fragment-scoped QrScanViewModel handles kiosk login and camera-permission state. The integer
 * screenMode selects the panel: 1 is the list with banners, 2 the QR scanner, 3 and 4 the
 * manual-entry panel. resetPickupViews and resetToQrView switch between these panels. Proceed
 * compares the saved menu config with the new store's menu, then either asks about the cart
 * (handleMenuConfig) or goes straight on to prices (observePriceConfig).
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import lib.common.shared.support.core.internal.AddNumberObserver;
import lib.common.shared.support.core.internal.AddressRepository;
import lib.common.shared.support.core.internal.AnalyticsTracker;
import lib.common.shared.support.core.internal.BannerAdapter;
import lib.common.shared.support.core.internal.BaseCallbacks;
import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.CountryListProvider;
import lib.common.shared.support.core.internal.GeoFenceChecker;
import lib.common.shared.support.core.internal.IntentFactory;
import lib.common.shared.support.core.internal.KioskRepository;
import lib.common.shared.support.core.internal.LoadingDialog;
import lib.common.shared.support.core.internal.LocationData;
import lib.common.shared.support.core.internal.NetworkUtils4;
import lib.common.shared.support.core.internal.OffsetChangedListener;
import androidx.core.app.ActivityCompat;
import lib.common.shared.support.core.internal.EventViewModel;
import lib.common.shared.support.core.internal.FragmentObserver2;
import lib.common.shared.support.core.internal.StoreEventObserver;
import com.sydevan.me.ui.home.location.LocationTouchListener;
import lib.common.shared.support.core.internal.QrReaderListener;
import lib.common.shared.support.core.internal.QrScanViewModel;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.ServiceFactory;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.ViewModelFactory;
import lib.common.shared.support.core.internal.ViewUtils;

/**
 * Each interface answers one source of events: the store list adapter, the permission helper,
 * dialogs, the QR reader view, the two auto-complete fields and the country sheet.
 */
public class DeliveryPickupFragment extends LocationBaseFragment implements PickupStoreAdapter.OnStoreActionListener, NetworkUtils4.LocationPermissionCallback, DialogUtils.DialogActionListener, QrReaderListener, OffsetChangedListener, QRCodeReaderView.Callback, KFCAutoCompleteView.AutoCompleteListener, DialogUtils.CountryChangeListener {
    /**
     * Request code used when the QR view launches an activity through startIntentForResult; the
     * result comes back through the default branch of onActivityResult to
     * qrCodeView.handleActivityResult.
     */
    private static final int SCAN_QR_CODE_REQUEST = 3;
    /**
     * Must equal NetworkUtils4.REQUEST_CODE_LOCATION, or location results will be routed to the
     * wrong branch.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 100;
    @BindView(R.id.et_city_auto)
    KFCAutoCompleteView etCityAuto;
    @BindView(R.id.et_store_auto)
    KFCAutoCompleteView etStoreAuto;
    @BindView(R.id.btn_pickup_proceed)
    AppCompatButton btnPickupProceed;
    @BindView(R.id.btn_use_my_current_location)
    AppCompatTextView btnUseMyCurrentLocation;
    @BindView(R.id.cl_pickup_scroll_container)
    ConstraintLayout clPickupScrollContainer;
    /**
     * Created empty in onCreate; updateStoreSelection uses its emptiness to choose between
     * selecting the store in the fields by id and reloading the pickup locations.
     */
    public ArrayList storeList;
    /**
     * Passed to findPickupAndStore when a typed store ID is matched on the manual submit tap.
     */
    public ArrayList cachedStores;
    /**
     * Created on the first showMapView and reused afterwards; while its container is visible and
     * it is added, permission denials are forwarded to it instead of being handled here.
     */
    public MapStoreSelectionFragment mapFragment;
    public PickupStoreAdapter storeAdapter;
    @BindView(R.id.et_manual_store)
    AppCompatEditText etManualStore;
    /**
     * Read from the arguments and passed on to the host when the user switches order mode; the
     * guest path of handleMenuConfig that keeps the cart overwrites this with false and isForCart
     * with true.
     */
    public boolean isForCheckout;
    public EventViewModel pickupViewModel;
    public boolean isForCart;
    public BannerAdapter bannerAdapter;
    /**
     * Attached to the pickup option views only when the STORE sub-type is disabled, so touches on
     * the dimmed, disabled views still reach a listener.
     */
    public final LocationTouchListener pickupTouchListener = new LocationTouchListener(this);
    public Context appContext;
    public long lastClickTime = 0L;
    @BindView(R.id.qr_code_view)
    QRCodeReaderView qrCodeView;
    @BindView(R.id.ll_manual_input_container)
    LinearLayout llManualInputContainer;
    @BindView(R.id.tv_manual_store_label)
    TextView tvManualStoreLabel;
    @BindView(R.id.tv_manual_submit)
    AppCompatTextView tvManualSubmit;
    @BindView(R.id.v_city_anchor)
    View vCityAnchor;
    @BindView(R.id.iv_manual_input_store)
    AppCompatImageView ivManualInputStore;
    @BindView(R.id.mapViewContainer)
    TextView switchMapView;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.frame_storemap_container)
    FrameLayout mapViewContainer;
    @BindView(R.id.frame_use_scan_qr)
    FrameLayout frameUseScanQr;

    /**
     * Holds the last value passed to handleQrResult; it is set before the URL is parsed, so it
     * changes even when parsing fails.
     */
    public String scanType = "1";
    @BindView(R.id.ll_drop_down)
    ConstraintLayout llDropDown;
    @BindView(R.id.cl_pickup_container)
    ConstraintLayout clPickupContainer;
    @BindView(R.id.rv_banner)
    RecyclerView rvBanner;
    @BindView(R.id.tv_scan_qr)
    AppCompatTextView tvScanQr;
    /**
     * Shown by the QR view when a typed store ID matches no store.
     */
    public String lastErrorCode;
    /**
     * Supplies texts to handleQrResult: the country-change prompt and the unreadable-QR message,
     * which the catch shows only while this is non-null.
     */
    public KioskQrLoginMessage.App kioskApp;
    @BindView(R.id.cl_manual_container)
    ConstraintLayout clManualContainer;
    @BindView(R.id.rv_stores)
    RecyclerView rvStores;
    @BindView(R.id.til_delivery_instructions)
    TextInputLayout tilDeliveryInstructions;
    @BindView(R.id.tv_delivery_instructions)
    AppCompatEditText tvDeliveryInstructions;
    @BindView(R.id.ll_type_pickup)
    ConstraintLayout llTypePickup;
    @BindView(R.id.iv_carhop)
    AppCompatImageView ivCarhop;
    @BindView(R.id.tv_pickup_carhop_radio_title)
    AppCompatTextView tvPickupCarhopRadioTitle;
    @BindView(R.id.tv_pickup_carhop_radio_subtitle)
    AppCompatTextView tvPickupCarhopRadioSubtitle;
    @BindView(R.id.rb_pickup_carhop)
    AppCompatRadioButton rbPickupCarhop;
    @BindView(R.id.iv_pickup)
    AppCompatImageView ivPickup;
    @BindView(R.id.tv_pickup_pickup_radio_title)
    AppCompatTextView tvPickupPickupRadioTitle;
    @BindView(R.id.tv_pickup_pickup_radio_subtitle)
    AppCompatTextView tvPickupPickupRadioSubtitle;
    @BindView(R.id.rb_pickup_pickup)
    AppCompatRadioButton rbPickupPickup;
    @BindView(R.id.cl_pickup_delivery_container)
    ConstraintLayout cl_pickup_delivery_container;
    @BindView(R.id.tv_pickup_delivery_instruction_max_counter)
    AppCompatTextView tvPickupDeliveryInstructionMaxCounter;
    @BindView(R.id.v_pickup_delivery_instruction_anchor)
    View vPickupDeliveryInstructionAnchor;
    @BindView(R.id.tv_pickup_delivery_instruction_helper)
    AppCompatTextView tvPickupDeliveryInstructionHelper;
    @BindView(R.id.tv_delivery_instruction_title)
    AppCompatTextView tvDeliveryInstructionTitle;
    @BindView(R.id.tv_store_manually_label)
    AppCompatTextView tvStoreManuallyLabel;
    @BindView(R.id.tv_store_detail_title)
    AppCompatTextView tvStoreDetailTitle;
    @BindView(R.id.tv_store_pickup_title)
    AppCompatTextView tvStorePickupTitle;
    @BindView(R.id.tv_store_pickup_subtitle)
    AppCompatTextView tvStorePickupSubtitle;
    public LoadingDialog loadingDialog;
    /**
     * -1 means none; the guest path of handleMenuConfig that keeps the cart sets it to 1 before
     * registering the store.
     */
    public int pendingRequestCode = -1;
    /** Set on the guest path of handleMenuConfig that keeps the cart: once the store is saved, the cart takes its prices. */
    public boolean repriceKeptCart;
    /**
     * Set from onQrScanned when the scanned text contains "kiosk", and later split into path
     * segments by handleQrResult.
     */
    public String kioskUrl;
    /**
     * Passed to registerStore3; selectStore sets it back to "manual" whenever a store ends up
     * selected.
     */
    public String inputMode = "manual";
    /**
     * Both location flags are set on a location tap; isLocationRequested decides whether onConfirm
     * sends the use-my-location analytics event.
     */
    public boolean canRequestLocation = true;
    /**
     * The sheet shown by showCountryChangeDialog; while it is non-null, that method shows no other
     * sheet, and a location tap drops it once it is no longer showing.
     */
    public Dialog countrySheet;
    public boolean isLocationRequested = false;
    public LocationFragmentListener listener;
    /**
     * Created once by showNoStoreError; later calls do nothing while this field is non-null.
     */
    public Dialog noStoreDialog;
    /**
     * -1 means no city chosen; applyPickupLocation sets it and showMapView uses it to centre the
     * map on that city.
     */
    public int selectedCityId = -1;
    /**
     * Read from the "IsForScan" argument; when true the screen opens on the scanner and the map is
     * not shown first, even when it is the default.
     */
    public boolean isForScan;
    public QrScanViewModel qrScanViewModel;
    @BindView(R.id.v_state_anchor)
    View vStateAnchor;
    /**
     * Passed to the map fragment's showStoresForCity and resetSelection calls.
     */
    public boolean forceRefresh = false;
    /**
     * The store that Proceed acts on; while it is null, clearSelectedStore keeps the button
     * disabled.
     */
    public Store selectedStore;
    /**
     * Kept equal to the view model's cart; a non-empty cart decides whether a menu change must be
     * confirmed and is reported to the country sheet.
     */
    public List<CartTable> cartItems;
    /**
     * 1 = list with banners, 2 = QR scanner, 3 = manual entry with the field focused, 4 = manual
     * entry panel without focus; resetPickupViews lays out the views by this value.
     */
    public int screenMode;
    public boolean isPendingAction;
    /**
     * Set only by the listener in showCountryChangeAlert, so a QR intent survives the country
     * change; showCountryChangeDialog clears it.
     */
    public Intent pendingIntent;

    @Override
    public final int getCustomLayoutId() {
        return R.layout.fragment_delivery_pickup;
    }

    @Override
    public final String getOrderMode() {
        return "STORE";
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.appContext = context;
        if (context instanceof LocationFragmentListener) {
            listener = (LocationFragmentListener) context;
        } else {
            throw new IllegalStateException("Host must implement ILocationFragment");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeAdapter = new PickupStoreAdapter(this);
        if (getArguments() != null) {
            if (getArguments().containsKey("isForCheckout")) {
                isForCheckout = getArguments().getBoolean("isForCheckout", false);
            }
            if (getArguments().containsKey("isForCart")) {
                isForCart = getArguments().getBoolean("isForCart", false);
            }
            if (getArguments().containsKey("IsForScan")) {
                isForScan = getArguments().getBoolean("IsForScan", false);
            }
        }
        bannerAdapter = new BannerAdapter();
        storeList = new ArrayList<>();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null && getActivity().getWindow() != null) {
            // ADJUST_RESIZE makes the window shrink when the keyboard opens, which the padding and
            // scrolling in onKeyboardHeightChanged work with.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        final ConfigSyncManager cfg = ConfigSyncManager.getInstance();
        AddressRepository sessionRepository = new AddressRepository(cfg);
        ViewModelFactory viewModelFactory = new ViewModelFactory(sessionRepository);
        // Scoped to the activity, so the same EventViewModel is shared with other fragments of
        // that activity and outlives this fragment's view.
        pickupViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(EventViewModel.class);
        KioskRepository viewModelFactoryQr = ServiceFactory.Companion.createQrScanViewModelFactory();
        // Scoped to this fragment, unlike pickupViewModel, so the QR state goes away with the
        // fragment.
        qrScanViewModel = new ViewModelProvider(this, viewModelFactoryQr).get(QrScanViewModel.class);
        // Any kiosk login result only hides the progress dialog here.
        qrScanViewModel.kioskLoginData.observe(getViewLifecycleOwner(), event -> hideProgressDialog());
        qrScanViewModel.kioskMessageData.observe(getViewLifecycleOwner(), new KioskLoginObserver(this));
        qrScanViewModel.progressData.observe(getViewLifecycleOwner(), visible -> {
            if (Boolean.TRUE.equals(visible)) showProgressDialog(); else hideProgressDialog();
        });
        qrScanViewModel.errorData.observe(getViewLifecycleOwner(), new FragmentObserver2(this, 2));
        qrScanViewModel.cartData.observe(getViewLifecycleOwner(), new KioskMessageObserver(this, 3));
        pickupViewModel.trackPickupScreen("Pickup");
        // Once the cities arrive, CityListObserver fills the fields; per the note in
        // showCountryChangeDialog it also locates the device.
        pickupViewModel.pickupLocationsData.observe(getViewLifecycleOwner(), new CityListObserver(this));
        pickupViewModel.countryData.observe(getViewLifecycleOwner(), new FragmentObserver2(this, 2));
        // These observers use the view lifecycle owner, so they are removed when the view is
        // destroyed.
        pickupViewModel.storesData.observe(getViewLifecycleOwner(), new StoreEventObserver(this, 0));
        pickupViewModel.addNumberData.observe(getViewLifecycleOwner(), new AddNumberObserver(this, 1));
        // Keeps cartItems equal to the latest cart for the menu check on Proceed and for the
        // country sheet.
        pickupViewModel.cartData.observe(getViewLifecycleOwner(), items -> cartItems = items);
        pickupViewModel.loadHomeMedia("SELF_PICKUP_BANNER_GROUP").observe(getViewLifecycleOwner(), event -> {
            // Events already marked handled are skipped, so a banner list is submitted only once
            // even when the observer gets the same event again.
            if (event != null && !event.isAlreadyHandled()) bannerAdapter.submitList(event.getData());
        });
        // The map opens first only when it is both the default and enabled and the screen is not
        // in scan mode; otherwise the map is hidden, cities are loaded and a ListView event is
        // tracked.
        if (pickupViewModel.isMapDefault() && pickupViewModel.isMapEnabled() && !isForScan) {
            showMapView();
        } else {
            updateMapButtonVisibility();
            mapViewContainer.setVisibility(View.GONE);
            pickupViewModel.loadPickupLocations();
            pickupViewModel.trackListMapView("ListView", "ViewListView", null, "PICKUP", "Pickup");
        }
        rvStores.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvStores.setAdapter(storeAdapter);
        // The store details list stays hidden until selectStore has a store.
        rvStores.setVisibility(View.GONE);
        rvBanner.setLayoutManager(new LinearLayoutManager(rvBanner.getContext(), RecyclerView.HORIZONTAL, false));
        rvBanner.setAdapter(bannerAdapter);
        // The starting mode follows the scan flag: 2 opens the camera at once, 1 shows the list
        // with banners.
        if (isForScan) {
            screenMode = 2;
            openQrScanner();
        } else {
            screenMode = 1;
            resetPickupViews();
        }
        int cityViewId = etCityAuto.getId();
        // Both fields report to this fragment with their own view id, and onItemSelected and
        // onItemCleared switch on that id to tell the city from the store.
        etCityAuto.listener = this;
        etCityAuto.viewId = cityViewId;
        int storeViewId = etStoreAuto.getId();
        etStoreAuto.listener = this;
        etStoreAuto.viewId = storeViewId;
        etCityAuto.setCountryFlag(CheckoutUtils.getCountryFlagIcon(ConfigSyncManager.getInstance().prefManager.getFlagBaseUrl(), ConfigSyncManager.getInstance().prefManager.getCountryCode()));
        // The QR entry point is shown only when the view model reports QR scan as enabled.
        frameUseScanQr.setVisibility(pickupViewModel.isQrScanEnabled() ? View.VISIBLE : View.GONE);
        // Arabic uses a separate background drawable for the map switch.
        if (pickupViewModel.appRepository.isArabic()) {
            switchMapView.setBackground(ContextCompat.getDrawable(appContext, R.drawable.white_drawable_map_manual_ar));
        } else {
            switchMapView.setBackground(ContextCompat.getDrawable(appContext, R.drawable.white_drawable_map_manual));
        }

        // The watchers react to typing in the instructions field and in the manual store ID field.
        tvDeliveryInstructions.addTextChangedListener(new ProceedButtonTextWatcher(this));
        etManualStore.addTextChangedListener(new ManualSubmitTextWatcher(this));

        tilDeliveryInstructions.setHint(pickupViewModel.configRepository.getInstructionsHint());
        tvPickupDeliveryInstructionHelper.setText(pickupViewModel.configRepository.getInstructionsHelper());

        tvStorePickupTitle.setText(getString(R.string.s_pickup_store_title));
        pickupViewModel.progressEvent.observe(getViewLifecycleOwner(), visible -> {
            if (Boolean.TRUE.equals(visible)) showProgressDialog(); else hideProgressDialog();
        });
        // After 300 ms the progress dialog is shown only if the fragment is still added and no
        // cities have come yet, so a fast load shows no spinner.
        new Handler().postDelayed(() -> {
            if (isAdded() && pickupViewModel.pickupLocationsData.getValue() == null) showProgressDialog();
        }, 300L);
        setupPickupOptions();
        if (getActivity() != null) {
            loadingDialog = new LoadingDialog(getActivity());
            // post runs start after the container is laid out; onResume later makes this fragment
            // the dialog's listener, and openQrScanner reads its keyboardHeight.
            clPickupContainer.post(loadingDialog::start);
        }
        // setupPickupOptions runs twice here; the LoadingDialog is created and started once, above.
        ViewUtils.disableTextSelection(etManualStore);
        setupPickupOptions();
    }

    /**
     * Picks the "PICKUP" entry from the saved address types, the last one when there are several,
     * and adjusts its STORE and CARHOP sub-types. A disabled STORE option is dimmed, disabled and
     * given the touch listener; a disabled CARHOP option is hidden. Enabled or unknown sub-types
     * change nothing, and nothing is re-enabled, so a second run has no further effect.
     */
    public final void setupPickupOptions() {
        List<AddressTypeConfig> addressTypeList = PrefManager.getInstance().getAddressTypeConfigs();
        if (addressTypeList != null) {
            AddressTypeConfig currentAddressTypeConfig = null;
            for (AddressTypeConfig config : addressTypeList) {
                if (config.getType().equals("PICKUP")) {
                    currentAddressTypeConfig = config;
                }
            }
            if (currentAddressTypeConfig != null) {
                for (AddressSubType subType : currentAddressTypeConfig.getSubType()) {
                    switch (subType.getType()) {
                        case "STORE":
                            if (!subType.isEnable()) {
                                rbPickupPickup.setEnabled(false);
                                tvPickupPickupRadioSubtitle.setEnabled(false);
                                tvPickupPickupRadioTitle.setEnabled(false);
                                ivPickup.setEnabled(false);
                                ivPickup.setAlpha(0.8f);
                                rbPickupPickup.setAlpha(0.8f);
                                tvPickupPickupRadioTitle.setAlpha(0.8f);
                                this.ivPickup.setOnTouchListener(pickupTouchListener);
                                this.rbPickupPickup.setOnTouchListener(pickupTouchListener);
                                this.tvPickupPickupRadioTitle.setOnTouchListener(pickupTouchListener);
                                this.tvPickupPickupRadioSubtitle.setOnTouchListener(pickupTouchListener);
                            }
                            break;
                        case "CARHOP":
                            if (!subType.isEnable()) {
                                rbPickupCarhop.setVisibility(View.GONE);
                                tvPickupCarhopRadioSubtitle.setVisibility(View.GONE);
                                tvPickupCarhopRadioTitle.setVisibility(View.GONE);
                                ivCarhop.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
            }
        }
    }

    @OnClick({R.id.mapViewContainer, R.id.et_manual_store, R.id.iv_back, R.id.ll_scan_qr, R.id.frame_use_scan_qr, R.id.ll_manual_input_container, R.id.iv_qr, R.id.tv_scan_qr, R.id.tv_manual_submit, R.id.btn_pickup_proceed, R.id.ll_use_my_location, R.id.frame_use_my_location, R.id.iv_gps, R.id.btn_use_my_current_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mapViewContainer:
                // Switches from the list to the map after logging the switch.
                pickupViewModel.trackListMapView("ListView", "ClickedOnMapView", null, "PICKUP", "Pickup");
                showMapView();
                break;
            case R.id.iv_back:
                ViewUtils.hideKeyboard(getActivity());
                listener.navigateBack();
                break;
            case R.id.ll_scan_qr:
            case R.id.frame_use_scan_qr:
            case R.id.iv_qr:
            case R.id.tv_scan_qr:
                // All four QR entry points enter scanner mode 2 and start the camera through
                // openQrScanner.
                screenMode = 2;
                openQrScanner();
                pickupViewModel.trackScanQrClick("SelfPickup");
                break;
            case R.id.et_manual_store:
            case R.id.ll_manual_input_container:
                // From the scanner, a tap on the manual field moves to mode 3, where the list
                // views come back, the manual panel stays visible and the submit label is hidden
                // until typing; in the other modes the tap only focuses the field.
                if (screenMode == 2) {
                    screenMode = 3;
                    resetPickupViews();
                    focusManualInput();
                    tvManualSubmit.setVisibility(View.GONE);
                } else {
                    focusManualInput();
                }
                break;
            // This label serves three states: submit while the field is editable and non-blank,
            // "select from list" in the scanner, and "change" after a submit, which clears the
            // field so it can be edited again.
            case R.id.tv_manual_submit:
                if (etManualStore.isEnabled() && !TextFormatUtils.isEmpty(etManualStore.getText().toString().trim())) {
                    // The field is locked and relabelled "change" before the lookup, so the next
                    // tap finds it disabled and falls through to the clearing branch.
                    etManualStore.setEnabled(false);
                    tvManualSubmit.setText(getString(R.string.change));
                    tvManualSubmit.setVisibility(View.VISIBLE);
                    // Returns the city and the store for the typed ID, looked up in cachedStores,
                    // or null when nothing matches.
                    Pair<PickupLocation, Store> pair = pickupViewModel.findPickupAndStore(etManualStore.getText().toString().trim(), cachedStores);
                    if (pair == null) {
                        pickupViewModel.trackStoreIdEntered(0, "SelfPickup", "InValidStoreID");
                        qrCodeView.showError(lastErrorCode);
                    } else {
                        // When the store has no services entry, neither branch runs: the field
                        // stays locked with "change" shown and nothing is selected.
                        if (pair.second.getServices() != null) {
                            // Only a store whose getTak() is 1 is accepted; for any other value
                            // the QR view shows its store-unavailable message.
                            if (pair.second.getServices().getTak() == 1) {
                                // The fields are filled as if the user had picked the city and
                                // then the store, and the store options are limited to that city's
                                // take-away stores.
                                etCityAuto.setText(pair.first.getLocalizedName());
                                applyPickupLocation(pair.first);
                                selectStore(pair.second);
                                rvStores.setVisibility(View.VISIBLE);
                                etStoreAuto.setText(pair.second.getLocalizedName());
                                etStoreAuto.setAutoCompleteList(new ArrayList<>(pickupViewModel.filterTakeAwayStores(pair.first.getStores())));
                                this.btnPickupProceed.setEnabled(true);
                                pickupViewModel.trackStoreIdEntered(pair.second.getStoreId(), "SelfPickup", "ValidStoreID");
                            } else {
                                pickupViewModel.trackStoreIdEntered(0, "SelfPickup", "InValidStoreID");
                                qrCodeView.showStoreUnavailable(0, 0, 0, 1, getString(R.string.pickup), qrScanViewModel.appRepository.getCountryId(), qrScanViewModel.getLanguageCode());
                            }
                        }
                    }
                } else if (tvManualSubmit.getText().equals(getString(R.string.select_from_list))) {
                    if (screenMode == 2) {
                        screenMode = 4;
                        resetPickupViews();
                        tvManualSubmit.setVisibility(View.GONE);
                    }
                } else {
                    // The "change" state: empty the field, unlock it and focus it for a new ID.
                    etManualStore.setText(null);
                    etManualStore.setEnabled(true);
                    focusManualInput();
                    tvManualSubmit.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_pickup_proceed:
                if (selectedStore != null) {
                    MenuConfigModel menuModel = pickupViewModel.appRepository.getMenuConfig();
                    // The saved menu is read before the fetch, so the comparison is against the
                    // menu in use before this store. With saved id "A", new id "B" and a cart of
                    // two items, the path is handleMenuConfig(true); with the same id, an empty
                    // cart or either id missing, the path is observePriceConfig.
                    pickupViewModel.fetchMenuConfigDetail(selectedStore.getStoreId(), "PICKUP").observe(getViewLifecycleOwner(), new Observer() {
                        @Override
                        public final void onChanged(Object o1) {
                            Event eventMenu = (Event) o1;
                            // Checked again because the store can be cleared while the request is
                            // running.
                            if (selectedStore != null) {
                                // The store is tagged as a PICKUP / STORE address before prices
                                // are fetched and the store is registered.
                                selectedStore.setAddressType("PICKUP");
                                selectedStore.setAddressSubType("STORE");
                                MenuConfigModel newMenu = (MenuConfigModel) eventMenu.getData();
                                if (menuModel == null || TextFormatUtils.isEmpty(menuModel.getMenuConfigId()) || newMenu == null || TextFormatUtils.isEmpty(newMenu.getMenuConfigId())) {
                                    observePriceConfig(DeliveryPickupFragment.this, newMenu);
                                } else {
                                    if (!menuModel.getMenuConfigId().equalsIgnoreCase(newMenu.getMenuConfigId()) &&
                                            cartItems != null && cartItems.size() > 0) {
                                        handleMenuConfig(DeliveryPickupFragment.this, true, newMenu);
                                    } else {
                                        observePriceConfig(DeliveryPickupFragment.this, newMenu);
                                    }
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.btn_use_my_current_location:
            case R.id.frame_use_my_location:
            case R.id.iv_gps:
            case R.id.ll_use_my_location:
                this.isLocationRequested = true;
                canRequestLocation = true;
                // Dropping a sheet that is no longer showing lets showCountryChangeDialog show a
                // new one for this tap.
                if (countrySheet != null && !countrySheet.isShowing()) countrySheet = null;
                // The helper answers through onPermissionGranted or onPermissionDenied.
                NetworkUtils4.checkLocationPermission(getActivity(), this);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arriving after the fragment has stopped being active are ignored.
        if (!isFragmentActive()) return;
        // Request code 9001 with RESULT_OK restarts the location request; any other result only
        // hides the progress dialog.
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            LocationUtils.Companion.getInstance(requireActivity()).requestLocation(this);
        } else {
            hideProgressDialog();
        }
        // Every code except 102, including 9001 and SCAN_QR_CODE_REQUEST, also goes to the QR
        // view.
        switch (requestCode) {
            // 102 is the return from the app settings screen opened by requestCameraPermission. The
            // denied state is re-read there because the user may have changed it.
            case 102:
                if (qrScanViewModel != null) {
                    qrScanViewModel.setPermissionPermanentlyDenied(!NetworkUtils4.shouldShowRationale(getActivity(), Arrays.asList(Manifest.permission.CAMERA)));
                }
                break;
            default:
                qrCodeView.handleActivityResult(requestCode, data);
                break;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!isFragmentActive()) return;
        // Location results go straight to the helper. For camera results the permanent-denial flag
        // is re-read first, so the callbacks that follow see the current state. Other codes are
        // ignored.
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            NetworkUtils4.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
        } else if (requestCode == NetworkUtils4.REQUEST_CODE_CAMERA) {
            if (qrScanViewModel != null) {
                qrScanViewModel.setPermissionPermanentlyDenied(!NetworkUtils4.shouldShowRationale(getActivity(), Arrays.asList(Manifest.permission.CAMERA)));
            }
            NetworkUtils4.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public final void onSelectFromList() {
        // Same step as tapping "select from list" in the scanner, except that the submit label is
        // left as it is.
        if (screenMode == 2) {
            screenMode = 4;
            resetPickupViews();
        }
    }

    @Override
    public final void onPermissionGranted(final int requestCode) {
        if (!isFragmentActive()) return;
        // Location: ask for a fix. Camera: start scanning only if the activity is not finishing
        // and the permission really is held.
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            LocationUtils.Companion.getInstance(requireActivity()).requestLocation(this);
        } else if (requestCode == NetworkUtils4.REQUEST_CODE_CAMERA) {
            if (!getActivity().isFinishing() && NetworkUtils4.hasCameraPermission(getActivity())) {
                qrCodeView.startScanning(getActivity(), qrScanViewModel.isPermissionPermanentlyDenied(), CheckoutUtils.buildQrScannerConfig(qrScanViewModel.appRepository.getCountryId(), qrScanViewModel.getLanguageCode()));
            }
        }
    }

    @Override
    public final void onKeyboardHeightChanged(int keyboardHeightInLandscape, int orientation) {
        Log.i("DeliveryPickupFragment", "onKeyboardHeightChanged in pixels: " + keyboardHeightInLandscape + " " + (orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape"));
        if (nestedScroll != null) {
            if (keyboardHeightInLandscape > 0) {
                if (etManualStore.hasFocus()) {
                    return;
                }
                clPickupScrollContainer.setPadding(0, 0, 0, keyboardHeightInLandscape);
                nestedScroll.postDelayed(() -> {
                    int offset = (int) llDropDown.getY();
                    nestedScroll.smoothScrollTo(0, offset);
                }, 100L);
            } else {
                clPickupScrollContainer.setPadding(0, 0, 0, ViewUtils.dpToPx(20, App.context));
                nestedScroll.smoothScrollTo(0, 0);
            }
        }
    }

    @Override
    public final void onConfirm() {
        // The analytics event is sent only for a location tap and is labelled by whichever pickup
        // option is checked.
        if (isLocationRequested) {
            pickupViewModel.trackUseMyLocation("UseMyLocation", rbPickupCarhop.isChecked() ? "Pickup(CarHop)" : "Pickup(Store)", "Pickup");
        }
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onLocationReceived(android.location.Location location) {
        // No view, a null fix, or scanner mode 2 means the fix is dropped with only the spinner
        // hidden.
        if (getView() == null || location == null || screenMode == 2) {
            hideProgressDialog();
            return;
        }
        // Updates are stopped at once, so one fix drives one lookup.
        LocationUtils.Companion.getInstance(requireActivity()).stopLocationUpdates();
        // The saved country code decides every branch below; if it matches no country, nothing
        // further happens.
        CountrySpecificValidation currentCountry = CheckoutUtils.findCountryByCode(PrefManager.getInstance().getCountryCode());
        LatLng curCords = new LatLng(location.getLatitude(), location.getLongitude());
        if (currentCountry != null) {
            // With the geofence on and coordinates defined, a point inside the country's polygon
            // fetches the nearest store. A point outside opens the country sheet with the country
            // found at that point, or the current one if none matches. With the geofence off, an
            // address lookup decides instead.
            if (PrefManager.getInstance().isGeoFenceEnabled() && currentCountry.getCountryGeoFenceCoords() != null) {
                if (GeoFenceChecker.containsPoint(curCords, CheckoutUtils.getGeoFenceLatLngs(currentCountry))) {
                    pickupViewModel.fetchNearestStore(location.getLatitude(), location.getLongitude()).observe(getViewLifecycleOwner(), new NearestStoreObserver(this, location));
                } else {
                    if (CheckoutUtils.findCountryByLatLng(curCords) != null) {
                        showCountryChangeDialog(currentCountry, CheckoutUtils.findCountryByLatLng(curCords), null, location);
                    } else {
                        showCountryChangeDialog(currentCountry, currentCountry, null, location);
                    }
                }
            } else {
                pickupViewModel.fetchLocationDetails(location.getLatitude(), location.getLongitude()).observe(getViewLifecycleOwner(), new CountryLookupObserver(this, currentCountry, location));
            }
        }
    }

    @Override
    public final void requestCameraPermission(boolean permanentlyDenied) {
        if (qrScanViewModel.isPermissionPermanentlyDenied()) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            startActivityForResult(intent, 102);
        } else if (permanentlyDenied) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, NetworkUtils4.REQUEST_CODE_CAMERA);
        } else {
            NetworkUtils4.requestCameraPermission(getActivity(), this);
        }
    }

    @Override
    public final void onPermissionDenied(int negativeBtnCallbackId, boolean permanentlyDenied) {
        if (!isFragmentActive()) return;
        if (mapFragment != null && mapViewContainer != null && mapViewContainer.getVisibility() == View.VISIBLE && mapFragment.isAdded()) {
            mapFragment.onPermissionDenied(negativeBtnCallbackId, permanentlyDenied);
            return;
        }
        if (negativeBtnCallbackId == 100) {
            if (permanentlyDenied) {
                DialogUtils.showLocationPermissionDialog(getActivity(), new LocationPermissionListener(this), "PICKUP", "Pickup");
            } else {
                DialogUtils.showLocationBottomSheet(getActivity(), this, "PICKUP", "Pickup");
            }
        } else if (negativeBtnCallbackId == 101) {
            requestCameraPermission(permanentlyDenied);
        }
    }

    @Override
    public final void startIntentForResult(Intent i) {
        startActivityForResult(i, SCAN_QR_CODE_REQUEST);
    }

    @Override
    public final void showQrAlert(String title, String description, String sessionHeader, String triggerMessage, QRCodeReaderView.DialogCallback callBack) {
        // The QR view's callback is wrapped so the dialog helper's buttons reach it.
        DialogUtils.showQrAlertDialog(getContext(), new QrReaderCallbackWrapper(callBack), title, description, sessionHeader,
                triggerMessage);
    }

    @Override
    public final void showMessage(String title, String message) {
        DialogUtils.showMessageDialog(getContext(), title, message);
    }

    @Override
    public final void onQrValidated(String attDetailId, String tableId, String loginToken, String uid) {
        if (qrScanViewModel != null) {
            // With no store chosen, the kiosk login gets store id 0 and an empty store name.
            int storeID = selectedStore != null ? selectedStore.getStoreId() : 0;
            String storeNameEn = selectedStore != null ? selectedStore.getLocalizedName() : "";
            qrScanViewModel.loginWithKiosk(storeID, 0, attDetailId, tableId, loginToken, uid,
                    "PICKUP", storeNameEn, "");
        }
    }

    @Override
    public final void onQrScanned(String qrResult) {
        if (getView() != null && isAdded()) {
            hideProgressDialog();
        }
        // Three cases follow. A country in the QR matching the app's, compared without case,
        // leaves this screen and hands the intent to the view model. Any other country returns to
        // the list and asks to change country, keeping the intent. A text without a country but
        // containing "kiosk" is stored for handleQrResult and fetches the kiosk texts. Anything
        // else does nothing.
        Intent i = IntentFactory.parseQrUrl(qrResult);
        if (i.hasExtra("countryId")) {
            String countryId = i.getStringExtra("countryId");
            if (countryId != null && countryId.equalsIgnoreCase(pickupViewModel.appRepository.getCountryId())) {
                listener.navigateBack();
                pickupViewModel.emitIntent(i);
            } else {
                screenMode = 1;
                resetPickupViews();
                showCountryChangeAlert(countryId, i);
            }
        } else if (qrResult.contains("kiosk")) {
            screenMode = 1;
            resetPickupViews();
            this.kioskUrl = qrResult;
            qrScanViewModel.fetchKioskMessage();
        }
    }

    @Override
    public final void onDirectionsRequested(Location location) {
        CheckoutUtils.openNavigation(location, getActivity());
    }

    @Override
    public final void onItemSelected(int position, Object item) {
        // The first argument carries the view id of the field that changed, not a list index.
        switch (position) {
            case R.id.et_store_auto:
                if (item instanceof Store) {
                    selectedStore = (Store) item;
                    if (selectedStore != null && isAdded()) {
                        rvStores.setVisibility(View.VISIBLE);
                        selectStore(selectedStore);
                    }
                }
                break;
            case R.id.et_city_auto:
                if (item instanceof PickupLocation) {
                    // Picking a city clears any store, then fills the store options with that
                    // city's take-away stores, even when that list is empty.
                    PickupLocation cityModel = (PickupLocation) item;
                    if (cityModel != null) {
                        applyPickupLocation(cityModel);
                        selectStore(null);
                        etStoreAuto.setAutoCompleteList(new ArrayList<>(pickupViewModel.filterTakeAwayStores(cityModel.getStores())));
                    }
                }
                break;
        }
    }

    @Override
    public final void onScannerClosed() {
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The camera is restarted on resume only while the scanner is visible, pairing with the
        // stop in onPause.
        if (qrCodeView.getVisibility() == View.VISIBLE && pickupViewModel != null)
            qrCodeView.startScanning(getActivity(), qrScanViewModel.isPermissionPermanentlyDenied(), CheckoutUtils.buildQrScannerConfig(qrScanViewModel.appRepository.getCountryId(), qrScanViewModel.getLanguageCode()));
        // loadingDialog is created in onViewCreated only when an activity is present, and is read
        // here without a check.
        loadingDialog.listener = this;
    }

    @Override
    public final void onPause() {
        // The camera is stopped whenever the fragment pauses.
        super.onPause();
        if (qrCodeView != null) {
            qrCodeView.stopScanning();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        LocationUtils.Companion.getInstance(requireActivity()).stopLocationUpdates();
        qrCodeView.release();
        etStoreAuto.release();
        etCityAuto.release();
        if (loadingDialog != null) {
            loadingDialog.listener = null;
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void onChangeCountryClicked() {
        pickupViewModel.trackEvent("ChangeCountryOnPickup", "ClickOnChangeCountry");
        if (CountryListProvider.getCountryValidations() != null) {
            String message = getString(R.string.pickup_des_country_change);
            DialogUtils.showChangeCountrySheet(getActivity(),
                    getString(R.string.select_country), message,
                    getString(R.string.done), CountryListProvider.getCountryValidations(),
                    (cartItems != null && cartItems.size() > 0), false, false, false,
                    this);
        }
    }

    /**
     * Callbacks the host activity must provide; this fragment calls navigateBack, removeFragment
     * and the open methods when the user leaves or switches order mode.
     */
    public interface LocationFragmentListener extends BaseCallbacks {
        void navigateBack();

        void removeFragment(String tag);

        void onCountryChanged();

        void onLocationDetected(int addressType, android.location.Location location);

        void openStore(Store selectedStore, boolean isFromMap, boolean isForScan, int code);

        void openDriveThru(boolean isForCheckout, boolean isForCart, boolean isFavoriteFlow);

        void openDineIn(boolean isForCheckout, boolean isForCart, boolean isFavoriteFlow);

        void openCarhop(boolean isForCheckout, boolean isForCart, boolean isFavoriteFlow);

        void openDelivery(boolean isForCheckout, boolean isForCart);

        void openTakeAway(boolean isForCheckout, boolean isForCart);

        void onManualEntry();

        void onQrScan();

        void onStoreCleared();

        void onSearchOpened();

        void onDeliveryClosed();

        void onPickupConfirmed();

        void onDone();
    }

    /**
     * Returns from the map to the list. Both fields are emptied; isFromCity also resets the view
     * model's selection. A populated store, or an empty storeList, keeps the given store and
     * reloads the cities. With a non-empty storeList, the fields are selected by the store's city
     * id and area id instead.
     */
    public final void updateStoreSelection(Store store, Boolean isFromCity, Boolean isStorePopulated) {
        btnPickupProceed.setVisibility(View.VISIBLE);
        this.etStoreAuto.clear();
        this.etCityAuto.clear();
        mapViewContainer.setVisibility(View.GONE);
        updateMapButtonVisibility();
        etCityAuto.setCountryFlag(CheckoutUtils.getCountryFlagIcon(ConfigSyncManager.getInstance().prefManager.getFlagBaseUrl(), ConfigSyncManager.getInstance().prefManager.getCountryCode()));
        if (isFromCity) {
            if (pickupViewModel != null) {
                pickupViewModel.resetSelection();
            }
        }
        if (isStorePopulated) {
            if (store != null) selectedStore = store;
            pickupViewModel.loadPickupLocations();
        } else {
            if (storeList != null && !storeList.isEmpty()) {
                if (store != null) {
                    this.selectedStore = store;
                    if (etCityAuto != null)
                        etCityAuto.selectById(store.getCityId());
                    if (etStoreAuto != null)
                        etStoreAuto.selectById(store.getAreaId());
                }
            } else {
                if (store != null) {
                    this.selectedStore = store;
                }
                pickupViewModel.loadPickupLocations();
            }
        }
        // Log ListView analytics event
        pickupViewModel.trackListMapView("ListView", "ViewListView",
                null, "PICKUP", "Pickup");
    }

    /**
     * Sets the store, shows its details and sets the Proceed button. With carhop unchecked, or
     * with instructions typed, the button is enabled in the red colour. With carhop checked and no
     * instructions, it is enabled in the select colour. A null store hides the details and
     * disables the button.
     */
    public final void selectStore(Store store) {
        selectedStore = store;
        ViewUtils.hideKeyboard(getActivity());
        if (store != null) {
            pickupViewModel.trackSelectStoreForPickup("Pickup");
            ArrayList<Store> singleStoreList = new ArrayList<>();
            singleStoreList.add(store);
            // The store is passed as a one-element list with index 0, the same call that
            // onStoreSelected makes with the adapter's list.
            pickupViewModel.filterStoresByServices(0, "STORE", singleStoreList);
            tvStoreDetailTitle.setVisibility(View.VISIBLE);
            rvStores.setVisibility(View.VISIBLE);
            if (getActivity() != null && getView() != null) {
                if (rbPickupCarhop != null &&
                        (!rbPickupCarhop.isChecked() ||
                                (tvDeliveryInstructions != null &&
                                        tvDeliveryInstructions.getText() != null &&
                                        tvDeliveryInstructions.getText().length() > 0))) {
                    btnPickupProceed.setEnabled(true);
                    btnPickupProceed.setBackgroundResource(R.color.red_cart_back);
                } else if (rbPickupCarhop != null) {
                    if (rbPickupCarhop.isChecked()) {
                        if (tvDeliveryInstructions != null && tvDeliveryInstructions.getText() != null && tvDeliveryInstructions.getText().length() == 0) {
                            btnPickupProceed.setEnabled(true);
                            btnPickupProceed.setBackgroundResource(R.color.login_select_back_color);
                        }
                    } else {
                        btnPickupProceed.setEnabled(true);
                        btnPickupProceed.setBackgroundResource(R.color.login_select_back_color);
                    }
                }
            }
        } else {
            tvStoreDetailTitle.setVisibility(View.GONE);
            rvStores.setVisibility(View.GONE);
            btnPickupProceed.setEnabled(false);
        }
        if (selectedStore != null) {
            inputMode = "manual";
        }
    }

    @Override
    public final void onItemCleared(int viewId) {
        switch (viewId) {
            case R.id.et_city_auto:
                etStoreAuto.setAutoCompleteList(null);
                etStoreAuto.clear();
                clearSelectedStore();
                break;
            case R.id.et_store_auto:
                if (selectedStore != null && isAdded()) {
                    clearSelectedStore();
                }
                break;
        }
    }

    /**
     * Leaves the scanner for the list layout chosen by screenMode. Both fields and the store
     * options are emptied. The manual field becomes focusable again after resetToQrView made it
     * unfocusable. Mode 1 shows the banners; modes 3 and 4 show the manual panel, with 3 also
     * focusing it; mode 2 leaves those views as they are.
     */
    public final void resetPickupViews() {
        clPickupContainer.setBackgroundColor(ContextCompat.getColor(appContext, R.color.colorBlueBackground));
        qrCodeView.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.VISIBLE);
        llDropDown.setVisibility(View.VISIBLE);
        etStoreAuto.clear();
        etStoreAuto.setAutoCompleteList(null);
        etCityAuto.clear();
        llDropDown.setVisibility(View.VISIBLE);
        // Proceed is shown only while the map is hidden, since showMapView hides it.
        if (mapViewContainer.getVisibility() == View.GONE)
            btnPickupProceed.setVisibility(View.VISIBLE);
        etManualStore.setEnabled(true);
        etManualStore.setFocusable(true);
        etManualStore.setFocusableInTouchMode(true);
        qrCodeView.stopScanning();
        switch (screenMode) {
            case 1:
                clManualContainer.setVisibility(View.GONE);
                rvBanner.setVisibility(View.VISIBLE);
                break;
            case 3:
                clManualContainer.setVisibility(View.VISIBLE);
                rvBanner.setVisibility(View.GONE);
                focusManualInput();
                break;
            case 4:
                clManualContainer.setVisibility(View.VISIBLE);
                rvBanner.setVisibility(View.GONE);
                break;
        }
        ViewGroup.LayoutParams layoutParams = nestedScroll.getLayoutParams();
        // A height of 0 in a ConstraintLayout means match constraints; resetToQrView switches it
        // to wrap content.
        layoutParams.height = 0;
        nestedScroll.setLayoutParams(layoutParams);
        adjustManualInputLayout();
        etCityAuto.refresh();
        etStoreAuto.refresh();
    }

    public final void adjustManualInputLayout() {
        ConstraintLayout.LayoutParams manualContainerParams = (ConstraintLayout.LayoutParams) llManualInputContainer.getLayoutParams();
        ConstraintLayout.LayoutParams manualLabelParams = (ConstraintLayout.LayoutParams) tvManualStoreLabel.getLayoutParams();
        manualContainerParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
        manualContainerParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
        manualLabelParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
        manualLabelParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
        // setTextSize takes sp, so the pixel dimension is converted back to sp first.
        tvManualSubmit.setTextSize(ViewUtils.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_11), appContext));
        llManualInputContainer.setLayoutParams(manualContainerParams);
        tvManualStoreLabel.setLayoutParams(manualLabelParams);
    }

    public final void openQrScanner() {
        ViewUtils.hideKeyboard(getActivity());
        // When the keyboard is open, the switch waits 50 ms after hiding it.
        if (loadingDialog != null && loadingDialog.keyboardHeight > 0) {
            new Handler().postDelayed(this::resetToQrView, 50L);
        } else {
            resetToQrView();
        }
    }

    /**
     * Turns the screen into the scanner. The manual field is emptied and made unfocusable, so a
     * tap on it reaches onViewClicked instead of opening the keyboard. The submit label reads
     * "select from list". Any chosen store is dropped before the camera starts.
     */
    public final void resetToQrView() {
        clPickupContainer.setBackgroundColor(ContextCompat.getColor(appContext, R.color.white));
        qrCodeView.setVisibility(View.VISIBLE);
        rvBanner.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.GONE);
        llDropDown.setVisibility(View.GONE);
        llDropDown.setVisibility(View.GONE);
        btnPickupProceed.setVisibility(View.GONE);
        etManualStore.setText(null);
        etManualStore.setEnabled(true);
        etManualStore.setFocusable(false);
        tvManualSubmit.setVisibility(View.VISIBLE);
        tvManualSubmit.setText(getString(R.string.select_from_list));
        clManualContainer.setVisibility(View.VISIBLE);
        clearSelectedStore();
        qrCodeView.callback = this;
        qrCodeView.scanMode = 4;
        qrCodeView.startScanning(getActivity(), qrScanViewModel.isPermissionPermanentlyDenied(), CheckoutUtils.buildQrScannerConfig(qrScanViewModel.appRepository.getCountryId(), qrScanViewModel.getLanguageCode()));
        ViewGroup.LayoutParams layoutParams = nestedScroll.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        nestedScroll.setLayoutParams(layoutParams);
        qrCodeView.prepare(getActivity());
        adjustManualInputLayout();
    }

    /**
     * The first call creates the map fragment with the chosen store's city, or selectedCityId, and
     * its store id, or -1. Later calls show the stores of the chosen city, or reset the map when
     * no city is chosen.
     */
    public final void showMapView() {
        updateMapButtonVisibility();
        btnPickupProceed.setVisibility(View.GONE);
        mapViewContainer.setVisibility(View.VISIBLE);
        MapStoreSelectionFragment currentMapFragment = mapFragment;
        if (currentMapFragment == null) {
            int cityId = selectedStore != null ? selectedStore.getCityId() : selectedCityId;
            showStoreMap(mapFragment = LocationBaseFragment.newInstance(1, cityId, selectedStore != null ? selectedStore.getStoreId() : -1));
        } else {
            if (selectedCityId != -1) {
                currentMapFragment.showStoresForCity(selectedCityId, selectedStore != null ? selectedStore.getStoreId() : -1, forceRefresh);
            } else {
                currentMapFragment.resetSelection(forceRefresh);
            }
        }
    }

    public final void showCountryChangeDialog(CountrySpecificValidation curSelectedCountryObj, CountrySpecificValidation deviceCountry, LocationData data, android.location.Location location) {
        // Clearing pendingIntent means a sheet raised from location does not replay an earlier QR
        // intent.
        pendingIntent = null;
        hideProgressDialog();
        // The screen locates the device itself once its cities come (CityListObserver), and a tap
        // locates it again: each answer showed a sheet. One sheet per tap.
        if (countrySheet != null) return;
        // The message names the country the app is currently set to.
        String message = String.format(getString(R.string.non_operational_country_msg), curSelectedCountryObj.getFullCountryName());
        if (location != null) {
            String.format(Locale.ENGLISH, "%f %f", location.getLatitude(), location.getLongitude());
        }
        countrySheet = DialogUtils.showNonServiceablePickupSheet(getActivity(),
                getString(R.string.change_country),
                message,
                CountryListProvider.getCountryValidations(),
                deviceCountry,
                this,
                "Pickup(Store)");
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        // Callers passing a null location must pass data, whose address is tracked instead.
        if (location == null) {
            pickupViewModel.trackCountryPopupByAddress("Pickup(Store)", data.address, "Pickup");
            tracker.trackLocation("UseMyLocation", "store", "Change country popup-view", data.address, "Pickup", null, false, null, null, null, null);
        } else {
            pickupViewModel.trackCountryPopupByLocation(location.getLatitude(), location.getLongitude(), "Pickup(Store)", "Pickup");
            // Locale.ENGLISH keeps the dot as the decimal separator: 1.5 and 2.25 become "1.500000
            // 2.250000".
            tracker.trackLocation("UseMyLocation", "store", "Change country popup-view", String.format(Locale.ENGLISH, "%f %f", location.getLatitude(), location.getLongitude()), "Pickup", null, false, null, null, null, null);
        }
    }

    @Override
    public final void onCountrySelected(CountrySpecificValidation deviceCountry) {
        // A country picked in the sheet is validated and applied through validateCountry.
        validateCountry(deviceCountry);
    }

    /**
     * The country code is upper-cased before the change request. The result goes to
     * PickupCountryChangeObserver.
     */
    public final void validateCountry(CountrySpecificValidation deviceCountry) {
        showProgressDialog();
        pickupViewModel.changeCountry(deviceCountry.getCountry().toUpperCase()).observe(getViewLifecycleOwner(), new PickupCountryChangeObserver(this, deviceCountry));
    }

    /**
     * The message names the app's current country, and the sheet pre-selects the scanned one, or
     * none when no code came. Unlike showCountryChangeDialog, it has no one-sheet guard and is not
     * kept in countrySheet. The scanned intent is stored just before validation.
     */
    public final void showCountryChangeAlert(String countryCode, Intent i) {
        CountrySpecificValidation curSelectedCountryObj = countryCode != null ? CheckoutUtils.findCountryByCode(countryCode) : null;
        DialogUtils.showNonServiceablePickupSheet(getActivity(),
                getString(R.string.change_country),
                String.format(getString(R.string.non_operational_country_msg),
                        CheckoutUtils.findCountryByCode(pickupViewModel.appRepository.getCountryId()).getFullCountryName()),
                CountryListProvider.getCountryValidations(),
                curSelectedCountryObj,
                new DialogUtils.CountryChangeListener() {
                    @Override
                    public final void onCountrySelected(CountrySpecificValidation deviceCountry) {
                        if (i != null) {
                            pendingIntent = i;
                        }
                        validateCountry(deviceCountry);
                    }
                },
                "Pickup(Store)");
    }

    public final void showNoStoreError() {
        // The dialog is built once; with DeliveryPickupResetListener as its listener, later errors
        // reuse it.
        if (noStoreDialog == null) {
            noStoreDialog = DialogUtils.showNoStoreDialog(getActivity(), getString(R.string.oops),
                    getString(R.string.error_pick_up_no_store_found),
                    getString(R.string.dismiss), new DeliveryPickupResetListener(this));
        }
    }

    /**
     * Drops the store and returns the details and the Proceed button to their disabled,
     * select-colour state.
     */
    public final void clearSelectedStore() {
        selectedStore = null;
        rvStores.setVisibility(View.GONE);
        tvStoreDetailTitle.setVisibility(View.GONE);
        btnPickupProceed.setEnabled(false);
        btnPickupProceed.setBackgroundResource(R.color.login_select_back_color);
        btnPickupProceed.setEnabled(false);
    }

    public final void focusManualInput() {
        etManualStore.requestFocus();
        etManualStore.setCursorVisible(true);
        // The keyboard is opened 200 ms later, after the focus request.
        etManualStore.postDelayed(() -> ViewUtils.showKeyboard(getActivity()), 200L);
    }

    @Override
    public final void onStoreSelected(int position, Store tempSelectedStore) {
        selectedStore = tempSelectedStore;
        pickupViewModel.filterStoresByServices(position, "STORE", storeAdapter.stores);
    }

    /**
     * Records the city and clears any store; store options are replaced only when the city has at
     * least one take-away store.
     */
    public final void applyPickupLocation(PickupLocation cityModel) {
        this.etStoreAuto.clear();
        clearSelectedStore();
        this.selectedCityId = cityModel.getCityId();
        ArrayList takeAwayStores = pickupViewModel.filterTakeAwayStores(cityModel.getStores());
        if (cityModel.getStores() != null && !takeAwayStores.isEmpty()) {
            this.etStoreAuto.setAutoCompleteList(new ArrayList<>(takeAwayStores));
            pickupViewModel.trackSelectCityForPickup("Pickup");
        }
    }

    public final void updateMapButtonVisibility() {
        // The map switch follows the view model's map setting.
        if (pickupViewModel.isMapEnabled()) {
            switchMapView.setVisibility(View.VISIBLE);
        } else {
            switchMapView.setVisibility(View.GONE);
        }
    }

    @Override
    public final String getScreenName() {
        // Return actual view based on viewing state (ListView/MapView)
        boolean isMapView = mapViewContainer.getVisibility() == View.VISIBLE;
        return isMapView ? "MapView" : "ListView";
    }

    @Override
    public final void onModeSelected(String orderMode) {
        ViewUtils.hideKeyboard(getActivity());
        if (orderMode.equals("STORE")) {
            return;
        }
        // First: popping "DeliveryPickupFragment" inclusive after the new screen would pop that too.
        listener.removeFragment("DeliveryPickupFragment");
        switch (orderMode) {
            case "DRIVETHRU":
                listener.openDriveThru(isForCheckout, isForCart, false);
                break;
            case "DELIVERY":
                listener.openDelivery(isForCheckout, isForCart);
                break;
            case "CARHOP":
                listener.openCarhop(isForCheckout, isForCart, false);
                break;
            case "DINEIN":
                listener.openDineIn(isForCheckout, isForCart, false);
                break;
            default:
                break;
        }
    }

    /**
     * The saved price config is read before the fetch, so PickupMenuObserver can compare it with
     * the new store's prices; selectedStore must be non-null, as both callers ensure.
     */
    public static void observePriceConfig(DeliveryPickupFragment fragment, MenuConfigModel newMenu) {
        PriceConfigModel priceConfigModel = fragment.pickupViewModel.appRepository.getPriceConfig();
        fragment.pickupViewModel.fetchPriceConfig(fragment.selectedStore.getStoreId(), "PICKUP")
                .observe(fragment.getViewLifecycleOwner(), new PickupMenuObserver(fragment, priceConfigModel, newMenu));
    }

    /**
     * The argument says whether the cart must change. If it must: a logged-in user is asked
     * through CountryChangeCallback, while a guest's menu is set, the cart cleared, old prices
     * dropped and the store registered. If not: a logged-in user gets the temporary-menu sheet
     * through LoginGateCallback, while a guest keeps the cart, which is repriced with
     * pendingRequestCode 1 and the cart flags set.
     */
    public static void handleMenuConfig(DeliveryPickupFragment fragment, boolean isConfirmationDialogShown, MenuConfigModel menuConfig) {
        boolean isAuthenticated = PrefManager.getInstance().isLoggedIn();
        if (isConfirmationDialogShown) {
            if (isAuthenticated) {
                DialogUtils.showMinimumAmountWithAction(fragment.getActivity(), fragment.pickupViewModel.configRepository.getMenuChangeTitle(),
                        fragment.pickupViewModel.configRepository.getMenuChangeMessage(), fragment.pickupViewModel.configRepository.getMenuChangePositiveText(),
                        fragment.pickupViewModel.configRepository.getMenuChangeNegativeText(),
                        true, new CountryChangeCallback(fragment, menuConfig));
            } else {
                fragment.pickupViewModel.setMenuConfig(menuConfig);
                fragment.pickupViewModel.clearCart();
                fragment.pickupViewModel.dropOldMenuPrices(); // as for a user who agreed (CountryChangeCallback)
                fragment.showProgressDialog();
                fragment.pickupViewModel.registerStore3(fragment.selectedStore, 1, fragment.inputMode);
            }
        } else {
            if (isAuthenticated) {
                DialogUtils.showTempMenuChangeSheet(fragment.getActivity(), new LoginGateCallback(fragment, menuConfig),
                        fragment.pickupViewModel.getLoginTitle(), fragment.pickupViewModel.getLoginMessage(), fragment.pickupViewModel.getTempMenuCancelText(), fragment.pickupViewModel.getTempMenuConfirmText());
            } else {
                fragment.showProgressDialog();
                fragment.isForCheckout = false;
                fragment.isForCart = true;
                fragment.pendingRequestCode = 1;
                // As for a user who agreed (LoginGateCallback): the customisations saved at the old prices are dropped,
                // so the menu reads the store's prices.
                fragment.pickupViewModel.pickupRepo.refreshCartPrices();
                fragment.repriceKeptCart = true;
                fragment.pickupViewModel.registerStore3(fragment.selectedStore, 1, fragment.inputMode);
            }
        }

    }

    /**
     * If the URL has fewer than four segments, or kioskApp is null, the code falls into the catch
     * and shows the "QR not readable" message when kioskApp has loaded.
     */
    public final void handleQrResult(String mVResult) {
        // Example: a kiosk URL ending in "B/K/C/T" gives branch "B", kiosk "K", country "C" and
        // table "T"; with fewer segments the index goes negative and the catch runs.
        try {
            scanType = mVResult;
            // The last four path segments of the kiosk URL are branch, kiosk, country and table.
            String[] parts = kioskUrl.split("/");
            String tableId = parts[parts.length - 1];
            String countryCode = parts[parts.length - 2];
            String kioskId = parts[parts.length - 3];
            String branchId = parts[parts.length - 4];

            // A kiosk in another country sends the screen back to the list and asks, with
            // "${country}" replaced by the saved country name; a match starts the kiosk session
            // with the branch, the table and the scan value.
            if (!countryCode.equalsIgnoreCase(pickupViewModel.appRepository.getCountryId())) {
                screenMode = 1;
                resetPickupViews();
                String changeCountrytext = kioskApp.changeCountrytext;
                changeCountrytext = changeCountrytext.replace("${country}", PrefManager.getInstance().getCountryName());
                DialogUtils.showConfirmDialog(requireContext(),
                        new KioskCountryChangeCallback(this),
                        "",
                        changeCountrytext,
                        getString(R.string.yes),
                        getString(R.string.no));
            } else {
                if (getView() != null && isAdded()) {
                    showProgressDialog();
                }
                qrScanViewModel.startKioskSession(branchId, tableId, mVResult);
            }
        } catch (Exception e) {
            if (kioskApp != null) showErrorMessage(kioskApp.qrNotReadable);
        }
    }

}
