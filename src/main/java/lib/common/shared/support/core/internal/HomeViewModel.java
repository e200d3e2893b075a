/*
 * Backs the home screen and the delivery location screen: it holds the LiveData fields those
 * screens observe and fills them from preferences, the presenter and repository calls. Home data
 * loads as a chain. loadMenuConfig uses an unexpired cached menu config or fetches one, then calls
 * loadPriceConfig. loadPriceConfig uses a valid cached price config or fetches one, then calls
 * loadHomeWidgets, which joins the price and widget calls, prices the products, filters banner
 * media and sets banner timings off the main thread before posting homeWidgetsEvent. The remaining
 * methods send analytics events or start single calls whose answers arrive in a returned LiveData.
 * Subscriptions are kept in disposables and presenter.stateHolder, and onCleared disposes both.
 */
package lib.common.shared.support.core.internal;

import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;

import com.sydevan.me.App;
import com.sydevan.me.data.api.ApiService;
import com.sydevan.me.data.model.nutritionData.NutritionData;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.nativedisplay.CTCheckLoyaltyModel;
import com.sydevan.me.nativedisplay.CTNativeDisplayMessage;
import com.sydevan.me.util.treasure_data.TreasureDataManager;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.db.entity.home.HomeWidgetsUiDto;
import com.torlevex.api.db.entity.menu.PendingOrderUIDTO;
import com.torlevex.api.db.entity.menu.ProductUiDto;
import com.torlevex.api.model.ActionTaskData;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.config.AbTestConfig;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.config.AddressTypeConfig;
import com.torlevex.api.model.config.TestCases;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.MenuPriceModel;
import com.torlevex.api.model.dpod.MenuPriceModelListWithHome;
import com.torlevex.api.model.dpod.PriceConfigCallback;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.model.geocoder.Location;
import com.torlevex.api.model.homeresponse.CtaAction;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.homeresponse.HomeResponse;
import com.torlevex.api.model.homeresponse.LoyaltyExtraRewardData;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.homeresponse.Product;
import com.torlevex.api.model.marketing_consent.Marketing;
import com.torlevex.api.model.marketing_consent.MarketingConsentStatus;
import com.torlevex.api.model.nativeDisplay.ICTNativeModel;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.order.OrderListModel;
import com.torlevex.api.repo.AddressADPRepo;
import com.torlevex.api.repo.DPODAdpRepo;
import com.torlevex.api.repo.HomeAdpRepo;
import com.torlevex.api.repo.MarketingConsentRepo;
import com.torlevex.api.repo.OrderAdpRepo;
import com.torlevex.api.repo.LocationADPRepo;
import com.torlevex.api.repo.OnBoardingADPRepo;
import com.torlevex.api.model.location.LocationValidator;
import com.torlevex.api.model.onboarding.SwitchCountryModel;
import com.torlevex.api.model.reorder.ReorderResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MediatorLiveData;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.Completable;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.disposables.Disposable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;

/**
 * failureEvent, which the price and widget loads post to, is inherited from InstructionsViewModel;
 * that superclass is also given the presenter.
 */
public final class HomeViewModel extends InstructionsViewModel {
    /**
     * Every call reaches shared state through presenter.parent, which provides prefManager,
     * adpDataManager, networkRepository and apiService. The repository objects are built anew from
     * adpDataManager on each call instead of being kept here.
     */
    public final HomeAddressPresenter presenter;
    /**
     * Despite its name, it holds the stored login state and is set only by refreshLoggedInState.
     */
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    /**
     * Set to true as soon as updateMarketingConsent starts a request, before the server answers.
     */
    public final MutableLiveData<Boolean> marketingConsentState = new MutableLiveData<>();

    public final MutableLiveData<Event<Boolean>> eventFlagLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessageLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> statusMessageLiveData = new MutableLiveData<>();

    public final MediatorLiveData<Event<Result<UserModel>>> userResultEvent = new MediatorLiveData<>();

    public final MutableLiveData<UserModel> userLiveData = new MutableLiveData<>();
    /**
     * One-shot navigation target built by clickAction from a tapped call-to-action.
     */
    public final MutableLiveData<Event<ActionTaskData>> actionTaskLiveData = new MutableLiveData<>();
    /**
     * Receives a delivery address from applySavedAddress (type 2) and from updateSelectedAddress
     * once the location screen confirms one.
     */
    public final MutableLiveData<Address> addressLiveData = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> boolEventLiveData = new MutableLiveData<>();
    /**
     * Receives the store from applySavedAddress for delivery types 1 and 5, and for type 4 while
     * dine-in is enabled.
     */
    public final MutableLiveData<Store> storeLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> textLiveData = new MutableLiveData<>();
    public final MutableLiveData<Address> savedAddressLiveData = new MutableLiveData<>();
    /**
     * Receives the confirmed map location of a type-3 saved selection.
     */
    public final MutableLiveData<Location> locationLiveData = new MutableLiveData<>();
    public final MediatorLiveData<Event<ProductUiDto>> productEvent = new MediatorLiveData<>();
    public final MediatorLiveData<FailureResponse> failureResponse = new MediatorLiveData<>();
    /**
     * Posted by loadHomeWidgets after the banner timings are set. It is also posted when that step
     * fails, so the screen always gets the widgets.
     */
    public final MutableLiveData<Event<HomeWidgetsUiDto>> homeWidgetsEvent = new MutableLiveData<>();
    /**
     * Set only when the banner-timing step succeeds. publishNativeModels refuses to run while it
     * is still null.
     */
    public HomeWidgetsUiDto currentHomeWidgets;

    public MutableLiveData<List<UserModel>> userListLiveData = new MutableLiveData<>();

    public final MediatorLiveData<Result<Store>> storeResultEvent = new MediatorLiveData<>();

    public final MutableLiveData pendingLiveData = new MutableLiveData<>();
    public final MediatorLiveData<Event<PendingOrderUIDTO>> pendingOrderEvent = new MediatorLiveData<>();
    /**
     * Carries the URL from loadKfCareUrl, taken either at once from the cached config or later
     * from the order API through kfCareStringResult.
     */
    public final MutableLiveData<Event<String>> kfCareUrlEvent = new MutableLiveData<>();

    public final MutableLiveData<Event<PriceConfigCallback>> priceConfigEvent = new MutableLiveData<>();

    public MutableLiveData<Result<Address>> addressResult = new MutableLiveData<>();

    /**
     * Follows only the LiveData of the latest loadReorderList call, because each call removes the
     * previous source before adding its own.
     */
    public final MediatorLiveData<Event<OrderInfo>> orderInfoEvent = new MediatorLiveData<>();
    public MutableLiveData<Result<Store>> storeResult;
    /**
     * Kept so that the next loadReorderList can detach this request from orderInfoEvent.
     */
    public MutableLiveData<Event<Result<OrderListModel>>> orderListResult;
    public final MutableLiveData<Event<CTNativeDisplayMessage>> nativeMessageEvent = new MutableLiveData<>();
    public final MutableLiveData<Event<CTCheckLoyaltyModel>> loyaltyEvent = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> consentEvent = new MutableLiveData<>();
    public boolean isRefreshing;
    /** Whether the selected store takes part in the loyalty programme, as the last auth response said. */
    public boolean isStoreEnabled;
    /**
     * The observer of the last banner-timing job. A newer widgets result disposes it, so the older
     * job can no longer post its widgets over the newer ones.
     */
    public CallbackCompletableObserver homeWidgetsDisposable;
    /**
     * Holds the zipped price/widgets subscription and every banner-timing observer. onCleared
     * disposes it, and anything added after that is disposed at once by CompositeDisposable.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final MutableLiveData<NutritionData> nutritionLiveData = new MutableLiveData<>();
    /**
     * Each updateMarketingConsent call adds a new source to this mediator, and RequestCallback
     * handles the answers.
     */
    public final MediatorLiveData<Event<Marketing>> marketingEvent = new MediatorLiveData<>();
    /** The home presenter under the name the home screen's helpers use. */
    public final HomeAddressPresenter dataSource;
    /** Collects the results of calls made for the home screen, such as the brand verification. */
    public final MediatorLiveData<Result<String>> resultMediator = new MediatorLiveData<>();
    /** The unread count of the notification inbox. */
    public final MutableLiveData<Integer> inboxCountLiveData = new MutableLiveData<>();
    /** Where the errors of this screen's calls are logged. */
    public final String errorContext = "Home";
    /**
     * Set by a home start (HomeFragment.setupHomeData): the reorder list is asked once the menu
     * config has come, so its row is checked against that config whichever answer is first.
     */
    public boolean reorderAfterMenuConfig;
    /**
     * presenter and dataSource refer to the same object, so state changed through one is seen
     * through the other.
     */
    public HomeViewModel(HomeAddressPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
        this.dataSource = presenter;
    }

