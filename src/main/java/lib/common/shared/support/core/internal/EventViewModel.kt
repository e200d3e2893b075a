/*
 * Backs the store-selection and location screens: it starts store, pickup-location, registration,
 * geocoding, country and config requests, mostly through the AddressRepository it is built with,
 * and hands the answers back as LiveData. Some requests return a new LiveData per call. Pickup
 * locations and store registration feed shared mediators instead, and each request first detaches
 * the previous source so that only its own answer lands. Store lists are mapped on the io
 * scheduler and delivered on the main thread, and stale lists are dropped. Analytics methods build
 * Bundles or maps for the analytics trackers. Much of the lower half only forwards, giving other
 * names to earlier members or LiveData.
 */
package lib.common.shared.support.core.internal

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair

import com.kfc.qatar.R
import com.sydevan.gms.map.LatLng
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.AppConstants
import com.sydevan.me.util.treasure_data.TreasureDataManager
import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.address.NearestStore
import com.torlevex.api.model.address.PickupLocation
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.onboarding.SwitchCountryModel
import com.torlevex.api.model.onboarding.UserModel
import com.torlevex.api.model.config.ValidationError
import com.torlevex.api.model.dpod.MenuConfigModel
import com.torlevex.api.model.dpod.PriceConfigModel
import com.torlevex.api.model.homeresponse.Medium
import com.torlevex.api.repo.AddressADPRepo
import com.torlevex.api.repo.DPODAdpRepo
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.network.NetworkManager

import io.reactivex.internal.observers.CallbackCompletableObserver

import java.util.ArrayList
import java.util.HashMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import com.torlevex.api.db.entity.cart.CartTable
import androidx.lifecycle.MediatorLiveData
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableMap

/**
 * The one repository is passed to the superclass as well. Store, address, menu and country
 * requests go through it or through objects reached from it (delegate, session, storeService,
 * onBoardingRepo).
 */
class EventViewModel(@JvmField val pickupRepo: AddressRepository):InstructionsViewModel(pickupRepo){

    /**
     * The LiveData currently attached to pickupLocationsData, kept so that the next
     * fetchPickupLocations can detach it. It is null until the first fetch.
     */
    var pickupLocationsResult: MutableLiveData<Result<List<PickupLocation>>>?=null
    /**
     * The LiveData currently attached to storeRegistrationData, kept so that the next
     * registerStore2 can detach it. It is null until the first registration.
     */
    var registerStoreResult: MutableLiveData<Result<Address>>?=null

    /**
     * This class adds no source to it; it is exposed again as selectedAddress.
     */
    @JvmField val addressData = MediatorLiveData<Address>()
    @JvmField val pickupToDeliveryEvent = MutableLiveData<Event<Int>>()
    /**
     * Fed through PickupLocationsTransform from the latest fetchPickupLocations request. refresh
     * sets it to null, and it is exposed again as pickupLocations and pickupEvent.
     */
    @JvmField val pickupLocationsData = MediatorLiveData<Event<List<PickupLocation>>>()
    @JvmField val selectedAddressData = MediatorLiveData<Address>()
    /**
     * Fed through StoreRegistrationTransform from the latest registerStore2 request. It is exposed
     * again as addressSaved, addNumberData, selectedStoreEvent and addressResult.
     */
    @JvmField val storeRegistrationData = MediatorLiveData<Event<Address>>()
    /**
     * Exposed again as storeEvent and storeUpdates, which are the same object, so refresh clearing
     * it clears them too.
     */
    @JvmField val storesData = MutableLiveData<Event<List<Store>>>()
    @JvmField val messageData = MutableLiveData<String>()
    @JvmField val validationErrorData = MutableLiveData<Event<ValidationError>>()
    /**
     * validateBuildingVillaAddress posts here when a building's flatNo is empty, and to
     * validationErrorData when its selectedAddress is empty.
     */
    @JvmField val emptyFieldError = MutableLiveData<Event<ValidationError>>()
    @JvmField val boolEvent = MutableLiveData<Event<Boolean>>()
    @JvmField val intentEvent = MutableLiveData<Event<Intent>>()
    @JvmField val stringData = MutableLiveData<String>()
    /**
     * In this class it is only ever set to true, by showProgress. It is exposed again as
     * progressEvent.
     */
    @JvmField val progressVisible = MutableLiveData<Boolean>()
    /** The name of the order mode whose tab is selected on the store screens. */
    @JvmField val selectedModeName = MutableLiveData<String>()

         /**
          * The three open* methods only forward to the repository; what they open is decided
          * there.
          */
         fun  openLocationSearch() {
            pickupRepo.openLocationSearch()
        }

         fun  openMapView() {
            pickupRepo.openMapView()
        }

         fun  openStoreList() {
            pickupRepo.openStoreList()
        }


    /**
     * Each call makes its own LiveData and hands it to NearestStoreCallback, so an observer of one
     * call never sees another call's answer. findNearestStore, fetchNearbyStores and
     * getNearestStore all land here.
     */
    fun fetchNearestStore(lat:Double,lng:Double):MutableLiveData<Event<Result<NearestStore>>>{

        val photoResult = MutableLiveData<Event<Result<NearestStore>>>()

        pickupRepo.storeService.getNearestStore(lat,lng,NearestStoreCallback(1,photoResult))

        return photoResult

    }

    fun fetchPickupLocations() {

        // Detaching the previous request's LiveData first means a late answer to it can no longer
        // reach pickupLocationsData and overwrite a newer list.
        pickupLocationsResult?.let {
            pickupLocationsData.removeSource(it)
        }

        val photoResult = MutableLiveData<Result<List<PickupLocation>>>()

        // The language code, upper-cased (so "en" becomes "EN"), is sent as the brand argument.
        // The sector comes from the repository at call time.
        val brand = PrefManager.getLanguageCode().uppercase()
        val currentSector = pickupRepo.getCurrentSector()

        pickupRepo.storeService.getPickupStoreList("ACME",brand,currentSector,SyncFailureTask(photoResult) as ResponseListener<List<PickupLocation>>)


        pickupLocationsResult = photoResult
        // MediatorLiveData hands over a source's current value once the mediator is active, so an
        // answer that filled photoResult before this line still gets through.
        pickupLocationsData.addSource(photoResult, PickupLocationsTransform(this, 3))
    }


