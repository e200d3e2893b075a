/*
 * Runs the dine-in store picker. The user can reach a store by scanning a kiosk or store QR code,
 * typing a store code, choosing a city and then a store in two autocomplete fields, using the
 * device location, or switching to an embedded store map. onCreate reads the checkout, cart and
 * scan flags, onAttach captures the host, and onViewCreated builds both view models, attaches
 * observer objects to their LiveData and opens either the scanner or the list UI. The integer
 * pickupState is shared by the click, scan and reset paths and decides which panels resetPickupUi
 * shows. Proceeding fetches the chosen store's menu configuration and compares its id with the
 * stored one before price configuration is loaded.
 */
package com.sydevan.me.ui.home.location.dinein;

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
import android.text.InputFilter;
import android.text.InputType;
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
import lib.common.shared.support.core.internal.BannerObserver;
import lib.common.shared.support.core.internal.BaseCallbacks;
import lib.common.shared.support.core.internal.CartStateObserver;
import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.CountryListProvider;
import lib.common.shared.support.core.internal.CountryValidationHandler;
import lib.common.shared.support.core.internal.EventViewModel;
import lib.common.shared.support.core.internal.GeoFenceChecker;
import lib.common.shared.support.core.internal.IntentFactory;
import lib.common.shared.support.core.internal.KioskRepository;
import lib.common.shared.support.core.internal.LoadingDialog;
import lib.common.shared.support.core.internal.LocationData;
import lib.common.shared.support.core.internal.MultiEventObserver;
import lib.common.shared.support.core.internal.NetworkUtils4;
import lib.common.shared.support.core.internal.ObserverDispatcher3;
import lib.common.shared.support.core.internal.OffsetChangedListener;
import androidx.core.app.ActivityCompat;
import lib.common.shared.support.core.internal.PositionFormatter;
import lib.common.shared.support.core.internal.PriceChangeObserver;
import lib.common.shared.support.core.internal.QrReaderListener;
import lib.common.shared.support.core.internal.QrScanViewModel;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.ServiceFactory;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.ViewModelFactory;
import lib.common.shared.support.core.internal.ViewUtils;

/**
 * Implements many callback interfaces so that the store adapter, dialogs, the QR reader view, the
 * autocomplete fields and the permission helpers all report back to this one fragment. The dialog
 * and scanner-closed callbacks below have empty bodies.
 */