    /**
     * Uses the base URL stored under "base_url", or the built-in default when none is stored, and
     * appends the privacy-policy path. No slash is inserted, so the stored base must end with one.
     */
    public final String getPrivacyPolicyUrl() {
        return presenter.parent.prefManager.preferences.getString("base_url", "https://api.foodapp.example/")
                + "user-service/privacy-policy";
    }

    public final void loadReorderList() {
        MutableLiveData<Event<Result<OrderListModel>>> previous = orderListResult;
        // Detaches the previous request first, so an answer that arrives late for an earlier call
        // cannot reach orderInfoEvent after a newer call has started.
        orderInfoEvent.removeSource(previous);
        HomeAddressPresenter presenter = this.presenter;
        MutableLiveData orderList = new MutableLiveData<>();
        // ResponseForwarder copies the repository's answer into the fresh orderList LiveData,
        // which is created anew for every request.
        new OrderAdpRepo(presenter.parent.adpDataManager).getOrderInfoList(1, 0, "reorder", new ResponseForwarder(1, orderList));
        orderListResult = orderList;
        // From here on, orderInfoEvent is fed only by this request's LiveData.
        orderInfoEvent.addSource(orderListResult, new CartObserver(this, 4));
    }

    /**
     * First link of the home load chain: menu config, then price config, then widgets. The reorder
     * list can also be asked for once the menu config step ends, whether the config came from the
     * cache or the network.
     */
    public final void loadMenuConfig() {

        MenuConfigModel menuConfig = presenter.getMenuConfig();
        if (menuConfig != null) {
            long expiryTime = menuConfig.getExpiryTime();
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();

            // The cached config counts as valid up to and including its expiry time. For example,
            // with expiry 1,000 and a current time of 1,000 it is still used, while 1,001 triggers
            // a fetch.
            if (currentTimeMillis <= expiryTime) {
                loadPriceConfig();
                // Called on the cached path as well, so a home start that set
                // reorderAfterMenuConfig gets its reorder list without waiting for a network call.
                loadReorderAfterMenuConfig();
                return;
            }
        }
        ConfigSyncManager dataManager = presenter.parent;
        SavedAddress savedAddress = dataManager.prefManager.getSavedAddress();
        int storeId = 0;
        // The store id comes from the saved store when there is one, else from the store that
        // serves the saved address, and stays 0 when nothing is saved. loadPriceConfig and
        // fetchMenuConfigDetail look it up in the same way.
        if (savedAddress != null && savedAddress.getStore() != null) {
            storeId = savedAddress.getStore().getStoreId();
        } else if (savedAddress != null && savedAddress.getAddress() != null) {
            storeId = savedAddress.getAddress().getStoreId();
        }
        // The order mode sent here comes from getServiceType, whereas fetchMenuConfigDetail sends
        // getAddressTypeLabel for the same saved address.
        new DPODAdpRepo(dataManager.adpDataManager).hitMenuConfigDetailApi(storeId, presenter.getServiceType(savedAddress),
                new com.torlevex.api.listener.ResponseListener<MenuConfigModel>() {
                    @Override
                    public void success(Result<MenuConfigModel> result) {
                        // A new config is saved and the prices follow; a failure still loads the
                        // prices, from the cached price config when there is one.
                        if (result != null && result.isSuccessful() && result.getData() != null) {
                            HomeViewModel.this.presenter.saveMenuConfig(result.getData());
                        }
                        loadPriceConfig();
                        loadReorderAfterMenuConfig();
                    }
                });

    }

    /**
     * The flag is cleared before the load, so a later menu-config completion, such as the one from
     * refresh, does not ask for the reorder list again unless a home start sets the flag once
     * more.
     */
    private void loadReorderAfterMenuConfig() {
        if (reorderAfterMenuConfig) {
            reorderAfterMenuConfig = false;
            loadReorderList();
        }
    }

    /**
     * Second link of the chain: a cached price config that CheckoutManager.isPriceConfigValid
     * accepts goes straight to the widgets. Otherwise the config is fetched, saved, and its data
     * passed on.
     */
    public final void loadPriceConfig() {
        PriceConfigModel priceConfig = presenter.getPriceConfig();
        if (priceConfig != null && CheckoutManager.isPriceConfigValid(priceConfig)) {
            // The price config's string is the menuData that loadHomeWidgets sends to both the
            // price call and the widgets call.
            loadHomeWidgets(priceConfig.getPriceConfig());
        } else {
            ConfigSyncManager dataManager = presenter.parent;
            SavedAddress savedAddress = dataManager.prefManager.getSavedAddress();
            int storeId = 0;
            if (savedAddress != null && savedAddress.getStore() != null) {
                storeId = savedAddress.getStore().getStoreId();
            } else if (savedAddress != null && savedAddress.getAddress() != null) {
                storeId = savedAddress.getAddress().getStoreId();
            }
            new DPODAdpRepo(dataManager.adpDataManager).hitMenuConfigApi(storeId, presenter.getServiceType(savedAddress),
                    new com.torlevex.api.listener.ResponseListener<PriceConfigModel>() {
                        @Override
                        public void success(Result<PriceConfigModel> result) {
                            if (result != null && result.isSuccessful() && result.getData() != null) {
                                HomeViewModel.this.presenter.savePriceConfig(result.getData());
                                // The widgets are loaded only after the new price config has been
                                // saved, so a later loadPriceConfig can find it in the cache.
                                loadHomeWidgets(result.getData().getPriceConfig());
                            } else {
                                // Every failure is reported with code 1000, like the widgets.
                                FailureResponse response = new FailureResponse();
                                response.setCode(1000);
                                // postValue is used because the repository callback may run off
                                // the main thread.
                                failureEvent.postValue(new Event<>(response));
                            }
                        }
                    });
        }
    }

    public final void refreshLoggedInState() {
        // setValue must run on the main thread, so callers have to be on it.
        loadingState.setValue(presenter.parent.prefManager.getLoginState());
    }

    public final boolean hasSavedAddresses() {
        ConfigSyncManager dataManager = presenter.parent;
        // False when the saved list is null or empty; true as soon as it has at least one entry.
        return dataManager.prefManager.getSavedAddresses() != null && dataManager.prefManager.getSavedAddresses().size() > 0;
    }

