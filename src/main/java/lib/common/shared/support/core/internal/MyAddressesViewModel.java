package lib.common.shared.support.core.internal;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.db.dao.AddressDao;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.onboarding.SwitchCountryModel;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.repo.AddressADPRepo;
import com.torlevex.api.repo.DPODAdpRepo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * The saved addresses of the profile screen: the list of the current country, the deletion of one
 * address, and the switch to another country (the user's country on the server, then the config,
 * the addresses and the menu of the new country).
 */
public final class MyAddressesViewModel extends InstructionsViewModel {
    /** The address repository; after a country switch it is reset (FragmentObserver kind 6). */
    public final AddressRepository repository;
    /** The same repository, under the name the country switch reads the new addresses from. */
    public final AddressRepository configRepo;
    /** The saved addresses of the current country as stored on the device; the screen lists them. */
    public final MediatorLiveData<List<Address>> cartState = new MediatorLiveData<>();
    /** The id of an address the server deleted, handled once. */
    public final MutableLiveData<Event<String>> pickupEvent = new MutableLiveData<>();
    /** The stored list cartState follows; replaced on every loadAddresses. */
    public LiveData<List<Address>> savedAddressSource;
    public String screenName;

    public MyAddressesViewModel(AddressRepository repository) {
        super(repository);
        this.repository = repository;
        this.configRepo = repository;
    }

    /**
     * Lists the stored saved addresses of the current country and asks the server for the user's
     * addresses; those are stored (as saved addresses, type 1), so the list follows. A failed
     * request goes to failureEvent and the stored list stays.
     */
    public final void loadAddresses() {
        if (savedAddressSource != null) {
            cartState.removeSource(savedAddressSource);
        }
        AddressDao addressDao = repository.session.adpDataManager.getDbManager().getAddressDao();
        savedAddressSource = addressDao.getSavedAddress(PrefManager.getCountryCode().toUpperCase());
        cartState.addSource(savedAddressSource, cartState::setValue);
        AddressADPRepo addressADPRepo = new AddressADPRepo(repository.session.adpDataManager);
        addressADPRepo.getAddressList(result -> {
            if (result.isSuccessful()) {
                addressADPRepo.saveAddressesToDb(result.getData(), 1);
            } else {
                failureEvent.setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }

    /**
     * Deletes the saved address whose id the list hands over (the row's delete option) on the
     * server; once deleted it leaves the stored list too, off the main thread.
     */
    public final void selectLabel(String label) {
        AddressDao addressDao = repository.session.adpDataManager.getDbManager().getAddressDao();
        new AddressADPRepo(repository.session.adpDataManager).deleteSaveAddress(label, result -> {
            if (result.isSuccessful()) {
                pickupEvent.setValue(new Event<>(label));
                Completable.fromAction(() -> addressDao.delete(label))
                        .subscribeOn(Schedulers.io())
                        .subscribe(() -> { }, throwable -> { });
            } else {
                failureEvent.setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }

    /**
     * Drops the given addresses from the device (after a country switch they belong to the old
     * country); the server keeps them. The ids are taken at once, so the caller may clear its list.
     */
    public final void deleteAddresses(List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (Address address : addresses) {
            ids.add(address.getId());
        }
        AddressDao addressDao = repository.session.adpDataManager.getDbManager().getAddressDao();
        Completable.fromAction(() -> {
            for (String id : ids) {
                addressDao.delete(id);
            }
        }).subscribeOn(Schedulers.io()).subscribe(() -> { }, throwable -> { });
    }

    /** Fetches the config of the country now set and stores it. */
    public final void loadConfig() {
        repository.fetchConfig();
    }

    /** Switches the signed-in user's country on the server: the user on success, null on failure. */
    public final MutableLiveData<UserModel> updateUserCountry(String country) {
        MutableLiveData<UserModel> result = new MutableLiveData<>();
        repository.onBoardingRepo.switchCountry(new SwitchCountryModel(country),
                response -> result.setValue(response.isSuccessful() ? response.getData() : null));
        return result;
    }

    /**
     * After a country switch, the last step before the list is shown again: the menu config of the
     * saved order mode in the new country. A failure goes to failureEvent and null is delivered, so
     * the screen still finishes the switch.
     */
    public final MutableLiveData<MenuConfigModel> getAddresses() {
        MutableLiveData<MenuConfigModel> result = new MutableLiveData<>();
        new DPODAdpRepo(repository.session.adpDataManager).hitMenuConfigDetailApi(0, repository.getOrderSubType(), response -> {
            if (response.isSuccessful() && response.getData() != null) {
                result.setValue(response.getData());
            } else {
                failureEvent.setValue(new Event<>(response.getFailureResponse()));
                result.setValue(null);
            }
        });
        return result;
    }

    /** The screen the analytics attribute the next events to. */
    public final void setScreenName(String screenName) {
        this.screenName = screenName;
        AppDependencies.setScreenName(screenName);
    }

    /** Logs the screen view: the name set before, and the tag as the screen's class. */
    public final void setScreenTag(String tag) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, tag);
        App.analytics.logEvent(params, FirebaseAnalytics.Event.SCREEN_VIEW);
    }
}