public class DineInFragment extends LocationBaseFragment implements PickupStoreAdapter.OnStoreActionListener,
        NetworkUtils4.LocationPermissionCallback, DialogUtils.DialogActionListener, QrReaderListener, OffsetChangedListener, QRCodeReaderView.Callback, KFCAutoCompleteView.AutoCompleteListener, DialogUtils.CountryChangeListener {
    /**
     * Request codes matched in the permission and activity-result callbacks further down. The
     * camera and settings codes are also the ones this class sends out, so a changed value must
     * stay in step on both sides.
     */
    private static final int REQUEST_CODE_LOCATION_PERMISSION = 100;
    private static final int REQUEST_CODE_CAMERA = 101;
    private static final int REQUEST_CODE_OPEN_SETTINGS = 102;
    @BindView(R.id.frame_use_scan_qr)
    FrameLayout frameUseScanQr;
    @BindView(R.id.qr_code_view)
    QRCodeReaderView qrCodeView;
    @BindView(R.id.rv_stores)
    RecyclerView rvStores;
    @BindView(R.id.tv_scan_qr)
    AppCompatTextView tvScanQR;
    @BindView(R.id.v_state_anchor)
    View vStateAnchor;
    @BindView(R.id.et_city_auto)
    KFCAutoCompleteView etCityAuto;
    @BindView(R.id.et_store_auto)
    KFCAutoCompleteView etStoreAuto;
    @BindView(R.id.btn_pickup_proceed)
    AppCompatButton btnPickupProceed;
    @BindView(R.id.tv_store_pickup_title)
    AppCompatTextView tvStorePickupTitle;
    @BindView(R.id.v_city_anchor)
    View vCityAnchor;
    @BindView(R.id.ll_drop_down)
    ConstraintLayout llDropDown;
    @BindView(R.id.tv_delivery_instruction_title)
    AppCompatTextView tvDeliveryInstructionTitle;
    @BindView(R.id.v_pickup_delivery_instruction_anchor)
    View vPickupDeliveryInstructionAnchor;
    @BindView(R.id.tv_delivery_instructions)
    AppCompatEditText tvDeliveryInstructions;
    @BindView(R.id.til_delivery_instructions)
    TextInputLayout tilDeliveryInstructions;
    @BindView(R.id.tv_pickup_delivery_instruction_max_counter)
    AppCompatTextView tvPickupDeliveryInstructionMaxCounter;
    @BindView(R.id.tv_pickup_delivery_instruction_helper)
    AppCompatTextView tvPickupDeliveryInstructionHelper;
    @BindView(R.id.cl_pickup_delivery_container)
    ConstraintLayout clPickupDeliveryContainer;
    @BindView(R.id.tv_store_detail_title)
    AppCompatTextView tvStoreDetailTitle;
    @BindView(R.id.tv_store_manually_label)
    AppCompatTextView tvStoreManuallyLabel;
    @BindView(R.id.rv_banner)
    RecyclerView rvBanner;
    @BindView(R.id.tv_store_pickup_subtitle)
    AppCompatTextView tvStorePickupSubtitle;

    @BindView(R.id.et_manual_store)
    AppCompatEditText etManualStore;

    @BindView(R.id.cl_manual_container)
    ConstraintLayout clManualContainer;

    @BindView(R.id.cl_pickup_container)
    ConstraintLayout clPickupContainer;

    @BindView(R.id.mapViewContainer)
    TextView switchMapView;
    @BindView(R.id.frame_storemap_container)
    FrameLayout mapViewContainer;
    @BindView(R.id.btn_use_my_current_location)
    AppCompatTextView btnUseMyCurrentLocation;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScroll;
    public boolean useCurrentLocation = true;
    /**
     * Holds the raw kiosk QR text stored by onQrScanned so that handleQrCode can split it later.
     * If handleQrCode runs while this is still null, it falls into its catch block.
     */
    public String scannedQrText;

    public DineInHost host;
    public EventViewModel viewModel;
    public QrScanViewModel qrScanViewModel;
    /**
     * Screen mode read by resetPickupUi and the click handlers. 1 is list mode with banners and no
     * manual box, 2 is set while the scanner is shown, 3 is manual entry reached from the scanner,
     * and 4 is list mode reached from the scanner. onLocationReceived ignores fixes while the
     * value is 2.
     */
    public int pickupState;
    public BannerAdapter bannerAdapter;
    public Context context;
    public MapStoreSelectionFragment mapFragment;
    public ArrayList<PickupLocation> pickupLocations;
    public Store selectedStore;
    public PickupStoreAdapter storeAdapter;
    /**
     * Starts empty in onCreate. restoreSelection uses its emptiness to choose between selecting by
     * id in place and refetching pickup locations.
     */
    public ArrayList cachedStores;
    public PickupLocation pickupLocation;
    /**
     * -1 means no city has been picked. showMapView checks for -1 to decide between resetting the
     * existing map and showing the stores of this city.
     */
    public int pickupCityId = -1;

    public Intent pendingIntent;
    /**
     * Only forScan starts true, so a fragment created without arguments opens straight into the
     * scanner. forCheckout and forCart start false and are passed on unchanged when another order
     * mode is opened.
     */
    public boolean forCheckout, forCart, forScan = true;
    public List<CartTable> cartItems;
    public LoadingDialog scanDialog;
    public KioskQrLoginMessage.App messageConfig;
    public boolean useMapLocation = false;
    public Dialog noStoreDialog;
    /**
     * selectionSource is sent with every registerStore3 call and is reset to "manual" whenever
     * selectStore receives a store. scanType is overwritten with the message handed to
     * handleQrCode.
     */
    public String selectionSource="manual",scanType="1";
    public String storeCode;
    public boolean handled;
    /**
     * Stays -1 unless proceedWithMenu takes its logged-out sheet branch, which sets it to 1
     * together with forCart true and forCheckout false before registering the store.
     */
    public int pendingAction = -1;
    @BindView(R.id.ll_manual_input_container)
            LinearLayout llManualInputContainer;
    @BindView(R.id.tv_manual_store_label)
     TextView tvManualStoreLabel;
    @BindView(R.id.tv_manual_submit)
    AppCompatTextView tvManualSubmit;
    @BindView(R.id.iv_manual_input_store)
    AppCompatImageView ivManualInputStore;
    @BindView(R.id.cl_pickup_scroll_container)
    ConstraintLayout clPickupScrollContainer;
    public boolean locationRequested=false;


    /**
     * Reports the screen name from whichever view is on screen, so the same fragment is named
     * "MapView" while the map container is visible and "ListView" otherwise.
     */
    @Override
    public final String getScreenName() {
        return mapViewContainer.getVisibility() == View.VISIBLE ?
                "MapView" : "ListView";
    }

    @Override
    public final String getOrderMode() {
        return "DINEIN";
    }

    @Override
    public final int getCustomLayoutId() {
        return R.layout.fragment_dine_in;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onScannerClosed() {
    }

    /**
     * The viewId is the id stored on each autocomplete field in onViewCreated. Picking a city
     * loads that city's dine-in stores and then clears any store with selectStore(null). Picking a
     * store shows it as a one-row list, which enables proceeding.
     */
    @Override
    public final void onItemSelected(int viewId, Object item) {
        switch (viewId) {
            case R.id.et_city_auto:
                if (item instanceof PickupLocation) {
                    PickupLocation city = (PickupLocation) item;
                    if (city != null) {
                        selectCity(city);
                        selectStore(null);
                    }
                }
                break;

            case R.id.et_store_auto:
                if (item instanceof Store) {
                    selectedStore = (Store) item;
                    if (selectedStore != null && isAdded()) {
                        rvStores.setVisibility(View.VISIBLE);
                        selectStore(selectedStore);
                    }
                }
                break;
        }
    }

    /**
     * Clearing the city also empties the store field and its suggestion list, because the store
     * list is built from the chosen city. Clearing the store only resets state when a store was
     * selected and the fragment is still attached.
     */
    @Override
    public final void onItemCleared(int viewId) {
        switch (viewId) {
            case R.id.et_city_auto:
                etStoreAuto.setAutoCompleteList(null);
                etStoreAuto.clearText();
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
     * Disables the proceed button directly and then through updateProceedButton. Because rvStores
     * has just been hidden, both calls leave it disabled.
     */
    public final void clearSelectedStore() {
        selectedStore = null;
        rvStores.setVisibility(View.GONE);
        tvStoreDetailTitle.setVisibility(View.GONE);
        btnPickupProceed.setEnabled(false);
        updateProceedButton();
    }

    @Override
    public final void onCountrySelected(CountrySpecificValidation country) {
        checkCountry(country);
    }

    /**
     * The getView check matters because getViewLifecycleOwner throws when the fragment has no
     * view. The country code is upper-cased before lookup, and CountryResolveObserver receives
     * both this fragment and the chosen country to act on the result.
     */
    public final void checkCountry(CountrySpecificValidation country) {
        if (getView() != null) {
            showProgressDialog();
            viewModel.resolveCountry(country.getCountry().toUpperCase())
                    .observe(getViewLifecycleOwner(), new CountryResolveObserver(this, country));
        }
    }

    /**
     * Called when a row in the store list is tapped. The row index and the adapter's whole store
     * list go to selectStoreAt, so the view model marks that position within the list currently on
     * screen.
     */
    @Override
    public final void onStoreSelected(int adapterPosition, Store store) {
        this.selectedStore = store;
        viewModel.selectStoreAt(adapterPosition, "DINEIN",
                storeAdapter.stores);
    }
    /**
     * Clears the store text and the selection before the new suggestion list is set, so a store
     * from the previous city cannot stay selected. The city id is kept for the map, and only the
     * stores that filterDineInStores keeps are offered, copied into a new list.
     */
    public final void selectCity(PickupLocation city){
        etStoreAuto.clearText();
        clearSelectedStore();
        pickupLocation = city;
        pickupCityId = city.getCityId();
        ArrayList<Store> stores = EventViewModel.filterDineInStores(city.getStores());
        this.etStoreAuto.setAutoCompleteList(new ArrayList<>(stores));
        viewModel.trackSelectCityForPickup("Dinein");

    }

    /**
     * For a non-null store, a one-element list is passed with index 0, so the store list shows
     * just this store. updateProceedButton runs after the visibility change because it reads
     * rvStores' visibility. A null store hides the details and disables proceeding.
     */
    public final void selectStore(Store store){
        this.selectedStore=store;
        ViewUtils.hideKeyboard(getActivity());
        if (store != null) {
            viewModel.trackSelectStoreForPickup("Dinein");
            ArrayList<Store> list = new ArrayList<>();
            list.add(store);
            viewModel.selectStoreAt(0, "DINEIN", list);
            tvStoreDetailTitle.setVisibility(View.VISIBLE);
            rvStores.setVisibility(View.VISIBLE);
            updateProceedButton();
        } else {
            tvStoreDetailTitle.setVisibility(View.GONE);
            rvStores.setVisibility(View.GONE);
            updateProceedButton();

        }
        // Any non-null store resets the source to "manual", including a store found through a
        // typed code.
        if(selectedStore!=null){
            selectionSource="manual";
        }
    }
    /**
     * Handles a menu change in four cases, depending on isDialog and whether the user is logged
     * in. Logged-in users get a confirmation dialog or sheet carrying the new model. Logged-out
     * users skip the prompt: in the dialog case the new menu config is saved, the cart is cleared
     * and the store is registered; in the sheet case only the flags are set before registering.
     * The registration result arrives through the storeRegistrationData observer attached in
     * onViewCreated.
     */
    public static void proceedWithMenu(DineInFragment fragment, boolean isDialog, MenuConfigModel model) {
        boolean isLoggedIn = PrefManager.getInstance().isLoggedIn();
        if(isDialog){
            if(isLoggedIn){
                DialogUtils.showMinimumAmountWithAction(fragment.getActivity(),
                        fragment.viewModel.pickupRepository.getMenuChangeTitle(),
                        fragment.viewModel.pickupRepository.getMenuChangeMessage(),
                        fragment.viewModel.pickupRepository.getMenuChangeContinueText(),
                        fragment.viewModel.pickupRepository.getMenuChangeDismissText(),
                        true,
                        new MenuChangeConfirmAction(fragment, model));
            }else{
                fragment.viewModel.saveMenuConfig(model);
                fragment.viewModel.clearCart();
                fragment.showProgressDialog();
                fragment.viewModel.registerStore3(fragment.selectedStore,4,fragment.selectionSource);
            }


        }else{
            if(isLoggedIn){
                DialogUtils.showTempMenuChangeSheet(fragment.getActivity(),
                        new MenuChangeSheetAction(fragment, model),
                        fragment.viewModel.getPopupTitle(),
                        fragment.viewModel.getPopupMessage(),
                        fragment.viewModel.getTempMenuCancelText(),
                        fragment.viewModel.getTempMenuConfirmText());
            }else{
                fragment.forCheckout=false;
                fragment.forCart=true;
                fragment.pendingAction=1;
                fragment.showProgressDialog();
                fragment.viewModel.registerStore3(fragment.selectedStore,4,fragment.selectionSource);
            }

        }

    }

    /**
     * Requires selectedStore to be set, because its id is read at once. The price config held
     * before the fetch is handed, together with the new menu model, to PriceChangeObserver, so the
     * observer can compare the two once the fetched price config arrives.
     */
    public static void loadMenuConfig(DineInFragment fragment, MenuConfigModel model) {
        PriceConfigModel priceConfigModel=fragment.viewModel.configRepo.getPriceConfig();
        fragment.viewModel.fetchPriceConfig(fragment.selectedStore.getStoreId(), "DINEIN")
                .observe(fragment.getViewLifecycleOwner(), new PriceChangeObserver(fragment,priceConfigModel,model));

    }
    /**
     * Several view ids share one action. For example, the GPS icon, the two "use my location"
     * frames and the button all start the same location-permission check.
     */
    @OnClick({R.id.iv_gps, R.id.frame_use_scan_qr, R.id.iv_qr,R.id.tv_scan_qr, R.id.iv_back, R.id.ll_scan_qr, R.id.ll_manual_input_container, R.id.et_manual_store,R.id.tv_manual_submit,R.id.ll_use_my_location,R.id.btn_use_my_current_location,R.id.btn_pickup_proceed,R.id.frame_use_my_location,R.id.mapViewContainer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_gps:
            case R.id.frame_use_my_location:
            case R.id.btn_use_my_current_location:
            case R.id.ll_use_my_location:
                // Marks that location came from a user tap, then runs the permission check with
                // this fragment as the callback.
                locationRequested=true;
                useCurrentLocation= true;
                NetworkUtils4.checkLocationAccess(getActivity(), this);
                break;
            case R.id.mapViewContainer:
                viewModel.trackEvent("ListView", "ClickedOnMapView", null, "DINEIN", "Dinein");

                showMapView();
                break;
            case R.id.frame_use_scan_qr:
            case R.id.iv_qr:
            case R.id.tv_scan_qr:
            case R.id.ll_scan_qr:
                // The state is set to 2 before startQrScan because showQrScanner calls
                // resetPickupUi, which reads it. With 2, resetPickupUi leaves the manual box and
                // banners as they are, and showQrScanner then sets them itself.
                pickupState=2;
                 startQrScan();
                 viewModel.trackLocationClick("DineIn");
                break;
            case R.id.et_manual_store:
            case R.id.ll_manual_input_container:
                // From the scanner, a tap on the manual field moves to state 3. resetPickupUi then
                // hides the scanner, shows the manual box and focuses it, and the submit label is
                // hidden. Outside the scanner the tap only focuses the field.
                if(pickupState==2){
                    pickupState=3;
                    resetPickupUi();
                    focusManualInput();
                    tvManualSubmit.setVisibility(View.GONE);
                }else{
                    focusManualInput();
                }
                break;
            case R.id.iv_back:
                ViewUtils.hideKeyboard(getActivity());
                host.goBack();
                break;
            case R.id.tv_manual_submit:
                // The submit label has three roles. When the field is editable and non-empty it
                // submits: the field locks and the label becomes "change". When the label reads
                // "select from list", as showQrScanner sets it, it leaves the scanner. Otherwise
                // it unlocks the field for a new code.
                if (etManualStore.isEnabled()&&!TextFormatUtils.isEmpty(etManualStore.getText().toString().trim())){
                    etManualStore.setEnabled(false);
                    tvManualSubmit.setText(getString(R.string.change));
                    tvManualSubmit.setVisibility(View.VISIBLE);
                    // Searches the loaded pickupLocations for the trimmed code and returns the
                    // matching city and store as a pair, or null when nothing matches.
                    Pair<PickupLocation, Store> result =EventViewModel.findPickupAndStore(etManualStore.getText().toString().trim(),pickupLocations);
                    if(result!=null) {
                        if (result.second.getServices() != null) {
                            // Only a store whose getServices().getDin() is 1 is accepted. When
                            // getServices() is null, nothing further happens, and the field stays
                            // locked showing "change".
                            if(result.second.getServices().getDin()==1){
                               // The order matters here. selectCity clears the store text and
                               // suggestions, so the store name and its list are set again after
                               // selectCity and selectStore have run.
                               etCityAuto.setText(result.first.getLocalizedName());
                               selectCity(result.first);
                               selectStore(result.second);
                               rvStores.setVisibility(View.VISIBLE);
                               etStoreAuto.setText(result.second.getLocalizedName());
                               ArrayList<Store> stores = EventViewModel.filterDineInStores(result.first.getStores());
                               etStoreAuto.setAutoCompleteList(new ArrayList<>(stores));
                               btnPickupProceed.setEnabled(true);
                               updateProceedButton();
                                viewModel.trackStoreIdEntered(result.second.getStoreId(),"DineIn","ValidStoreID");

                            }else{
                                viewModel.trackStoreIdEntered(0,"DineIn","InValidStoreID");
                                // The store exists but fails the getDin check, so the scanner view
                                // shows its store-unavailable message, with the dine-in label and
                                // the current country and language.
                                qrCodeView.showStoreUnavailable(0,0,1,0, getString(R.string.dine_in),qrScanViewModel.configRepo.getCountryCode(),qrScanViewModel.getLanguageCode());
                            }
                        }
                    }else{
                        viewModel.trackStoreIdEntered(0,"DineIn","InValidStoreID");
                        qrCodeView.showInvalidCode(storeCode);
                    }

                }else if(tvManualSubmit.getText().equals(getString(R.string.select_from_list))){
                    // Leaving the scanner for the list only happens in state 2, which becomes 4.
                    // resetPickupUi then shows the manual box without focusing it.
                    if(pickupState==2){
                        pickupState=4;
                        resetPickupUi();
                        tvManualSubmit.setVisibility(View.GONE);
                    }
                }else{
                    etManualStore.setText(null);
                    etManualStore.setEnabled(true);
                    focusManualInput();
                    tvManualSubmit.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_pickup_proceed:
        if (selectedStore != null) {
            // The stored menu config is read before the fetch, so it still describes the current
            // menu when the fetched one arrives for comparison.
            MenuConfigModel menuConfigModel=viewModel.configRepo.getMenuConfig();
            viewModel.fetchMenuConfigDetail(selectedStore.getStoreId(), "DINEIN")
                    .observe(getViewLifecycleOwner(), new Observer() {
                        @Override
                        public void onChanged(Object menuConfigModelEvent) {
                            MenuConfigModel model= (MenuConfigModel) ((Event) menuConfigModelEvent).getData();
                            if (DineInFragment.this.selectedStore != null) {
                                // The table-number text and the DINEIN address type and subtype
                                // are written onto the selected store before the menu path runs. A
                                // later registerStore3 call therefore sends a store that already
                                // carries them.
                                if (tvDeliveryInstructions != null && tvDeliveryInstructions.getText() != null) {
                                    String text = tvDeliveryInstructions.getText().toString();
                                    DineInFragment.this.selectedStore.setDeliveryInstructions(text);
                                }
                             DineInFragment.this.selectedStore.setAddressType("DINEIN");
                             DineInFragment.this.selectedStore.setAddressSubType("DINEIN");
                            }
                            // Decides whether a menu change needs handling. If either config id is
                            // missing, or the two ids match ignoring case, price config loads
                            // directly. For example, a stored id "A", a fetched id "B" and two
                            // cart items go through proceedWithMenu with a dialog, while the same
                            // ids with an empty cart load directly.
                            if(menuConfigModel==null|| TextFormatUtils.isEmpty(menuConfigModel.getMenuConfigId())|| model==null|| TextFormatUtils.isEmpty(model.getMenuConfigId())){
                                loadMenuConfig(DineInFragment.this, model);
                            }else if(menuConfigModel.getMenuConfigId().equalsIgnoreCase(model.getMenuConfigId())){
                                loadMenuConfig(DineInFragment.this, model);
                            }else{
                                if(cartItems!=null&&cartItems.size()>0){
                                    proceedWithMenu(DineInFragment.this, true,model);
                                }else{
                                    loadMenuConfig(DineInFragment.this, model);
                                }


                            }

                        }
                    });

        }else{
            // Without a selected store, the empty-value message is shown on the table-number input
            // and also through showErrorMessage.
            tilDeliveryInstructions.setError(viewModel.getEmptyBayCarNoMessage());
            // The table field is hidden here: the refusal is also shown as the screen's other refusals are.
            showErrorMessage(viewModel.getEmptyBayCarNoMessage());
        }
        break;
        }
    }

    /**
     * The keyboard is posted 200 ms later on the field's own queue, so it is requested after the
     * focus change has been applied.
     */
    public final void focusManualInput(){
        etManualStore.requestFocus();
        etManualStore.setCursorVisible(true);
        etManualStore.postDelayed(() -> ViewUtils.showKeyboard(getActivity()),200);

    }

    /**
     * Acts only on a real fix while the view exists and the scanner is not showing, and it stops
     * further updates after the first usable fix. When geofencing is on and the country has fence
     * coordinates, a point inside the fence searches for the nearest store. A point outside the
     * fence opens the mismatch sheet, preselecting the country that contains the point, or the
     * current country if none does. Without a fence, a reverse lookup goes to
     * CountryLookupObserver.
     */
    @Override
    public final void onLocationReceived(android.location.Location location) {
        if (getView() != null && location != null && pickupState != 2) {
            LocationUtils.Companion.getInstance(requireActivity()).stopLocationUpdates();
            final CountrySpecificValidation selectedCountry = CheckoutUtils.findCountryByCode(PrefManager.getInstance().getCountryCode());
            final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // If the saved country code matches no known country, nothing further happens for this
            // fix.
            if(selectedCountry!=null){
                if (PrefManager.getInstance().isGeoFenceEnabled() && selectedCountry.getCountryGeoFenceCoords()!=null) {
                    boolean isInsideCountry = GeoFenceChecker.isWithinFence(latLng, CheckoutUtils.getGeoFenceLatLngs(selectedCountry));
                    if (isInsideCountry) {
                        viewModel.fetchNearestStore(location.getLatitude(), location.getLongitude())
                                .observe(getViewLifecycleOwner(), new NearestStoreObserver(this,location));
                    } else if (CheckoutUtils.findCountryByLatLng(latLng) != null) {
                        checkCountryMismatch( selectedCountry,CheckoutUtils.findCountryByLatLng(latLng),null,location);
                    } else {
                        checkCountryMismatch( selectedCountry,selectedCountry,null,location);
                    }
                } else {
                    viewModel.fetchLocationDetails(location.getLatitude(), location.getLongitude())
                            .observe(getViewLifecycleOwner(), new CountryLookupObserver(this,
                                    selectedCountry,location));

                }

            }
        } else {
            // A missing view, a null location or scanner mode all end here, and the progress
            // dialog is dismissed.
            hideProgressDialog();
        }
    }
     /**
      * While the map is on screen, it receives the denial and handles it with its own flow.
      * Otherwise, a location denial shows either the settings dialog or the location bottom sheet,
      * depending on the rationale flag, and a camera denial goes back through
      * requestCameraPermission.
      */
     @Override
    public final void onPermissionDenied(int requestCode, boolean shouldShowRequestPermissionRationale) {
        if (!isFragmentActive()) {
            return;
        }

        if (mapFragment != null && mapViewContainer != null && mapViewContainer.getVisibility() == View.VISIBLE && mapFragment.isAdded()) {
            mapFragment.onPermissionDenied(requestCode, shouldShowRequestPermissionRationale);
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_LOCATION_PERMISSION:
                if (shouldShowRequestPermissionRationale) {
                    DialogUtils.showLocationPermissionDialog(getActivity(), new OpenSettingsAction(this), "DINEIN","Dinein");
                } else {
                    DialogUtils.showLocationBottomSheet(getActivity(), this, "DINEIN","Dinein");
                }
                break;
            case REQUEST_CODE_CAMERA:
                requestCameraPermission(shouldShowRequestPermissionRationale);
                break;
        }
    }

    /**
     * A location grant asks for a fix, which later arrives in onLocationReceived. A camera grant
     * restarts the scanner only if the activity is not finishing and the permission is confirmed
     * again.
     */
    @Override
    public final void onPermissionGranted(int requestCode) {
        if (!isFragmentActive()) {
            return;
        }
        if (requestCode == REQUEST_CODE_LOCATION_PERMISSION) {
            LocationUtils.Companion.getInstance(requireActivity()).requestLocation(this);
        } else if (requestCode == REQUEST_CODE_CAMERA && !getActivity().isFinishing() && NetworkUtils4.hasCameraPermission(getActivity())) {
            qrCodeView.startScanning(getActivity(), qrScanViewModel.isPermissionPermanentlyDenied(), CheckoutUtils.buildQrScannerConfig(qrScanViewModel.configRepo.getCountryCode(), qrScanViewModel.getLanguageCode()));
        }
    }

    /**
     * Same effect as tapping the "select from list" label: only scanner mode 2 moves to list mode
     * 4.
     */
    @Override
    public final void onSelectFromList() {
        if (pickupState == 2) {
            pickupState = 4;
            resetPickupUi();
        }
    }
    /**
     * Resets both fields, hides the map and shows the list with the proceed button. Both Boolean
     * flags are unboxed, so callers must pass non-null values. A default restore, or an empty
     * cache, refetches locations and only records the store. With a non-empty cache, the two
     * fields select by the store's getCityId and getAreaId without refetching.
     */
    public final void restoreSelection(Store store, Boolean isCartCleared, Boolean isDefault) {
        btnPickupProceed.setVisibility(View.VISIBLE);
        etStoreAuto.clearText();
        etCityAuto.clearText();
        mapViewContainer.setVisibility(View.GONE);
        updateMapSwitch();
        etCityAuto.setCountryFlag(CheckoutUtils.getCountryFlagIcon(ConfigSyncManager.getInstance().prefManager.getFlagBaseUrl(),ConfigSyncManager.getInstance().prefManager.getCountryCode()));
        if(isCartCleared){
            if(viewModel!=null){
                viewModel.clearCart();
            }

        }
        if(isDefault){
            if(store!=null){
                selectedStore=store;
            }
            viewModel.fetchPickupLocations();
        }else{

            if (cachedStores != null && !cachedStores.isEmpty()) {
                if(store!=null) {
                    selectedStore=store;
                    if(etCityAuto!=null){
                        etCityAuto.selectById(store.getCityId());
                    }
                    if(etStoreAuto!=null){
                        etStoreAuto.selectById(store.getAreaId());
                    }
                }

            } else {
                if(store!=null) {
                  selectedStore=store;
                }
                viewModel.fetchPickupLocations();
            }
        }

        viewModel.trackEvent("ListView", "ViewListView", null, "DINEIN", "Dinein");

    }

    /**
     * scanDialog's keyboardHeight is read as a sign that the soft keyboard is still open. In that
     * case the scanner is shown 50 ms after the keyboard is hidden, instead of at once.
     */
    public final void startQrScan() {
        ViewUtils.hideKeyboard(getActivity());
        if (scanDialog != null && scanDialog.keyboardHeight > 0) {
            new Handler().postDelayed(this::showQrScanner, 50);
        } else {
            showQrScanner();
        }
    }
    /**
     * resetPickupUi runs first to stop any earlier scan and clear the fields, and the lines after
     * it override its layout for scanner mode. applyCompactLayout(false) must follow the reset
     * because the reset applies the compact layout.
     */
    public final void showQrScanner() {
        if (qrCodeView == null) return;
        resetPickupUi();
        clPickupContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        applyCompactLayout(false);
        qrCodeView.setVisibility(View.VISIBLE);
        rvBanner.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.GONE);
        llDropDown.setVisibility(View.GONE);
        tvDeliveryInstructionTitle.setVisibility(View.GONE);
        clPickupDeliveryContainer.setVisibility(View.GONE);
        btnPickupProceed.setVisibility(View.GONE);

        etManualStore.setText(null);
        etManualStore.setEnabled(true);
        // Making the manual field unfocusable means a tap reaches the click handler, which
        // switches to manual mode, instead of opening the keyboard inside the scanner screen.
        etManualStore.setFocusable(false);
        clManualContainer.setVisibility(View.VISIBLE);
        tvManualSubmit.setVisibility(View.VISIBLE);
        // This label text is what the submit-click branch compares against to recognise scanner
        // mode.
        tvManualSubmit.setText(getString(R.string.select_from_list));
        clearSelectedStore();

        qrCodeView.callback = this;
        // Scan mode and the callback are set before startScanning, so results from this scan reach
        // onQrScanned on this fragment.
        qrCodeView.scanMode = 2;
        qrCodeView.startScanning(getActivity(), qrScanViewModel.isPermissionPermanentlyDenied(),CheckoutUtils.buildQrScannerConfig(qrScanViewModel.configRepo.getCountryCode(), qrScanViewModel.getLanguageCode()));

        // The scroll area is switched to wrap its content here. resetPickupUi sets its height back
        // to 0 for list mode.
        ViewGroup.LayoutParams layoutParams = nestedScroll.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        nestedScroll.setLayoutParams(layoutParams);
        qrCodeView.prepare(getActivity());
    }
    public final void updateMapSwitch() {
        if (viewModel.isMapEnabled()) {
            switchMapView.setVisibility(View.VISIBLE);
        } else {
            switchMapView.setVisibility(View.GONE);
        }
    }
    /**
     * Choosing dine-in again does nothing. For any other mode the host is told first, and the
     * matching screen opens with the same checkout and cart flags. An unknown mode still notifies
     * the host but opens nothing.
     */
    @Override
    public final void onModeSelected(String selectedMode) {
        ViewUtils.hideKeyboard(getActivity());
        if (selectedMode.equals("DINEIN")) {
            return;
        }
        // First: popping "DineInFragment" inclusive after the new screen would pop that too.
        host.onFragmentChanged("DineInFragment");
        switch (selectedMode) {
            case "STORE":
                host.openStore(forCheckout, forCart,false);
                break;

            case "DRIVETHRU":
                host.openDriveThru(forCheckout, forCart,false);
                break;

            case "DELIVERY":
                host.openDelivery(forCheckout, forCart);
                break;

            case "CARHOP":
                host.openCarhop(forCheckout, forCart,false);
                break;


        }
    }

    /**
     * Both branches set the same 8 dp margins. The difference is text size: list mode sets 14 sp
     * on the submit label and the manual field, while scanner mode sets 11 sp on the label only.
     * The changed params are set back on the views so the new margins take effect.
     */
    public final void applyCompactLayout(boolean isPickupMode) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llManualInputContainer.getLayoutParams();
        ConstraintLayout.LayoutParams labelParams = (ConstraintLayout.LayoutParams) tvManualStoreLabel.getLayoutParams();
        if (isPickupMode) {
            layoutParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            layoutParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));

            labelParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            labelParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            tvManualSubmit.setTextSize(ViewUtils.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_14),context));
            etManualStore.setTextSize(ViewUtils.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_14),context));
        } else {
            layoutParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            layoutParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            labelParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            labelParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            tvManualSubmit.setTextSize(ViewUtils.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_11),context));

        }
        llManualInputContainer.setLayoutParams(layoutParams);
        tvManualStoreLabel.setLayoutParams(labelParams);

    }

    /**
     * Returns the screen to list layout, clears both autocomplete fields, stops the scanner and
     * then shows panels according to pickupState. Mode 2 changes neither the manual box nor the
     * banners.
     */
    public final void resetPickupUi() {
        clPickupContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBlueBackground));
        qrCodeView.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.VISIBLE);
        llDropDown.setVisibility(View.VISIBLE);
        etCityAuto.clearText();
        etStoreAuto.clearText();
        etStoreAuto.setAutoCompleteList(null);
        tvDeliveryInstructionTitle.setVisibility(View.GONE);
        clPickupDeliveryContainer.setVisibility(View.GONE);
        // The proceed button comes back only when the map is hidden, because the map view hides it
        // in showMapView.
        if(mapViewContainer.getVisibility()==View.GONE){
            btnPickupProceed.setVisibility(View.VISIBLE);
        }

        etManualStore.setEnabled(true);
        etManualStore.setFocusable(true);
        etManualStore.setFocusableInTouchMode(true);
        qrCodeView.stopScanning();
        if(pickupState==1){
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.VISIBLE);
        }else if(pickupState==3){
            clManualContainer.setVisibility(View.VISIBLE);
            rvBanner.setVisibility(View.GONE);
            focusManualInput();
        }else if(pickupState==4){
            clManualContainer.setVisibility(View.VISIBLE);
            rvBanner.setVisibility(View.GONE);

        }
        applyCompactLayout(true);
        ViewGroup.LayoutParams layoutParams = nestedScroll.getLayoutParams();
        layoutParams.height = 0;
        nestedScroll.setLayoutParams(layoutParams);
        etCityAuto.resetDropDown();
        etStoreAuto.resetDropDown();
    }

    /**
     * A QR code carrying a countryId extra that matches the app's country, ignoring case, closes
     * this screen and hands the intent on. A different or missing country returns to list mode 1
     * and offers a country change. Choosing a country keeps the intent as pendingIntent before
     * checkCountry runs. Text containing "kiosk" is stored for handleQrCode and starts a kiosk
     * login. Any other text is ignored.
     */
    @Override
    public final void onQrScanned(String message) {
        if(getView() != null && isAdded()) {
            hideProgressDialog();
        }
        Intent intent = IntentFactory.parseQrUrl(message);
        if(intent.hasExtra("countryId")){
            String countryId=intent.getStringExtra("countryId");
            if(countryId!=null&&countryId.equalsIgnoreCase(viewModel.configRepo.getCountryCode())){
                host.goBack();
                viewModel.emitIntent(intent);
            }else{
                pickupState = 1;
                resetPickupUi();
                CountrySpecificValidation currentCountry=countryId!=null?CheckoutUtils.findCountryByCode(countryId):null;
                DialogUtils.showNonServiceablePickupSheet(getActivity(),
                        getString(R.string.change_country),
                        String.format(getString(R.string.non_operational_country_msg),CheckoutUtils.findCountryByCode(viewModel.configRepo.getCountryCode()).getFullCountryName()),
                        CountryListProvider.getCountryValidations(),
                        currentCountry, new DialogUtils.CountryChangeListener() {
                            @Override
                            public void onCountrySelected(CountrySpecificValidation country) {
                                pendingIntent=intent;
                                checkCountry( country);
                            }
                        }, "Pickup (Dine In)");

            }
        }else if(message.contains("kiosk")){
            pickupState=1;
            resetPickupUi();
            scannedQrText=message;
            qrScanViewModel.loginKiosk();

        }
    }


    /**
     * Wraps the reader's dialog callback in QrCallbackAdapter so the shared alert dialog can
     * report confirm and cancel back to the reader.
     */
    @Override
    public final void showQrAlert(String title, String message, String positive, String negative, QRCodeReaderView.DialogCallback listener) {
        DialogUtils.showQrAlertDialog(
                getContext(),
                new QrCallbackAdapter(listener),
                title,
                message,
                positive,
                negative
        );
    }

    /**
     * Uses request code 3. The result reaches onActivityResult, which hides the progress dialog
     * and forwards the data to qrCodeView.handleActivityResult because 3 is not the settings code.
     */
    @Override
    public final void startIntentForResult(Intent intent) {
        startActivityForResult(intent, 3);
    }

    /**
     * Splits the stored kiosk text on "/" and reads the last four segments from the end. For
     * example, "x/S/W/C/K" gives store S, workstation W, country C and kiosk K. A code from
     * another country returns to list mode and asks to change country, filling in ${country}.
     * Fewer than four segments, or no stored text, lands in the catch block.
     */
    public final void handleQrCode(String message){
        try{
            this.scanType=message;
            // the scanned kiosk link carries store, country and kiosk codes in its last path segments
            String[] qrParts=scannedQrText.split("/");
            String kioskCode=qrParts[qrParts.length - 1];
            String countryCode=qrParts[qrParts.length - 2];
            String workstationId=qrParts[qrParts.length - 3];
            String storeCode=qrParts[qrParts.length - 4];
            if(!countryCode.equalsIgnoreCase(viewModel.configRepo.getCountryCode())){
                pickupState = 1;
                resetPickupUi();
                String changeCountryText=messageConfig.changeCountrytext.replace("${country}", PrefManager.getInstance().getCountryName());
                DialogUtils.showConfirmDialog(requireContext(), new ChangeCountryConfirmAction(this), "",changeCountryText,getString(R.string.yes),getString(R.string.no));

            }else{
                if(getView() != null && isAdded()) {
                    showProgressDialog();
                }
                // The raw message passed in, also kept as scanType, is sent with the store and
                // kiosk codes.
                qrScanViewModel.scanQrCode(storeCode, kioskCode, message);
            }

        }catch (Exception e){
            if (messageConfig != null) showErrorMessage(messageConfig.qrNotReadable);

        }

    }
    /**
     * Sends the registration with the selected store and city, using 0 and an empty name for
     * whichever is missing.
     */
    @Override
    public final void onQrValidated(String dinVal, String customerName, String mobileNumber,String email) {
        if(qrScanViewModel!=null){
            int storeId=selectedStore!=null?selectedStore.getStoreId():0;
            String storeName=selectedStore!=null?selectedStore.getLocalizedName():"";

            int cityId=pickupLocation!=null?pickupLocation.getCityId():0;
            String cityName=pickupLocation!=null?String.valueOf(pickupLocation.getCityName()):"";
            qrScanViewModel.submitQrRegistration(storeId,cityId,dinVal,customerName,mobileNumber,email,"PICKUP",storeName,cityName);
        }

    }
    @Override
    public final void showMessage(String positive, String negative) {
        DialogUtils.showOperationalDialog(getContext(), positive, negative);
    }

    /**
     * The change-country sheet opens only once the country list has been loaded.
     */
    @Override
    public final void onChangeCountryClicked() {
        viewModel.trackAction("ChangeCountryOnPickup"
                , "ClickOnChangeCountry");

        if (CountryListProvider.getCountryValidations() != null) {
            showCountryChangeDialog();
        }
    }


    /**
     * Tells the sheet whether the cart currently holds items, and routes the chosen country to
     * CountryValidationHandler with mode 1.
     */
    public final void showCountryChangeDialog() {
        DialogUtils.showChangeCountrySheet(getActivity(),
                getString(R.string.select_country),
                getString(R.string.pickup_des_country_change),
                getString(R.string.done),
                CountryListProvider.getCountryValidations(),
                cartItems != null && cartItems.size() > 0,
                false,
                false,
                false,
                new CountryValidationHandler(this,1)
        );
    }

    /**
     * Clears pendingIntent first, so choosing a country from this sheet cannot replay an intent
     * kept earlier by onQrScanned. When location is null, locationData must be non-null, because
     * its address is what gets tracked.
     */
    public final void checkCountryMismatch(CountrySpecificValidation current, CountrySpecificValidation actual, LocationData locationData, android.location.Location location) {
        pendingIntent=null;
        hideProgressDialog();
        if (location != null) {
            String.format(Locale.ENGLISH, "%f %f", location.getLatitude(), location.getLongitude());
        }
        DialogUtils.showNonServiceablePickupSheet(getActivity(),
                getString(R.string.change_country),
                String.format(getString(R.string.non_operational_country_msg), current.getFullCountryName()),
                CountryListProvider.getCountryValidations(),
                actual,
                new CountryValidationHandler( this
                        ,1),
                "Pickup (Dine In)");
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        if( location==null){
            viewModel.trackCountryPopupByAddress("Pickup (Dine In)",locationData.address,"Dinein");

            tracker.trackLocation("UseMyLocation","Pickup (Dine In)","Change country popup-view",locationData.address,"Dinein",null,false,null,null,null,null);

        }else{
            viewModel.trackCountryPopupByLocation(location.getLatitude(),location.getLongitude(),"Pickup (Dine In)","Dinein");

            // Coordinates are formatted with the English locale and six decimals, so 25.3 and 51.5
            // become "25.300000 51.500000" regardless of device locale.
            tracker.trackLocation("UseMyLocation","Pickup (Dine In)","Change country popup-view",String.format(Locale.ENGLISH,"%f %f",location.getLatitude(),location.getLongitude()),"Dinein",null,false,null,null,null,null);

        }

    }


    /**
     * Sets the window to resize for the keyboard, builds the view models, attaches observers to
     * the view lifecycle, picks the map or list view, wires the adapters and autocomplete fields,
     * and opens the scanner or list depending on forScan.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        ConfigSyncManager configSyncManager=ConfigSyncManager.getInstance();
        AddressRepository repository = new AddressRepository(configSyncManager);
        ViewModelFactory factory = new ViewModelFactory(repository);
        // Scoped to the activity, so other fragments in the same activity share this
        // EventViewModel instance. The QR view model is scoped to this fragment only.
        viewModel = ViewModelProviders.of(getActivity(), factory).get(EventViewModel.class);
        KioskRepository repo=ServiceFactory.Companion.createQrScanViewModelFactory();
        qrScanViewModel = new ViewModelProvider(this,repo).get(QrScanViewModel.class);
        viewModel.trackPickupView("Dinein");
        qrScanViewModel.countryEvent.observe(getViewLifecycleOwner(),new CountryEventObserver(this));

        qrScanViewModel.scanEvent.observe(getViewLifecycleOwner(), event -> hideProgressDialog());
        qrScanViewModel.loadingEvent.observe(getViewLifecycleOwner(), visible -> {
            if (Boolean.TRUE.equals(visible)) showProgressDialog(); else hideProgressDialog();
        });
        qrScanViewModel.errorEvent.observe(getViewLifecycleOwner(), new MultiEventObserver(this,3));
        qrScanViewModel.successEvent.observe(getViewLifecycleOwner(), event -> {
            if (event != null && !event.isAlreadyHandled() && event.getData() != null) {
                hideProgressDialog();
                DialogUtils.showKioskSuccessSheet(getActivity(), "", PrefManager.getInstance().getUserPhone(), "", event.getData(), this);
            }
        });

        // Keeps the latest cart list for the proceed and change-country paths, which only test
        // whether it is non-empty.
        viewModel.cartData.observe(getViewLifecycleOwner(), items -> cartItems = items);
        viewModel.pickupLocationsData.observe(getViewLifecycleOwner(), new PickupLocationsObserver(this));
        // These use the view lifecycle as the owner, so they are removed when the view is
        // destroyed.
        viewModel.storeRegistrationData.observe(getViewLifecycleOwner(), new PickupEventObserver(this,2));
        viewModel.storeEvent.observe(getViewLifecycleOwner(), new BannerObserver(this,2));
        viewModel.loadBanners("DINE_IN_BANNER_GROUP").observe(getViewLifecycleOwner(), new ObserverDispatcher3(this,1));
        if (viewModel.isMapViewDefault() && viewModel.isMapEnabled()) {
            showMapView();
        } else {
            updateMapSwitch();
            mapViewContainer.setVisibility(View.GONE);
            viewModel.fetchPickupLocations();
            viewModel.trackEvent("ListView", "ViewListView", null, "DINEIN", "Dinein");

        }

        PositionFormatter.setLocalizedText(AppResources.localization,App.instance,R.string.s_dine_in_max,tvPickupDeliveryInstructionMaxCounter);

        rvStores.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvStores.setAdapter(storeAdapter);
        rvStores.setVisibility(View.GONE);
        rvBanner.setLayoutManager(new LinearLayoutManager(rvBanner.getContext(), RecyclerView.HORIZONTAL, false));
        rvBanner.setAdapter(bannerAdapter);
        if(forScan){
            pickupState=2;
            startQrScan();
        }else{
            pickupState=1;
            resetPickupUi();
        }

        // Each autocomplete field stores its own view id, which onItemSelected and onItemCleared
        // switch on to tell the city field from the store field.
        int cityViewId = etCityAuto.getId();
        etCityAuto.listener = this;
        etCityAuto.viewId = cityViewId;
        int storeViewId = etStoreAuto.getId();
        etStoreAuto.listener = this;
        etStoreAuto.viewId = storeViewId;
        etCityAuto.setCountryFlag(CheckoutUtils.getCountryFlagIcon(ConfigSyncManager.getInstance().prefManager.getFlagBaseUrl(),ConfigSyncManager.getInstance().prefManager.getCountryCode()));
        frameUseScanQr.setVisibility(viewModel.isQrScanEnabled()?View.VISIBLE:View.GONE);
        if(viewModel.configRepo.isRtl()){
            switchMapView.setBackground(ContextCompat.getDrawable(context,R.drawable.white_drawable_map_manual_ar));
        }else{
            switchMapView.setBackground(ContextCompat.getDrawable(context,R.drawable.white_drawable_map_manual));
        }

        tvDeliveryInstructions.addTextChangedListener(new InstructionsTextWatcher(this));
        etManualStore.addTextChangedListener(new ManualStoreTextWatcher(this));
        tilDeliveryInstructions.setHint(viewModel.pickupRepository.getInstructionsHint(R.string.your_table_number));
        tvPickupDeliveryInstructionHelper.setText(viewModel.pickupRepository.getInstructionsHelper());
        tvStorePickupTitle.setText(getString(R.string.s_dine_store_title));
        // The table-number field accepts at most three numeric characters. Typing "1234" keeps
        // "123".
        tvDeliveryInstructions.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        tvDeliveryInstructions.setInputType(InputType.TYPE_CLASS_NUMBER);
        viewModel.progressEvent.observe(getViewLifecycleOwner(), visible -> {
            if (Boolean.TRUE.equals(visible)) showProgressDialog(); else hideProgressDialog();
        });
        // Shows the progress dialog only if pickup locations are still missing 300 ms later and
        // the fragment is still attached.
        new Handler().postDelayed(() -> {
            if (isAdded() && viewModel.pickupLocationsData.getValue() == null) showProgressDialog();
        }, 300);
        scanDialog = new LoadingDialog(getActivity());
        // scanDialog is created here and started after the container's next layout pass. onResume
        // sets its listener, and onDestroyView clears it.
        clPickupContainer.post(scanDialog::start);
        ViewUtils.disableTextSelection(etManualStore);
        ViewUtils.disableTextSelection(tvDeliveryInstructions);
    }

    /**
     * Proceeding is possible exactly when the store list is visible, so every path that shows or
     * hides rvStores calls this afterwards.
     */
    public final void updateProceedButton(){
        if(rvStores.getVisibility()==View.VISIBLE){
            btnPickupProceed.setEnabled(true);
        }else{
            btnPickupProceed.setEnabled(false);
        }
    }
    /**
     * On the first call, the map fragment is created for the selected store's city and id, or
     * pickupCityId and -1 if no store is selected. Later calls reuse it and either show the stores
     * of the current city or reset the map when no city is set.
     */
    public final void showMapView(){
        btnPickupProceed.setVisibility(View.GONE);
        updateMapSwitch();
        mapViewContainer.setVisibility(View.VISIBLE);
        if (mapFragment == null) {
            int cityId = selectedStore != null ? selectedStore.getCityId() : pickupCityId;
            int storeId = selectedStore != null ? selectedStore.getStoreId() : -1;
            mapFragment = LocationBaseFragment.newInstance(5, cityId, storeId);
            showStoreMap(mapFragment);
        }else{
            if (pickupCityId != -1) {
                mapFragment.showStoresForCity((pickupCityId), ((selectedStore != null ? selectedStore.getStoreId() : -1)), useMapLocation);
            } else {
                mapFragment.resetSelection(useMapLocation);
            }
        }

    }

    @Override
    public final void onDirectionsRequested(Location location) {
        CheckoutUtils.openNavigation(location, getActivity());
    }

    /**
     * Stores the context for the color and drawable lookups used later, and takes the host used
     * for navigation. A context that fails the instanceof check throws IllegalStateException.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
        if (context instanceof DeliveryPickupFragment.LocationFragmentListener) {
            host = (DineInHost) context;
        } else {
            throw new IllegalStateException("Host must implement IDineInHost");
        }
    }

    /**
     * Each flag is overwritten only when its key is present in the arguments, so missing keys keep
     * the field defaults.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeAdapter = new PickupStoreAdapter(this);
        if (getArguments() != null) {
            if (getArguments().containsKey("isForCheckout")) {
                forCheckout = getArguments().getBoolean("isForCheckout", false);
            }
            if (getArguments().containsKey("isForCart")) {
                forCart = getArguments().getBoolean("isForCart", false);
            }
            if (getArguments().containsKey("isForScan")) {
               forScan = getArguments().getBoolean("isForScan", false);
            }
        }
        bannerAdapter=new BannerAdapter();
        cachedStores = new ArrayList<>();
    }

    /**
     * Releases the camera, stops location updates and destroys both autocomplete fields. It also
     * detaches scanDialog's listener before dismissing it, so no callback reaches this fragment
     * after its view is gone.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        qrCodeView.release();
        LocationUtils.Companion.getInstance(requireActivity()).stopLocationUpdates();
        etStoreAuto.destroy();
        etCityAuto.destroy();
        if(scanDialog!=null){
            scanDialog.listener = null;
            scanDialog.dismiss();

        }

    }
    @Override
    public final void onPause() {
        super.onPause();
        if (qrCodeView != null) {
            qrCodeView.stopScanning();
        }
    }

    /**
     * Restarts scanning only if the scanner is on screen, matching the stop in onPause. scanDialog
     * already exists here because onViewCreated creates it.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (qrCodeView.getVisibility() == View.VISIBLE && qrScanViewModel != null) {
            qrCodeView.startScanning(getActivity(), qrScanViewModel.isPermissionPermanentlyDenied(), CheckoutUtils.buildQrScannerConfig(qrScanViewModel.configRepo.getCountryCode(), qrScanViewModel.getLanguageCode()));
        }
        scanDialog.listener = this;

    }

    /**
     * Camera results update the view model's blocked flag from the current permission state before
     * the helper processes them. Request codes other than the two handled here are ignored.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!isFragmentActive()) {
            return;
        }
        if (requestCode == REQUEST_CODE_LOCATION_PERMISSION) {
            NetworkUtils4.onPermissionsResult(getActivity(), requestCode, permissions, grantResults, this);
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            if(qrScanViewModel!=null){
                qrScanViewModel.setCameraBlocked(!NetworkUtils4.hasPermissions(getActivity(), Arrays.asList(Manifest.permission.CAMERA)));
            }
            NetworkUtils4.onPermissionsResult(getActivity(), requestCode, permissions, grantResults, this);
        }
    }
    /**
     * Once the permission is marked as permanently denied, the app's system settings page opens
     * with the settings request code. A rationale request asks the system directly, and any other
     * case goes through the helper's camera check.
     */
    @Override
    public final void requestCameraPermission(boolean shouldShowRequestPermissionRationale) {
        if (qrScanViewModel.isPermissionPermanentlyDenied()) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            startActivityForResult(intent, REQUEST_CODE_OPEN_SETTINGS);
        } else {
            if (shouldShowRequestPermissionRationale) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
            } else {
                NetworkUtils4.checkCameraPermission(getActivity(),this);
            }
        }
    }

    /**
     * A successful result for 9001 requests a location fix, and every other result hides the
     * progress dialog. Separately, the settings code refreshes the camera-blocked flag, and any
     * other code, 9001 included, is passed to the QR view.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!isFragmentActive()) {
            return;
        }
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            LocationUtils.Companion.getInstance(requireActivity()).requestLocation(this);
        } else {
            hideProgressDialog();
        }
        if (REQUEST_CODE_OPEN_SETTINGS == requestCode) {
            if(qrScanViewModel!=null){
                qrScanViewModel.setCameraBlocked(!NetworkUtils4.hasPermissions(getActivity(), Arrays.asList(Manifest.permission.CAMERA)));
            }
        } else {
            qrCodeView.handleActivityResult(requestCode, data);
        }
    }
    /**
     * When the keyboard opens while the manual field is not focused, the scroll content is padded
     * by the keyboard height, for example 800 px, and scrolled to the dropdowns 100 ms later. When
     * it closes, the padding returns to 20 dp and the view scrolls to the top.
     */
    @Override
    public final void onKeyboardHeightChanged(int keyboardHeight, int screenOrientation) {
        Log.i( "DeliveryPickupFragment",
                "onKeyboardHeightChanged in pixels: " + keyboardHeight + " " + (screenOrientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape"));
        if (nestedScroll != null) {
            if(keyboardHeight>0){
                   if(!etManualStore.hasFocus()){
                       clPickupScrollContainer.setPadding(0,0,0,keyboardHeight);
                       nestedScroll.postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               nestedScroll.smoothScrollTo(0, (int) llDropDown.getY());
                           }
                       }, 100);
                   }
            }else{
                clPickupScrollContainer.setPadding(0,0,0,ViewUtils.dpToPx(20,App.instance));
                nestedScroll.smoothScrollTo(0, 0);
            }

        }
    }

    /**
     * Builds the dialog only while noStoreDialog is null, so repeated calls do not stack dialogs
     * unless the field is reset somewhere.
     */
    public final void showNoStoreDialog() {
        if (noStoreDialog == null) {
            noStoreDialog = DialogUtils.showNoStoreDialog(getActivity(),
                    getString(R.string.oops),
                    getString(R.string.error_pick_up_no_store_found),
                    getString(R.string.dismiss),
                    new NoStoreDismissAction(this));
        }
    }

    /**
     * Navigation contract the hosting activity implements. This fragment calls goBack,
     * onFragmentChanged and the open methods for store, drive-thru, delivery and carhop.
     */
    public interface DineInHost extends BaseCallbacks {
        void goBack();

        void onFragmentChanged(String tag);

        void onCountryChanged();

        void openHome();

        void openPickup();

        void openMap();

        void onLocationFound(int count, android.location.Location location);

        void openCart();

        void openCheckout();

        void openStore(boolean forCheckout,
                       boolean forCart,
                       boolean openFromNextFragment);

        void openDriveThru(boolean forCheckout,
                           boolean forCart,
                           boolean isFavoriteFlow);

        void openCarhop(boolean forCheckout,
                        boolean forCart,
                        boolean isFavoriteFlow);

        void openStoreMenu(Store store, boolean forCheckout,
                           boolean forCart, int option);

        void openDelivery(boolean forCheckout, boolean forCart);

        void openDineInMenu(boolean forCheckout, boolean forCart);

        void openOrder();

        void openConfirmation();
    }
}