    /**
     * Publishes the saved selection only when the address-type configs contain a matching sub-type
     * that is both visible and enabled. With no configs, no sub-types or no match, nothing is
     * published and the saved selection is left as it is.
     */
    public final void checkDeliveryAddress(boolean trackAnalytics) {
        HomeAddressPresenter presenter = this.presenter;
        SavedAddress savedAddress = presenter.getCurrentSavedAddress();
        if (savedAddress != null) {
            List<AddressTypeConfig> addressTypeConfigs = PrefManager.getInstance().getAddressTypeConfigs();
            ArrayList<AddressSubType> subTypes = new ArrayList<>();
            if (addressTypeConfigs != null && addressTypeConfigs.size() > 0) {
                for (int i = 0; i < addressTypeConfigs.size(); i++) {
                    if (addressTypeConfigs.get(i).getSubType() != null && addressTypeConfigs.get(i).getSubType().size() > 0) {
                        // Flattens the sub-types of all configs into one list, skipping configs
                        // whose sub-type list is null or empty.
                        subTypes.addAll(addressTypeConfigs.get(i).getSubType());
                    }
                }
                if (subTypes.size() > 0) {
                    for (int i = 0; i < subTypes.size(); i++) {
                        // The type to match is "DELIVERY" for a saved address, the store's own
                        // sub-type for a saved store, and "STORE" when neither is set. The
                        // comparison ignores case, so a saved store whose sub-type is "PICKUP"
                        // matches a config sub-type "pickup".
                        if (subTypes.get(i).getType()
                                .equalsIgnoreCase(savedAddress.getAddress() != null ? "DELIVERY"
                                : savedAddress.getStore() != null ? savedAddress.getStore().getAddressSubType() : "STORE")
                                && subTypes.get(i).isVisible()
                                && subTypes.get(i).isEnable()) {
                            long time = savedAddress.getTime();
                            // The selection's saved time decides expiry. The first matching
                            // sub-type ends the method either way: a fresh selection is published
                            // and an expired one is cleared.
                            if (!presenter.isAddressExpired(time)) {
                                applySavedAddress(savedAddress);
                                if (trackAnalytics) {
                                    // The analytics map always carries the country and the "Home"
                                    // screen name. A store selection adds its id, name and
                                    // sub-type, while an address selection adds its store id and
                                    // "DELIVERY".
                                    HashMap params = BundleFactory2.createMap("Country", PrefManager.getCountry(), "ScreenName", "Home");
                                    if (savedAddress.getStore() != null) {
                                        params.put("StoreId", savedAddress.getStore().getStoreId());
                                        params.put("Store Name", savedAddress.getStore().getLocalizedName());
                                        params.put("OrderType", savedAddress.getStore().getAddressSubType());
                                    } else if (savedAddress.getAddress() != null) {
                                        params.put("StoreId", savedAddress.getAddress().getStoreId());
                                        params.put("OrderType", "DELIVERY");
                                    }
                                    App.eventLogger.pushEvent("Store Location", params);
                                }
                                return;
                            }
                            // An expired selection is removed from the preferences and nothing is
                            // published, so the screen falls back to having no selection.
                            presenter.parent.prefManager.clearSavedAddress();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Delivery type 2 publishes an address, 1 publishes a store, 3 publishes a confirmed location,
     * and 4 (dine-in) publishes a store only while dine-in is enabled. Otherwise type 4 clears the saved
     * selection. Any type whose payload is null is ignored.
     */
    public final void applySavedAddress(SavedAddress savedAddress) {
        if (savedAddress.getDeliveryType() == 2
                && savedAddress.getAddress() != null) {
            addressLiveData.setValue(savedAddress.getAddress());
        } else if (savedAddress.getDeliveryType() == 1
                && savedAddress.getStore() != null) {
            storeLiveData.setValue(savedAddress.getStore());
        } else if (savedAddress.getDeliveryType() == 5 // drive-thru: a store, as every other reader of the saved address takes it
                && savedAddress.getStore() != null) {
            storeLiveData.setValue(savedAddress.getStore());
        } else if (savedAddress.getDeliveryType() == 3
                && savedAddress.getConfirmedLocation() != null) {
            locationLiveData.setValue(savedAddress.getConfirmedLocation());
        } else if (savedAddress.getDeliveryType() == 4
                && savedAddress.getStore() != null) {
            // A dine-in selection is only shown while dine-in is enabled. Otherwise the stored
            // selection is cleared, so later reads of the saved address no longer find it.
            if (presenter.isDineInEnabled()) {
                storeLiveData.setValue(savedAddress.getStore());
            } else {
                presenter.parent.prefManager.clearSavedAddress();
            }
        }
    }

    public final void clearSelectedStore() {
        HomeAddressPresenter presenter = this.presenter;
        // An empty string marks that no store is selected. The presenter is told afterwards so
        // that it can reset whatever depends on the store.
        presenter.parent.prefManager.setSelectedStoreId("");
        presenter.onStoreCleared();
    }

    /**
     * The brand is a fixed constant, while the language and country code are read from PrefManager
     * on every call.
     */
    public final Map<String, String> getHomeRequestParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("language", PrefManager.getLanguage());
        map.put("brand", "ACME");
        map.put("country", PrefManager.getCountryCode());
        return map;
    }

    /**
     * Returns the stored user id only when the user is logged in, has a non-empty id and is
     * verified. Any other case gives an empty string, never null.
     */
    public final String getVerifiedUserId() {
        HomeAddressPresenter presenter = this.presenter;
        if (presenter.isLoggedIn()) {
            ConfigSyncManager dataManager = presenter.parent;
            if (!TextFormatUtils.isEmpty(dataManager.prefManager.getUserId())) {
                PrefManager prefManager = dataManager.prefManager;
                if (prefManager.isUserVerified()) {
                    return prefManager.getUserId();
                }
            }
        }
        return "";
    }

    public final void trackLegalPageView(String key) {
        if (!TextFormatUtils.isEmpty(key)) {
            // The key is compared with the localized string resources, ignoring case. For example,
            // a key equal to the terms-and-conditions title logs "T&C". Other keys, and empty
            // ones, log nothing.
            boolean isTermsPage = key.equalsIgnoreCase(App.appContext.getString(com.kfc.qatar.R.string.terms_condition));
            if (isTermsPage) {
                logPageView("T&C");
            } else if (key.equalsIgnoreCase(App.appContext.getString(com.kfc.qatar.R.string.privacy_policy))) {
                logPageView("PRIVACY");
            }
        }
    }

    /**
     * The close is reported twice: once through AnalyticsTracker3 with a category/action bundle,
     * and once through TreasureDataManager as "side_menu_close".
     */
    public final void trackSideMenuClose() {
        Bundle params = new Bundle();
        params.putString("EventCategory", "SideMenuClose");
        params.putString("EventAction", "ClickedOnSideMenu");
        AnalyticsTracker3.sendEvent(params, "ClickedOnHome", "SideMenu");
        TreasureDataManager.trackEvent(8, "side_menu_close", "side_menu", null);
    }

    /**
     * Logs an "Offers" page view first, then the offer-view event with the side menu as its label.
     */
    public final void trackOffersView() {
        logPageView("Offers");
        Bundle params = new Bundle();
        params.putString("EventAction", "viewHomePageOffer");
        params.putString("EventCategory", "Offers");
        params.putString("EventLabel", "SideMenu");
        AnalyticsTracker3.sendEvent(params, "viewHomePageOffer", "SideMenu");
    }

    public final void trackStoreQrScan(Store store, String storeCode, String qrCodeScan) {
        // The scan event is always sent, with store id 0 when no store was found for the code. The
        // second, detailed event below is sent only when a store is known.
        AnalyticsTracker3.INSTANCE.trackScanQr("QRScan", storeCode, qrCodeScan, null, "Home", store != null ? store.getStoreId() : 0);
        if (store != null) {
            HashMap<String, Object> props = new HashMap<>();
            props.put("store_code", storeCode);
            props.put("scan_status", "Valid QR");
            props.put("qr_code_scan", qrCodeScan);
            props.put("store_id", store.getStoreId());
            props.put("store_name", store.getLocalizedName());
            TreasureDataManager.trackEvent(8, "qr_scan", "home", props);
        }
    }

    public final void trackDeeplinkClick(String link) {
        // The event carries the stored order mode and, through putOrderType, the order type of the
        // saved address, so a link click is tied to the user's current order mode.
        ConfigSyncManager dataManager = presenter.parent;
        SavedAddress savedAddress = dataManager.prefManager.getSavedAddress();
        Bundle params = new Bundle();
        params.putString("EventAction", "clicked_deeplink");
        params.putString("EventLabel", link);
        params.putString("OrderMode", dataManager.prefManager.getOrderMode());
        AnalyticsTracker3.INSTANCE.putOrderType(params, savedAddress);
        AnalyticsTracker3.sendEvent(params, "clicked_deeplink", "Home");
        HashMap<String, Object> props = new HashMap<>();
        props.put("deeplink", link);
        TreasureDataManager.trackEvent(8, "clicked_deeplink", "home", props);
    }

    /**
     * Returns true only for a logged-in, non-guest user ("isGuest" 0) whose user id matches a case
     * of the "Deals_Redirection" A/B test whose test type is "B". Every other path returns false.
     */
    public final boolean isDealsRedirectionVariantB() {
        List<AbTestConfig> abTestConfigList = PrefManager.getInstance().getAbTestConfigs();
        ConfigSyncManager dataManager = presenter.parent;
        if (dataManager.prefManager.isLoggedIn() && abTestConfigList != null) {
            PrefManager prefManager = dataManager.prefManager;
            if (prefManager.preferences.getInt("isGuest", 0) == 0) {
                for (AbTestConfig abTestConfig : abTestConfigList) {
                    if (abTestConfig.getName().equalsIgnoreCase("Deals_Redirection") && abTestConfig.getCasesList() != null) {
                        for (TestCases cases : abTestConfig.getCasesList()) {
                            // Cases with a null entry or an empty range are skipped, as are all
                            // cases when the user id is empty.
                            if (cases != null && !TextUtils.isEmpty(cases.getRange()) && !TextUtils.isEmpty(prefManager.getUserId())) {
                                // The range is a regular expression that has to match the whole
                                // user id. For example, the range "[0-4].*" matches id "3021" but
                                // not "5021". The first matching case decides the result and is
                                // logged as the variant.
                                if (Pattern.matches(cases.getRange(), prefManager.getUserId())) {
                                    Bundle params = BundleFactory2.createBundle("TestName", "Deals_Redirection");
                                    params.putString("TestVariant", cases.getName());
                                    AnalyticsTracker3.sendEvent(params, "ABTest", "Home");
                                    return cases.getTestType().equalsIgnoreCase("B");
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * A config with the care flag on and a non-empty URL gives the event at once, with the query
     * string appended as it stands. Otherwise the URL is asked from the order API, and
     * kfCareStringResult turns a successful answer into the same event.
     */
    public final void loadKfCareUrl() {
        ConfigSyncManager dataManager = presenter.parent;
        HomeDataRepository networkRepository = dataManager.networkRepository;
        if (networkRepository != null && networkRepository.getConfig() != null && dataManager.networkRepository.getConfig().getConfigModel().isUseKFCareConfig() && !TextFormatUtils.isEmpty(dataManager.networkRepository.getConfig().getConfigModel().getKfCareWebUrl())) {
            kfCareUrlEvent.setValue(new Event<>(dataManager.networkRepository.getConfig().getConfigModel().getKfCareWebUrl() + "?skipSplashScreen=true"));
        } else {
            new OrderAdpRepo(dataManager.adpDataManager).getKFCCareUrl(new ResponseForwarder(1, kfCareStringResult()));
        }

    }

    public final void listOfImageMedia(Medium medium, HomeWidgets homeWidget) {
        if (medium != null && homeWidget != null) {
            medium.getSequence();
            medium.getMediaUrl();
            homeWidget.getId();
            homeWidget.getHomeWidget().getWidgetType();
        }
    }

    /**
     * Sends up to three events. "select_promotion" goes only when a widget is given.
     * "select_banner" always goes. "lto_product_clicked" goes when the medium has a non-empty "to"
     * value. medium is read without a null check outside the widget branch, so callers must pass
     * one.
     */
    public final void trackBannerClick(Medium medium, HomeWidgets homeWidget) {
        if (homeWidget != null) {
            Bundle params = new Bundle();
            params.putString("promotion_name", homeWidget.getHomeWidget().getTitle());
            if (medium.getAction() != null) {
                params.putString("promotion_id", String.valueOf(medium.getAction().getId()));
            } else {
                params.putString("promotion_id", String.valueOf(0));
            }
            // The creative name is the media URL, or the thumbnail when the URL is empty. The
            // event below uses the same fallback but also turns a null thumbnail into "".
            params.putString("creative_name", !TextFormatUtils.isEmpty(medium.getMediaUrl()) ? medium.getMediaUrl() : medium.getThumb());
            params.putString("location_id", homeWidget.getHomeWidget().getWidgetType());
            AnalyticsTracker3.sendEvent(params, "select_promotion", "Home");
        }
        HashMap itemDetails = buildItemDetails(medium);
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("item_details", itemDetails);
        // The widget may be null here, so every widget field in this event falls back to an empty
        // string.
        HomeJsonData widgetData = homeWidget != null ? homeWidget.getHomeWidget() : null;
        String title = widgetData != null ? widgetData.getTitle() : null;
        eventData.put("promotion_name", title == null ? "" : title);
        CtaAction action = medium.getAction();
        String promotionId = action != null ? String.valueOf(action.getId()) : "";
        eventData.put("promotion_id", promotionId);
        // Falls back to the thumbnail when the media url is missing
        String creativeName = medium.getMediaUrl();
        if (creativeName == null || creativeName.length() <= 0) {
            creativeName = medium.getThumb();
            if (creativeName == null) {
                creativeName = "";
            }
        }
        eventData.put("creative_name", creativeName);
        String widgetType = widgetData != null ? widgetData.getWidgetType() : null;
        eventData.put("location_id", widgetType != null ? widgetType : "");
        eventData.put("order_type", getOrderTypeName());
        String to = medium.getTo();
        // Any non-empty "to" value marks the banner as limited-time, even one that parseMediumDate
        // cannot read.
        eventData.put("is_lto", to != null && to.length() > 0);
        eventData.put("position", medium.getSequence());
        TreasureDataManager.trackEvent(8, "select_banner", "home", eventData);
        // Exceptions from building or sending the limited-time event are printed and swallowed, so
        // they never reach the caller after the other events have gone out.
        try {
            String ltoTo = medium.getTo();
            if (ltoTo != null && ltoTo.length() != 0) {
                HashMap productDetails = buildItemDetails(medium);
                HashMap<String, Object> ltoData = new HashMap<>();
                ltoData.put("item_details", productDetails);
                ltoData.put("product_details", productDetails);
                TreasureDataManager.trackEvent(8, "lto_product_clicked", "home", ltoData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a tapped call-to-action into an ActionTaskData event, using -1 for "no category" and
     * "no product". Nothing is sent when action is null.
     */
    public final void clickAction(CtaAction action, LoyaltyExtraRewardData loyaltyExtraRewardData) {
        if (action != null) {
            int categoryId = -1;
            int productId = -1;
            // "product" takes both ids, for example id 57 in category 12 gives product 57 and
            // category 12. "category" and "reward_all_offer" use the action id as the category,
            // and "favourite" uses the fixed category 100.
            switch (action.getType()) {
                case "favourite":
                    categoryId = 100;
                    break;
                case "product":
                    productId = action.getId();
                    categoryId = action.getCategoryId();
                    break;
                case "category":
                    categoryId = action.getId();
                    break;
                case "reward_all_offer":
                    categoryId = action.getId();
                    break;
                default:
                    break;
            }
            ActionTaskData actionTaskData;
            // Only the exact-case switch labels set ids, while the "deeplink" check here ignores
            // case. A deeplink task is built from its link instead of from ids.
            if (action.getType().equalsIgnoreCase("deeplink")) {
                actionTaskData = new ActionTaskData(action.getType(), action.getLink());
            } else {
                actionTaskData = new ActionTaskData(action.getType(), categoryId, productId);
            }
            // For every type the link is stored as the video URL, and the category id is set again
            // after construction, so both constructors end with the same category.
            actionTaskData.setVideoUrl(action.getLink());
            actionTaskData.setCategoryId(categoryId);
            actionTaskData.setLoyaltyExtraRewardData(loyaltyExtraRewardData);
            actionTaskLiveData.setValue(new Event<>(actionTaskData));
        }
    }

    public final MutableLiveData<LocationData> fetchStoresByLocation(double latitude, double longitude) {
        HomeAddressPresenter presenter = this.presenter;
        MutableLiveData<LocationData> result = new MutableLiveData<>();
        ConfigSyncManager dataManager = presenter.parent;
        ApiService apiService = dataManager.apiService.getApiService();
        // The coordinates are joined with Java's default double formatting, so 25.28 and 51.5 give
        // "25.28,51.5".
        String latLng = latitude + "," + longitude;
        // The LiveData is returned before the reverse-geocoding call answers. GeoCoderCallback,
        // built with an AddressRepository over the same data manager, is handed the LiveData for
        // the answer.
        apiService.reverseGeocode(latLng, PrefManager.getLanguage()).enqueue(new GeoCoderCallback(new AddressRepository(dataManager), result));
        return result;
    }

    public final synchronized void loadHomeWidgets(String menuData) {
        // The category whose prices are fetched comes from the "HOME_CATEGORY_ID" preference, with
        // 395 used when none is stored.
        int homeCategoryId = presenter.parent.prefManager.preferences.getInt("HOME_CATEGORY_ID", 395);
        Observable<Result<List<MenuPriceModel>>> homeProductPrice = new DPODAdpRepo(presenter.parent.adpDataManager)
                .hitMenuPriceApi(menuData, homeCategoryId);
        HomeAdpRepo homeAdpRepo = new HomeAdpRepo(presenter.parent.adpDataManager);
        Observable<Result<HomeResponse>> homeWidgets = homeAdpRepo
                .hitHomeWidgetsApi("ACME", getLanguage(), presenter.getHomeWidgetsParam(), menuData);
        Scheduler s = Schedulers.io();
        // zip emits one combined result only after both calls have emitted. There is no observeOn,
        // so onNext runs on an io thread, which is why it only posts to LiveData.
        Observable.zip(
                homeProductPrice.subscribeOn(s),
                homeWidgets.subscribeOn(s),
                MenuPriceModelListWithHome::new
        ).subscribe(new Observer() {

            @Override
            public void onSubscribe(Disposable bb) {
                // The subscription is added to disposables, so onCleared cancels a load that is
                // still running.
                HomeViewModel.this.disposables.add(bb);
            }

            @Override
            public void onNext(Object o) {
                MenuPriceModelListWithHome combinedResult = (MenuPriceModelListWithHome) o;
                // Both answers and both data payloads must be present. Otherwise a failure event
                // with code 1000 is posted and the widgets are not touched.
                if (combinedResult.getMenuPriceModelListResult() != null && combinedResult.getMenuPriceModelListResult().getData() != null
                        && combinedResult.getHomeResponseResult() != null && combinedResult.getHomeResponseResult().getData() != null) {
                    HomeAddressPresenter presenter = HomeViewModel.this.presenter;
                    HomeResponse homeResponse = combinedResult.getHomeResponseResult().getData();
                    List<MenuPriceModel> menuPriceModelList = combinedResult.getMenuPriceModelListResult().getData();
                    HomeWidgetsUiDto homeWidgetsUiDto;
                    // The lock on the presenter covers building the list and replacing
                    // networkRepository.homeWidgets, which other readers of that repository share.
                    synchronized (presenter) {
                        homeWidgetsUiDto = new HomeWidgetsUiDto();
                        ArrayList<HomeWidgets> widgetsList = new ArrayList<>();
                        for (int i = 0; i < homeResponse.getHomeWidgets().size(); i++) {
                            HomeWidgets widgets = new HomeWidgets();
                            HomeJsonData widgetData = homeResponse.getHomeWidgets().get(i);
                            if (widgetData != null && widgetData.getProducts() != null && widgetData.getProducts().size() > 0) {
                                for (Product product : widgetData.getProducts()) {
                                    // Every product of every widget gets its price from the
                                    // fetched price list before the widget is wrapped.
                                    ProductPriceMapper.getInstance().applyPrice(product, menuPriceModelList);
                                }
                            }
                            widgets.setHomeWidget(widgetData);
                            widgets.setLanguage(homeResponse.getLanguage());
                            widgets.setCountry(homeResponse.getCountry());
                            widgets.setSequence(widgetData.getSequence());
                            widgetsList.add(widgets);
                        }
                        homeWidgetsUiDto.setHomeWidgets(widgetsList);
                        // An empty result does not overwrite the widgets stored earlier in the
                        // repository.
                        if (widgetsList.size() > 0) {
                            presenter.parent.networkRepository.homeWidgets = widgetsList;
                        }
                    }
                    // Only the first large-banner widget with media is filtered here (note the
                    // break). applyAutoScrollTimes later filters every large-banner widget again.
                    if (homeWidgetsUiDto.getHomeWidgets() != null) {
                        for (int i = 0; i < homeWidgetsUiDto.getHomeWidgets().size(); i++) {
                            if (homeWidgetsUiDto.getHomeWidgets().get(i).getHomeWidget().getWidgetType().equalsIgnoreCase("BANNER_LARGE_305x158") && homeWidgetsUiDto.getHomeWidgets().get(i).getHomeWidget().getMedia() != null && homeWidgetsUiDto.getHomeWidgets().get(i).getHomeWidget().getMedia().size() > 0) {
                                List<Medium> media = new ArrayList<>();
                                for (int j = 0; j < homeWidgetsUiDto.getHomeWidgets().get(i).getHomeWidget().getMedia().size(); j++) {
                                    Medium medium = homeWidgetsUiDto.getHomeWidgets().get(i).getHomeWidget().getMedia().get(j);
                                    if (isValidMedium(medium)) {
                                        media.add(medium);
                                    }
                                }
                                homeWidgetsUiDto.getHomeWidgets().get(i).getHomeWidget().setMedia(media);
                                break;
                            }
                        }
                    }
                    HomeViewModel viewModel = HomeViewModel.this;
                    MutableLiveData<Event<HomeWidgetsUiDto>> widgetsEvent = viewModel.homeWidgetsEvent;

                    // Cancels an earlier banner-timing job that is still running, so only the
                    // newest widgets become current and get posted from here on.
                    if (viewModel.homeWidgetsDisposable != null && !viewModel.homeWidgetsDisposable.isDisposed()) {
                        viewModel.homeWidgetsDisposable.dispose();
                    }

                    final HomeWidgetsUiDto savedWidgets = homeWidgetsUiDto;
                    // The widgets get their banner timings off the main thread; the screen keeps
                    // them as the current widgets once that is done.
                    io.reactivex.functions.Action saveAction = () -> viewModel.applyAutoScrollTimes(savedWidgets);
                    // The timing work runs on an io thread, and its completion callbacks run on
                    // the main thread.
                    Completable homeWidgetsReset = new CompletableFromAction(saveAction)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                    io.reactivex.functions.Action onSaved = () -> {
                        // currentHomeWidgets is updated only on success. The error path still
                        // posts the widgets, with timings that may be only partly set, but leaves
                        // currentHomeWidgets as it was.
                        viewModel.currentHomeWidgets = savedWidgets;
                        widgetsEvent.postValue(new Event<>(savedWidgets));
                    };
                    Consumer<Throwable> onError = e -> {
                        e.printStackTrace();
                        widgetsEvent.postValue(new Event<>(savedWidgets));
                    };
                    CallbackCompletableObserver observer = new CallbackCompletableObserver(onError, onSaved);
                    homeWidgetsReset.subscribe(observer);
                    // Kept so the next widgets result can cancel it, and also added to disposables
                    // so onCleared cancels it.
                    viewModel.homeWidgetsDisposable = observer;

                    viewModel.disposables.add(observer);
                    // The widgets are posted once the background save has completed.
                } else {
                    FailureResponse response = new FailureResponse();
                    response.setCode(1000);
                    HomeViewModel.this.failureEvent.postValue(new Event<>(response));
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * For every large-banner widget with media, it sets each medium's display time in
     * milliseconds, drops the media isValidMedium rejects, and stores a filtered copy in place of
     * the original list. It reads remote video metadata, so it has to run off the main thread, as
     * loadHomeWidgets does.
     */
    public final void applyAutoScrollTimes(HomeWidgetsUiDto widgetsUiDto) {
        if (widgetsUiDto != null && widgetsUiDto.getHomeWidgets() != null) {
            for (int i = 0; i < widgetsUiDto.getHomeWidgets().size(); i++) {
                HomeWidgets homeWidgets = widgetsUiDto.getHomeWidgets().get(i);
                if (homeWidgets != null && homeWidgets.getHomeWidget() != null
                        && homeWidgets.getHomeWidget().getWidgetType() != null
                        && homeWidgets.getHomeWidget().getWidgetType().equalsIgnoreCase("BANNER_LARGE_305x158")
                        && homeWidgets.getHomeWidget().getMedia() != null) {
                    // The preference holds seconds. A stored 5 gives 5,000 ms, and nothing stored
                    // gives 0.
                    long autoScrollTime = presenter.parent.prefManager.preferences.getLong("BANNER_AUTO_SCROLL_TIME", 0L) * 1000L;
                    List<Medium> media = homeWidgets.getHomeWidget().getMedia();
                    CopyOnWriteArrayList<Medium> mediaCopy;
                    if (media == null) {
                        mediaCopy = null;
                    } else {
                        // Working on a copy leaves the original list unchanged. Invalid media are
                        // collected during the loop and removed from the copy only after it.
                        mediaCopy = new CopyOnWriteArrayList<>(media);
                        ArrayList<Medium> invalidMedia = new ArrayList<>();
                        for (Medium medium : mediaCopy) {
                            if (medium.getMediaType().equalsIgnoreCase("video") && !TextFormatUtils.isEmpty(medium.getVideoUrl())) {
                                // Videos stay on screen for their own duration plus the configured delay
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                try {
                                    long videoScrollTime;
                                    try {
                                        // The video is addressed by the media base URL followed by
                                        // the medium's video path, with no extra headers.
                                        retriever.setDataSource(PrefManager.getInstance().getMediaBaseUrl() + medium.getVideoUrl(),
                                                new HashMap<String, String>());
                                        // Duration plus the configured delay: a 12,000 ms video
                                        // with a 5 s setting gets 17,000 ms. If the URL or the
                                        // duration cannot be read, the video falls back to the
                                        // plain delay.
                                        videoScrollTime = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) + autoScrollTime;
                                    } catch (Exception e) {
                                        videoScrollTime = autoScrollTime;
                                    }
                                    medium.setAutoScrollTime(videoScrollTime);
                                } finally {
                                    try {
                                        // A failure to release is ignored, so one bad retriever
                                        // cannot stop the remaining media from getting their
                                        // timings.
                                        retriever.release();
                                    } catch (Exception e) {
                                    }
                                }
                            } else {
                                medium.setAutoScrollTime(autoScrollTime);
                            }
                            if (!isValidMedium(medium)) {
                                invalidMedia.add(medium);
                            }
                        }
                        if (!invalidMedia.isEmpty()) {
                            for (Medium medium : invalidMedia) {
                                mediaCopy.remove(medium);
                            }
                        }
                        invalidMedia.clear();
                    }
                    homeWidgets.getHomeWidget().setMedia(mediaCopy);
                    if (i < widgetsUiDto.getHomeWidgets().size()) {
                        widgetsUiDto.getHomeWidgets().set(i, homeWidgets);
                    }
                }
            }
        }
    }

    /**
     * Returns an empty LiveData that is never set while the saved selection has not expired.
     * Otherwise it sets the nearest saved address of the current country within 200 m, or null
     * when none is that close.
     */
    public final MutableLiveData<Address> fetchAddressFromLocation(android.location.Location location) {
        HomeAddressPresenter presenter = this.presenter;
        MutableLiveData<Address> result = new MutableLiveData<>();
        SavedAddress savedAddress = presenter.parent.prefManager.getSavedAddress();
        if (savedAddress != null) {
            long time = savedAddress.getTime();
            if (!presenter.isAddressExpired(time)) {
                return result;
            }
        }
        // The saved addresses are read off the main thread; the one nearest to the location
        // (within 200 m) is the answer.
        Single<List<Address>> single = new SingleFromCallable<>(() -> {
            // The country code is upper-cased for the database query, and a null list becomes an
            // empty one, so the consumer always gets a list.
            List<Address> addresses = presenter.parent.adpDataManager.getDBManager().getAddressDao().getSavedAddressList(PrefManager.getCountryCode().toUpperCase());
            return addresses == null ? new ArrayList<Address>() : addresses;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Consumer<List<Address>> consumer = addresses -> {
            Address nearest = null;
            float nearestDistance = 200f;
            for (Address address : addresses) {
                // A null address or a null location is skipped, and with a null location the
                // result is always null.
                if (address == null || location == null) {
                    continue;
                }
                float[] distance = new float[1];
                try {
                    // distanceBetween writes the distance in metres into distance[0]. An address
                    // whose coordinates make it throw is skipped.
                    android.location.Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                            address.getLat(), address.getLng(), distance);
                } catch (Exception e) {
                    continue;
                }
                // Because the test is "<=", the current best distance becomes the new limit. With
                // 150 m and then 80 m, the 80 m address wins. When two addresses tie, the later
                // one wins. A single address at 250 m leaves the result null.
                if (distance[0] <= nearestDistance) {
                    nearestDistance = distance[0];
                    nearest = address;
                }
            }
            result.setValue(nearest);
        };
        Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
        ConsumerSingleObserver<List<Address>> observer = new ConsumerSingleObserver<>(consumer, onError);
        single.subscribe(observer);
        // The observer is kept in presenter.stateHolder, which onCleared disposes, so a query
        // still running then is cancelled.
        presenter.stateHolder.add(observer);
        return result;
    }

    public static void trackLocalisationStart(String fetchMethod, String orderType, String previousScreen) {
        // Sends two events: the start of localisation with the fetch method, and the chosen order
        // type. A null method or an empty order type is sent as "".
        Bundle localisationParams = BundleFactory2.of("EventCategory", "localisation");
        localisationParams.putString("EventAction", "localisationStart");
        localisationParams.putString("EventLabel", fetchMethod == null ? "" : fetchMethod);
        AnalyticsTracker3.sendEvent(localisationParams, "localisationStart", previousScreen);
        Bundle orderTypeParams = BundleFactory2.of("EventCategory", "order_type");
        orderTypeParams.putString("EventAction", "selectOrdertype");
        orderTypeParams.putString("order_type", TextFormatUtils.isEmpty(orderType) ? "" : orderType);
        AnalyticsTracker3.sendEvent(orderTypeParams, "selectOrdertype", previousScreen);
    }

    @Override
    public final void onCleared() {
        HomeAddressPresenter presenter = this.presenter;
        // The presenter's holder is disposed here as well, because fetchAddressFromLocation
        // registers its observers there and not in disposables.
        if (presenter.stateHolder != null && !presenter.stateHolder.isDisposed()) {
            presenter.stateHolder.dispose();
        }

        if (disposables != null && !disposables.isDisposed()) disposables.dispose();

        super.onCleared();
    }

    /**
     * The registration source is "QR" for the QR dialog and "DEFAULT" otherwise. A successful
     * answer makes the store the saved selection before the LiveData is set. The caller receives
     * every answer, including failures and a null response.
     */
    public final MutableLiveData registerStore2(Store store, boolean dialogForQR) {
        HomeAddressPresenter presenter = this.presenter;
        MutableLiveData result = new MutableLiveData<>();
        String source = dialogForQR ? "QR" : "DEFAULT";
        // A registered store becomes the saved selection; the answer goes to the caller either way.
        new AddressADPRepo(presenter.parent.adpDataManager).registerStore(store, source,
                new com.torlevex.api.listener.ResponseListener<Address>() {
                    @Override
                    public void success(Result<Address> response) {
                        if (response != null && response.isSuccessful()) {
                            HomeViewModel.this.presenter.saveStoreAddress(store);
                        }
                        result.setValue(response);
                    }
                });
        return result;
    }

    public final void trackViewCart() {
        // The view-cart click goes to AnalyticsTracker3 with the saved address and to
        // TreasureDataManager as "cart_click" from the cart icon.
        AnalyticsTracker3.INSTANCE.trackViewCartClick("Home", presenter.parent.prefManager.getSavedAddress());
        HashMap<String, Object> props = new HashMap<>();
        props.put("click_source", "cart_icon");
        props.put("event_action", "ClickedOnViewCart");
        TreasureDataManager.trackEvent(8, "cart_click", "home", props);
    }

    /**
     * Applies the native display models to the current widgets only when the stored country is
     * "QAT", the widgets have been loaded and there is at least one model. The return value tells
     * whether they were applied.
     */
    public final synchronized boolean publishNativeModels(ArrayList<ICTNativeModel> models) {
        boolean published;
        if (PrefManager.getCountry().equalsIgnoreCase("QAT") && currentHomeWidgets != null && models != null && models.size() > 0) {
            NativeDisplayHelper.getInstance().applyNativeModels(PrefManager.getLanguage(), currentHomeWidgets, models);
            published = true;
        } else {
            published = false;
        }
        return published;
    }

    public final void incrementNotificationPermissionCount() {
        SharedPreferences preferences = presenter.parent.prefManager.preferences;
        int count = preferences.getInt("noti_permission_count", 0);
        // Read-modify-write of a counter that starts at 0, so a stored 2 becomes 3. apply updates
        // the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putInt("noti_permission_count", count + 1).apply();
    }

    public final void updateMarketingConsent(MarketingConsentStatus marketingConsent) {
        marketingConsentState.setValue(Boolean.TRUE);

        HomeAddressPresenter presenter = this.presenter;
        MutableLiveData marketing = new MutableLiveData<>();
        // MarketingConsentForwarder fills the fresh LiveData with the server's answer, and
        // marketingEvent follows that LiveData through RequestCallback.
        new MarketingConsentRepo(presenter.parent.adpDataManager).changesMarketingConsent(marketingConsent, new MarketingConsentForwarder(marketing));
        marketingEvent.addSource(marketing, new RequestCallback(this, 5));

    }


    /** A new menu config for the selected store. */
    public final void updateMenuConfig(MenuConfigModel menuConfigModel) {
        // A null config is ignored and leaves the saved one in place.
        if (menuConfigModel != null) {
            presenter.saveMenuConfig(menuConfigModel);
        }
    }

    /** The home data again, from the menu config on. */
    public final void refresh() {
        // Only the chain is restarted. The reorder list is fetched again only if
        // reorderAfterMenuConfig has been set once more.
        loadMenuConfig();
    }

    /** Empties the cart, for a store or menu whose prices no longer match it. */
    public final void clearCart() {
        presenter.resetCartLocally();
    }

    /** A new order mode starts from an empty cart and no saved reorder. */
    public final void resetOrder() {
        clearCart();
        // apply writes the removal in the background, but later reads through the same preferences
        // already see it gone.
        presenter.parent.prefManager.preferences.edit().remove("reorder_address").apply();
    }

    /** Opening the cart from home: the view is tracked before the cart screen opens. */
    public final void prepareCart() {
        trackViewCart();
    }

    /** The name of the selected delivery address or store; empty when nothing is selected. */
    public final String getSelectedAddressName() {
        SavedAddress savedAddress = presenter.getSavedAddress();
        if (savedAddress == null) {
            return "";
        }
        // A saved address wins over a saved store. Its description, or an empty string when that
        // is null, is the name.
        if (savedAddress.getAddress() != null) {
            String description = savedAddress.getAddress().getDescription();
            return description == null ? "" : description;
        }
        if (savedAddress.getStore() != null) {
            String name = savedAddress.getStore().getLocalizedName();
            return name == null ? "" : name;
        }
        return "";
    }

    /** How the user signed in: "OTP", "Email" or "SOCIAL". */
    public final String getLoginType() {
        // "OTP" is returned when no login type has been stored.
        return presenter.parent.prefManager.preferences.getString("LOGIN_TYPE", "OTP");
    }

    /** Whether a location is served in the order mode (addressTag), and by which store. */
    public final MutableLiveData<Result<LocationValidator>> validateLocation(double latitude, double longitude, String screen, String addressTag) {
        MutableLiveData<Result<LocationValidator>> result = new MutableLiveData<>();
        // LiveDataResponseListener hands the validation answer to the returned LiveData, which the
        // caller observes.
        new LocationADPRepo(presenter.parent.adpDataManager).validateLocation(latitude, longitude, screen, addressTag, new LiveDataResponseListener<>(result));
        return result;
    }

    /** The menu config of the selected store, for the order mode of the request code. */
    public final MutableLiveData<Event<MenuConfigModel>> fetchMenuConfigDetail(int requestCode, String source) {
        MutableLiveData<Event<MenuConfigModel>> result = new MutableLiveData<>();
        SavedAddress savedAddress = presenter.getSavedAddress();
        // The store id is looked up in the same way as in loadMenuConfig, and is 0 when nothing is
        // saved.
        int storeId = 0;
        if (savedAddress != null && savedAddress.getStore() != null) {
            storeId = savedAddress.getStore().getStoreId();
        } else if (savedAddress != null && savedAddress.getAddress() != null) {
            storeId = savedAddress.getAddress().getStoreId();
        }
        // MenuConfigEventListener delivers the answer to the returned LiveData as a one-shot
        // event.
        new DPODAdpRepo(presenter.parent.adpDataManager).hitMenuConfigDetailApi(storeId, presenter.getAddressTypeLabel(savedAddress), new MenuConfigEventListener(result));
        return result;
    }

    /** A signed-in user with no stored currency needs the country call to bring the currency back. */
    public final boolean isCurrencyRequired() {
        return presenter.isLoggedIn() && TextFormatUtils.isEmpty(presenter.parent.prefManager.getCurrency());
    }

    /** Moves the user to another country; the server answers with the updated user. */
    public final MutableLiveData<UserModel> switchCountry(String country) {
        MutableLiveData<UserModel> result = new MutableLiveData<>();
        // UserResultListener passes the user from the server's answer to the returned LiveData.
        new OnBoardingADPRepo(presenter.parent.adpDataManager).switchCountry(new SwitchCountryModel(country), new UserResultListener(result));
        return result;
    }

    /** Rebuilds the cart of a past order on the server. */
    public final MutableLiveData<Result<ReorderResponse>> reorder(String orderId) {
        MutableLiveData<Result<ReorderResponse>> result = new MutableLiveData<>();
        // The answer, successful or not, arrives as a Result in the returned LiveData.
        new OrderAdpRepo(presenter.parent.adpDataManager).callReorderApi(orderId, new LiveDataResponseListener<>(result));
        return result;
    }

    public final void logCountryChange(String fromCountry, String toCountry, String source, String action, boolean automatic) {
        Bundle params = new Bundle();
        params.putString("EventCategory", "ChangeCountry");
        params.putString("EventAction", action);
        // The label joins both countries, so "QAT" and "ARE" give "QAT to ARE". The source, the
        // action and whether the change was automatic go along with it.
        params.putString("EventLabel", fromCountry + " to " + toCountry);
        params.putString("Source", source);
        params.putBoolean("Automatic", automatic);
        App.analytics.logEvent(params, "ChangeCountry");
    }

    /** The banner's place and media, kept with the click for the analytics of the session. */
    public final void logBannerMetadata(Medium medium, HomeWidgets homeWidget) {
        listOfImageMedia(medium, homeWidget);
    }

    /** The brand video banner: its medium is tracked like a banner click. */
    public final void onVideoMediaClicked(Medium medium, HomeWidgets homeWidgets) {
        // A null medium is ignored. A null widget still sends the banner events that need no
        // widget.
        if (medium != null) {
            trackBannerClick(medium, homeWidgets);
        }
    }

    /** A screen view, for both analytics. */
    private static void logPageView(String pageName) {
        Bundle params = new Bundle();
        params.putString("ScreenName", pageName);
        AnalyticsTracker3.sendEvent(params, "PageView", pageName);
        // The second event uses the page name lower-cased with the root locale, so "T&C" becomes
        // "t&c" whatever the device language is.
        TreasureDataManager.trackEvent(8, "page_view", pageName.toLowerCase(java.util.Locale.ROOT), null);
    }

    /** The KFCare link as a one-shot event once the order API answers with it. */
    private MutableLiveData<Event<Result<String>>> kfCareStringResult() {
        MutableLiveData<Event<Result<String>>> result = new MutableLiveData<>();
        // Each call makes a new LiveData with an observer that stays attached. Only successful
        // answers become URL events, and failures are dropped. peekContent reads the answer
        // without marking the event as handled.
        result.observeForever(event -> {
            if (event != null && event.peekContent() != null && event.peekContent().isSuccessful()) {
                kfCareUrlEvent.setValue(new Event<>(event.peekContent().getData()));
            }
        });
        return result;
    }

    /** The item of a banner click, for the Treasure Data events. */
    private static HashMap<String, Object> buildItemDetails(Medium medium) {
        HashMap<String, Object> details = new HashMap<>();
        // A null medium gives an empty map. The item id and type are added only when the medium
        // has an action.
        if (medium == null) {
            return details;
        }
        details.put("item_name", medium.getTitle() == null ? "" : medium.getTitle());
        details.put("media_type", medium.getMediaType() == null ? "" : medium.getMediaType());
        if (medium.getAction() != null) {
            details.put("item_id", String.valueOf(medium.getAction().getId()));
            details.put("item_type", medium.getAction().getType() == null ? "" : medium.getAction().getType());
        }
        return details;
    }

    /** The order mode of the saved address (DELIVERY, PICKUP, ...); empty when none is saved. */
    private String getOrderTypeName() {
        // An empty string stands in for a null label, so the analytics field is never null.
        String type = presenter.getAddressTypeLabel(presenter.getSavedAddress());
        return type == null ? "" : type;
    }

    /**
     * Whether a banner medium is to be shown now: it needs a media url (or a video), and the
     * current time must fall within its from/to dates when they are given.
     */
    static boolean isValidMedium(Medium medium) {
        if (medium == null) {
            return false;
        }
        // The medium passes the URL check when either its media URL or its video URL is non-empty.
        if (TextFormatUtils.isEmpty(medium.getMediaUrl()) && TextFormatUtils.isEmpty(medium.getVideoUrl())) {
            return false;
        }
        long now = System.currentTimeMillis();
        Long from = parseMediumDate(medium.getFrom());
        Long to = parseMediumDate(medium.getTo());
        // Both ends are inclusive. With a start one hour after now the medium is hidden, and with
        // an end exactly at now it is still shown. A date parseMediumDate cannot read counts as
        // absent, so that end does not limit the medium.
        if (from != null && now < from) {
            return false;
        }
        return to == null || now <= to;
    }

    /**
     * Returns epoch milliseconds for the first pattern that parses, or null when the value is
     * empty or no pattern fits.
     */
    private static Long parseMediumDate(String value) {
        if (TextFormatUtils.isEmpty(value)) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern, java.util.Locale.ROOT);
                // Patterns ending in a literal Z are read as UTC. The others are read in the
                // device's default time zone, so a date-only value gives local midnight.
                if (pattern.endsWith("'Z'")) {
                    format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                }
                // SimpleDateFormat.parse stops at the end of the pattern, so text after a match is
                // ignored. The order of the patterns therefore decides which one reads a value
                // first.
                return format.parse(value).getTime();
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /** The screen the analytics attribute the next events to. */
    public final void setScreenName(String screenName) {
        // Sets the screen name globally through AppDependencies, so it applies to all later events
        // and not only to this view model's.
        AppDependencies.setScreenName(screenName);
    }

    // ---- The delivery location screen (LocationFragment) ----

    /** The device's last fix, as the location screen got it. */
    public android.location.Location currentLocation;
    /** Whether the menu config of the selected store has been loaded. */
    public boolean menuConfigLoaded;

    /** An event of the location screen: its name, category and label. */
    public final void trackEvent(String eventName, String category, String label) {
        // Every event sent from here is attributed to the "Location" screen, whatever the caller's
        // own screen is.
        Bundle params = new Bundle();
        params.putString("EventCategory", category);
        params.putString("EventLabel", label);
        AnalyticsTracker3.sendEvent(params, eventName, "Location");
    }

    /**
     * Whether the pin could be delivered to: status "IsServiceable" or "IsNotServiceable", with
     * what moved the pin (source), the network and the searched text.
     */
    public final void trackServiceability(int source, String status, String networkType, String searchQuery, String orderType) {
        Bundle params = new Bundle();
        params.putString("EventCategory", orderType);
        params.putString("EventAction", status);
        params.putString("EventLabel", searchQuery);
        // The source number is sent as text and the order type as the event category, so the same
        // status can be told apart by order mode.
        params.putString("source", String.valueOf(source));
        params.putString("network_type", networkType);
        AnalyticsTracker3.sendEvent(params, "LocationServiceability", "Location");
    }

    /**
     * Where the map starts: the device's last fix, else the saved delivery address, else the
     * selected country's default position; null when none is known.
     */
    public final com.sydevan.gms.map.LatLng getCurrentLatLng() {
        if (currentLocation != null) {
            return new com.sydevan.gms.map.LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        }
        SavedAddress savedAddress = presenter.getSavedAddress();
        if (savedAddress != null && savedAddress.getAddress() != null) {
            return new com.sydevan.gms.map.LatLng(savedAddress.getAddress().getLat(), savedAddress.getAddress().getLng());
        }
        // The fallback position is the default coordinates of the country found by the selected
        // country code. When no country matches, the method returns null.
        com.torlevex.api.model.config.CountrySpecificValidation country = CheckoutUtils.INSTANCE.findCountryByCode(PrefManager.getInstance().getSelectedCountryCode());
        if (country != null) {
            return new com.sydevan.gms.map.LatLng(country.getDefaultLat(), country.getDefaultLng());
        }
        return null;
    }

    /** The store that delivers an address, by its id, for an order type ("DELIVERY"). */
    public final MutableLiveData<Result<Store>> getStoreDetails(int storeId, String type) {
        MutableLiveData<Result<Store>> result = new MutableLiveData<>();
        com.torlevex.api.listener.ApiClient apiClient = presenter.parent.adpDataManager.apiManager.getApiClient();
        // Without an API client no request is made and the returned LiveData is never set.
        if (apiClient != null) {
            // The store id is sent as text, and the whole Result, successful or not, is handed to
            // the caller.
            apiClient.getStoreById(String.valueOf(storeId), type).enqueue(new com.torlevex.api.listener.NetworkCallback<Store>() {
                @Override
                public void onResponse(Result<Store> response) {
                    result.setValue(response);
                }
            });
        }
        return result;
    }

    /** The confirmed delivery address becomes the selected address (with its store, when given). */
    public final void updateSelectedAddress(Address address, Store store, boolean validateMenu, boolean editMode) {
        // The store's id is copied into the address before the save, so the saved address points
        // at the store that serves it. address must not be null.
        if (store != null) {
            address.setStoreId(store.getStoreId());
        }
        presenter.saveAddressLocally(address);
        addressLiveData.setValue(address);
    }

    /** The menu config of the selected address's store. */
    public final MutableLiveData<Event<MenuConfigModel>> loadStoreMenu(int requestCode, String source) {
        // Uses the same lookup of the store and order mode as fetchMenuConfigDetail, and returns
        // its LiveData unchanged.
        return fetchMenuConfigDetail(requestCode, source);
    }

    public final void setMenuConfigLoaded(boolean loaded) {
        menuConfigLoaded = loaded;
    }
}
