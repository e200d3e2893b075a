package com.sydevan.me;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.app.ridertrackinglibrary.entity.EnvironmentData;
import com.app.ridertrackinglibrary.entity.ThemeMode;
import com.app.ridertrackinglibrary.utils.initializesdk.RiderLibraryInitializer;
import com.app.ridertrackinglibrary.utils.initializesdk.SDKConfig;
import com.app.ridertrackinglibrary.utils.initializesdk.UpdateSDKConfig;
import com.app.ridertrackinglibrary.utils.initializesdk.UserDataModel;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.pelrolia.sdk.domain.LoyaltySdkManager;
import com.solmeno.domain.SolmeNoSDKManager;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.config.ThankYouPagePrepTextModel;
import com.torlevex.api.model.config.deliveryPromiseSettings.DeliveryPromiseSettings;
import com.torlevex.api.model.config.ridertracking.AdpRiderTrackingConfigModel;
import com.torlevex.api.network.ADPDataManager;
import com.torlevex.api.network.NetworkManager;
import com.torlevex.preference.CountryPrefManager;

import org.koin.core.context.GlobalContext;

import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The application: keeps the process-wide context, the analytics and the session manager that
 * screens reach through the static fields, points every backend at the base URL setting and starts
 * the rider-tracking, loyalty and login parts before the first screen opens.
 *
 * The base URL setting is the "base_url" preference; the system property "app.base_url" (set by
 * the start command and the tests) overrides it. Without either, DEFAULT_BASE_URL is used.
 */
public class App extends Application {

    public static final String DEFAULT_BASE_URL = "https://prod-api.example/";

    public static App instance;
    public static App appInstance;
    public static Context context;
    public static Context appContext;
    public static Context applicationContext;
    public static AppAnalytics analyticsTracker;
    public static float density;
    public static String baseUrl;

    public static AppAnalytics analytics;
    public static AppAnalytics eventTracker;
    public static AppAnalytics eventLogger;
    public static AppAnalytics firebaseTracker;
    public static AppAnalytics analyticsLogger;

    public static SessionManager sessionManager;
    public static FirebaseFirestore firestore;

    /** Orders the user said were collected (order status page), so the question is not asked again. */
    public final java.util.HashMap<String, Boolean> deliveredOrderIds = new java.util.HashMap<>();

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Drops the rider-tracking sign-in and web-view data kept for the current orders, so the next
     * tracking screen asks the rider API again.
     */
    public static void clearTrackingCache() {
        PrefManager.getInstance().preferences.edit()
                .remove("RIDER_TRACKING_LOGIN_DATA")
                .remove("RIDER_TRACKING_WEB_VIEW_DATA")
                .apply();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appInstance = this;
        context = getApplicationContext();
        appContext = context;
        applicationContext = context;
        density = getResources().getDisplayMetrics().density;

        // Preferences first: the API library, the database and every repository read them.
        PrefManager prefManager = PrefManager.init(this);
        CountryPrefManager.getInstance().init(prefManager.preferences);
        // The first start stores the default language, the key the config and the menus are kept under.
        if (prefManager.preferences.getString("appLanguage", "").isEmpty()) {
            prefManager.setLanguage(PrefManager.getLanguage());
        }
        NetworkManager.AppContext.INSTANCE.setContext(this);

        baseUrl = resolveBaseUrl(prefManager);
        prefManager.saveString(baseUrl, "base_url");
        String deviceId = prefManager.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
            prefManager.saveString(deviceId, "DeviceId");
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put("BASE_URL", baseUrl);
        headers.put("brandName", brandName());
        headers.put("brandChannel", "APP");
        headers.put("appVerison", appVersion());
        headers.put("deviceId", deviceId);
        headers.put("appBundleId", getPackageName());
        headers.put("DEFAULT_COUNTRY", PrefManager.getCountryCode());
        headers.put("DEFAULT_LANGUAGE", PrefManager.getLanguage());
        headers.put("trueCountry", PrefManager.getCountryCode());
        if (System.getProperty("app.maps_url") != null) {
            headers.put("GEOCODER_BASE_URL", System.getProperty("app.maps_url"));
        }
        NetworkManager.HeaderData.INSTANCE.setHeaderMap(headers);

        CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(this);
        lib.common.shared.support.core.internal.CleverTapManager.getInstance().setCleverTapApi(cleverTap);
        analytics = new AppAnalytics(FirebaseAnalytics.getInstance(this), cleverTap);
        lib.common.shared.support.core.internal.FirebaseHolder.INSTANCE.setFirebaseAnalytics(FirebaseAnalytics.getInstance(this));
        analyticsTracker = analytics;
        eventTracker = analytics;
        eventLogger = analytics;
        firebaseTracker = analytics;
        analyticsLogger = analytics;
        sessionManager = new SessionManager();

        firestore = FirebaseFirestore.getInstance(firestoreApp());

        startLoginPart(prefManager, deviceId);
        startLoyaltyPart(prefManager);
        startRiderTracking(prefManager);
    }

