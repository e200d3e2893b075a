/*
 * Backs the address screens. It loads the user's saved and recent addresses for the current
 * country code from the local address table, turns those lists into display rows, deletes and
 * selects addresses, and fetches a store's menu config. Each load swaps the previous database
 * query on its mediator for a new one, and SavedAddressesObserver receives the rows (type 2 for
 * saved, type 1 for recent). A delete writes its response into a fresh MutableLiveData, which
 * deleteResult then adopts with AddressDeleteResultObserver. Several fields are aliases of one
 * object, so a value set through one name is seen under the others.
 */
package lib.common.shared.support.core.internal;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.db.dao.AddressDao;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.repo.DPODAdpRepo;
import com.torlevex.api.repo.AddressADPRepo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MediatorLiveData;
import io.reactivex.schedulers.Schedulers;

public class AddressViewModel extends InstructionsViewModel {
    /**
     * Repository from the constructor, also handed to the superclass; network and database calls
     * here go through its session.adpDataManager.
     */
    public final AddressRepository manager;
    /** The same repository under the names the address screens use. */
    public final AddressRepository addressRepository;
    public final AddressRepository dataManager;
    /** The last saved and recent lists the screen showed (kept in step by its observers). */
    public final ArrayList<Address> savedAddresses = new ArrayList<>();
    public final ArrayList<Address> recentAddresses = new ArrayList<>();
    /**
     * Each deleteAddress call adds its own source here.
     */
    public final MediatorLiveData<Result> deleteResult = new MediatorLiveData<>();
    /** The outcome of a delete, for the screen. */
    public final MediatorLiveData<Result> resultEvent = deleteResult;
    public boolean loading;
    public boolean refreshing;
    /**
     * Mediators fed by the current database query; savedAddressList and recentAddressList name
     * these same two objects.
     */
    public final MediatorLiveData<List<Address>> savedAddressesLive = new MediatorLiveData<>();
    public final MediatorLiveData<List<Address>> recentAddressesLive = new MediatorLiveData<>();
    public final MediatorLiveData<List<Address>> savedAddressList = savedAddressesLive;
    public final MediatorLiveData<List<Address>> recentAddressList = recentAddressesLive;
    /** The rows of the saved and recent lists (buildItems: at most three and a "more" row). */
    public final MutableLiveData<List> savedAddressItems = new MutableLiveData<>();
    public final MutableLiveData<List> addressItems = savedAddressItems;
    public final MutableLiveData<List> recentAddressItems = new MutableLiveData<>();
    /** Whether the user opened the whole saved / recent list. */
    public boolean savedExpanded;
    public boolean recentExpanded;
    /**
     * The same object as failureEvent, so both names reach the same observers.
     */
    public final MutableLiveData<Event<FailureResponse>> progressEvent = failureEvent;
    /**
     * The query now attached to savedAddressesLive, or null before the first load; it is kept so
     * the next load can detach it. recentAddressSource plays the same role for recent addresses.
     */
    public LiveData<List<Address>> savedAddressSource;

    public LiveData<List<Address>> recentAddressSource;
    public final ArrayList pendingList;
    public final ArrayList tempList;

    public AddressViewModel(AddressRepository manager) {
        super(manager);
        this.manager = manager;
        this.addressRepository = manager;
        this.dataManager = manager;
        pendingList = new ArrayList<>();
        tempList = new ArrayList<>();
    }

    // Keeps at most three addresses and appends a marker entry of the given type carrying the hidden count.
    public static ArrayList buildDisplayList(int type, List list, boolean showAll) {
        // Going by the code: for type 3 a marker row is added only when the list has more than
        // three entries and is collapsed. So 5 addresses give three rows plus a marker with
        // moreListSize 2, while 3 addresses, or showAll, give the list unchanged. Any other type
        // always ends with a marker, whose count is 0 when showAll is set.
        ArrayList arrayList = new ArrayList();
        if (type == 3) {
            if (list.size() > 3 && !showAll) {
                Address address = new Address();
                address.setSavedAddressType(type);
                address.setMoreListSize(list.size() - 3);
                arrayList.addAll(list.subList(0, 3));
                arrayList.add(address);
            } else {
                arrayList.addAll(list);
            }
        } else {
            if (showAll) {
                arrayList.addAll(list);
            } else if (list.size() >= 3) {
                arrayList.addAll(list.subList(0, 3));
            } else {
                arrayList.addAll(list);
            }
            Address address2 = new Address();
            address2.setSavedAddressType(type);
            if (showAll) {
                address2.setMoreListSize(0);
            } else {
                // Hidden count: 7 collapsed addresses keep three rows and report 4.
                address2.setMoreListSize(list.size() - 3);
            }
            arrayList.add(address2);
        }
        return arrayList;
    }