    /**
     * The source label prefers checkout over cart. If both flags are true, the label is
     * "Checkout"; if neither is true, it stays "Home".
     */
    fun proceedWithSelection(selectedAddress: Address?, selectedStore: Store?, isPostCheckOutViewModel: Boolean, fromMenuNudgeOrCartRedirection: Boolean) {
        var eSource = "Home"
        if (isPostCheckOutViewModel) {
            eSource = "Checkout"
        } else if (fromMenuNudgeOrCartRedirection) {
            eSource = "Cart"
        }
        // The ?. call does nothing when no listener is registered, and the tracking below still
        // runs.
        ConfigManager.getInstance().listener?.onLocationChanged()
        ProductAddEvents.trackLocationSelected(selectedAddress,selectedStore, PrefManager.getLanguageCode(), eSource)
    }

    /**
     * LocationAccess is always sent as "NotAllowed". The same category, action and label also go
     * to AnalyticsTracker.trackLocation.
     */
    fun  trackLocationAccess(eventCategory: String?, eventAction: String?, eventLabel: String?) {
        val bundle = Bundle()
        bundle.putString("EventCategory", eventCategory)
        bundle.putString("EventAction", eventAction)
        bundle.putString("LocationAccess", "NotAllowed")
        AnalyticsTracker3.sendEvent(bundle, "Location", eventLabel)
        // A null label becomes an empty string for this tracker only; AnalyticsTracker3 gets it
        // exactly as it was passed.
        AnalyticsTracker.trackLocation(eventCategory, null, eventAction, null, eventLabel ?: "", null, false, null, null, null, null)
    }



    /**
     * This is the five-argument trackEvent, and it only forwards. logViewEvent, trackListMapView
     * and trackViewEvent reach it.
     */
    fun trackEvent(eventName: String?, eventCategory: String?, label: String?, eventAction: String?, labelNonNull: String?) {
        AnalyticsTracker3.trackMapBasedPickup(eventName, eventCategory, label, eventAction, labelNonNull)
    }


    /**
     * Each value is added only when TextFormatUtils finds it non-empty, so a missing store name
     * leaves out the store_name key instead of storing null. The order type is normalized by
     * AnalyticsTracker3 before it is stored.
     */
    fun  trackMapStoreSelectionEvent(
        eventLabel: String?,
        eventCategory: String?, storeName: String?, storeId: String?, distance: String?, isStoreOpen: String?, orderType: String?) {
        val bundle = Bundle()
        if (!TextFormatUtils.isEmpty("MapView")) {
            bundle.putString("EventCategory", "MapView")
        }
        if (!TextFormatUtils.isEmpty(eventLabel)) {
            bundle.putString("EventAction", eventLabel)
        }
        if (!TextFormatUtils.isEmpty(eventCategory)) {
            bundle.putString("EventLabel", eventCategory)
        }
        if (!TextFormatUtils.isEmpty(orderType)) {
            bundle.putString("order_type", AnalyticsTracker3.normalizeOrderType(orderType))
        }
        if (!TextFormatUtils.isEmpty(storeName)) {
            bundle.putString("store_name", storeName)
        }
        if (!TextFormatUtils.isEmpty(storeId)) {
            bundle.putString("store_id", storeId)
        }
        if (!TextFormatUtils.isEmpty(distance)) {
            bundle.putString("distance", distance)
        }
        if (!TextFormatUtils.isEmpty(isStoreOpen)) {
            bundle.putString("isStoreOpen", isStoreOpen)
        }
        AnalyticsTracker3.sendEvent(bundle, "MapBasedPickup", "MapStoreSelection")
    }



     /**
      * Sends one click to both trackers and passes 0 where trackStoreIdEntered passes the entered
      * id. logScanQrClick, trackScanQrClick and trackScanQrClicked forward here.
      */
     fun trackLocationClick(label: String?) {
         AnalyticsTracker3.trackScanQr(label, null, "Click", null, "Location", 0)

         AnalyticsTracker.trackQrScan(label, null, "Click", 0, "",
                 0, "", "", null, "location")

     }

     /**
      * The entered id goes to both trackers as an Int, with the fixed action label EnterStoreID.
      * logManualStoreId and trackManualStoreId forward here.
      */
     fun trackStoreIdEntered(storeId: Int, qrCategory: String?, action: String?) {
         AnalyticsTracker3.trackScanQr(qrCategory, action, "EnterStoreID", null, "Location", storeId)

         AnalyticsTracker.trackQrScan(qrCategory, action, "EnterStoreID", storeId, null,
                 0, "", "", "", "")

     }

     /**
      * pre_selected tells whether the repository already holds a saved store-and-address pair.
      * With a null store, only selection_method and pre_selected are sent.
      */
     fun trackStoreSelectionAttempt(store: Store?, orderType: String?, isModOn: String?) {
         val checkoutStoreAndAddressPair = pickupRepo.getSavedAddress()
         val bundle = Bundle()
         store?.let {
             bundle.putString("store_id", store.storeId.toString())
             bundle.putString("store_name", store.nameEn)
             bundle.putInt("city_id", store.cityId)


         }
         bundle.putString("selection_method", orderType)
         bundle.putBoolean("pre_selected", checkoutStoreAndAddressPair != null)
         AnalyticsTracker3.sendEvent(bundle, "store_selection_attempt", isModOn)
     }

