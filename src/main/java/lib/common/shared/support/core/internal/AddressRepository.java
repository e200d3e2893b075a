package lib.common.shared.support.core.internal;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.repo.LocationADPRepo;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.disposables.Disposable;

import java.util.List;

public final class AddressRepository extends CheckoutManager {
    public String cartDropMessage;
    public String cartDropTitle;
    public String cartDropYesText;
    /** The running address lookup of GeoCoderCallback; a newer reply disposes it. */
    public Disposable dialogState;
    /**
     * The same manager is passed to the superclass and returned by getContext().
     */
    public final ConfigSyncManager session;
    public final LocationADPRepo repository;
    /** The same manager as session, under the names the location screens use. */
    public final ConfigSyncManager delegate;
    public final ConfigSyncManager localDataSource;
    /** The store lookups of the pickup screens. */
    public final StoreService storeService;
    /** Which part of the pickup screen is open: LOCATION_SEARCH, MAP_VIEW or STORE_LIST. */
    public final MutableLiveData<String> pickupView = new MutableLiveData<>();

    public AddressRepository(ConfigSyncManager configSyncManager) {
        super(configSyncManager);
        this.session = configSyncManager;
        this.delegate = configSyncManager;
        this.localDataSource = configSyncManager;
        this.repository = new LocationADPRepo(configSyncManager.adpDataManager);
        this.storeService = new StoreService(configSyncManager.adpDataManager);
        new MediatorLiveData<>();
    }

    /** The language the user picked ("En" or "Ar"). */
    public final String getSelectedLanguage() {
        return PrefManager.getSelectedLanguage();
    }

    /** The country the stores are listed for (e.g. "QA"). */
    public final String getCurrentSector() {
        return this.session.prefManager.getCountryCode();
    }

    public final void openLocationSearch() {
        this.pickupView.setValue("LOCATION_SEARCH");
    }

    public final void openMapView() {
        this.pickupView.setValue("MAP_VIEW");
    }

    public final void openStoreList() {
        this.pickupView.setValue("STORE_LIST");
    }

    /** A new price config replaces the stored one. */
    public final void updatePriceConfig(PriceConfigModel priceConfigModel) {
        savePriceConfig(priceConfigModel);
    }

    @Override
    public final void setShowCountryError(boolean show) {
        // These keys must stay spelled exactly as written, or values already stored under them are
        // no longer found.
        PrefWriter.putBoolean(this.session.prefManager.preferences, "SHOW_COUNTRY_ERROR_POPUP", show);
    }

    @Override
    public final void setShowServiceCountryError(boolean show) {
        PrefWriter.putBoolean(this.session.prefManager.preferences, "SHOW_SERIVE_COUNTRY_ERROR_POPUP", show);
    }

    public final String getCartDropMessage() {
        PrefManager prefManager = this.session.prefManager;
        prefManager.getClass();
        // The resource string is the default only when no value is stored under the key. It is
        // resolved on every call.
        String s = AppResources.Companion.getInstance(App.instance).getString(R.string.on_changing_to_this_location_menu_price_may_varies);
        return prefManager.preferences.getString("CART_DROP_MESSAGE", s);
    }

    public final String getCancelButtonText() {
        PrefManager prefManager = this.session.prefManager;
        prefManager.getClass();
        String s = AppResources.Companion.getInstance(App.instance).getString(R.string.cancel);
        return prefManager.preferences.getString("CART_DROP_NO_BUTTON_TXT", s);
    }

    public final String getCartDropTitle() {
        PrefManager prefManager = this.session.prefManager;
        prefManager.getClass();
        String s = AppResources.Companion.getInstance(App.instance).getString(R.string.cart_drop_title);
        // The key is read exactly as spelled, so renaming it loses any stored title.
        return prefManager.preferences.getString("CART_DROP_TITTLE", s);
    }

    public final String getCartDropYesText() {
        PrefManager prefManager = this.session.prefManager;
        prefManager.getClass();
        String s = AppResources.Companion.getInstance(App.instance).getString(R.string.proceed);
        return prefManager.preferences.getString("CART_DROP_YES_BUTTON_TXT", s);
    }

    public final SavedAddress getSavedAddress() {
        return this.session.prefManager.getSavedAddress();
    }

    @Override
    public final String getLanguage() {
        PrefManager prefManager = this.session.prefManager;
        prefManager.getClass();
        return PrefManager.getLanguage();
    }

    /** The code of the current country (e.g. "QA"), under the names the store screens use. */
    public final String getCountryId() {
        return this.session.prefManager.getCountryCode();
    }

    public final String getCountryCode() {
        return getCountryId();
    }

    public final boolean isArabic() {
        return PrefManager.isArabic();
    }

    public final boolean isRtl() {
        return isArabic();
    }

    /** The texts of the sheet that warns a menu change empties the cart (see getCartDropTitle). */
    public final String getMenuChangeTitle() {
        return getCartDropTitle();
    }

    public final String getMenuChangeMessage() {
        return getCartDropMessage();
    }

    public final String getMenuChangePositiveText() {
        return getCartDropYesText();
    }

    public final String getMenuChangeNegativeText() {
        return getCancelButtonText();
    }

    public final String getMenuChangeConfirm() {
        return getCartDropYesText();
    }

    public final String getMenuChangeCancel() {
        return getCancelButtonText();
    }

    public final String getMenuChangeContinueText() {
        return getCartDropYesText();
    }

    public final String getMenuChangeDismissText() {
        return getCancelButtonText();
    }

    public final String getMenuSwitchTitle() {
        return getCartDropTitle();
    }

    public final String getMenuSwitchMessage() {
        return getCartDropMessage();
    }

    public final String getMenuSwitchConfirmText() {
        return getCartDropYesText();
    }

    public final String getMenuSwitchCancelText() {
        return getCancelButtonText();
    }

    /** The hint and the helper line of the pickup instructions field (carhop: where the car is). */
    public final String getInstructionsHint() {
        return getInstructionsHint(R.string.delivery_instructions);
    }

    /** The same, with the order mode's own words where the config gives none (dine-in: the table; carhop: the bay or car). */
    public final String getInstructionsHint(int modeHint) {
        String s = AppResources.Companion.getInstance(App.instance).getString(modeHint);
        return this.session.prefManager.preferences.getString("PICKUP_INSTRUCTIONS_HINT", s);
    }

    public final String getInstructionsHelper() {
        return this.session.prefManager.preferences.getString("PICKUP_INSTRUCTIONS_HELPER", "");
    }

    /** After a country switch: the user's addresses of the new country, fetched and stored. */
    public final MutableLiveData<List<Address>> getAddressConfig() {
        return fetchAddressList();
    }

    /** After a country switch: what was cached for the old country (products, free items) goes. */
    public final void reset() {
        this.session.networkRepository.reset();
    }

    /** After a country switch with items in the cart: the cart is emptied, as the country sheet warns. */
    public final void refresh() {
        resetCartLocally();
    }
}
