/*
 * A single shared store, reached through getInstance, that turns database DAO streams into
 * MediatorLiveData and also holds screen state and event LiveData. The streams cover products,
 * carts, favourite products, favourite menu keys, the last cart image and the config. Each
 * mediator forwards every value of its one DAO source unchanged. A no-op main-thread observer
 * keeps each mediator active, so it pulls data before any screen observes it. updateApiBaseUrls
 * rebuilds the Retrofit clients of ConfigSyncManager's ApiClientFactory from preference URLs, and
 * clear drops cached products and free items.
 */
package lib.common.shared.support.core.internal;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.App;
import com.sydevan.me.data.api.ApiClientFactory;
import com.sydevan.me.data.api.HomeImageApiClient;
import com.sydevan.me.data.api.HomeStorageApiClient;
import com.sydevan.me.data.api.ImageApiClient;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.config.ConfigDbDto;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.db.entity.menu.ProductTableDbDto;
import com.torlevex.api.db.entity.menu.ProductUiDto;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.network.ADPDataManager;
import com.torlevex.api.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import androidx.lifecycle.MediatorLiveData;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A singleton Repository class to manage data sources.
 */
public final class HomeDataRepository {

    /** Singleton instance of HomeDataRepository */
  public static HomeDataRepository instance;

    /**
     * The source of every DAO used here, through getDBManager().
     */
    public final ADPDataManager dataManager;
  /**
   * Product lists keyed by an integer. It is emptied only by clearProductCache, which clear also
   * calls.
   */
  public final HashMap<Integer, List<ProductUiDto>> productCache;

  public final MediatorLiveData<List<ProductTableDbDto>> productsMediator;

    public boolean scrollBacktoMeu = true;
    public final MediatorLiveData<List<CartTable>> cartsMediator;
    /**
     * Fixed at construction from the cart DAO. observeCarts attaches this same instance to
     * cartsMediator.
     */
    public final LiveData<List<CartTable>> cartsLiveData;
    public final MediatorLiveData<ConfigDbDto> configMediator;
    public final MediatorLiveData<List<Integer>> favouriteProductsMediator;
    public LiveData<String> lastProductImageLiveData;
    public final MediatorLiveData<List<String>> favouriteMenuKeysMediator;
    public final MediatorLiveData<String> cartImageMediator;
    public LiveData<List<ProductTableDbDto>> productsLiveData;
    public LiveData<List<Integer>> favouriteProductsLiveData;
    public LiveData<List<String>> favouriteMenuKeysLiveData;
    public LiveData<ConfigDbDto> configLiveData;
    /** One keep-alive observer for the config mediator: adding it again does not add a second one. */
    private final androidx.lifecycle.Observer<ConfigDbDto> configKeepAlive = v->{};
    /**
     * getConfig returns this field and calls loadConfig when it is null. loadConfig does not
     * assign the field itself, so it can still be null right after that call.
     */
    public ConfigDbDto config;
    public FreeItems homeFreeItems, cartFreeItems;
    public final MutableLiveData<Event<Medium>> bannerEvents = new MutableLiveData<>();
    public final MutableLiveData<Event<String>> messageEvents = new MutableLiveData<>();
    public final MutableLiveData<String> textEvents = new MutableLiveData<>();
    /** The deep link the app was opened with, handed on to the first screen. */
    public final MutableLiveData<Bundle> deepLinkObserver = new MutableLiveData<>();
    public List<HomeWidgets> homeWidgets = new ArrayList<>();

    public Event<Medium> bannerEvent;
    public long lastRefreshTime = 0L;
    /** The free items offered on the cart and the one the user picked. */
    public FreeItems freeItems, selectedFreeItems;
    /** The last deals request and answer, kept until the deals screen asks anew. */
    public Object lastRequest, lastResponse;
    /** The table ids and category ids picked in the menu filters. */
    public final MutableLiveData<List<Integer>> tableIds = new MutableLiveData<>();
    public final MutableLiveData<List<Integer>> selectedCategoryIds = new MutableLiveData<>();
    /** The image of the product last added to the cart (CartRefreshTask posts it). */
    public final MutableLiveData<String> lastAddedProduct = new MutableLiveData<>();
    /** The saved addresses handed to the address list screen. */
    public final MutableLiveData<List> bannerLiveData = new MutableLiveData<>();
    /** True when the app settings should be opened (a permission the user blocked). */
    public final MutableLiveData<Event<Boolean>> statusEvent = new MutableLiveData<>();
    /** The currency of the current country (its callers put it after formatted amounts). */
    public static String getStoreId() { return PrefManager.getInstance().getCurrency(); }