     /**
      * The "from" side prefers the saved pair's store and falls back to its address, which has no
      * name to send. The "to" side is the store being chosen.
      */
     fun  trackStoreSelectionFailure(
             store: Store?, orderType: String?, error: FailureResponse?, isModOn: String?) {
         val checkoutStoreAndAddressPair = pickupRepo.getSavedAddress()
         val bundle = Bundle()
         val previousStore = checkoutStoreAndAddressPair?.store
         val previousAddress = checkoutStoreAndAddressPair?.address
         if (previousStore != null) {
             bundle.putString("store_id_from", previousStore.storeId.toString())
             bundle.putString("store_name_from", previousStore.nameEn.toString())
             bundle.putInt("city_id", previousStore.cityId)
         } else if (previousAddress != null) {
             bundle.putString("store_id_from", previousAddress.storeId.toString())
             bundle.putInt("city_id", previousAddress.cityId)
         }
         // Putting city_id here replaces the city set above. For example, a previous city 3 and a
         // new store in city 5 send city_id 5.
         store?.let {
             bundle.putString("store_id_to", store.storeId.toString())
             bundle.putString("store_name_to", store.nameEn.toString())
             bundle.putInt("city_id", store.cityId)
         }
         bundle.putBoolean("pre_selected", checkoutStoreAndAddressPair != null)
         bundle.putString("selection_method", orderType)
         // An error code of 0 and an empty message are left out. With no error at all, neither key
         // appears.
         if (error != null) {
             if (error.code != 0) {
                 bundle.putString("error_code", error.code.toString())
             }
             if (!TextFormatUtils.isEmpty(error.message)) {
                 bundle.putString("error_message", error.message)
             }
         }
         AnalyticsTracker3.sendEvent(bundle, "Store_selection_failure", isModOn)
     }

    /**
     * Sends two events, localisationFinish and then findAStore. Each carries the store's id, name
     * and city when a store is given. postLocalisation is true whenever an address is passed.
     */
    fun trackLocalisationFinish(
            address: SavedAddress?, store: Store?, orderType: String?, isModOn: String?) {
        val bundle = Bundle()
        bundle.putString("EventCategory", "localisation")
        bundle.putString("EventAction", "localisationFinish")
        store?.let {
            bundle.putString("store_id", store.storeId.toString())
            bundle.putString("store_name", store.nameEn.toString())
            bundle.putInt("city_id", store.cityId)
        }
        bundle.putBoolean("postLocalisation", address != null)
        bundle.putString("selection_method", orderType)
        AnalyticsTracker3.sendEvent(bundle, "localisationFinish", isModOn)
        val findStoreParams = Bundle()
        findStoreParams.putString("EventCategory", "find_store")
        findStoreParams.putString("EventAction", "findAStore")
        store?.let {
            findStoreParams.putString("store_id", store.storeId.toString())
            findStoreParams.putString("store_name", store.nameEn.toString())
            findStoreParams.putInt("city_id", store.cityId)
        }
        AnalyticsTracker3.sendEvent(findStoreParams, "findAStore", isModOn)
    }

    /**
     * All values are stored exactly as passed, including nulls.
     */
    fun  trackCountryChangeGuide(defaultCountry: String?, detectedCountry: String?, eventLabel: String?) {
        val bundle = Bundle()
        bundle.putString("EventCategory", "GuidetoChangeCountry")
        bundle.putString("EventAction", "MapLocationOutsideCountry")
        bundle.putString("DefaultCountry", defaultCountry)
        bundle.putString("EventLabel", eventLabel)
        bundle.putString("DetectedCountry", detectedCountry)
        AnalyticsTracker3.sendEvent(bundle, "ChangeCountry", "Location")
    }

    /**
     * Returns before the lookup finishes. GeoCoderCallback fills the LiveData when the enqueued
     * call answers.
     */
    fun fetchLocationDetails(latitude:Double,longitude:Double):MutableLiveData<LocationData>{

        val photoResult = MutableLiveData<LocationData>()

        // With no geocoder client, the empty LiveData is returned at once and never receives a
        // value.
        val apiClient = NetworkManager.Instance.getInstance().getGeoCoderClientInstance() ?: return photoResult
        // The Double.toString forms are joined with a comma between them. For example, 25.2 and
        // 51.5 give the two parts "25.2" and "51.5".
        val latLngText = TextJoiner.join(latitude.toString(), ",", longitude.toString())
        // The map key and the language are read from PrefManager at call time. GeoCoderCallback is
        // given the repository and the LiveData to fill.
        apiClient.getAddressFromLatLng(latLngText, PrefManager.getMapApiKey(), PrefManager.getLanguageCode()).enqueue(GeoCoderCallback(pickupRepo,photoResult))

        return photoResult

    }

     /**
      * Walks the app config with ?. calls. If any step, or the message itself, is null, the result
      * is an empty string and never null.
      */
     fun getEmptyBayCarNoMessage():String {
        val configModel = pickupRepo.delegate.networkRepository.getAppConfig()
        return if (configModel?.configModel?.errorMessages?.getVALIDATION()?.emptyBayCarNo != null) {
            configModel.configModel.errorMessages.getVALIDATION().emptyBayCarNo
        } else ""
    }


     fun getDefaultLatitude():Double {
        val aDouble: Double
        val mAppDataManager : ConfigSyncManager?=pickupRepo.delegate
        aDouble = if (mAppDataManager != null) {
            val string: String? = mAppDataManager.prefManager.sharedPreferences.getString("DEFAULT_LAT", "")
            if (string != null && string.length > 0) string.toDouble() else 25.202053
        } else 25.202053

        return aDouble
    }

    /**
     * Same as getDefaultLatitude, but reads DEFAULT_LNG and falls back to 51.553281.
     */
    fun getDefaultLongitude():Double{
        val aDouble: Double
        val mAppDataManager : ConfigSyncManager?=pickupRepo.delegate
        aDouble = if (mAppDataManager != null) {
            val string: String? = mAppDataManager.prefManager.sharedPreferences.getString("DEFAULT_LNG", "")
            if (string != null && string.length > 0) string.toDouble() else 51.553281
        } else 51.553281
        return aDouble
    }



    /**
     * The LiveData is returned before the request's action has run, so observers get a value only
     * later, from HomeMediaRequest, which is given it. getBanners and loadBanners forward here.
     */
    fun loadHomeMedia(packageTruncatePreviousTable:String?):MutableLiveData<Event<List<Medium>>>{

        val photoResult = MutableLiveData<Event<List<Medium>>>()

        val homeMediaRequest = HomeMediaRequest(pickupRepo,packageTruncatePreviousTable,photoResult)
        // subscribeOn(Schedulers.io()) runs HomeMediaRequest's action on an io thread, not on the
        // caller's.
        val completable = CompletableFromAction(homeMediaRequest).subscribeOn(Schedulers.io())
        val onComplete = ActionDispatcher(5)
        val onError = ErrorConsumer(2)
        // CallbackCompletableObserver takes the error consumer first and the completion action
        // second. Nothing keeps the subscription, so it cannot be disposed from here.
        completable.subscribe(CallbackCompletableObserver(onError, onComplete))

        return photoResult

    }

