package lib.common.shared.support.core.internal;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.db.dao.AddressDao;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.repo.AddressADPRepo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MediatorLiveData;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the saved and recent address lists, handles deletion and selection, and shapes lists for
 * display.
 */
public class AddressViewModel extends InstructionsViewModel {
    public final AddressDataManager manager;
    public final MutableLiveData<List<Address>> savedAddresses = new MutableLiveData<>();
    public final MutableLiveData<List<Address>> recentAddresses = new MutableLiveData<>();
    public final MediatorLiveData<Result> deleteResult = new MediatorLiveData<>();
    public boolean loading;
    public boolean refreshing;
    public final MediatorLiveData<List<Address>> savedAddressesLive = new MediatorLiveData<>();
    public final MediatorLiveData<List<Address>> recentAddressesLive = new MediatorLiveData<>();
    public LiveData<List<Address>> savedAddressSource;

    public LiveData<List<Address>> recentAddressSource;
    public final ArrayList pendingList;
    public final ArrayList tempList;

    public AddressViewModel(AddressDataManager manager) {
        super(manager);
        this.manager = manager;
        pendingList = new ArrayList<>();
        tempList = new ArrayList<>();
    }

    // Keeps at most three addresses and appends a marker entry of the given type carrying the hidden count.
    public static ArrayList buildDisplayList(int type, List list, boolean showAll) {
        ArrayList arrayList = new ArrayList();
        // Type 3 adds the marker only when more than three items exist and showAll is false.
        // Otherwise it returns the whole list unchanged.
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
            // All other types always end with a marker entry.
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
                // The marker carries the number of items left out. Five items give 2.
                address2.setMoreListSize(list.size() - 3);
            }
            arrayList.add(address2);
        }
        return arrayList;
    }

    /**
     * Deletion completes asynchronously. The observer receives the result together with the id.
     */
    public final void deleteAddress(String id) {
        AddressDataManager addressManager = this.manager;
        addressManager.getClass();
        MutableLiveData mutableLiveValue = new MutableLiveData();
        new AddressADPRepo(addressManager.dataSource.platform).deleteSaveAddress(id, new AddressResultCallback(1, mutableLiveValue));
        DeleteResultObserver deleteObserver = new DeleteResultObserver(this, id);
        // deleteResult gains a new source on every call.
        this.deleteResult.addSource(mutableLiveValue, deleteObserver);
    }

    /**
     * A null or empty list does nothing. The work runs on the io scheduler and the results arrive
     * on the main thread.
     */
    public final void syncAddresses(List<Address> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        AddressDataManager addressManager = this.manager;
        addressManager.getClass();
        IterableStream stream = Streams.fromIterable(list);
        AddressActions actions = new AddressActions(addressManager);
        Functions.d emptyConsumer = Functions.c;
        Functions.c emptyAction = Functions.b;
        new ChainedStream<>(stream, actions, emptyConsumer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SwitchConsumer(8), new SwitchErrorConsumer(2), emptyAction);
    }

    /**
     * The previous query is removed before a new one is added, so the observer follows only the
     * latest query.
     */
    public final void loadRecentAddresses() {
        LiveData<List<Address>> liveData = this.recentAddressSource;
        MediatorLiveData<List<Address>> eventObserver = this.recentAddressesLive;
        if (liveData != null) {
            eventObserver.removeSource(liveData);
        }
        AddressDao addressDao = this.manager.dataSource.platform.getDBManager().getAddressDao();
        PrefManager.getInstance().getClass();
        // The country code is upper-cased before the lookup.
        LiveData<List<Address>> recentAddress = addressDao.getRecentAddress(PrefManager.getCountryCode().toUpperCase());
        this.recentAddressSource = recentAddress;
        eventObserver.addSource(recentAddress, new SwitchingObserver(this, 1));
    }

    /**
     * Follows the same replace-then-observe order as the recent addresses.
     */
    public final void loadSavedAddresses() {
        LiveData<List<Address>> liveData = this.savedAddressSource;
        MediatorLiveData<List<Address>> eventObserver = this.savedAddressesLive;
        if (liveData != null) {
            eventObserver.removeSource(liveData);
        }
        AddressDao addressDao = this.manager.dataSource.platform.getDBManager().getAddressDao();
        PrefManager.getInstance().getClass();
        LiveData<List<Address>> savedAddress = addressDao.getSavedAddress(PrefManager.getCountryCode().toUpperCase());
        this.savedAddressSource = savedAddress;
        eventObserver.addSource(savedAddress, new SavedAddressesObserver(this, 2));
    }

    /**
     * Saves the selection first, then logs the analytics event.
     */
    public final void selectAddress(Address address) {
        CheckoutManager checkoutManager = this.manager;
        checkoutManager.saveSelectedAddress(address);
        checkoutManager.getClass();
        AnalyticsTracker3.sendEvent(new Bundle(), "SelectedFromSavedAddress", "MyAddress");
    }
}
