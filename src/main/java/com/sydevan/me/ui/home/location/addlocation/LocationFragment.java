package com.sydevan.me.ui.home.location.addlocation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.kfc.qatar.R;
import com.sydevan.gms.location.LocationUtils;
import com.sydevan.gms.map.AmericanaMap;
import com.sydevan.gms.map.LatLng;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.location.LocationBaseFragment;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.location.LocationValidator;

import java.util.List;
import java.util.Timer;

import lib.common.shared.support.core.internal.ActionRunnable4;
import lib.common.shared.support.core.internal.AddCartNoTableTask;
import lib.common.shared.support.core.internal.CartObserver;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.CountryListProvider;
import lib.common.shared.support.core.internal.DeferredAction2;
import lib.common.shared.support.core.internal.DialogHelper;
import lib.common.shared.support.core.internal.EventViewModel;
import lib.common.shared.support.core.internal.FragmentEventObserver;
import lib.common.shared.support.core.internal.MapListener;
import lib.common.shared.support.core.internal.MapUtils;
import lib.common.shared.support.core.internal.NetworkUtils4;
import lib.common.shared.support.core.internal.PlaceListener;
import lib.common.shared.support.core.internal.PlaceSuggestionAdapter;
import lib.common.shared.support.core.internal.QrReaderListener;
import lib.common.shared.support.core.internal.ViewUtils;

/**
 * The delivery address on the map: the user moves the map under the pin (or searches a place, or
 * asks for the current location), the pin's address is looked up and checked for delivery, and the
 * confirmed location is completed in LocationAddressBottomSheet and saved as an address.
 *
 * <p>Arguments: "selected_address" (an address to edit or start from), "editMode", "validateMenu"
 * (the store's menu is loaded before the address is handed back), "sourceType" (handed back with
 * the address; 0 hands it back at once), "isForCheckout".</p>
 */