    /**
     * Returns the empty-string default when the key was never stored.
     */
    fun getNonServiceableCountryError():String?{
        return pickupRepo.delegate.prefManager.sharedPreferences.getString("NON_SERVICABLE_COUNTRY_ERROR", "")
    }

    /**
     * False whenever ImageRequestUtils reports the Huawei play service, whatever IS_MAP_ENABLE
     * holds. Otherwise the flag decides, and it defaults to false.
     */
    fun isMapEnabled():Boolean {
        val d: ConfigSyncManager=pickupRepo.delegate
        return !ImageRequestUtils.isHuaweiPlayService()&&(d.prefManager.sharedPreferences.getBoolean("IS_MAP_ENABLE", false))
    }

    /**
     * True only when NON_DELIVERY_DEFAULT_VIEW equals MAP_VIEW ignoring case (so "map_view"
     * counts). A missing key reads as MANUAL_SEARCH and so gives false.
     */
    fun isMapViewDefault():Boolean{
        val d: ConfigSyncManager =pickupRepo.delegate
        if (ImageRequestUtils.isHuaweiPlayService()) {
            return false
        }
        val defaultView: String? = d.prefManager.sharedPreferences.getString("NON_DELIVERY_DEFAULT_VIEW", "MANUAL_SEARCH")
        return (!TextUtils.isEmpty(defaultView) && defaultView.equals("MAP_VIEW", ignoreCase = true))
    }

    /**
     * Leans towards enabled: a missing scanQrEnableOnLocation key or a null delegate counts as
     * true. The Huawei play service turns it off in every case.
     */
    fun isQrScanEnabled():Boolean{
        val d: ConfigSyncManager?=pickupRepo.delegate
        return (if (d != null) d.prefManager.sharedPreferences.getBoolean("scanQrEnableOnLocation", true) else true) && !ImageRequestUtils.isHuaweiPlayService()
    }



     /**
      * Returns whether the fields the chosen option needs are all present. isGoogleMatched,
      * buildingName and isKahramaaNumber are required by every option.
      */
     fun  validateBuildingVillaAddress(
            isGoogleMatched: Boolean, buildingName: String?, selectedAddress: String?, flatNo: String?, isKahramaaNumber: String?,
            villaName: String?, compoundName: String?, type: AppConstants.BuildingVillaAddressOption?):Boolean {

        // Example: a building with isGoogleMatched true and every field filled except flatNo posts
        // to emptyFieldError and returns false.
        if (type == AppConstants.BuildingVillaAddressOption.BUILDING) {
            if (TextUtils.isEmpty(flatNo)) {
                emptyFieldError.setValue(Event(ValidationError.EMPTY_DATA))
            }
            if (TextUtils.isEmpty(selectedAddress)) {
                validationErrorData.setValue(Event(ValidationError.EMPTY_DATA))
            }
            // The error events cover only flatNo and selectedAddress. A missing buildingName or
            // isKahramaaNumber makes the result false without posting anything.
            return isGoogleMatched && !TextUtils.isEmpty(buildingName) && !TextUtils.isEmpty(selectedAddress)
                    && !TextUtils.isEmpty(flatNo) && !TextUtils.isEmpty(isKahramaaNumber)

        }

        // VILLA and COMPOUND post no error events. They need villaName or compoundName in place of
        // flatNo and selectedAddress.
        if (type == AppConstants.BuildingVillaAddressOption.VILLA) {
            return isGoogleMatched && !TextUtils.isEmpty(buildingName)
                    && !TextUtils.isEmpty(villaName) && !TextUtils.isEmpty(isKahramaaNumber)
        }

        // A null option, or any option other than the three, is never valid.
        return if (type == AppConstants.BuildingVillaAddressOption.COMPOUND) {
            isGoogleMatched && !TextUtils.isEmpty(buildingName)
                    && !TextUtils.isEmpty(compoundName) && !TextUtils.isEmpty(isKahramaaNumber)
        } else false
    }


    /**
     * Sends a bare AnalyticsTracker3 event, then a Treasure Data event whose map uses screen for
     * both order_type and screen_name, plus the user id from PrefManager.
     */
    fun trackSelectCityForPickup(screen: String?) {

        AnalyticsTracker3.sendEvent(Bundle(), "SelectCityForPickup", screen)
        val eventMap = HashMap<String, Any?>()
        eventMap["order_type"] = screen
        val userId: String = PrefManager.getInstance().userId
        eventMap["user_id"] = userId
        eventMap["screen_name"] = screen
        TreasureDataManager.trackEvent(8, "select_city_for_pickup", screen, eventMap)
    }


     /**
      * Tracks the switch, then posts with setValue, so this must run on the main thread.
      */
     fun onPickupToDelivery(screenView: String?) {
        AnalyticsTracker3.sendEvent(Bundle(), "PickupToDelivery", screenView)
        pickupToDeliveryEvent.setValue(Event(1))
    }

    /**
     * Has the same shape as trackSelectCityForPickup, under the select_store_for_pickup name.
     * logStoreSelected and trackStoreSelected forward here.
     */
    fun trackSelectStoreForPickup(screen: String?) {
        AnalyticsTracker3.sendEvent(Bundle(), "SelectStoreForPickup", screen)
        val eventMap = HashMap<String, Any?>()
        eventMap["order_type"] = screen
        val userId: String = PrefManager.getInstance().userId
        eventMap["user_id"] = userId
        eventMap["screen_name"] = screen
        TreasureDataManager.trackEvent(8, "select_store_for_pickup", screen, eventMap)
    }


