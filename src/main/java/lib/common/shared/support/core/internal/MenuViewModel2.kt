/*
 * Backs the menu, product detail and checkout screens by exposing LiveData fed from the cart
 * table, the address table and the home data repository, and by starting menu, price and favourite
 * requests. Results come back as new Event objects or as values posted to LiveData that the caller
 * gets back at once, and failures go to failureEvent. Most fetches need a price config first. When
 * menuCart holds none, or an invalid one, the menu config API is called and its result saved
 * before the same work continues. Prices and product or category detail are requested together
 * through Observable.zip and merged with MenuPriceHelper. Cart changes pass through
 * updateCartItem, which branches on the product type and moves database work to the io scheduler,
 * while the companion's storeIdCache carries the address count from observeAddressCount to
 * updateDeliveryType.
 */
package lib.common.shared.support.core.internal

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.sydevan.me.App
import com.sydevan.me.data.model.DetailProductCustomizationCart
import com.sydevan.me.data.model.QuantityChange
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.custonviews.AddToCartView
import com.sydevan.me.util.treasure_data.TreasureDataManager
import com.kfc.qatar.R
import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.db.entity.cart.Cart
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.db.entity.menu.Customization
import com.torlevex.api.db.entity.menu.CustomizationTable
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.db.entity.menu.ProductTable
import com.torlevex.api.db.entity.menu.ProductUiDto
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.CheckoutViewsModel
import com.torlevex.api.model.address.AddressCheckoutModel
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.dpod.MenuPriceModel
import com.torlevex.api.model.dpod.MenuPriceModelListWithCategory
import com.torlevex.api.model.dpod.MenuPriceModelListWithProducts
import com.torlevex.api.model.dpod.PriceConfigModel
import com.torlevex.api.model.menu.Asset
import com.torlevex.api.model.menu.BundleProductOptions
import com.torlevex.api.model.menu.CategoryAndTagModel
import com.torlevex.api.model.menu.CategoryModel
import com.torlevex.api.model.menu.ProductLinks
import com.torlevex.api.model.menu.utils.configure.ConfigurableDetailHelperUtil
import com.torlevex.api.model.menu.utils.configure.ConfigureCustomizationHelperUtil
import com.torlevex.api.model.menu.utils.simple.SimpleCustomizationHelperUtil
import com.torlevex.api.model.menu.utils.simple.SimpleDetailHelperUtil
import com.torlevex.api.model.order.OrderHistoryList
import com.torlevex.api.model.order.OrderHistoryResponse
import com.torlevex.api.model.search.SearchResponse
import com.torlevex.api.repo.DPODAdpRepo
import com.torlevex.api.repo.MenuADPRepo
import com.torlevex.api.repo.OrderAdpRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.CallbackCompletableObserver
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.MediatorLiveData
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Takes the cart helper once and passes it to InstructionsViewModel. Every repository, preference
 * store and DAO used below is reached through menuCart.configSyncManager, so this one helper
 * instance decides which database and preferences the model reads and writes.
 */
class MenuViewModel2(val menuCart: ProductCartHelper) : InstructionsViewModel(menuCart) {

    /** The menu's cart repository under the name the screens use. */
    @JvmField
    val controller: ProductCartHelper = menuCart

    /**
     * Holds only the sub categories, meaning entries with a parentId above 0, from the last
     * successful fetchCategories. It stays null until then. Both category-pricing paths pass it to
     * buildProductList, so pricing a category before categories have loaded passes null.
     */
    var categoryList: List<CategoryModel>? = null
    var shouldRefresh = false
    /**
     * The order-list LiveData that currently feeds orderHistoryEvent. It is kept so
     * fetchOrderHistory can detach it before attaching the next request, which stops emissions
     * from an older request reaching the same mediator.
     */
    var orderHistoryLiveData: LiveData<Result<List<OrderHistoryList>>>? = null
    /**
     * The cart table's total-quantity LiveData that currently feeds cartQuantity.
     * observeCartQuantity swaps it out, so calling that function again does not stack two sources.
     */
    var cartQuantityLiveData: LiveData<Int>? = null
    /**
     * The address-count LiveData that observeAddressCount attached to addressCheckout. It is kept
     * only so the next call can remove it before adding a fresh one.
     */
    var addressCountLiveData: LiveData<Int>? = null

    /**
     * Receives the filtered categories and tags from fetchCategories through postValue, or null
     * when the request fails, so observers must handle a null model.
     */
    val categoryAndTags = MediatorLiveData<CategoryAndTagModel>()
    /**
     * Starts false. setLoading writes it with setValue, so it must be called on the main thread.
     */
    val loading = MutableLiveData(false)
    /** Set once checkout has validated the cart against the server. */
    var isCartValidated = false
    /** Set when the user asks to change the applied coupon at checkout. */
    var isChangeRequested = false
    /** Whether the checkout's cart is open for editing. */
    val cartEditMode = MutableLiveData(false)

    fun setLoading(isLoading: Boolean) {
        loading.value = isLoading
    }

    /**
     * Uses setValue, so it must be called on the main thread; checkout reads the flag through
     * cartEditMode.
     */
    fun setEditMode(enabled: Boolean) {
        cartEditMode.value = enabled
    }
    /**
     * setCart writes a new holder here each time instead of changing the object already stored.
     */
    val selectedCart = MutableLiveData<DetailProductCustomizationCart>()
    /**
     * Each emission of the cart table's total price is wrapped in a new Event. The source is
     * attached once, in the init block further down.
     */
    val totalPrice = MediatorLiveData<Event<Float>>()
    val totalSavedPrice = MediatorLiveData<Event<Float>>()
    val imageEvent = MediatorLiveData<Event<String>>()
    /**
     * Fed by the cart table's total quantity through MultiEventObserver. Each call to
     * observeCartQuantity replaces that source rather than adding a second one.
     */
    val cartQuantity = MediatorLiveData<Event<Int>>()

    init {
        MediatorLiveData<Any>()
        MediatorLiveData<Any>()
    }

    /**
     * Carries the AddressCheckoutModel built by updateDeliveryType and also hosts the
     * address-count source. A MediatorLiveData observes its sources only while it has an active
     * observer, so storeIdCache is refreshed only while some screen observes this field.
     */
    val addressCheckout = MediatorLiveData<AddressCheckoutModel>()
    /**
     * refreshProfileState sets this to the step number from getCheckoutStep, which is 2, 3, 4 or
     * 5.
     */
    val profileState = MutableLiveData<Event<Int>>()

    init {
        MediatorLiveData<Any>()
    }

    val orderHistory = MediatorLiveData<Event<Result<OrderHistoryResponse>>>()
    /**
     * A plain holder shared with the checkout screens. setAddress writes its addressRequest after
     * saving a new address or store.
     */
    val checkoutViews = CheckoutViewsModel()

    val loginRequired = MutableLiveData<Event<Boolean>>()
    var firstLoad = true
    /**
     * Renamed for the JVM because the property's default getter, getAddresses(), would clash with
     * the function of that name below.
     */
    @get:JvmName("getAddressesLiveData")
    val addresses = MediatorLiveData<List<Address>>()
    val orderUpdateStatus = MediatorLiveData<Any?>()
    val customizationEvent = MutableLiveData<Event<CustomizationTable>>()

    val loginEvent = MutableLiveData<Event<Boolean>>()

    /** Posted true by checkout when the no-cutlery choice is toggled. */
    @JvmField val cutleryChanged = MutableLiveData<Boolean>()

    /** Posted true by checkout when the no-ketchup choice is toggled, so the total is worked out again. */
    @JvmField val cartTotalMediator = MutableLiveData<Boolean>()

    /** Set when the user chose to go on with checkout at a store outside the loyalty programme. */
    var continueCheckout = false

    /** The screen the menu is shown on; its screen view is logged with this name. */
    private var currentScreen: String = ""

    /**
     * Only stores the name. setScreenTag reads it, so this must run first or the logged screen
     * name is empty.
     */
    fun setScreenName(name: String) {
        currentScreen = name
    }