public class LocationFragment extends LocationBaseFragment implements MapListener, QrReaderListener,
        DialogHelper.Listener, PlaceListener, AmericanaMap.OnCameraMoveStartedListener {

    public static final String TAG = "LocationFragment";

    /** The screen's host (the activity). */
    public interface Listener {
        /** The saved locations (their count) and the device's position, for the home screen. */
        void onLocationSelected(int count, Location location);

        void updateLocationInHome(int count, Location location);

        /** The confirmed address is served from another menu. */
        void onMenuChanged();

        void onAddressSelected(Address address);

        void onAddressChosen(Address address, int sourceType);

        void onAddressEdited(Address address, int sourceType);

        void onCountryChanged();

        void popScreen();

        void showLogin();

        void showDeliveryPickup(boolean forCheckout, boolean forCart, boolean forScan);

        void showDriveThru(boolean forCheckout, boolean forCart, boolean forScan);

        void showDineIn(boolean forCheckout, boolean forCart, boolean forScan);

        void showCarhop(boolean forCheckout, boolean forCart, boolean forScan);

        void removeFragment(String tag);
    }

    /** Opens what a failure dialog's redirection action names. */
    public interface RedirectListener {
        void onRedirect(String action);
    }

    // ---- views (LocationFragment_ViewBinding) ----
    public AppCompatImageView ivBack;
    public AppCompatAutoCompleteTextView etSearchAddress;
    public View vSeparator;
    public LinearLayout addressLoginContainer;
    public RelativeLayout placeSearchCont;
    public AppCompatButton tvLogin;
    public AppCompatButton tvChangeLocation;
    public AppCompatButton btnConfirmLocation;
    public AppCompatImageView ivFetchLocation;
    public View vTriange;
    public AppCompatTextView tvMarkerTitle;
    public AppCompatImageView ivCross;
    public ConstraintLayout clContainer;
    public FrameLayout flMapContainer;
    public ConstraintLayout clAddressContainer;
    public ConstraintLayout clAddressContainerView;
    public LinearLayout llNoResultPopup;
    public AppCompatButton tvPopUpYes;
    public AppCompatButton tvPopUpNo;
    public AppCompatTextView tvPopUpMsg;
    public AppCompatTextView tvPopUpTittle;
    public LinearLayout llDescription;
    public AppCompatImageView ivCountryFlag;
    public LinearLayout llOutSideOfPolygon;
    public AppCompatButton btnChangeCountry;
    public AppCompatTextView tvDropCartMsg;
    public AppCompatTextView tvDescription;
    public AppCompatTextView tvLocation;
    public ConstraintLayout consChooseLocation;
    public ConstraintLayout consConfirmLocation;
    public AppCompatTextView tvErrorLocation;

    /** The host; listener is the same object. */
    public Listener host;
    public Listener listener;
    public RedirectListener redirectListener;

    /** The store-screen view model of the activity (LocationBaseFragment.orderModeViewModel); pickupViewModel is the same. */
    public EventViewModel viewModel;
    public EventViewModel pickupViewModel;

    /** The place search (Google Places). */
    public DialogHelper placesHelper;
    public AmericanaMap americanaMap;
    /** The position under the pin once the camera stopped. */
    public LatLng cameraLatLng;
    public boolean isCameraMoving;
    /** A country the user switched to; the next camera stop uses it instead of its own lookup. */
    public boolean isCountryOverridden;
    public CountrySpecificValidation overriddenCountry;
    /** The country of the pin's position, once looked up. */
    public CountrySpecificValidation countryValidation;
    /** Keeps the marker hint for one camera stop (the first one, which the screen itself causes). */
    public boolean skipMarkerHide;
    public Animation separatorAnimation;

    /**
     * What moved the pin, for the serviceability event: 2 locate me, 3 a searched place, 4 the
     * map (reset after every check).
     */
    public int selectionSource = 4;
    /** Set before the screen itself writes into the search field, so that text is not searched. */
    public boolean skipNextSearch;
    public Timer searchTimer;
    public String searchQuery = "";

    public boolean isServiceable;
    /** Disables confirm for the next check result once. */
    public boolean ignoreValidation;
    /** The last check's answer: the store that delivers to the pin. */
    public LocationValidator locationValidator;

    public List<CartTable> cartItems;
    public List locationList;
    public Boolean pendingFlag;

    /** The address sheet while it is open; dismissed once the address is saved. */
    public LocationAddressBottomSheet loaderDialog;

    public Address selectedAddress;
    public boolean editMode;
    public boolean validateMenu;
    public int sourceType;
    public boolean isForCheckout;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            host = (Listener) context;
            listener = host;
        }
        if (context instanceof RedirectListener) {
            redirectListener = (RedirectListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            selectedAddress = args.getParcelable("selected_address");
            editMode = args.getBoolean("editMode", false);
            validateMenu = args.getBoolean("validateMenu", false);
            sourceType = args.getInt("sourceType", 0);
            isForCheckout = args.getBoolean("isForCheckout", false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = orderModeViewModel;
        pickupViewModel = orderModeViewModel;
        viewModel.cartData.observe(getViewLifecycleOwner(), items -> cartItems = items);
        // The saved (or edited) address reaches FragmentEventObserver, which hands it back; the
        // address an earlier screen saved (the activity's model keeps it) is not handed back again.
        Address savedBefore = viewModel.addressData.getValue();
        FragmentEventObserver onSaved = new FragmentEventObserver(this, 6);
        viewModel.addressData.observe(getViewLifecycleOwner(), address -> {
            if (address != savedBefore) {
                onSaved.onChanged(address);
            }
        });
        // A failed save (LocationEventObserver) is shown by CartObserver.
        viewModel.failureEvent.observe(getViewLifecycleOwner(), new CartObserver(this, 5));

        placesHelper = new DialogHelper(this);
        etSearchAddress.addTextChangedListener(new SearchTextWatcher(this));
        etSearchAddress.setOnItemClickListener(new AutocompleteItemClickListener(this));
        updateFlag();

        skipMarkerHide = true;
        tvMarkerTitle.setText(getString(R.string.select_location));
        setMarkerVisibility(tvMarkerTitle, vTriange, View.VISIBLE);
        setViewsVisibility(View.GONE, View.GONE);
        btnConfirmLocation.setEnabled(false);
        addressLoginContainer.setVisibility(View.GONE);

        // The map is added once the view is laid out.
        new Handler(Looper.getMainLooper()).post(new DeferredAction2((Object) this, 4));
        new Handler(Looper.getMainLooper()).post(new ActionRunnable4(this, 1));
    }

    @Override
    public void onDestroyView() {
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        if (getActivity() != null) {
            LocationUtils.Companion.getInstance(getActivity()).stopLocationUpdates();
        }
        super.onDestroyView();
    }

    @Override
    public String getScreenName() {
        return "Location";
    }

    @Override
    public int getCustomLayoutId() {
        return R.layout.fragment_location;
    }

    @Override
    public String getOrderMode() {
        return "DELIVERY";
    }

    @Override
    public void onModeSelected(String deliveryType) {
        hideKeyboard();
        if ("DELIVERY".equals(deliveryType) || host == null) {
            return;
        }
        // First: popping this screen inclusive after the new screen would pop that too.
        host.removeFragment(TAG);
        switch (deliveryType) {
            case "STORE":
                host.showDeliveryPickup(isForCheckout, false, false);
                break;
            case "CARHOP":
                host.showCarhop(isForCheckout, false, false);
                break;
            case "DINEIN":
                host.showDineIn(isForCheckout, false, false);
                break;
            case "DRIVETHRU":
                host.showDriveThru(isForCheckout, false, false);
                break;
        }
    }

    // ---- map ----

    @Override
    public void onMapReady(@NonNull AmericanaMap map) {
        if (getView() == null) {
            return;
        }
        americanaMap = map;
        map.setOnCameraIdleListener(new LocationCameraIdleListener(this));
        map.setOnCameraMoveStartedListener(this);
        // An edited address opens where it is; otherwise the device's position, else the last known one.
        if (selectedAddress != null) {
            map.moveCamera(new LatLng(selectedAddress.getLat(), selectedAddress.getLng()), 17f);
        } else {
            LatLng start = locationViewModel.getCurrentLatLng();
            if (start != null) {
                map.moveCamera(start, 17f);
            }
            if (NetworkUtils4.hasLocationAccess(getActivity())) {
                fetchCurrentLocation();
            }
        }
    }

    @Override
    public void onCameraMoveStarted(@NonNull AmericanaMap.CameraMoveReason reason) {
        isCameraMoving = true;
        btnConfirmLocation.setEnabled(false);
        tvErrorLocation.setVisibility(View.INVISIBLE);
    }

    /** Moves the map to latLng; nothing happens for no position or the one already under the pin. */
    public final void moveToLocation(LatLng latLng) {
        if (latLng == null || americanaMap == null || latLng.equals(cameraLatLng)) {
            return;
        }
        americanaMap.animateCamera(latLng, 17f);
    }

    /**
     * The country of the pin's position (null: none could be found). The user's country has the
     * pin's address looked up and checked; another country is offered to switch to.
     */
    public final void updateCountryValidation(CountrySpecificValidation validation) {
        if (isCountryOverridden && overriddenCountry != null) {
            validation = overriddenCountry;
        }
        countryValidation = validation;
        if (validation == null) {
            onCountryValidationMissing();
            return;
        }
        llNoResultPopup.setVisibility(View.GONE);
        if (!validation.getShortCountryName().equalsIgnoreCase(PrefManager.getInstance().getSelectedCountryCode())) {
            isServiceable = false;
            btnConfirmLocation.setEnabled(false);
            boolean cartEmpty = cartItems == null || cartItems.isEmpty();
            tvDropCartMsg.setVisibility(cartEmpty ? View.GONE : View.VISIBLE);
            tvDescription.setText(String.format(getString(R.string.this_location_is_outside_uae_would_you_like_to_change_your_country_to_kuwait),
                    PrefManager.getInstance().getSelectedCountryName(), validation.getFullCountryName()));
            btnChangeCountry.setText(getString(R.string.change_country));
            llOutSideOfPolygon.setVisibility(View.VISIBLE);
            setViewsVisibility(View.VISIBLE, View.GONE);
            return;
        }
        llOutSideOfPolygon.setVisibility(View.GONE);
        if (cameraLatLng != null) {
            locationViewModel.fetchStoresByLocation(cameraLatLng.getLatitude(), cameraLatLng.getLongitude())
                    .observe(getViewLifecycleOwner(), new LocationSearchResultObserver(this, validation));
        }
    }

    /** The pin is outside every country the app serves. */
    public final void onCountryNotFound(String selectedCountry) {
        countryValidation = null;
        onCountryValidationMissing();
    }

    /** No country to deliver in: the pin says so and confirm stays off. */
    public final void onCountryValidationMissing() {
        isServiceable = false;
        locationValidator = null;
        btnConfirmLocation.setEnabled(false);
        llOutSideOfPolygon.setVisibility(View.GONE);
        setViewsVisibility(View.GONE, View.GONE);
        updateMarkerTitle();
        setMarkerVisibility(tvMarkerTitle, vTriange, View.VISIBLE);
    }

    /** Asks whether the pin's position is delivered to (LocationValidationResultObserver). */
    public final void validateLocation() {
        if (cameraLatLng == null) {
            return;
        }
        locationViewModel.validateLocation(cameraLatLng.getLatitude(), cameraLatLng.getLongitude(), getScreenName(), getOrderMode())
                .observe(getViewLifecycleOwner(), new LocationValidationResultObserver(this));
    }

    /** The menu of the store changed: the pin is checked again. */
    public final void onMenuConfigChanged() {
        validateLocation();
    }

    /** The hint above the pin: where to put it, or that nobody delivers where it is. */
    public final void updateMarkerTitle() {
        if (tvMarkerTitle == null) {
            return;
        }
        tvMarkerTitle.setText(getString(isServiceable ? R.string.select_location : R.string.sorry_we_dont_deliver_here));
    }

    /** The country picker (choose) and the confirm part at the bottom. */
    public final void setViewsVisibility(int chooseVisibility, int confirmVisibility) {
        consChooseLocation.setVisibility(chooseVisibility);
        consConfirmLocation.setVisibility(confirmVisibility);
    }

    public static void setViewsVisibility(View first, View second, int visibility) {
        first.setVisibility(visibility);
        second.setVisibility(visibility);
    }

    /** The pin's hint and its pointer. */
    public static void setMarkerVisibility(View title, View triangle, int visibility) {
        setViewsVisibility(title, triangle, visibility);
    }

    // ---- current location ----

    /** "Locate me": the device's position, after the permission where it is missing. */
    public final void onLocateMe() {
        selectionSource = 2;
        if (NetworkUtils4.hasLocationAccess(getActivity())) {
            fetchCurrentLocation();
        } else {
            DialogUtils.showLocationPermissionDialog(getActivity(), new LocationPermissionCallback(this), "Delivery", getScreenName());
        }
    }

    public final void fetchCurrentLocation() {
        if (getActivity() == null) {
            return;
        }
        LocationUtils.Companion.getInstance(getActivity()).requestLocation(this);
    }

    @Override
    public void onLocationReceived(Location location) {
        if (getView() == null || location == null) {
            return;
        }
        locationViewModel.currentLocation = location;
        moveToLocation(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == NetworkUtils4.REQUEST_CODE_LOCATION && NetworkUtils4.hasLocationAccess(getActivity())) {
            fetchCurrentLocation();
        }
    }

    // ---- place search ----

    @Override
    public void onPredictionsReceived(List<? extends AutocompletePrediction> predictions) {
        if (getView() == null) {
            return;
        }
        if (predictions == null || predictions.isEmpty()) {
            String country = PrefManager.getInstance().getSelectedCountryName();
            tvPopUpTittle.setText(String.format(getString(R.string.no_results_found_in_uae), country));
            tvPopUpMsg.setText(String.format(getString(R.string.the_location_that_you_are_looking_for_seems_outside_uae_do_you_want_to_change_country), country));
            tvPopUpYes.setText(getString(R.string.yes));
            tvPopUpNo.setText(getString(R.string.no));
            llNoResultPopup.setVisibility(View.VISIBLE);
            return;
        }
        llNoResultPopup.setVisibility(View.GONE);
        searchQuery = etSearchAddress.getText() != null ? etSearchAddress.getText().toString() : "";
        etSearchAddress.setAdapter(new PlaceSuggestionAdapter(requireContext(), predictions,
                NetworkUtils4.hasLocationAccess(getActivity()), this));
        etSearchAddress.showDropDown();
    }

    @Override
    public void onPlaceSelected(Place place) {
        if (getView() == null || place == null || place.getLocation() == null) {
            return;
        }
        moveToLocation(MapUtils.fromGoogleLatLng(place.getLocation()));
    }

    @Override
    public void onChangeCountry() {
        etSearchAddress.dismissDropDown();
        showCountryPicker();
    }

    @Override
    public void onCurrentLocation() {
        etSearchAddress.dismissDropDown();
        hideKeyboard();
        onLocateMe();
    }

    // ---- country ----

    public final void showCountryPicker() {
        hideKeyboard();
        DialogUtils.showChangeCountrySheet(requireContext(), getString(R.string.select_country),
                getString(R.string.pickup_des_country_change), getString(R.string.done),
                CountryListProvider.getCountryValidations(), cartItems != null && !cartItems.isEmpty(),
                false, false, false, new AddCartNoTableTask(this, "ChangeCountryOnDelivery"));
    }

    /** The flag of the selected country in the search bar. */
    public final void updateFlag() {
        PrefManager prefManager = PrefManager.getInstance();
        Glide.with(ivCountryFlag).load(CheckoutUtils.getCountryFlagIcon(prefManager.getFlagBaseUrl(),
                prefManager.getSelectedCountryCode())).into(ivCountryFlag);
    }

    // ---- confirm ----

    /** Opens the address details for the confirmed pin; a guest is asked to sign in first. */
    public final void onConfirmLocation() {
        if (!isServiceable || locationValidator == null) {
            return;
        }
        if (!PrefManager.getInstance().isLoggedIn()) {
            addressLoginContainer.setVisibility(View.VISIBLE);
            return;
        }
        locationViewModel.trackEvent("ConfirmLocation", "Delivery", "Delivery");
        Bundle args = new Bundle();
        args.putString("current_address", tvLocation.getText().toString());
        args.putBoolean("isLocValid", isServiceable);
        if (selectedAddress != null) {
            args.putParcelable("selected_address", selectedAddress);
        }
        LocationAddressBottomSheet sheet = new LocationAddressBottomSheet();
        sheet.setArguments(args);
        sheet.setListener(new LocationAddressSheetListener(this));
        loaderDialog = sheet;
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        sheet.show(getChildFragmentManager(), LocationAddressBottomSheet.class.getSimpleName());
    }

    /** "Change" on the address: the search field takes the focus. */
    public final void onChangeLocation() {
        skipNextSearch = true;
        etSearchAddress.setText("");
        etSearchAddress.setCursorVisible(true);
        etSearchAddress.requestFocus();
        ViewUtils.showKeyboard(requireActivity());
    }

    /** A failure dialog's action. */
    public final void handleAction(String action) {
        if (redirectListener != null) {
            redirectListener.onRedirect(action);
        }
    }

    /** The user closed a failure dialog: the pin stays, confirm stays off until it moves. */
    public final void onDialogCancelled() {
        btnConfirmLocation.setEnabled(false);
    }

    public final void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            hideKeyboard();
            if (host != null) {
                host.popScreen();
            }
        } else if (id == R.id.tv_login) {
            if (host != null) {
                host.showLogin();
            }
        } else if (id == R.id.tv_change_location) {
            onChangeLocation();
        } else if (id == R.id.btn_confirm_location) {
            onConfirmLocation();
        } else if (id == R.id.iv_fetch_location) {
            onLocateMe();
        } else if (id == R.id.iv_cross) {
            skipNextSearch = true;
            etSearchAddress.setText("");
            llNoResultPopup.setVisibility(View.GONE);
        } else if (id == R.id.tv_popup_yes) {
            llNoResultPopup.setVisibility(View.GONE);
            showCountryPicker();
        } else if (id == R.id.tv_popup_no) {
            llNoResultPopup.setVisibility(View.GONE);
        } else if (id == R.id.iv_flag || id == R.id.iv_drop_down) {
            showCountryPicker();
        } else if (id == R.id.btn_change_country) {
            new AddCartNoTableTask(this, "ChangeCountryOnDelivery").onCountrySelected(countryValidation);
        } else if (id == R.id.iv_marker) {
            int visibility = tvMarkerTitle.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            setMarkerVisibility(tvMarkerTitle, vTriange, visibility);
        }
    }
}