    public final void deleteAddress(String id) {
        AddressRepository addressManager = this.manager;
        // getClass() makes a null repository fail here with a NullPointerException before anything
        // is sent.
        addressManager.getClass();
        MutableLiveData mutableLiveValue = new MutableLiveData();
        new AddressADPRepo(addressManager.session.adpDataManager).deleteSaveAddress(id, new LiveDataResponseListener<>(mutableLiveValue));
        AddressDeleteResultObserver deleteObserver = new AddressDeleteResultObserver(this, id);
        // The response arrives later through the listener; adding that live data as a source makes
        // deleteResult pass it, together with the deleted id, to AddressDeleteResultObserver.
        this.deleteResult.addSource(mutableLiveValue, deleteObserver);
    }

    public final void syncAddresses(List<Address> list) {
        // A null or empty list writes nothing.
        if (list == null || list.size() <= 0) {
            return;
        }
        AddressRepository addressManager = this.manager;
        addressManager.getClass();
        // Stored as the user's addresses (type 1), off the main thread.
        new AddressADPRepo(addressManager.session.adpDataManager).saveAddressesToDb(list, 1);
    }

    public final void loadRecentAddresses() {
        LiveData<List<Address>> liveData = this.recentAddressSource;
        MediatorLiveData<List<Address>> eventObserver = this.recentAddressesLive;
        if (liveData != null) {
            // Detaching the old query first keeps an earlier query's results from still feeding
            // the mediator after a reload.
            eventObserver.removeSource(liveData);
        }
        AddressDao addressDao = this.manager.session.adpDataManager.getDbManager().getAddressDao();
        PrefManager.getInstance().getClass();
        // The query is keyed by the upper-cased country code from PrefManager, so calling again
        // after that code changes switches the list.
        LiveData<List<Address>> recentAddress = addressDao.getRecentAddress(PrefManager.getCountryCode().toUpperCase());
        this.recentAddressSource = recentAddress;
        eventObserver.addSource(recentAddress, new SavedAddressesObserver(this, 1));
    }

    public final void loadSavedAddresses() {
        LiveData<List<Address>> liveData = this.savedAddressSource;
        MediatorLiveData<List<Address>> eventObserver = this.savedAddressesLive;
        if (liveData != null) {
            eventObserver.removeSource(liveData);
        }
        AddressDao addressDao = this.manager.session.adpDataManager.getDbManager().getAddressDao();
        PrefManager.getInstance().getClass();
        LiveData<List<Address>> savedAddress = addressDao.getSavedAddress(PrefManager.getCountryCode().toUpperCase());
        this.savedAddressSource = savedAddress;
        eventObserver.addSource(savedAddress, new SavedAddressesObserver(this, 2));
    }

    public final void selectAddress(Address address) {
        // The repository is used as a CheckoutManager: the address is stored locally first, then a
        // SelectedFromSavedAddress event with an empty bundle is sent under the MyAddress screen.
        CheckoutManager checkoutManager = this.manager;
        checkoutManager.saveAddressLocally(address);
        checkoutManager.getClass();
        AnalyticsTracker3.sendEvent(new Bundle(), "SelectedFromSavedAddress", "MyAddress");
    }

    // ---- The saved-address list (SavedAddressFragment) calls the members above under its own names. ----

    public static ArrayList buildItems(int type, List list, boolean showAll) {
        return buildDisplayList(type, list, showAll);
    }

    public final void saveSelectedAddress(Address address) {
        selectAddress(address);
    }

    /** The menu config of a store for an order type ("DELIVERY"), as an event. */
    public final MutableLiveData<Event<MenuConfigModel>> fetchMenuConfig(int storeId, String orderType) {
        // Each call returns new live data that MenuConfigEventListener fills when the API answers,
        // so callers must observe the returned object.
        MutableLiveData<Event<MenuConfigModel>> result = new MutableLiveData<>();
        new DPODAdpRepo(manager.session.adpDataManager).hitMenuConfigDetailApi(storeId, orderType, new MenuConfigEventListener(result));
        return result;
    }

    public final void updateMenuConfig(MenuConfigModel menuConfigModel) {
        manager.saveMenuConfig(menuConfigModel);
    }

    /** The saved-address list's temporary-menu sheet: its Proceed keeps the cart (not the repository's cart-drop title). */
    public final String getMenuChangeTitle() {
        // Read from the app's resources through App.instance, not through the repository.
        return AppResources.Companion.getInstance(com.sydevan.me.App.instance).getString(com.kfc.qatar.R.string.cart_kept_title);
    }

    public final String getMenuChangeMessage() {
        return manager.getMenuChangeMessage();
    }

    public final void setScreenName(String screenName) {
        AppDependencies.setScreenName(screenName);
    }

    /**
     * action goes both into the bundle and in as the event name, and the screen tag is always
     * MyAddress.
     */
    public final void trackEvent(String category, String action) {
        Bundle params = new Bundle();
        params.putString("EventCategory", category);
        params.putString("EventAction", action);
        AnalyticsTracker3.sendEvent(params, action, "MyAddress");
    }
}