    /** Logs the screen view: the name set before, and [tag] as the screen's class. */
    fun setScreenTag(activity: android.app.Activity, tag: String) {
        val params = Bundle()
        params.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.SCREEN_NAME, currentScreen)
        params.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.SCREEN_CLASS, tag)
        App.analytics.logEvent(params, com.google.firebase.analytics.FirebaseAnalytics.Event.SCREEN_VIEW)
    }
    /**
     * Returned by fetchOrderHistory, which keeps a single order request feeding it at a time.
     */
    val orderHistoryEvent = MediatorLiveData<Event<Result<List<OrderHistoryList>>>>()

    /**
     * Must stay below the mediators it registers on. Kotlin runs property initializers and init
     * blocks in declaration order, and observeCartQuantity and observeAddressCount reach
     * cartQuantity and addressCheckout through calls, which would find them still null if this
     * block came first.
     */
    init {
        totalPrice.addSource(
            menuCart.configSyncManager.adpDataManager.getDBManager().cartTableDao.totalPrice
        ) { totalPrice.value = Event(it) }
        totalSavedPrice.addSource(
            menuCart.configSyncManager.adpDataManager.getDBManager().cartTableDao.totalSavedPrice
        ) { totalSavedPrice.value = Event(it) }
        val dataManager = menuCart.configSyncManager
        // The image of the product last put in the cart heads the menu's cart bar.
        imageEvent.addSource(
            dataManager.homeDataRepository.cartImageMediator
        ) { imageEvent.value = Event(it) }
        // Both helpers remove any earlier source before adding one, so later calls do not double
        // the observers.
        observeCartQuantity()
        observeAddressCount()
    }

    /**
     * One repository for the model's lifetime, used by fetchCategories and the product-detail
     * requests. The category-price and favourites paths build their own MenuADPRepo instead. It is
     * declared after the init block, so that block must not use it.
     */
    val menuRepo = MenuADPRepo(menuCart.configSyncManager.adpDataManager)

    /**
     * Maps the saved address's delivery type to the mode number in AddressCheckoutModel, after
     * logging a location-bar click. Example: with no saved address and a default pickup type of
     * "DELIVERY", the mode is 2 when storeIdCache holds 3 and 1 when it is null or 0; a saved type
     * of 5 gives mode 6.
     */
    fun updateDeliveryType(isProfileState: Boolean) {
        val savedAddress = menuCart.configSyncManager.prefManager.getSavedAddress()
        // A missing saved address counts as type 0, which takes the "Select location" branch.
        val deliveryType = savedAddress?.deliveryType ?: 0
        val deliveryMode: Int
        if (deliveryType == 0) {
            AnalyticsTracker3.trackLocationBarClick(-1, "Select location", null, "Menu")
            TreasureDataManager.trackEvent(8, "location_bar", "menu", hashMapOf<String, Any?>("event_action" to "Select location"))
            // With no saved choice, the country's default pickup type picks the mode, and an
            // unrecognised type gives 0.
            deliveryMode = when (CheckoutUtils.getDefaultPickupType()) {
                "STORE" -> 3
                "DRIVETHRU" -> 6
                "DELIVERY" -> {
                    // Mode 2 needs a positive cached value; null, 0 or a negative value gives mode
                    // 1.
                    val cachedStoreId = storeIdCache
                    if (cachedStoreId != null && cachedStoreId > 0) 2 else 1
                }
                "CARHOP" -> 5
                "DINEIN" -> 4
                else -> 0
            }
        } else {
            AnalyticsTracker3.trackLocationBarClick(-1, "Change location", null, "Menu")
            TreasureDataManager.trackEvent(8, "location_bar", "menu", hashMapOf<String, Any?>("event_action" to "Change location"))
            // Saved type 1 gives mode 3, or 5 when its store's address subtype is "CARHOP". Types
            // 2 and 3 both follow the cache rule above, 4 stays 4, 5 gives 6, and any other type
            // gives 0.
            deliveryMode = when (deliveryType) {
                1 -> {
                    // Reads the saved address a second time. The null and empty checks guard
                    // against a saved entry that has no store or no subtype.
                    val storeAddress = menuCart.configSyncManager.prefManager.getSavedAddress()
                    if (storeAddress != null && storeAddress.store != null &&
                        !TextFormatUtils.isEmpty(storeAddress.store.addressSubType) &&
                        storeAddress.store.addressSubType == "CARHOP"
                    ) 5
                    else 3
                }
                2, 3 -> {
                    val cachedStoreId = storeIdCache
                    if (cachedStoreId != null && cachedStoreId > 0) 2 else 1
                }
                4 -> 4
                5 -> 6
                else -> 0
            }
        }
        // Written with setValue, so updateDeliveryType must run on the main thread; isProfileState
        // is passed through unchanged.
        addressCheckout.value = AddressCheckoutModel(isProfileState, deliveryMode)
    }


    /**
     * Returns the same addresses mediator each time, adding menuCart.fetchAddressList() as a
     * source whose emissions are copied into it as they arrive.
     */
    fun getAddresses(): MediatorLiveData<List<Address>> {
        return addresses.also {
            it.addSource(
                menuCart.fetchAddressList()
            ) { list -> it.value = list }
        }
    }

    /**
     * Each call starts a fresh latest-orders request on a new OrderAdpRepo and returns the same
     * mediator. Callers can observe it once and call again to reload.
     */
    fun fetchOrderHistory(): MediatorLiveData<Event<Result<List<OrderHistoryList>>>> {
        // Detaching the previous request stops a late response from an older call overwriting the
        // newer one.
        orderHistoryLiveData?.let { orderHistoryEvent.removeSource(it) }
        val latestOrders = OrderAdpRepo(menuCart.configSyncManager.adpDataManager).fetchUserLatestOrdersList()
        orderHistoryLiveData = latestOrders
        // Emissions reach orderHistoryEvent through ObserverDispatcher2, which is given this view
        // model.
        orderHistoryEvent.addSource(
            latestOrders,
            ObserverDispatcher2(
                this,
                7
            )
        )
        return orderHistoryEvent
    }

    /**
     * Sends nothing unless an A/B test name is stored and a product is given. The event carries
     * the label, the test name as the action and the product's sdmId as ItemID.
     */
    fun trackOpenCustomization(eventLabel: String, productDbDto: ProductDbDto?) {
        val abTestName = menuCart.configSyncManager.prefManager.getAbTestName()
        if (!TextFormatUtils.isEmpty(abTestName) && productDbDto != null) {
            val bundle = Bundle()
            bundle.putString("EventCategory", "OpenCustomization")
            bundle.putString("EventLabel", eventLabel)
            bundle.putString("EventAction", abTestName)
            bundle.putInt("ItemID", productDbDto.sdmId)
            AnalyticsTracker3.sendEvent(bundle, "ABTest", eventLabel)
        }
    }

    /**
     * The label is "Proceed" without a modifier map and "Done" with one. The subtitle lists each
     * selected modifier and then the count. Example: two selected links with ids 11 and 12 and
     * quantities 2 and 1 give "ID: 11 Product_Qty: 2, ID: 12 Product_Qty: 1, 2".
     */
    fun trackProceed(productDbDto: ProductDbDto, hashMap: HashMap<*, *>?) {
        var eventLabel = "Proceed"

        if (hashMap != null) {
            eventLabel = "Done"
        }

        val actionVisibleToUser = ProductCartHelper.describeProduct(productDbDto)

        var subtitle: String? = null
        if (hashMap != null) {
            val stringBuilder = java.lang.StringBuilder()
            var count = 0
            for ((_, value) in hashMap) {
                // Each map value must be a ProductLinks or null, since any other type makes this
                // cast throw. Entries whose selected flag is not 1 are skipped and not counted.
                val modifiers = value as ProductLinks?
                if (modifiers != null && modifiers.selected == 1) {
                    stringBuilder.append("ID: " + modifiers.id + " Product_Qty: " + modifiers.selectionQty + ", ")
                    count++
                }
            }
            // The count follows the trailing ", " of the last entry. With nothing selected, the
            // subtitle is just "0".
            stringBuilder.append(count)
            subtitle = stringBuilder.toString()
        }

        AnalyticsTracker3.logCartAction(eventLabel, actionVisibleToUser, subtitle)

        ProductCartHelper.logCustomization(null, productDbDto, eventLabel)
    }

    /**
     * The impression is logged even for a null product, because describeProduct receives the null.
     * The second event is pushed only when a product is present, and it carries the product's id
     * and name.
     */
    fun trackViewedAddOn(productDbDto: ProductDbDto?) {
        AnalyticsTracker3.logCartAction("ImpressionOnMenu",
            ProductCartHelper.describeProduct(productDbDto),
            null)
        productDbDto?.let {
            val map = HashMap<String, Any?>()
            map["PRODUCTID"] = it.id
            map["ProductName"] = it.name
            App.eventTracker.pushEvent("AddOnViewed", map)
        }
    }

    /**
     * Returns the header stored under MAKE_IT_MEAL_HEADER, falling back to the localized string
     * resource when that key was never written.
     */
    fun getMakeItMealHeader(): String? {
        val prefManager = menuCart.configSyncManager.prefManager
        val defaultHeader = AppResources.getInstance(App.context).getString(R.string.make_it_a_meal)
        return prefManager.preferences.getString("MAKE_IT_MEAL_HEADER", defaultHeader)
    }

    /**
     * Same lookup as getMakeItMealHeader, under MAKE_IT_MEAL_SUBHEADER and with its own default
     * string.
     */
    fun getMakeItMealSubheader(): String? {
        val prefManager = menuCart.configSyncManager.prefManager
        val defaultSubheader = AppResources.getInstance(App.context).getString(R.string.add_extra_joy_to_n_your_meal)
        return prefManager.preferences.getString("MAKE_IT_MEAL_SUBHEADER", defaultSubheader)
    }

    /**
     * Starts the category request and returns categoryAndTags at once; the result arrives later
     * through the listener. On success it sorts the tags, stores the sub categories in
     * categoryList and appends a favourites entry. It then keeps only the visible top-level
     * categories and posts the model from an io thread.
     */
    fun fetchCategories(): MediatorLiveData<CategoryAndTagModel> {
        menuRepo.getCategoryList(
            "KFC",
            menuCart.language,
            menuCart.menuConfigId.orEmpty(),
            object :
                ResponseListener<CategoryAndTagModel> {
                override fun success(categoryAndTagModelResult: Result<CategoryAndTagModel>) {
                    if (categoryAndTagModelResult.isSuccessful) {
                        val dietryTags = categoryAndTagModelResult.data.tags
                        if (dietryTags != null && dietryTags.size != 0) {
                            try {
                                // Sorts the tags by ascending position, and any failure while
                                // comparing is swallowed. For Arabic the list is reversed
                                // afterwards, so positions 1, 2, 3 show as 3, 2, 1.
                                Collections.sort(dietryTags) { a, b -> a.position.compareTo(b.position) }
                            } catch (e: Exception) {
                            }
                            if (PrefManager.isArabic()) {
                                Collections.reverse(dietryTags)
                            }
                        }
                        // Taken before the filter below, because that filter drops every category
                        // that has a parent.
                        categoryList =
                            getCategoryListExcludeParentCategoryModelList(categoryAndTagModelResult.data.categoryModels)
                        val modelList = categoryAndTagModelResult.data.categoryModels
                        // Adds the favourites category (id 100, not hidden, zero products) to the
                        // full list before filtering, so the filter below also decides whether it
                        // stays.
                        modelList.add(CategoryModel().apply {
                            this.name = AppResources.getInstance(
                                App.context
                            ).getString(R.string.my_favorites)
                            this.id = 100
                            this.isHidden = 0
                            this.productCount = 0
                            this.assets = arrayListOf(Asset("http://abc.com/skud140x40.jpg", "alt text",
                                "40x40", "image"))
                        })
                        val subCategories = categoryList
                        val data = categoryAndTagModelResult.data
                        // Keeps categories that are not hidden and have a parentId of 0, and
                        // replaces data.categoryModels with that filtered copy.
                        data.categoryModels =
                            data.categoryModels.filter { it.isHidden.toInt() == 0 && it.parentId == 0 }
                        val visibleCategories = data.categoryModels
                        if (subCategories != null) {
                            // postValue is needed because the action runs on the io scheduler. The
                            // post happens only when categoryList is set.
                            io.reactivex.functions.Action { categoryAndTags.postValue(data) }.let {
                                CompletableFromAction(it)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(CallbackCompletableObserver(ErrorConsumer(2), ActionDispatcher(5)))
                            }
                        }
                    } else {
                        // Both writes here use setValue, so this branch relies on the listener
                        // being called on the main thread.
                        failureEvent.value = Event(categoryAndTagModelResult.failureResponse)
                        categoryAndTags.value = null
                    }
                }
            }
        )
        return categoryAndTags
    }

    /**
     * Reads the rows that the category-pricing paths cached for this category, and returns null
     * when nothing is cached or the cached list is empty. Sub-category rows are split into three
     * buckets for ProductSorter.sort, while other rows only get their service-mode list filled in.
     */
    fun getProductsForCategory(categoryId: Int): List<ProductUiDto>? {
        val availableProducts = ArrayList<ProductUiDto>()
        val serviceModeProducts = ArrayList<ProductUiDto>()
        val unavailableProducts = ArrayList<ProductUiDto>()
        val categoryProducts = menuCart.configSyncManager.homeDataRepository.productCache
        var products: List<ProductUiDto>? = null
        if (categoryProducts != null && categoryProducts.containsKey(categoryId)) {
            val productsForCategory = categoryProducts[categoryId]
            if (productsForCategory != null && productsForCategory.size > 0) {
                products = productsForCategory
            }
        }
        if (products != null && products.size > 0) {
            for (i in products.indices) {
                val product = products[i]
                if (product != null && product.productDbDto != null) {
                    // Matched without regard to case, so "sub_category" also counts.
                    if (product.productDbDto.typeId.equals("SUB_CATEGORY", ignoreCase = true)) {
                        val daySlot = product.productDbDto.availableDaySlot
                        // A sub category with no day-slot object counts as available.
                        if (daySlot != null) {
                            // Sub categories are split into unavailable, service specific and available ones.
                            if (!daySlot.isDaySlotsNull && !menuCart.isAvailableNow(daySlot)) {
                                unavailableProducts.add(product)
                            } else if (ProductCartHelper.getServiceModes(product.productDbDto.services) != null &&
                                ProductCartHelper.getServiceModes(product.productDbDto.services).size != 0
                            ) {
                                serviceModeProducts.add(product)
                            } else {
                                availableProducts.add(product)
                            }
                        } else {
                            availableProducts.add(product)
                        }
                    } else {
                        // Products that are not sub categories are not put in any bucket; they
                        // only receive their parsed service modes here.
                        product.productDbDto.setmServiceModeList(
                            ProductCartHelper.getServiceModes(product.productDbDto.services)
                        )
                    }
                }
            }
            // The sorted list replaces products, with an empty HashSet and a null last argument.
            // This step runs only when the cache held at least one row.
            products = ProductSorter.sort(
                products,
                menuCart.selectedCategoryIds,
                HashSet(),
                menuCart.collectAvailableIds(products),
                availableProducts,
                serviceModeProducts,
                unavailableProducts,
                null
            )
        }
        return products
    }

    /**
     * Keeps only entries with a positive parentId, in input order, and gives an empty list for
     * null or empty input. Example: parentIds 0, 5, 0, 7 keep the second and fourth entries.
     */
    private fun getCategoryListExcludeParentCategoryModelList(list: List<CategoryModel>?): List<CategoryModel> {
        val categoryModels = ArrayList<CategoryModel>()
        if (list != null && list.size > 0) {
            for (i in list.indices) {
                if (list[i].parentId > 0) {
                    categoryModels.add(list[i])
                }
            }
        }
        return categoryModels
    }

    /**
     * Puts the product, its customization and its cart lines into a new holder and sets
     * selectedCart with setValue, so it must run on the main thread. A null customization or cart
     * is stored as given.
     */
    fun setCart(productDbDto: ProductDbDto, customize: Customization?, cart: List<Cart>?) {
        val detailProductCustomizationObj = DetailProductCustomizationCart()
        detailProductCustomizationObj.cart = cart
        detailProductCustomizationObj.customization = customize
        detailProductCustomizationObj.productDbDto = productDbDto
        selectedCart.value = detailProductCustomizationObj
    }

    /*Favorites CategoryModel*/
    fun getFavoriteCount(): Int {
        // Counts the repository's current favourites list as it stands, duplicates included, and
        // gives 0 while that list has not loaded.
        return this.menuCart.configSyncManager.homeDataRepository.favouriteProductsMediator.value?.size ?: 0
    }

    /**
     * Returns a LiveData at once and fills it later with the priced favourites. A saved price
     * config that passes isPriceConfigValid is used directly. Otherwise the menu config for the
     * saved store is fetched, saved and then used.
     */
    fun fetchPriceConfigMenu(): MutableLiveData<Event<SearchResponse>> {
        val response = MutableLiveData<Event<SearchResponse>>()
        val savedPriceConfig = menuCart.priceConfig
        if (savedPriceConfig != null && CheckoutManager.isPriceConfigValid(savedPriceConfig)) {
            fetchFavoriteProducts(savedPriceConfig, response)
        } else {
            val dataManager = menuCart.configSyncManager
            val saveAds = dataManager.prefManager.getSavedAddress()
            // The store id comes from the saved store first, then from the saved delivery address,
            // and stays 0 when neither exists.
            var storeId = 0
            if (saveAds != null && saveAds.store != null) {
                storeId = saveAds.store.getStoreId()
            } else if (saveAds != null && saveAds.address != null) {
                storeId = saveAds.address.storeId
            }
            DPODAdpRepo(dataManager.adpDataManager).hitMenuConfigApi(
                storeId,
                menuCart.getAddressTypeLabel(saveAds).orEmpty(),
                object : ResponseListener<PriceConfigModel> {
                    // An unsuccessful result that has no failureResponse sets nothing, so response
                    // then never receives a value.
                    override fun success(result: Result<PriceConfigModel>) {
                        // The fetched config is saved and the favorites are priced with it.
                        if (result.isSuccessful && result.data != null) {
                            menuCart.savePriceConfig(result.data)
                            fetchFavoriteProducts(result.data, response)
                        } else if (result.failureResponse != null) {
                            failureEvent.value = Event(result.failureResponse)
                        }
                    }
                }
            )
        }
        return response
    }

    /**
     * Fetches a product together with its latest prices.
     */
    fun fetchProductById(
        productMappingId: Int,
        sdkId: Int
    ): MutableLiveData<Event<ProductDbDto>> {
        // Passing null for the category LiveData makes fetchProductWithPrices take its product
        // branch.
        val response = MutableLiveData<Event<ProductDbDto>>()
        fetchProduct(response, null, sdkId, productMappingId)
        return response
    }

    /**
     * Returns "SOCIAL" when social login data exists with a non-empty provider, and "OTP"
     * otherwise.
     */
    fun getLoginType(): String {
        return menuCart.configSyncManager.prefManager.run {
            if (getSocialLoginData() != null && !TextFormatUtils.isEmpty(getSocialLoginData()!!.provider)) "SOCIAL" else "OTP"
        }
    }

    /**
     * Requests prices and product detail together, and zip emits only once both have answered. No
     * observeOn is applied, so onNext runs on whichever thread the last request answers on, which
     * is why results go out with postValue. The price call takes (productMapId, productLocalId),
     * while the detail call takes the same ids in the other order.
     */
    fun fetchProductPrices(
        productDbDto: MutableLiveData<Event<ProductDbDto>>,
        priceConfigModel: PriceConfigModel,
        productMapId: Int,
        productLocalId: Int
    ) {
        val pricesObservable =
            DPODAdpRepo(menuCart.configSyncManager.adpDataManager).hitMenuPriceApi(priceConfigModel.getPriceConfig(),
                productMapId, productLocalId)
        val productObservable =
            menuRepo.getProductDetail(productLocalId, productMapId,
                "KFC", menuCart.language, menuCart.menuConfigId.orEmpty(),
                1)
        Observable.zip(pricesObservable!!.subscribeOn(Schedulers.io()), productObservable!!.subscribeOn(Schedulers.io()),
            io.reactivex.functions.BiFunction<Result<List<MenuPriceModel>>, Result<ProductDbDto>, Any> { prices, product ->
                MenuPriceModelListWithProducts(prices, product) }).subscribe(object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(o: Any) {
                val pricesModelProducts = o as MenuPriceModelListWithProducts
                // Both data parts must be present for the product to be posted. Otherwise a
                // product failure is reported ahead of a price failure, and when neither failure
                // is present the caller's LiveData gets nothing.
                if (pricesModelProducts.menuPriceModelListResult != null && pricesModelProducts.menuPriceModelListResult.data != null && pricesModelProducts.productsResult != null && pricesModelProducts.productsResult.data != null) {
                    val menuPriceModel =
                        pricesModelProducts.menuPriceModelListResult.data as List<MenuPriceModel>
                    MenuPriceHelper.getInstance()
                    // The fetched prices are applied to the product before it is posted.
                    MenuPriceHelper.updatePrices(pricesModelProducts.productsResult.data as ProductDbDto, menuPriceModel)
                    val product = pricesModelProducts.productsResult.data as ProductDbDto?
                    if (product != null) {
                        product.setmServiceModeList(ProductCartHelper.getServiceModes(product.services))
                    }
                    productDbDto.postValue(Event<ProductDbDto>(product))
                } else if (pricesModelProducts.productsResult != null && pricesModelProducts.productsResult.failureResponse != null) {
                    failureEvent.postValue(Event(pricesModelProducts.productsResult.failureResponse))
                } else if (pricesModelProducts.menuPriceModelListResult != null && pricesModelProducts.menuPriceModelListResult.failureResponse != null) {
                    failureEvent.postValue(Event(pricesModelProducts.menuPriceModelListResult.failureResponse))
                }
            }

            // An error in either request ends here, and nothing is posted to the caller or to
            // failureEvent.
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    }

    /**
     * Prices the user's favourites in two requests: first the favourite products by id, then their
     * prices by menu key. Both the favourite keys and the favourite ids must be non-empty.
     * Otherwise result is set to null at once with setValue, so that case must run on the main
     * thread.
     */
    fun fetchFavoriteProducts(priceConfigModel: PriceConfigModel, result: MutableLiveData<Event<SearchResponse>>) {
        val favoriteKeys = menuCart.configSyncManager.homeDataRepository.favouriteMenuKeysMediator.value
        val favoriteIds = menuCart.configSyncManager.homeDataRepository.favouriteProductsMediator.value?.toMutableList()
        if (favoriteKeys != null && favoriteKeys.size > 0 && favoriteIds != null && favoriteIds.size > 0) {
            val dpodAdpRepo = DPODAdpRepo(menuCart.configSyncManager.adpDataManager)
            val menuADPRepo = MenuADPRepo(menuCart.configSyncManager.adpDataManager)
            // Drop duplicate favorite ids before building the query.
            val set = HashSet<Int>()
            set.addAll(favoriteIds)
            favoriteIds.clear()
            favoriteIds.addAll(set)

            // Joins the ids with commas, in whatever order the HashSet returned them. Example: ids
            // 7, 3, 7 become a two-id query such as "3,7". Index 0 exists because the size check
            // ran before deduplication, which can shrink the list but cannot empty it.
            val queryParam = StringBuilder(favoriteIds[0].toString()).let {
                for (i in 1 until favoriteIds.size) {
                    it.append(",")
                    it.append(favoriteIds[i].toString())
                }
                it.toString()
            }
            // Subscribed on io, with the fixed string arguments and the upper-cased country code
            // passed through unchanged.
            menuADPRepo.getFavoriteCatProducts(queryParam, "KFC",
                PrefManager.getCountry().uppercase(Locale.getDefault()), menuCart.language,
                "app", menuCart.menuConfigId.orEmpty(), "v20")!!
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(o: Any) {
                        // The emitted item is cast to Result. The favourites are priced only when
                        // its data is a SearchResponse with at least one product; otherwise result
                        // receives null.
                        val productsResult = o as Result<*>?
                        if (productsResult != null && productsResult.data != null && (productsResult.data as SearchResponse).getmProductList() != null && (productsResult.data as SearchResponse).getmProductList().isNotEmpty()) {
                            val productList = (productsResult.data as SearchResponse).getmProductList()
                            // Collects one menu key per product, in list order, for the price
                            // request.
                            val menuKeys = ArrayList<Any?>().apply {
                                for (i in productList.indices) {
                                    add(productList[i].menuKey)
                                }
                            }
                            val priceConfig = priceConfigModel.getPriceConfig()
                            val menuKeyQuery = StringBuilder(menuKeys[0].toString()).let {
                                for (i in 1 until menuKeys.size) {
                                    it.append(",")
                                    it.append(menuKeys[i].toString())
                                }
                                it.toString()
                            }
                            // This request is also subscribed on io, so its callback writes with
                            // postValue.
                            dpodAdpRepo.hitFavMenuPriceApiObservable(
                                priceConfig,
                                menuKeyQuery
                            )!!
                                .subscribeOn(Schedulers.io())
                                .subscribe({ prices ->
                                    // The favorites take their prices, then go to the screen.
                                    if (prices.data != null) {
                                        // Each product is passed the whole price list returned for
                                        // all the menu keys.
                                        for (product in productList) MenuPriceHelper.updatePrices(product, prices.data)
                                        // The list shows the favourites as menu rows.
                                        (productsResult.data as SearchResponse).setmProductUiDtos(
                                            productList.map { ProductUiDto().apply { productDbDto = it } })
                                        result.postValue(Event(productsResult.data as SearchResponse))
                                    } else if (prices.failureResponse != null) {
                                        failureEvent.postValue(Event(prices.failureResponse))
                                    }
                                }, ErrorConsumer(2))
                        } else {
                            // When no products come back, observers receive null rather than an
                            // empty response.
                            result.postValue(null)
                        }
                    }

                    // Errors from the product request end here unreported, while errors from the
                    // price request go to ErrorConsumer.
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
        } else {
            result.value = null
        }
    }

    //Get Latest prices for category Id
    fun fetchCategoryPrices(categoryId: Int) {
        // Refreshes the cached rows of one category with current prices and returns nothing;
        // getProductsForCategory later reads the result from the cache. menuCart.priceConfig must
        // already be set, because the !! below throws otherwise.
        val currentPriceConfig = menuCart.priceConfig
        val pricesObservable = DPODAdpRepo(menuCart.configSyncManager.adpDataManager).hitMenuPriceApi(
            currentPriceConfig!!.getPriceConfig(), categoryId
        )
        val categoryObservable = MenuADPRepo(menuCart.configSyncManager.adpDataManager).getCategoryDetail(
            "KFC", menuCart.language,
            menuCart.menuConfigId.orEmpty(), categoryId
        )
        // Both requests run on io, and zip pairs their first results.
        Observable.zip(pricesObservable!!.subscribeOn(Schedulers.io()),
            categoryObservable!!.subscribeOn(Schedulers.io()),
            io.reactivex.functions.BiFunction<Result<List<MenuPriceModel>>, Result<CategoryModel>, Any> { prices, category ->
                MenuPriceModelListWithCategory(prices, category) }).subscribe(object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(o: Any) {
                val pricesModelLists = o as MenuPriceModelListWithCategory
                if (pricesModelLists.menuPriceModelListResult != null && pricesModelLists.menuPriceModelListResult.data != null && pricesModelLists.categoryModelResult != null && pricesModelLists.categoryModelResult.data != null) {
                    val categoryModelResult = pricesModelLists.categoryModelResult
                    // categoryList is read now, on the callback thread, and captured for the
                    // action that runs later.
                    val list = categoryList
                    val data = pricesModelLists.menuPriceModelListResult.data as List<MenuPriceModel>
                    if (categoryModelResult != null && categoryModelResult.data != null) {
                        // Price updating for the category runs off the main thread and finishes on
                        // the main thread.
                        // The category's rows are built with the new prices and cached for the
                        // menu list.
                        val action = io.reactivex.functions.Action {
                            @Suppress("UNCHECKED_CAST")
                            val category = categoryModelResult as Result<CategoryModel>
                            // Builds the category's rows from the category, the sub-category list
                            // and the prices, then stores them in productCache under the same id,
                            // replacing any earlier rows.
                            menuCart.buildProductList(categoryId, category, list, data)
                            menuCart.configSyncManager.homeDataRepository.productCache[categoryId] =
                                category.data.productUiDto
                        }
                        CompletableFromAction(action).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            CallbackCompletableObserver(ErrorConsumer(2), ActionDispatcher(5))
                        )
                    }
                } else if (pricesModelLists.categoryModelResult != null && pricesModelLists.categoryModelResult.failureResponse != null) {
                    // As in the product path, a category failure is reported ahead of a price
                    // failure.
                    failureEvent.postValue(Event(pricesModelLists.categoryModelResult.failureResponse))
                } else if (pricesModelLists.menuPriceModelListResult != null && pricesModelLists.menuPriceModelListResult.failureResponse != null) {
                    failureEvent.postValue(Event(pricesModelLists.menuPriceModelListResult.failureResponse))
                }
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    }


    /**
     * Makes sure a usable price config exists before fetching. With a saved valid config it goes
     * straight to fetchProductWithPrices. Otherwise it fetches the menu config for the saved
     * store, saves it and continues with the fresh one. Results and failures reach the caller only
     * through the passed LiveData and failureEvent.
     */
    fun fetchProduct(
        productDbDto: MutableLiveData<Event<ProductDbDto>>?,
        categoryModel: MutableLiveData<Event<CategoryModel>>?,
        sdkId: Int,
        productMappingId: Int
    ) {
        val selectedPrice = menuCart.priceConfig
        // A null config and an invalid one are handled the same way.
        if (selectedPrice == null || !CheckoutManager.isPriceConfigValid(selectedPrice)) {
            val saveAds = menuCart.configSyncManager.prefManager.getSavedAddress()
            var storeId = 0
            if (saveAds != null && saveAds.store != null) {
                storeId = saveAds.store.getStoreId()
            } else if (saveAds != null && saveAds.address != null) {
                storeId = saveAds.address.storeId
            }
            DPODAdpRepo(menuCart.configSyncManager.adpDataManager).hitMenuConfigApi(
                storeId,
                menuCart.getAddressTypeLabel(saveAds).orEmpty(),
                object : ResponseListener<PriceConfigModel> {
                    override fun success(result: Result<PriceConfigModel>) {
                        // The fetched config is saved and the product or category is priced with it.
                        if (result.isSuccessful && result.data != null) {
                            menuCart.savePriceConfig(result.data)
                            fetchProductWithPrices(productDbDto, categoryModel, result.data, sdkId, productMappingId)
                        } else if (result.failureResponse != null) {
                            failureEvent.value = Event(result.failureResponse)
                        }
                    }
                }
            )
        } else fetchProductWithPrices(productDbDto, categoryModel, selectedPrice, sdkId, productMappingId)
    }

    /**
     * When the product LiveData is set, one product is fetched with its prices and posted, and
     * categoryModel is ignored. Otherwise, when the category LiveData is set, sdkId serves as the
     * category id for the price request, the detail request and the cache key. When both are null,
     * nothing is requested.
     */
    fun fetchProductWithPrices(
        productDbDto: MutableLiveData<Event<ProductDbDto>>?,
        categoryModel: MutableLiveData<Event<CategoryModel>>?,
        priceConfigModel: PriceConfigModel, sdkId: Int, productMappingId: Int
    ) {
        val dpodAdpRepo = DPODAdpRepo(menuCart.configSyncManager.adpDataManager)
        if (productDbDto != null) {
            // The price request gets (sdkId, productMappingId), while the detail request below
            // gets the same ids in the other order.
            val pricesObservable = dpodAdpRepo.hitMenuPriceApi(
                priceConfigModel.getPriceConfig(),
                sdkId, productMappingId
            )
            val productObservable = menuRepo.getProductDetail(
                productMappingId, sdkId, "KFC",
                menuCart.language, menuCart.menuConfigId.orEmpty(), 1
            )
            Observable.zip(pricesObservable!!.subscribeOn(Schedulers.io()),
                productObservable!!.subscribeOn(Schedulers.io()),
                io.reactivex.functions.BiFunction<Result<List<MenuPriceModel>>, Result<ProductDbDto>, Any> { prices, product ->
                    MenuPriceModelListWithProducts(prices, product) }).subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(o: Any) {
                    val pricesModelProducts = o as MenuPriceModelListWithProducts
                    if (pricesModelProducts.menuPriceModelListResult != null && pricesModelProducts.menuPriceModelListResult.data != null && pricesModelProducts.productsResult != null && pricesModelProducts.productsResult.data != null) {
                        (pricesModelProducts.productsResult.data as ProductDbDto).apply {
                            // Stepper options of a simple product shown as bundle become radio, checkbox or add-on options.
                            if (originalProductTypeId.equals("simple", ignoreCase = true) &&
                                typeId.equals("bundle", ignoreCase = true) &&
                                bundleProductOptions != null && bundleProductOptions.size > 0
                            ) {
                                // The rules apply in order to each stepper option. Exactly one
                                // allowed (min 1, max 1) becomes "radio"; otherwise an ingredient
                                // or topping becomes "checkbox"; otherwise min 0 and max 0 keeps
                                // "stepper" but sets isAddon to 1. Example: min 0 and max 3 on an
                                // option that is neither ingredient nor topping leave it
                                // unchanged.
                                var i = 0
                                while (i < bundleProductOptions.size) {
                                    if (bundleProductOptions[i].type
                                            .equals("stepper",
                                                ignoreCase = true)
                                    ) if (bundleProductOptions[i].minimumQty == 1 && bundleProductOptions[i].maximumQty == 1) {
                                        bundleProductOptions[i].type =
                                            "radio"
                                    } else if (bundleProductOptions[i].ingredient == 1 || bundleProductOptions[i].isTopping == 1) {
                                        bundleProductOptions[i].type =
                                            "checkbox"
                                    } else if (bundleProductOptions[i].minimumQty == 0 && bundleProductOptions[i].maximumQty == 0) {
                                        bundleProductOptions[i].isAddon = 1
                                    }
                                    i++
                                }
                            }
                        }

                        MenuPriceHelper.getInstance()
                        // Prices are applied after the option rewrite and before posting, so
                        // observers see both changes.
                        MenuPriceHelper.updatePrices(pricesModelProducts.productsResult.data as ProductDbDto,
                            pricesModelProducts.menuPriceModelListResult.data as List<MenuPriceModel>)
                        productDbDto.postValue(Event(pricesModelProducts.productsResult.data as ProductDbDto))

                    } else if (pricesModelProducts.productsResult != null && pricesModelProducts.productsResult.failureResponse != null) {
                        failureEvent.postValue(Event(pricesModelProducts.productsResult.failureResponse))
                    } else if (pricesModelProducts.menuPriceModelListResult != null && pricesModelProducts.menuPriceModelListResult.failureResponse != null) {
                        failureEvent.postValue(Event(pricesModelProducts.menuPriceModelListResult.failureResponse))
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
        } else if (categoryModel != null) {
            val pricesObservable = dpodAdpRepo.hitMenuPriceApi(
                priceConfigModel.getPriceConfig(),
                sdkId)
            val categoryObservable = MenuADPRepo(menuCart.configSyncManager.adpDataManager).getCategoryDetail(
                "KFC", menuCart.language,
                menuCart.menuConfigId.orEmpty(), sdkId
            )
            Observable.zip(pricesObservable!!.subscribeOn(Schedulers.io()),
                categoryObservable!!.subscribeOn(Schedulers.io()),
                io.reactivex.functions.BiFunction<Result<List<MenuPriceModel>>, Result<CategoryModel>, Any> { prices, category ->
                    MenuPriceModelListWithCategory(prices, category) }).subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(o: Any) {
                    val pricesModelLists = o as MenuPriceModelListWithCategory
                    if (pricesModelLists.menuPriceModelListResult != null && pricesModelLists.menuPriceModelListResult.data != null && pricesModelLists.categoryModelResult != null && pricesModelLists.categoryModelResult.data != null) {
                        val categoryModelResult = pricesModelLists.categoryModelResult
                        val list = categoryList
                        val data = pricesModelLists.menuPriceModelListResult.data as List<MenuPriceModel>
                        if (categoryModelResult != null && categoryModelResult.data != null) {
                            // The category's rows are built with the new prices, cached, and the
                            // category is handed to the screen.
                            val action = io.reactivex.functions.Action {
                                @Suppress("UNCHECKED_CAST")
                                val category = categoryModelResult as Result<CategoryModel>
                                // Same build-and-cache step as fetchCategoryPrices, after which
                                // the category is handed to the caller. The action runs on io and
                                // observeOn only moves the completion callbacks to the main
                                // thread, so postValue is still needed.
                                menuCart.buildProductList(sdkId, category, list, data)
                                menuCart.configSyncManager.homeDataRepository.productCache[sdkId] =
                                    category.data.productUiDto
                                categoryModel.postValue(Event(category.data))
                            }
                            CompletableFromAction(action).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                CallbackCompletableObserver(
                                    ErrorConsumer(2),
                                    ActionDispatcher(5)
                                )
                            )
                        }
                    } else if (pricesModelLists.categoryModelResult != null && pricesModelLists.categoryModelResult.failureResponse != null) {
                        failureEvent.postValue(Event(pricesModelLists.categoryModelResult.failureResponse))
                    } else if (pricesModelLists.menuPriceModelListResult != null && pricesModelLists.menuPriceModelListResult.failureResponse != null) {
                        failureEvent.postValue(Event(pricesModelLists.menuPriceModelListResult.failureResponse))
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
        }
    }


    /**
     * Rebinds cartQuantity to the cart table's current total-quantity LiveData. The old source is
     * removed first, because a MediatorLiveData keeps every source added to it.
     */
    fun observeCartQuantity() {
        this.cartQuantityLiveData?.let { this.cartQuantity.removeSource(it) }
        this.cartQuantityLiveData = menuCart.configSyncManager.adpDataManager.getDBManager().cartTableDao.totalQuantity
        cartQuantity.addSource(this.cartQuantityLiveData!!,
            MultiEventObserver(this, 8))
    }

    /**
     * Rebinds the address count for the current country (upper-cased code) to addressCheckout.
     * Each emission is written to the shared storeIdCache, not to addressCheckout's own value.
     */
    fun observeAddressCount() {
        val liveData = this.addressCountLiveData
        if (liveData != null) {
            this.addressCheckout.removeSource(liveData)
        }
        val addressDao = menuCart.configSyncManager.adpDataManager.getDBManager().addressDao
        addressDao.getAddressCount(PrefManager.getCountry()
            .uppercase(Locale.getDefault())).also {
            this.addressCountLiveData = it
        }
        // The count goes where updateDeliveryType reads it: addresses open their list, none the map.
        this.addressCheckout.addSource(this.addressCountLiveData!!) { storeIdCache = it }
    }

    @Synchronized
    fun updateCartQuantity(
        totalDiscount: Float,
        systemTotalDiscount: Float,
        quantityChange: QuantityChange,
        cart: CartTable?,
        customization: Customization?,
        productDbDto: ProductDbDto
    ) {
        if (quantityChange.quantity <= 0) menuCart.syncRemovedProduct(productDbDto)
        else {
            menuCart.updateCartQuantity(totalDiscount,
                systemTotalDiscount,
                quantityChange,
                cart,
                customization,
                productDbDto)
            imageEvent.value = Event(productDbDto.image)
        }
    }

    /**
     * Hands the change to updateCartItem and then shows the product's image. The discount totals
     * and the modifier map it receives are not passed on.
     */
    @Synchronized
    fun updateCustomizedCart(
        totalDiscount: Float,
        systemTotalDiscount: Float,
        quantityChange: QuantityChange,
        productDbDto: ProductDbDto,
        customization: CustomizationTable?,
        modifiers: HashMap<*, *>?
    ) {
        // The product's type decides how the change reaches the cart (a drink is added as it is).
        updateCartItem(productDbDto, quantityChange, customization)
        imageEvent.value = Event(productDbDto.image)
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun refreshProfileState() {
        profileState.value = Event(getCheckoutStep())
    }

    /**
     * Logs a list view of the products to two analytics trackers, plus an extra event for each
     * limited-offer product; an empty list logs nothing. Each row's price is the customization's
     * selling price when there is one, else the special price when above 0, else the original
     * price. Example: special 0 and original 12.5 log 12.5.
     */
    fun trackViewItemList(listName: String?, products: ArrayList<ProductUiDto>) {
        if (products.size > 0) {

            val currencyCode = PrefManager.getInstance().getCurrency()

            val bundleArrayList = ArrayList<Bundle>()
            for (counter in products.indices) {
                val price =
                    if (products[counter].customization == null) {
                        if (products[counter].productDbDto.specialPrice > 0f) {
                            products[counter].productDbDto.specialPrice
                        } else {
                            products[counter].productDbDto.originalPrice
                        }
                    } else {
                        products[counter].customization.customizationUiDtoV1.sellingPrice
                    }

                val data = Bundle()
                data.putString("item_id",
                    products[counter].productDbDto.id.toString())
                data.putString("item_name",
                    products[counter].productDbDto.name)
                data.putString("item_category",
                    products[counter].productDbDto.catId.toString())
                data.putString("item_brand", "kfc")
                data.putDouble("price", price.toDouble())
                data.putString("currency", currencyCode)
                data.putString("item_list_name", listName ?: "")
                // The index counts from 1.
                data.putLong("index", (counter + 1).toLong())
                bundleArrayList.add(data)
                // Any failure while building the limited-offer event is swallowed, so the rest of
                // the list is still logged.
                try {
                    if (products[counter].productDbDto.limitedOffer == 1) {
                        AnalyticsTracker3.sendEvent(
                            BundleFactory2.create("ITEM_LIST",
                                products[counter].productDbDto.id.toString() + ", " + products[counter].productDbDto.name + ", " + price),
                            "ViewedLTOProduct",
                            "MenuScreen"
                        )
                    }
                } catch (e: Exception) {
                }
            }

            // One summary event carries every item bundle built above.
            val bundle = Bundle()
            bundle.putString("currency", currencyCode)
            bundle.putParcelableArrayList("items", bundleArrayList)
            bundle.putString("item_list_name", listName ?: "")
            AnalyticsTracker3.sendEvent(bundle, "view_item_list",
                "Menu")

            val code = PrefManager.getInstance().getCurrency()
            val items = ArrayList<Any?>()

            // The second tracker gets item maps built with each product's own qty and the same
            // index counting from 1.
            products.forEachIndexed { i: Int, productUiDto: ProductUiDto ->
                items.add(
                    AnalyticsTracker.buildProductItemMap(
                        productUiDto.productDbDto,
                        productUiDto.customization,
                        productUiDto.productDbDto.qty,
                        i + 1
                    )
                )
            }

            val TDBundle = HashMap<String, Any?>()
            TDBundle["currency"] = code
            TDBundle["item_details"] = items
            TDBundle["list_name"] = listName ?: ""
            TDBundle["order_type"] = AnalyticsTracker.resolveOrderType(null)

            TreasureDataManager.trackEvent(
                8, "view_item_list", "menu",
                TDBundle
            )

        }
    }

    /**
     * Marking a favourite logs three analytics events before saving, while unmarking only saves.
     * The database write runs on io in both cases.
     */
    fun updateFavorite(productUiDto: ProductUiDto, isFavorite: Boolean) {
        if (isFavorite) {
            // productPrice prefers the special price only when it is above 0 and below the special
            // original price, and otherwise takes the special original price. Example: special 8
            // and special original 10 give 8, and special 0 gives 10. It is sent only with the
            // last event.
            val productPrice = if (productUiDto.customization == null) {
                if (productUiDto.productDbDto.specialPrice > 0f &&
                    productUiDto.productDbDto.specialOriginalPrice > productUiDto.productDbDto.specialPrice
                ) productUiDto.productDbDto.specialPrice
                else productUiDto.productDbDto.specialOriginalPrice
            } else {
                productUiDto.customization.customizationUiDtoV1.sellingPrice
            }

            val productDbDto = productUiDto.productDbDto
            val customization = productUiDto.customization
            val currency = PrefManager.getInstance().getCurrency()
            // The wishlist event uses the list-view rule instead: the special price when above 0,
            // else the original price.
            val price = if (customization == null) {
                if (productDbDto.specialPrice > 0f) productDbDto.specialPrice else productDbDto.originalPrice
            } else {
                customization.customizationUiDtoV1.sellingPrice
            }
            val item = Bundle()
            item.putString("item_id", productDbDto.id.toString())
            item.putString("item_name", productDbDto.name)
            item.putString("item_category", productDbDto.catId.toString())
            item.putString("item_brand", "KFC")
            item.putDouble("price", price.toDouble())
            item.putString("currency", currency)
            item.putLong("index", 1L)
            val wishlistBundle = Bundle()
            wishlistBundle.putBundle("items", item)
            wishlistBundle.putString("ITEM_LIST", productDbDto.id.toString() + ", " + productDbDto.name + ", " + price)
            App.firebaseTracker.logEvent(wishlistBundle, "add_to_wishlist")

            val favoriteProduct = productUiDto.productDbDto
            val favoriteCustomization = productUiDto.customization
            val favoriteCurrency = PrefManager.getInstance().getCurrency()
            val itemDetails = AnalyticsTracker.buildProductItemMap(favoriteProduct, favoriteCustomization, 1, 1)
            val sellingPrice: Float? = favoriteCustomization?.customizationUiDtoV1?.sellingPrice
            // The tracked value takes the first of these above 0: customization selling price,
            // product selling price, then final price. Otherwise it falls back to the original
            // price, even when that is 0.
            val value = if (sellingPrice != null && sellingPrice > 0f) sellingPrice
            else if (favoriteProduct.sellingPrice > 0f) favoriteProduct.sellingPrice
            else if (favoriteProduct.finalPrice > 0f) favoriteProduct.finalPrice
            else favoriteProduct.originalPrice
            val properties = HashMap<String, Any?>()
            properties["item_details"] = itemDetails
            properties["currency"] = favoriteCurrency ?: ""
            properties["value"] = value * 1
            properties["order_type"] = AnalyticsTracker.resolveOrderType(null)
            TreasureDataManager.trackEvent(8, "favorited_product", "menu", properties)

            val name = productUiDto.productDbDto.name
            val id = productUiDto.productDbDto.id
            val catId = productUiDto.productDbDto.catId
            val priceCurrency = PrefManager.getInstance().getCurrency()
            val eventData = HashMap<String, Any?>()
            eventData["ProductName"] = name
            eventData["PRODUCTID"] = id
            eventData["ProductCategoryId"] = catId
            eventData["ProductPrice"] = productPrice
            eventData["ProductPriceCurrency"] = priceCurrency
            App.eventTracker.pushEvent("Favorite", eventData)
        }
        io.reactivex.functions.Action {
            val productDao = menuCart.configSyncManager.adpDataManager.getDBManager().productTableDao
            val product = productUiDto.productDbDto
            // A product never put in the cart has no row yet: the mark makes one, with the menu key
            // the favourites list is priced by.
            val row = productDao.getProductByPrimaryId(CheckoutManager.getProductKey(product)) ?: ProductTable().apply {
                productId = product.id
                catId = product.catId
                country = PrefManager.getCountry().uppercase(Locale.getDefault())
                language = PrefManager.getLanguage()
                setPrimaryId()
            }
            // An existing menu key is kept. A missing one becomes the product's menu key or, when
            // that is null, its id as text. Example: id 42 with no menu key stores "42".
            if (row.menuKey == null) row.menuKey = product.menuKey ?: product.id.toString()
            row.isFavorite = isFavorite
            productDao.insert(row)
        }.let {
            CompletableFromAction(it)
                .subscribeOn(Schedulers.io())
                .subscribe(CallbackCompletableObserver(ErrorConsumer(2), ActionDispatcher(5)))
        }
    }

    /**
     * Both actions receive the same request and are scheduled on their own: the option picked on
     * the menu becomes the product's saved customization, and a configurable product's row is
     * marked as customized.
     */
    fun saveCustomization(request: BundleItemFactory) {
        io.reactivex.functions.Action {
            menuCart.saveCustomization(request.product, request.customization, null,
                request.price) // the price of the variant the pick matched (buildConfigurableJson)
        }.let {
            CompletableFromAction(it)
                .subscribeOn(Schedulers.io())
                .subscribe(CallbackCompletableObserver(ErrorConsumer(2), ActionDispatcher(5)))
        }
        CartActionHandler2(4, menuCart, request).let {
            CompletableFromAction(it)
                .subscribeOn(Schedulers.io())
                .subscribe(CallbackCompletableObserver(ErrorConsumer(2), ActionDispatcher(5)))
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun setLoginRequired(isRequired: Boolean) {
        loginRequired.value = Event(isRequired)
    }

    /**
     * Saves an Address locally, or a Store as the store address; any other value, null included,
     * saves nothing. addressRequest is refreshed from menuCart.savedAddress in every case.
     */
    fun setAddress(any: Any?) {
        (if (any is Address) any else null)?.run {
            menuCart.saveAddressLocally(this)
        } ?: (if (any is Store) any else null)?.run {
            menuCart.saveStoreAddress(this)
        }
        checkoutViews.addressRequest = menuCart.savedAddress
    }

    fun disableAskAgain(productDbDto: ProductDbDto){
        // apply() writes to disk in the background, but later reads of these preferences in the
        // same process see the new value at once.
        menuCart.configSyncManager.prefManager.preferences.edit().putBoolean("DO_NOT_ASK", true).apply()
        AnalyticsTracker3.logCartAction(
            "Don’t_Ask_Again",
            ProductCartHelper.describeProduct(productDbDto),
            null
        )
        ProductCartHelper.logCustomization(null, productDbDto,
            "Don’tAskAgain"
        )
    }

    /**
     * Checks a limited-offer add against the country's limits and answers through the callback.
     * onSuccess runs only when the requested quantity is within the per-item limit and the
     * limited-offer lines already in the cart total less than the cart limit. Otherwise the
     * matching message is shown and a popup view is logged. Any exception, such as a missing
     * config for the country, is swallowed, and the callback gets neither call.
     */
    @Synchronized
    fun checkLtoLimit(
        quantity: Int,
        item: ProductDbDto,
        callback: AddToCartView.AddToCartCallback, from:String
    ) {
        try {
            val model = CheckoutUtils.findCountryByCode(PrefManager.getCountry())!!
            val ltoCartMax = model.ltoDealItemQtyExceed.ltoItemLimit
            val ltoDealCartLimitMax =
                model.ltoDealCartItemsLimitExceed.ltoCartLimit
            val ltoLimitCartList = menuCart.configSyncManager.homeDataRepository.cartsLiveData.value

            // Example: item limit 3, cart limit 5, quantity 2, and limited-offer lines of 2 and 3
            // in the cart. The quantity passes the item check, but 5 is not below 5, so the
            // cart-limit message is shown.
            if (quantity <= ltoCartMax) {
                var totalLimitedOfferQuantity=0
                if (ltoLimitCartList != null) {
                    // Only lines whose limitedOffer is 1 count, and a cart that has not loaded yet
                    // counts as 0.
                    for (cart in ltoLimitCartList){
                        if (cart.limitedOffer==1) {
                            totalLimitedOfferQuantity=totalLimitedOfferQuantity+cart.quantity
                        }
                    }
                }
                if (totalLimitedOfferQuantity < ltoDealCartLimitMax){
                    callback.onSuccess()
                }else{
                    val cartLimit = model.ltoDealCartItemsLimitExceed.ltoCartLimit
                    val language = PrefManager.getLanguage()
                    if (LocaleManager2.instance == null) {
                        LocaleManager2.instance = LocaleManager2()
                    }
                    // Passes the limit, the message text and the placeholder token for the
                    // callback to fill with the limit. The text is English when the language is
                    // "En" in any letter case, and Arabic otherwise.
                    callback.showQuantityMessage(cartLimit,
                        if (language.equals("En", ignoreCase = true)) model.ltoDealCartItemsLimitExceed.en else model.ltoDealCartItemsLimitExceed.ar,
                        "\${ltoCartLimit}")
                    val popupLanguage = PrefManager.getLanguage()
                    if (LocaleManager2.instance == null) {
                        LocaleManager2.instance = LocaleManager2()
                    }
                    val message: String
                    val limitText: String
                    if (popupLanguage.equals("En", ignoreCase = true)) {
                        message = model.ltoDealCartItemsLimitExceed.en
                        limitText = String.format("%d", model.ltoDealCartItemsLimitExceed.ltoCartLimit)
                    } else {
                        message = model.ltoDealCartItemsLimitExceed.ar
                        limitText = String.format("%d", model.ltoDealCartItemsLimitExceed.ltoCartLimit)
                    }
                    // Logs the message with the token replaced by the limit formatted with %d,
                    // together with the product's id, name and final price and the current time.
                    AnalyticsTracker3.trackLtoPopUpMaxQty(
                        "ViewedLTOPopUpMaxQty",
                        from,
                        message.replace("\${ltoCartLimit}", limitText),
                        item.id.toString() + ", " + item.name + ", " + item.finalPrice,
                        TimeUtils.getCurrentTime()
                    )

                }
            } else {
                // A quantity above the per-item limit runs the same flow with the item-limit text
                // and its own token, and the cart total is not checked.
                val itemLimit = model.ltoDealItemQtyExceed.ltoItemLimit
                val language = PrefManager.getLanguage()
                if (LocaleManager2.instance == null) {
                    LocaleManager2.instance = LocaleManager2()
                }
                callback.showQuantityMessage(itemLimit,
                    if (language.equals("En", ignoreCase = true)) model.ltoDealItemQtyExceed.en else model.ltoDealItemQtyExceed.ar,
                    "\${ltoItemLimit}")
                val popupLanguage = PrefManager.getLanguage()
                if (LocaleManager2.instance == null) {
                    LocaleManager2.instance = LocaleManager2()
                }
                val message: String
                val limitText: String
                if (popupLanguage.equals("En", ignoreCase = true)) {
                    message = model.ltoDealItemQtyExceed.en
                    limitText = String.format("%d", model.ltoDealItemQtyExceed.ltoItemLimit)
                } else {
                    message = model.ltoDealItemQtyExceed.ar
                    limitText = String.format("%d", model.ltoDealItemQtyExceed.ltoItemLimit)
                }
                AnalyticsTracker3.trackLtoPopUpMaxQty(
                    "ViewedLTOPopUpMaxQty",
                    from,
                    message.replace("\${ltoItemLimit}", limitText),
                    item.id.toString() + ", " + item.name + ", " + item.finalPrice,
                    TimeUtils.getCurrentTime()
                )
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Returns 2 when logged out, and 3 when logged in unless something is missing. It is 4 when
     * the profile list has no entry for the current country or that entry has no phone number. It
     * is 5 when there is no profile list and no stored mobile number. Example: logged in with
     * profiles only for another country gives 4.
     */
    fun getCheckoutStep(): Int {

        val accounts = menuCart.configSyncManager.prefManager.getMultiProfileList()
        var checkoutStep: Int
        if (!menuCart.configSyncManager.prefManager.isLoggedIn()) {
            checkoutStep = 2
        } else {
            checkoutStep = 3

            if (accounts != null && accounts.size > 0) {
                val countryCode: String = PrefManager.getCountryName()
                // Step 3 only when the profile of the current country has a phone number.
                var isSameCountry = false
                for (i in accounts.indices) {

                    // Country names are compared ignoring case, and only the first matching
                    // profile is checked.
                    if (countryCode.equals(accounts[i].countryName, ignoreCase = true)) {
                        isSameCountry = true
                        if (TextFormatUtils.isEmpty(accounts[i].phoneNumber)) {
                            checkoutStep = 4
                        }
                        break
                    }
                }
                if (!isSameCountry) {
                    checkoutStep = 4
                }
            } else {
                if (TextFormatUtils.isEmpty(menuCart.configSyncManager.prefManager.getMobileNumber())) {
                    checkoutStep = 5
                }
            }
        }
        return checkoutStep
    }

    companion object {
        /**
         * Shared by every instance of this class: observeAddressCount writes the address count
         * here and updateDeliveryType reads it.
         */
        @JvmField
        var storeIdCache: Int? = null

        /**
         * Returns clones of the nested options in their order, replacing each clone with the new
         * option at the same position (first match only). Example: nested positions 1, 2, 3 and
         * one new option at position 2 give clone 1, the new option, then clone 3. New options
         * with no matching position, and new entries that are not BundleProductOptions, are left
         * out.
         */
        @JvmStatic
        fun mergeBundleOptions(
            bundleOptionsNew: List<*>?,
            bundleOptionsNestedNew: List<*>?
        ): ArrayList<BundleProductOptions> {
            val bundleOptionsMutableListNew = ArrayList<BundleProductOptions>()
            if (bundleOptionsNestedNew != null) {
                for (i in bundleOptionsNestedNew.indices) {
                    try {
                        // Nested entries must be BundleProductOptions, because another type makes
                        // the cast throw. An option that refuses cloning is skipped, so a new
                        // option at its position has nothing to replace.
                        bundleOptionsMutableListNew.add(
                            (bundleOptionsNestedNew[i] as BundleProductOptions).clone() as BundleProductOptions
                        )
                    } catch (e: CloneNotSupportedException) {
                    }
                }
            }
            if (bundleOptionsNew != null) {
                for (i in bundleOptionsNew.indices) {
                    if (bundleOptionsNew[i] is BundleProductOptions) {
                        val saveAdsBundle = bundleOptionsNew[i] as BundleProductOptions
                        for (j in bundleOptionsMutableListNew.indices) {
                            val bundleOptionNested = bundleOptionsMutableListNew[j]
                            if (saveAdsBundle.position == bundleOptionNested.position) {
                                // The new option itself, not a clone, goes into the result.
                                bundleOptionsMutableListNew[j] = saveAdsBundle
                                break
                            }
                        }
                    }
                }
            }
            return bundleOptionsMutableListNew
        }
    }

    /**
     * Applies one quantity change according to the product's type, and any other type only updates
     * the timestamp. Cart work scheduled with CompletableFromAction runs on io, while the
     * updateQuantity branches call menuCart on the caller's thread.
     */
    fun updateCartItem(
        productDbDto: ProductDbDto,
        quantityChange: QuantityChange,
        customizationTable: CustomizationTable?
    ) {
        // Records when the cart was last modified.
        PrefManager.getInstance().setCartUpdatedTime(System.currentTimeMillis())
        when (productDbDto.typeId) {
            "bundle", "bundle_group" -> {
                // A decrease to 0 removes the line through AddressOrCartTask on io, and a decrease
                // to a positive count updates it in place. Any increase adds one customized copy
                // with customizationTable, which may be null.
                if (!quantityChange.isIncreased && quantityChange.quantity == 0) {
                    CompletableFromAction(AddressOrCartTask(menuCart, productDbDto, 1))
                        .subscribeOn(Schedulers.io())
                        .subscribe(CallbackCompletableObserver(ErrorConsumer(2), ActionDispatcher(5)))
                }
                else if (!quantityChange.isIncreased && quantityChange.quantity > 0) {
                    menuCart.updateQuantity(productDbDto, quantityChange)
                }
                else if (quantityChange.isIncreased) {
                    io.reactivex.functions.Action { menuCart.addCustomizedProduct(customizationTable, productDbDto, 1) }.let {
                        CompletableFromAction(it)
                            .subscribeOn(Schedulers.io())
                            .subscribe(CallbackCompletableObserver(ErrorConsumer(2), ActionDispatcher(5)))
                    }
                }
                if (quantityChange.isIncreased) {

                }
            }
            "simple" -> {
                // For simple products, a decrease to 0 removes the line, and an increase with a
                // customization goes through CartQuantityUpdater. A plain increase prepares the
                // detail and customization helpers on the caller's thread before the io step. Any
                // other change updates the quantity directly.
                if (!quantityChange.isIncreased && quantityChange.quantity == 0) {
                    CompletableFromAction(AddressOrCartTask(menuCart, productDbDto, 1))
                        .subscribeOn(Schedulers.io())
                        .subscribe(CallbackCompletableObserver(ErrorConsumer(2), ActionDispatcher(5)))
                }
                else if (quantityChange.isIncreased && customizationTable != null) {
                    val cartList =
                        CartQuantityUpdater(menuCart, productDbDto, customizationTable, quantityChange).let { CompletableFromAction(it) }
                    cartList.subscribeOn(Schedulers.io())
                        .subscribe(CallbackCompletableObserver(ErrorConsumer(2), ActionDispatcher(5)))
                } else if (quantityChange.isIncreased) {
                    // The helpers are prepared before the io action is scheduled, and that action
                    // captures both.
                    val simpleDetailHelperUtil = SimpleDetailHelperUtil()
                    simpleDetailHelperUtil.createRequireData(productDbDto)
                    val simpleCustomizationHelper = SimpleCustomizationHelperUtil.getInstance()
                    simpleCustomizationHelper.checkProduct(productDbDto, simpleDetailHelperUtil)

                    io.reactivex.functions.Action {
                        // The change carries the row's new total: a product already in the cart takes it on its
                        // row (updateQuantity adds the difference); only the first one gets a row of its own.
                        if (menuCart.configSyncManager.adpDataManager.getDBManager().cartTableDao.getCartsByPrimaryId(CheckoutManager.getProductKey(productDbDto)).isNotEmpty())
                            menuCart.updateQuantity(productDbDto, quantityChange)
                        else menuCart.addSimpleToCart(simpleCustomizationHelper, productDbDto, simpleDetailHelperUtil, quantityChange.quantity)
                    }
                        .let { CompletableFromAction(it) }
                        .subscribeOn(Schedulers.io())
                        .subscribe(CallbackCompletableObserver(ErrorConsumer(2), ActionDispatcher(5)))

                } else menuCart.updateQuantity(productDbDto, quantityChange)

                if (quantityChange.isIncreased) {

                }
            }
            "configurable" -> {
                // Configurable products follow the simple rules, except for a plain increase. That
                // schedules AddProductToCartTask and the saveCustomization action as two separate
                // io jobs, and neither waits for the other.
                if (!quantityChange.isIncreased && quantityChange.quantity == 0) {
                    CompletableFromAction(AddressOrCartTask(menuCart, productDbDto, 1))
                        .subscribeOn(Schedulers.io())
                        .subscribe(CallbackCompletableObserver(ErrorConsumer(2), ActionDispatcher(5)))
                } else {
                    if (quantityChange.isIncreased) {

                    }
                    if (quantityChange.isIncreased && customizationTable != null) {
                        CartQuantityUpdater(
                            menuCart,
                            productDbDto,
                            customizationTable,
                            quantityChange
                        )
                            .let {
                                CompletableFromAction(it)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(CallbackCompletableObserver(ErrorConsumer(2), ActionDispatcher(5)))
                            }
                    } else if (quantityChange.isIncreased) {
                        val configureDetailHelperUtil = ConfigurableDetailHelperUtil()
                        configureDetailHelperUtil.createRequireData(productDbDto)
                        val configureCustomizationHelperUtil =
                            ConfigureCustomizationHelperUtil.getInstance()
                        configureCustomizationHelperUtil.checkProduct(
                            productDbDto,
                            configureDetailHelperUtil
                        )

                        AddProductToCartTask(
                            menuCart,
                            productDbDto,
                            configureCustomizationHelperUtil,
                            quantityChange,
                            configureDetailHelperUtil
                        ).let { CompletableFromAction(it) }
                            .subscribeOn(Schedulers.io())
                            .subscribe(CallbackCompletableObserver(ErrorConsumer(2), ActionDispatcher(5)))

                        io.reactivex.functions.Action {
                            // Saves the customization chosen by checkProduct, priced with the
                            // detail helper's total price.
                            menuCart.saveCustomization(productDbDto, configureCustomizationHelperUtil.customization,
                                configureCustomizationHelperUtil.customizationDetailDataCart, configureDetailHelperUtil.totalPrice)
                        }
                            .let {
                                CompletableFromAction(it)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(CallbackCompletableObserver(ErrorConsumer(2), ActionDispatcher(5)))
                            }
                    } else menuCart.updateQuantity(productDbDto, quantityChange)
                }
                if (quantityChange.isIncreased) {

                }
            }
        }
    }

}