     /**
      * Sends the store_selection_attempt event, detaches the previous request's LiveData, starts
      * the registration, and attaches the new LiveData to storeRegistrationData through
      * StoreRegistrationTransform.
      */
     fun  registerStore2(store: Store?, typeOfStoreSelection: Int, orderType: String?) {
        trackStoreSelectionAttempt(store, orderType, "Location")
        // Read before the request goes out, so StoreRegistrationTransform receives the saved pair
        // as it was before this registration.
        val checkoutStoreAndAddressPair = pickupRepo.getSavedAddress()

        registerStoreResult?.let {
            // Detaching the earlier request's LiveData stops a late answer from it reaching
            // storeRegistrationData after this one.
            storeRegistrationData.removeSource(it)
        }

        val photoResult = MutableLiveData<Result<Address>>()

        // A new AddressADPRepo is built on each call from the delegate's data manager.
        // RegisterStoreCallback gets the store, typeOfStoreSelection and the LiveData to fill.
        AddressADPRepo(pickupRepo.delegate.adpDataManager).registerStore(store, "DEFAULT",RegisterStoreCallback(pickupRepo,store,typeOfStoreSelection,photoResult))


        registerStoreResult = photoResult
        storeRegistrationData.addSource(photoResult, StoreRegistrationTransform(this,checkoutStoreAndAddressPair,store,orderType))

    }

    /**
     * Wraps the intent, even a null one, for intentEvent observers. Because it uses setValue, it
     * must run on the main thread; handleQrIntent forwards here.
     */
    fun emitIntent(userLocationIntent: Intent?){
        intentEvent.setValue(Event(userLocationIntent))
    }

    // Marks the store at position (orderType) as the selected one, then hands the list to
    // storesData; the work runs on the io scheduler. Only the list last asked for is handed on (checked on the
    // main thread, where each is asked for): a list made late for an earlier store, such as the one found nearest
    // as a store screen opened, would else land after the list of the store chosen since and replace it.
    fun filterStoresByServices(orderType:Int,orderTypeScreenView:String?,nearestStores:ArrayList<Store>?){
        val asked = ++storesAsked
        // Observable.fromIterable emits the stores in list order. StoreServiceFilter maps each
        // one, having been given the chosen position and the whole list.
        val storeStream = Observable.fromIterable(nearestStores)
        val serviceFilter = StoreServiceFilter(orderType, nearestStores)
        val filteredStream = ObservableMap(storeStream, serviceFilter)
        val screenViewConsumer = ScreenViewConsumer(orderTypeScreenView)
        // doOnNext sees each mapped store before toList gathers them. The single list is emitted
        // once every store has passed through.
        val addTransform = filteredStream.doOnNext(screenViewConsumer).toList().subscribeOn(Schedulers.io())
        val onSuccess = TaskCallbacks(this)
        val onError = ErrorConsumer(2)
        // Filtering the Single yields a Maybe. A stale list completes empty, so TaskCallbacks is
        // never called for it, while errors still reach ErrorConsumer.
        addTransform.observeOn(AndroidSchedulers.mainThread()).filter { asked == storesAsked }.subscribe(onSuccess, onError)
    }
    /**
     * Only equality with the latest number matters, so even wrap-around past Int.MAX_VALUE still
     * tells the latest call apart.
     */
    private var storesAsked = 0

    /**
     * postValue can be called from any thread. If several posts arrive before the main thread
     * runs, only one true is delivered.
     */
    fun showProgress(){
        progressVisible.postValue(true)
    }

    /** The menu of the store being chosen becomes the app's menu. */
    fun setMenuConfig(model: MenuConfigModel?) {
        // saveMenuConfig and updateMenuConfig forward here.
        pickupRepo.session.prefManager.saveMenuConfig(model)
    }

    /** Empties the cart, as a change of menu requires. */
    fun resetCart() {
        pickupRepo.resetCartLocally()
    }