    /** The login part: its preferences, base URL and the headers it sends. */
    private void startLoginPart(PrefManager prefManager, String deviceId) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("BASE_URL", baseUrl);
        headers.put("BRAND_NAME", brandName());
        headers.put("appVersion", appVersion());
        headers.put("deviceId", deviceId);
        headers.put("appBundle", getPackageName());
        headers.put("country", PrefManager.getCountryCode());
        headers.put("language", PrefManager.getLanguage());
        headers.put("trueCountry", PrefManager.getCountryCode());
        headers.put("deviceName", android.os.Build.MODEL);
        headers.put("osVersion", String.valueOf(android.os.Build.VERSION.SDK_INT));
        headers.put("timeZone", TimeZone.getDefault().getID());
        com.solmeno.data.remote.NetworkManager.HeaderData.INSTANCE.setHeaderMap(headers);
        SolmeNoSDKManager.INSTANCE.init(this, PrefManager.getLanguage(), PrefManager.getCountryCode(), baseUrl,
                isProdEnv(), String.valueOf(System.currentTimeMillis()), deviceId);
    }

    /** The loyalty part, for the stored country and language. */
    private void startLoyaltyPart(PrefManager prefManager) {
        LoyaltySdkManager.INSTANCE.init(this, PrefManager.getLanguage(), PrefManager.getCountryCode(),
                PrefManager.getCountryName(), prefManager.preferences.getBoolean("CDP_ENABLE", false),
                brandName(), "APP", baseUrl, PrefManager.getCountryCode(), analytics.cleverTap, isProdEnv(),
                prefManager.preferences.getString("LOYALTY_API_KEY", null),
                prefManager.preferences.getInt("COUNTRY_ID", 0));
    }

    /** Koin with the rider-tracking modules; its API and Firestore use the same base URL. */
    private void startRiderTracking(PrefManager prefManager) {
        // The maps hosts' setting (directions, route, reachability): unset keeps the hosts the code names.
        String mapsUrl = System.getProperty("app.maps_url");
        String collection = "order_status_" + brandName();
        SDKConfig sdkConfig = new SDKConfig(ThemeMode.Default.INSTANCE, Locale.getDefault(), collection, collection,
                null, null, null, null, ADPDataManager.Instance.getAdpDataManagerInstance(), null, null, null,
                mapsUrl == null ? new EnvironmentData(baseUrl, isProdEnv() ? "PROD" : "QA", 30000L, null)
                        : new EnvironmentData(baseUrl, isProdEnv() ? "PROD" : "QA", 30000L, null,
                        mapsUrl + "maps/api/directions/json", mapsUrl + "mapApi/v1/routeService/driving", mapsUrl),
                prefManager.preferences.getInt("PREP_TIME_RANGE", 0), TimeZone.getDefault().getID(), null);
        // Koin belongs to this Application instance; one left by an earlier instance in the same
        // process (a test run creates one per test) is stopped first.
        if (GlobalContext.INSTANCE.getOrNull() != null) {
            GlobalContext.INSTANCE.stopKoin();
        }
        RiderLibraryInitializer.INSTANCE.initKoin(sdkConfig, this, firestore, FirebaseAnalytics.getInstance(this));
        updateRiderTrackingConfig();
    }

    /**
     * Hands the stored country config (rider tracking, delivery promise, status texts), currency,
     * cash-on-delivery id and user to the rider-tracking SDK; its tracking documents are read from
     * the collection named after the brand and this country.
     */
    public void updateRiderTrackingConfig() {
        PrefManager prefs = PrefManager.getInstance();
        Gson gson = new Gson();
        RiderLibraryInitializer.INSTANCE.updateSdkConfigValues(new UpdateSDKConfig(new Locale(PrefManager.getLanguage()),
                gson.fromJson(prefs.preferences.getString("ADP_RIDER_TRACKING_CONFIG", null), AdpRiderTrackingConfigModel.class),
                gson.fromJson(prefs.preferences.getString("DELIVERY_PROMISE_SETTINGS", null), DeliveryPromiseSettings.class),
                gson.fromJson(prefs.preferences.getString("THANK_YOU_PAGE_PREP_TEXT_MODEL", null), ThankYouPagePrepTextModel.class),
                prefs.getCashOnDeliveryId(), null, prefs.getCurrency(),
                new UserDataModel(prefs.getUserEmail(), prefs.getUserId(), prefs.preferences.getString("name", null),
                        prefs.getUserPhone(), prefs.guest(), PrefManager.getCountryName(), PrefManager.getCountryCode(), brandName())));
    }

    /** The Firebase app the order-status documents are read through. */
    private FirebaseApp firestoreApp() {
        String name = brandName() + "-Firestore";
        for (FirebaseApp app : FirebaseApp.getApps(this)) {
            if (app.getName().equals(name)) {
                return app;
            }
        }
        FirebaseOptions options = FirebaseOptions.fromResource(this);
        if (options == null) {
            options = new FirebaseOptions.Builder().setApplicationId(getPackageName()).build();
        }
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, options);
        }
        return FirebaseApp.initializeApp(this, options, name);
    }

    /**
     * The base URL setting: the system property "app.base_url" when set, else the stored
     * "base_url" preference, else DEFAULT_BASE_URL. It always ends with a slash.
     */
    private static String resolveBaseUrl(PrefManager prefManager) {
        String url = System.getProperty("app.base_url");
        if (TextUtils.isEmpty(url)) {
            url = prefManager.preferences.getString("base_url", "");
        }
        if (TextUtils.isEmpty(url)) {
            url = DEFAULT_BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    private boolean isProdEnv() {
        return DEFAULT_BASE_URL.equals(baseUrl);
    }

    /** The brand is the second part of the application package, e.g. com.brand.market. */
    private String brandName() {
        String[] parts = getPackageName().split("\\.");
        return (parts.length > 1 ? parts[1] : parts[0]).toUpperCase(Locale.ROOT);
    }

    private String appVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