    /**
     * Singleton method to get the instance of the data repo.
     */
    public static synchronized HomeDataRepository getInstance(
            final ADPDataManager dataSource) {
        // Lazy creation under the class lock. Once the instance exists, a later dataSource
        // argument is ignored.
        if (instance == null) {
            instance = new HomeDataRepository(dataSource);
        }
        return instance;
    }

    public HomeDataRepository(final ADPDataManager dataSource) {
        Result.Status status = Result.Status.SUCCESS;
        this.dataManager = dataSource;
        productCache = new HashMap<>();

        productsMediator = new MediatorLiveData<>();
      cartsMediator = new MediatorLiveData<>();
      MediatorLiveData<CartTable> cartMediator = new MediatorLiveData<>();
        configMediator = new MediatorLiveData<>();
        favouriteProductsMediator = new MediatorLiveData<>();
        favouriteMenuKeysMediator = new MediatorLiveData<>();
        cartImageMediator = new MediatorLiveData<>();
        // cartsLiveData must be set before observeCarts runs, because that method attaches this
        // field.
        cartsLiveData = dataSource.getDBManager().getCartTableDao().getCartsLiveData();
        HashMap<String, ProductUiDto> cartMap = new HashMap<>();
      observeCarts();
      // Each mediator removes its old source before adding the new one. MediatorLiveData throws
      // when the same source is added again with a different observer, so this order matters.
      cartImageMediator.removeSource(lastProductImageLiveData);
      lastProductImageLiveData = dataSource.getDBManager().getCartTableDao().getLastProductImageLiveData();
      cartImageMediator.addSource(lastProductImageLiveData, lastProductImage -> {
            cartImageMediator.setValue(lastProductImage);
        });
        // A MediatorLiveData observes its sources only while it is active. This empty observer
        // keeps it active without a lifecycle owner.
        CheckoutUtils.observeOnMainThread(cartImageMediator,v->{}
        );

        // loadConfig needs configMediator and dataManager, so it must run after both are assigned
        // above.
        loadConfig();
        productsMediator.removeSource(productsLiveData);
        productsLiveData = dataSource.getDBManager().getProductTableDao().getProductsLiveData();
        productsMediator.addSource(productsLiveData, productDTOS -> {
            productsMediator.setValue(productDTOS);
        });
        CheckoutUtils.observeOnMainThread(productsMediator,v->{

                }
        );
        favouriteProductsMediator.removeSource(favouriteProductsLiveData);
        // The true argument is passed to the DAO query as a filter, as in the menu-key query
        // below.
        favouriteProductsLiveData = dataSource.getDBManager().getProductTableDao().getFavouriteProductList(true);
        favouriteProductsMediator.addSource(favouriteProductsLiveData, favouritePrdctKeys -> {
            favouriteProductsMediator.setValue(favouritePrdctKeys);
        });
        CheckoutUtils.observeOnMainThread(favouriteProductsMediator,v->{}
        );

      favouriteMenuKeysMediator.removeSource(favouriteMenuKeysLiveData);
      favouriteMenuKeysLiveData = dataSource.getDBManager().getProductTableDao().getFavouriteMenuKeyList(true);
      favouriteMenuKeysMediator.addSource(favouriteMenuKeysLiveData, favouriteMenuKeys -> {
        favouriteMenuKeysMediator.setValue(favouriteMenuKeys);
      });
        CheckoutUtils.observeOnMainThread(favouriteMenuKeysMediator,v->{}
        );
        // UpdateUtils receives messageEvents, so the messages it produces reach observers of this
        // repository.
        UpdateUtils.initUpdateUtils(messageEvents);
    }

  /**
   * Clears the cached product data.
   */
  public final void clearProductCache() {
    // If the cache is already empty, nothing is done.
    if (productCache != null && productCache.size() > 0) {
      productCache.clear();
    }
  }