    /** Remembers that the user deselected the store on the map. */
    fun setStoreDeselected(deselected: Boolean) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // resetSelection, clearSelectedStore and resetStore all pass true.
        pickupRepo.session.prefManager.preferences.edit().putBoolean("MAP_STORE_DESELECTED", deselected).apply()
    }

    /** Remembers that the map's markers were reset to the stores around the user. */
    fun setMarkersReset(reset: Boolean) {
        // Written the same way as MAP_STORE_DESELECTED, under its own key.
        pickupRepo.session.prefManager.preferences.edit().putBoolean("MAP_MARKERS_RESET", reset).apply()
    }



    // ---- The store screens (pickup, drive-thru, dine-in, carhop) call the members above under
    // their own names; each name below stands for one member. ----

    /** The address repository under the names the store screens use. */
    @JvmField val dataRepository: AddressRepository = pickupRepo
    @JvmField val appRepository: AddressRepository = pickupRepo
    @JvmField val configRepository: AddressRepository = pickupRepo
    @JvmField val configRepo: AddressRepository = pickupRepo
    @JvmField val pickupRepository: AddressRepository = pickupRepo
    @JvmField val config: AddressRepository = pickupRepo

    /**
     * These fields hold the same LiveData objects, not copies, so a value set on storesData is
     * seen through storeEvent and storeUpdates, and likewise for the rest.
     */
    @JvmField val storeEvent: MutableLiveData<Event<List<Store>>> = storesData
    @JvmField val storeUpdates: MutableLiveData<Event<List<Store>>> = storesData
    @JvmField val pickupLocations: MediatorLiveData<Event<List<PickupLocation>>> = pickupLocationsData
    @JvmField val pickupEvent: MediatorLiveData<Event<List<PickupLocation>>> = pickupLocationsData
    @JvmField val progressEvent: MutableLiveData<Boolean> = progressVisible
    @JvmField val addressSaved: MediatorLiveData<Event<Address>> = storeRegistrationData
    /**
     * errorEvent, and countryData further down, are the superclass's failureEvent, where
     * fetchMenuConfigDetail reports its failures.
     */
    @JvmField val errorEvent: MutableLiveData<Event<FailureResponse>> = failureEvent

    fun loadPickupLocations() = fetchPickupLocations()

    /**
     * Three names for one call. Each call still returns its own LiveData.
     */
    fun findNearestStore(lat: Double, lng: Double) = fetchNearestStore(lat, lng)
    fun fetchNearbyStores(lat: Double, lng: Double) = fetchNearestStore(lat, lng)
    fun getNearestStore(lat: Double, lng: Double) = fetchNearestStore(lat, lng)

    fun resolveCountryAt(latitude: Double, longitude: Double) = fetchLocationDetails(latitude, longitude)
    fun fetchLocationCountry(latitude: Double, longitude: Double) = fetchLocationDetails(latitude, longitude)

    /**
     * Forwards both arguments unchanged. The overload without arguments passes menuId 0 together
     * with the repository's orderSubType.
     */
    fun fetchMenuConfig(menuId: Int, callFrom: String?) = fetchMenuConfigDetail(menuId, callFrom)

    /** The menu config of the saved order mode, fetched again after a country change. */
    fun fetchMenuConfig() = fetchMenuConfigDetail(0, pickupRepo.orderSubType)

    fun handleQrIntent(intent: Intent?) = emitIntent(intent)

    /**
     * Forwards to the static companion lookup, which returns null when there is no match.
     */
    fun findStoreByCode(storeId: String?, pickupLocations: ArrayList<PickupLocation?>?) = findPickupAndStore(storeId, pickupLocations)

    fun isMapViewEnabled() = isMapEnabled()
    fun isMapDefault() = isMapViewDefault()
    fun isScanQrEnabled() = isQrScanEnabled()

    fun getBanners(group: String?) = loadHomeMedia(group)
    fun loadBanners(group: String?) = loadHomeMedia(group)

    /**
     * Reaches the repository's resetCartLocally through resetCart.
     */
    fun clearCart() = resetCart()

    /**
     * After a menu change the user agreed to (or a guest's, who is not asked): the customisations saved at the old
     * prices, the old mode's price config and the products cached with it are dropped, so the menu reads the store's prices.
     */
    fun dropOldMenuPrices() {
        pickupRepo.refreshCartPrices()
        pickupRepo.session.networkRepository.clearProductCache()
        PrefManager.getInstance().reset()
    }

    fun saveMenuConfig(model: MenuConfigModel?) = setMenuConfig(model)

    /**
     * Three names for registerStore2. Each one also sends the store_selection_attempt event first.
     */
    fun savePickupAddress(store: Store?, addressMode: Int, orderType: String?) = registerStore2(store, addressMode, orderType)
    fun registerStore3(store: Store?, addressMode: Int, orderType: String?) = registerStore2(store, addressMode, orderType)
    fun selectPickupStore(store: Store?, addressMode: Int, orderType: String?) = registerStore2(store, addressMode, orderType)

    /** The list view is shown again: the map's store is no longer the chosen one. */
    fun clearSelectedStore() = setStoreDeselected(true)
    /**
     * Sets MAP_STORE_DESELECTED to true, exactly like clearSelectedStore.
     */
    fun resetSelection() = setStoreDeselected(true)

    /**
     * Three names for filterStoresByServices. All of them share the one storesAsked counter, so a
     * call through any name makes the earlier lists stale.
     */
    fun updateStoreSelection(position: Int, screen: String?, stores: ArrayList<Store>?) = filterStoresByServices(position, screen, stores)
    fun updateSelectedStores(position: Int, screen: String?, stores: ArrayList<Store>?) = filterStoresByServices(position, screen, stores)
    fun selectStoreAt(position: Int, screen: String?, stores: ArrayList<Store>?) = filterStoresByServices(position, screen, stores)

    /**
     * Switches the signed-in user's country on the server. The user comes back on success, null on
     * failure.
     */
    fun changeCountry(country: String): MutableLiveData<UserModel?> {
        val result = MutableLiveData<UserModel?>()
        // success also receives failed answers, and those become null. Because setValue is used,
        // the listener has to be called on the main thread.
        pickupRepo.onBoardingRepo.switchCountry(SwitchCountryModel(country), object : ResponseListener<UserModel> {
            override fun success(response: Result<UserModel>) {
                result.setValue(if (response.isSuccessful) response.data else null)
            }
        })
        return result
    }
    fun loadCountryConfig(country: String) = changeCountry(country)
    fun resolveCountry(country: String) = changeCountry(country)

    /**
     * Only forwards to CheckoutManager. The two countries may be null, but category and action may
     * not.
     */
    fun logAnalyticsEventWithParams(previousCountry: String?, selectedCountry: String?, category: String, action: String, isAddressNull: Boolean) {
        CheckoutManager.trackCountryChange(category, action, previousCountry, selectedCountry, isAddressNull)
    }

    fun logStoreSelected(screen: String?) = trackSelectStoreForPickup(screen)
    fun trackStoreSelected(screen: String?) = trackSelectStoreForPickup(screen)

    fun logCitySelected(screen: String?) = trackSelectCityForPickup(screen)
    fun trackCitySelected(screen: String?) = trackSelectCityForPickup(screen)

    fun logManualStoreId(storeId: Int, category: String?, action: String?) = trackStoreIdEntered(storeId, category, action)
    fun trackManualStoreId(storeId: Int, category: String?, action: String?) = trackStoreIdEntered(storeId, category, action)

    fun logScanQrClick(label: String?) = trackLocationClick(label)
    fun trackScanQrClick(label: String?) = trackLocationClick(label)
    fun trackScanQrClicked(label: String?) = trackLocationClick(label)

    /**
     * Three names for the five-argument trackEvent.
     */
    fun logViewEvent(eventName: String?, category: String?, label: String?, action: String?, screen: String?) = trackEvent(eventName, category, label, action, screen)
    fun trackListMapView(eventName: String?, category: String?, label: String?, action: String?, screen: String?) = trackEvent(eventName, category, label, action, screen)
    fun trackViewEvent(eventName: String?, category: String?, label: String?, action: String?, screen: String?) = trackEvent(eventName, category, label, action, screen)

    /** The user asked for the stores around their position ("use my location"). */
    fun trackUseMyLocation(category: String?, label: String?, screen: String?) {
        // Puts the label in the second slot, uses Click as the action and true where
        // trackLocationAccess passes false. A null screen becomes an empty string, and no
        // AnalyticsTracker3 event is sent.
        AnalyticsTracker.trackLocation(category, label, "Click", null, screen ?: "", null, true, null, null, null, null)
    }
    fun logUseMyLocation(category: String?, label: String?, screen: String?) = trackUseMyLocation(category, label, screen)
    fun trackLocationEvent(category: String?, label: String?, screen: String?) = trackUseMyLocation(category, label, screen)
    fun logLocationEvent(category: String?, label: String?, screen: String?) = trackUseMyLocation(category, label, screen)

    /** A store screen was opened. */
    fun trackPickupView(screen: String?) {
        // Sends a bare AnalyticsTracker3 event with an empty Bundle. logScreenView and
        // trackPickupScreen forward here.
        AnalyticsTracker3.sendEvent(Bundle(), "PickupScreenView", screen)
    }
    fun logScreenView(screen: String?) = trackPickupView(screen)
    fun trackPickupScreen(screen: String?) = trackPickupView(screen)

    /**
     * An overload of the five-argument trackEvent above. logClickEvent, trackAction and
     * logCancelEvent reach it.
     */
    fun trackEvent(category: String?, action: String?) = AnalyticsTracker3.trackEvent(category, action)
    fun logClickEvent(category: String?, action: String?) = trackEvent(category, action)
    fun trackAction(category: String?, action: String?) = trackEvent(category, action)

    /** The country-change sheet was shown for an address (or a position) outside the country. */
    fun trackCountryPopupByAddress(screen: String?, address: String?, label: String?) {
        // The address is stored as given, including null. trackCountryPopupByLocation passes
        // coordinates formatted as text in its place.
        val bundle = Bundle()
        bundle.putString("EventCategory", screen)
        bundle.putString("EventAction", "Change country popup-view")
        bundle.putString("Address", address)
        AnalyticsTracker3.sendEvent(bundle, "ChangeCountry", label)
    }
    /**
     * Locale.ENGLISH keeps a dot as the decimal separator, and %f gives six decimals. For example,
     * 25.2 and 51.5 become "25.200000 51.500000".
     */
    fun trackCountryPopupByLocation(latitude: Double, longitude: Double, screen: String?, label: String?) =
        trackCountryPopupByAddress(screen, String.format(java.util.Locale.ENGLISH, "%f %f", latitude, longitude), label)
    fun logCountryChangeForAddress(screen: String?, address: String?, label: String?) = trackCountryPopupByAddress(screen, address, label)
    fun logCountryChangeForLocation(latitude: Double, longitude: Double, screen: String?, label: String?) = trackCountryPopupByLocation(latitude, longitude, screen, label)

    /** The texts of the sheet that warns the prices change with the store and the cart is kept (else the cart-drop texts). */
    fun getTempMenuTitle(): String = AppResources.getInstance(App.instance).getString(R.string.cart_kept_title)
    fun getTempMenuMessage(): String = pickupRepo.getCartDropMessage()
    fun getTempMenuConfirmText(): String = pickupRepo.getCartDropYesText()
    fun getTempMenuCancelText(): String = pickupRepo.getCancelButtonText()
    /**
     * The popup, login-message and price-change getters return the same texts as the TempMenu
     * ones. Only getLoginTitle differs, using the cart-drop title.
     */
    fun getPopupTitle(): String = getTempMenuTitle()
    fun getPopupMessage(): String = getTempMenuMessage()
    fun getLoginTitle(): String = pickupRepo.getCartDropTitle() // its Proceed empties the cart (LoginGateCallback)
    fun getLoginMessage(): String = getTempMenuMessage()
    fun getPriceChangeTitle(): String = getTempMenuTitle()
    fun getPriceChangeMessage(): String = getTempMenuMessage()

    /** The country changed: the old country's cities and chosen store are dropped. */
    fun refresh() {
        // Assigning value calls setValue, so observers receive null and this must run on the main
        // thread. reset forwards here.
        storesData.value = null
        pickupLocationsData.value = null
    }
    fun reset() = refresh()

    /** The user left a store screen from its "not available" dialog. */
    fun logCancelEvent(screen: String?) = trackEvent(screen, "CancelOrderMode")

    /**
     * Whether the position the user gave has a store serving it; mask is the Treasure Data event
     * mask, action IsServiceable or IsNotServiceable.
     */
    fun logServiceabilityEvent(mask: Int, action: String, useMyLocation: Boolean, latLng: LatLng, screen: String?) {
        // The map carries the action, the use-my-location flag and both coordinates in degrees.
        // The screen goes to TreasureDataManager as its own argument.
        val properties = HashMap<String, Any?>()
        properties["event_action"] = action
        properties["use_my_location"] = useMyLocation
        properties["latitude"] = latLng.latitude
        properties["longitude"] = latLng.longitude
        TreasureDataManager.trackEvent(mask, "location_serviceability", screen, properties)
    }

    /**
     * The same objects as failureEvent and storeRegistrationData, under names other screens use.
     */
    @JvmField val countryData: MutableLiveData<Event<FailureResponse>> = failureEvent
    @JvmField val addNumberData: MediatorLiveData<Event<Address>> = storeRegistrationData
    @JvmField val selectedStoreEvent: MediatorLiveData<Event<Address>> = storeRegistrationData
    @JvmField val addressResult: MediatorLiveData<Event<Address>> = storeRegistrationData

    /** The cart's items, kept current by the database. */
    @JvmField val cartData: LiveData<List<CartTable>> = pickupRepo.delegate.adpDataManager.dbManager.cartTableDao.cartsLiveData

    // ---- The delivery location screen (LocationFragment) ----

    /** The address the location screen saved (addressData), for the screen to hand back. */
    @JvmField val selectedAddress: MediatorLiveData<Address> = addressData

    /** The code of the country the user orders from (e.g. "QA"). */
    fun getSelectedCountry(): String = pickupRepo.getCountryCode()

    /** Moves the user to another country; the server answers with the updated user. */
    fun getCountryDetails(country: String): MutableLiveData<UserModel?> = changeCountry(country)

    /** Adds an address for the user: the pin and its eight text lines (see StoreDetailsObserver). */
    fun registerAddress(lat: Double, lng: Double, line1: String?, line2: String?, line3: String?, line4: String?,
                        line5: String?, line6: String?, line7: String?, line8: String?): MutableLiveData<Result<Address>> {
        // Each call gets its own LiveData, set with the whole Result, failures included. Unlike
        // registerStore2, nothing is tracked and no mediator is involved.
        val result = MutableLiveData<Result<Address>>()
        AddressADPRepo(pickupRepo.session.adpDataManager).registerAddress(lat, lng, line1, line2, line3, line4, line5, line6, line7, line8,
            object : ResponseListener<Address> {
                override fun success(response: Result<Address>) {
                    result.value = response
                }
            })
        return result
    }

    fun updateMenuConfig(model: MenuConfigModel?) = setMenuConfig(model)
    fun saveAddress(store: Store?, addressMode: Int, orderType: String?) = registerStore2(store, addressMode, orderType)
    fun resetStore() = clearSelectedStore()
    /**
     * isForCheckout maps to isPostCheckOutViewModel and isForCart to
     * fromMenuNudgeOrCartRedirection, so checkout still wins when both are true.
     */
    fun onAddressSelected(address: Address?, store: Store?, isForCheckout: Boolean, isForCart: Boolean) =
        proceedWithSelection(address, store, isForCheckout, isForCart)

    /**
     * Stateless helpers that Java calls as statics. The four filters keep the stores whose service
     * flag is exactly 1, in input order, in a new list, and leave the input untouched.
     */
    companion object{
        @JvmStatic
        fun  filterCarHopStores(storeList: List<Store>): ArrayList<Store> {
            val filteredList: ArrayList<Store> = ArrayList()
            for (store in storeList) {
                // A flag of 0, 2 or any value other than 1 drops the store. An empty input gives
                // an empty list.
                if (store.services.carHop == 1) {
                    filteredList.add(store)
                }
            }
            return filteredList
        }

        @JvmStatic
        fun  filterTakeAwayStores(storeList: List<Store>): ArrayList<Store> {
                    val filteredList: ArrayList<Store> = ArrayList()
                    for (store in storeList) {
                        if (store.services.tak == 1) {
                            filteredList.add(store)
                        }
                    }
                    return filteredList
        }

        @JvmStatic
        fun  filterDineInStores(storeList: List<Store>): ArrayList<Store> {
                    val filteredList: ArrayList<Store> = ArrayList()
                    for (store in storeList) {
                        if (store.services.din == 1) {
                            filteredList.add(store)
                        }
                    }
                    return filteredList
        }

        @JvmStatic
        fun  filterDriveThruStores(storeList: List<Store>): ArrayList<Store> {
            val filteredList: ArrayList<Store> = ArrayList()
            for (store in storeList) {
                if (store.services.driveThru == 1) {
                    filteredList.add(store)
                }
            }
            return filteredList
        }


        // Returns the first match in list order and skips null locations. An empty or null id, or
        // a null list, gives null.
        @JvmStatic
        fun  findPickupAndStore(storeId: String?, pickupLocations: ArrayList<PickupLocation?>?): Pair<PickupLocation, Store>? {

            if(!TextUtils.isEmpty(storeId)&&pickupLocations!=null){
                for (pickupLocation in pickupLocations) {
                    if (pickupLocation == null) continue
                    for (store in pickupLocation.stores) {
                        // Compares text, so an id "105" matches storeId 105, but "0105" matches
                        // nothing.
                        if (store.storeId.toString() == storeId) {
                            return Pair(pickupLocation, store)
                        }
                    }
                }
            }

            return null
        }


    }

    /**
     * Reads PrefManager's static language instead of going through the repository.
     */
    override fun getLanguage(): String {
        return PrefManager.getLanguage()
    }

    /** The price config held before the last fetchPriceConfig, whose answer AddToCartHandler stores at once (before a sheet is answered). */
    private var priceConfigBeforeFetch: PriceConfigModel? = null

    /** A Cancel of the store's sheet: the price config that held before the store was asked is put back. */
    fun restorePriceConfig() = pickupRepo.updatePriceConfig(priceConfigBeforeFetch)

    fun fetchPriceConfig(
            orderType: Int, storeId: String): MutableLiveData<Event<PriceConfigModel>> {
        val photoResult = MutableLiveData<Event<PriceConfigModel>>()
        // Each fetch overwrites this. After two fetches, restorePriceConfig puts back the config
        // held before the second fetch, not the first.
        priceConfigBeforeFetch = pickupRepo.priceConfig

        pickupRepo.delegate.prefManager.getMenuConfig()
        // A new DPODAdpRepo is built per call. AddToCartHandler gets this view model and the
        // LiveData to fill.
        DPODAdpRepo(pickupRepo.delegate.adpDataManager).hitMenuConfigApi(orderType, storeId,AddToCartHandler(this,photoResult) as ResponseListener<PriceConfigModel>)


        return photoResult
    }

    /**
     * The returned LiveData gets a value only on success. fetchMenuConfig in both its forms lands
     * here.
     */
    fun fetchMenuConfigDetail(menuId: Int, callFrom: String?):MutableLiveData<Event<MenuConfigModel>>{
        val photoResult = MutableLiveData<Event<MenuConfigModel>>()

        // A null callFrom is sent as an empty string.
        DPODAdpRepo(pickupRepo.delegate.adpDataManager).hitMenuConfigDetailApi(menuId, callFrom ?: "", object : ResponseListener<MenuConfigModel> {
            override fun success(result: Result<MenuConfigModel>) {
                // Only a successful answer with a config reaches the screen; anything else is a failure.
                if (result.isSuccessful && result.data != null) {
                    photoResult.setValue(Event(result.data))
                } else {
                    // The returned LiveData then stays without a value. A missing failureResponse
                    // is replaced with a default-constructed FailureResponse before it reaches
                    // failureEvent.
                    ErrorLogConsumer.postFailure(result.failureResponse ?: FailureResponse(), failureEvent)
                }
            }
        })


        return photoResult
    }


}