  /**
   * Rebuilds the API clients from the base URLs stored in the preferences.
   */
    public final synchronized void updateApiBaseUrls() {
        // Each of the four blocks rebuilds its client only when its URL is non-empty. Otherwise
        // the client already on the factory is kept.
        if (!TextUtils.isEmpty(
                PrefManager.getInstance().sharedPreferences.getString("imageBaseUrl", ""))) {
            ApiClientFactory apiService = ConfigSyncManager.getInstance().apiService;
            String imageBaseUrl = PrefManager.getInstance().sharedPreferences.getString("imageBaseUrl", "");
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(imageBaseUrl);
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(apiService.imageClientBuilder.build());
            // Replaces the image client on the shared ApiClientFactory. Callers that read
            // apiService.imageApiClient after this get the new base URL.
            apiService.imageApiClient = builder.build().create(ImageApiClient.class);
        }

        if (!TextUtils.isEmpty(
                PrefManager.getInstance().getHomeImageBaseUrl())) {
            ApiClientFactory apiService = ConfigSyncManager.getInstance().apiService;
            String homeImageBaseUrl = PrefManager.getInstance().getHomeImageBaseUrl();
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(homeImageBaseUrl);
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(apiService.homeImageClientBuilder.build());
            apiService.homeImageApiClient = builder.build().create(HomeImageApiClient.class);
        }

        PrefManager prefManager = PrefManager.getInstance();
        String blobStorageUrl;
        // Read under the PrefManager monitor. A default is used when the key is absent, so this
        // block runs unless the stored value is empty.
        synchronized (prefManager) {
            blobStorageUrl = prefManager.sharedPreferences.getString("blob_storage_api",
                    "https://blobstore.example/assets/production/");
        }
        if (!TextUtils.isEmpty(blobStorageUrl)) {
            ApiClientFactory apiService = ConfigSyncManager.getInstance().apiService;
            PrefManager blobPrefManager = PrefManager.getInstance();
            String blobUrl;
            synchronized (blobPrefManager) {
                blobUrl = blobPrefManager.sharedPreferences.getString("blob_storage_api",
                        "https://blobstore.example/assets/production/");
            }
            // The blob client is built by initBlobClient from the URL, not with a Retrofit builder
            // here.
            apiService.initBlobClient(blobUrl);
        }

        if (!TextUtils.isEmpty(
                PrefManager.getInstance().sharedPreferences.getString("home_storage_api", ""))) {
            ApiClientFactory apiService = ConfigSyncManager.getInstance().apiService;
            String homeStorageUrl = PrefManager.getInstance().sharedPreferences.getString("home_storage_api", "");
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(homeStorageUrl);
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(apiService.homeStorageClientBuilder.build());
            apiService.homeStorageApiClient = builder.build().create(HomeStorageApiClient.class);
        }
    }

  /* ================================================ */
  /* ============ DB methods ======================== */

  //CONFIG
  public final ConfigDbDto getConfig() {
        // Lazy path: the first call attaches the config source before returning the field.
        if(config == null) loadConfig();
    return config;
  }

  public final void loadConfig(){
      // Rebinds the mediator to the config row of the current config key. Calling this again after
      // the key changes moves the mediator to the new row and detaches the old one.
      configMediator.removeSource(configLiveData);
    configLiveData = dataManager.getDBManager().getConfigDao().getConfigData(PrefManager.getInstance().getConfigKey());
    configMediator.addSource(configLiveData, new BannerObserver(this, 1));
    // The keep-alive observer is added only while the app is in the foreground. In the background,
    // this call attaches none.
    if(CheckoutUtils.isAppInForeground(App.instance))
      CheckoutUtils.observeOnMainThread(configMediator,configKeepAlive
      );
  }

  /** The stored config of the current language key: the same as getConfig(). */
  public final ConfigDbDto getAppConfig() {
    return getConfig();
  }

  /** The signed-in user as stored in the preferences, or null. */
  public final UserModel getUserData() {
    return PrefManager.getInstance().getUserData();
  }

  /**
   * Drops what was cached for the previous price config: the product cache and the free items.
   */
  public final void clear() {
    // Only the product cache and the four free-item fields are reset. Config, LiveData and event
    // streams are left as they are.
    clearProductCache();
    homeFreeItems = null;
    cartFreeItems = null;
    freeItems = null;
    selectedFreeItems = null;
  }

  /**
   * Has the same effect as clear.
   */
  public final void reset() {
    clear();
  }

  //CART
  public final void observeCarts(){
      // Removing before adding lets observeCarts run again, after the constructor's call, without
      // the duplicate-source exception.
      cartsMediator.removeSource(cartsLiveData);
      cartsMediator.addSource(cartsLiveData,oloCarts->{
          cartsMediator.setValue(oloCarts);
        });
      CheckoutUtils.observeOnMainThread(cartsMediator,v->{}
        );
  }
}
