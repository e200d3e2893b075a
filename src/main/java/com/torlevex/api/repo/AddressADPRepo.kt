/*
 * Forwards address operations to the API client held by the ADPDataManager and keeps a local copy
 * of addresses in its database. Each network method builds or passes a request, enqueues it, and
 * hands the listener to a callback class chosen for that operation. When apiClient is null, the
 * call is skipped and the listener is never told. The two saveAddressesToDb overloads stamp each
 * Address with the saved type, the current time and the selected country before inserting it
 * through the DAO on an Rx scheduler.
 */
package com.torlevex.api.repo

import android.util.Log
import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.listener.apis.AddressApis
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.address.requestmodel.EditAddressRequest
import com.torlevex.api.model.address.requestmodel.RegisterAddressRequest
import com.torlevex.api.model.address.requestmodel.StoreRegisterRequest
import com.torlevex.api.network.ADPDataManager
import com.torlevex.preference.CountryPrefManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class AddressADPRepo(val adpDataManager: ADPDataManager) : AddressApis {

    override fun registerAddress(
        latitude: Double,
        longitude: Double,
        line1: String?,
        line2: String?,
        line3: String?,
        line4: String?,
        line5: String?,
        line6: String?,
        line7: String?,
        line8: String?,
        listener: ResponseListener<Address>?
    ) {
        // The eight lines go into RegisterAddressRequest in the order received, and the overload
        // that takes a prebuilt request uses the same RegisterAddressCallback.
        adpDataManager.apiManager.apiClient?.registerAddress(
            RegisterAddressRequest(
                latitude,
                longitude,
                line1,
                line2,
                line3,
                line4,
                line5,
                line6,
                line7,
                line8
            )
        )?.enqueue(RegisterAddressCallback(listener))
    }

    // Stores every address with the given type and the selected country, off the main thread.
    fun saveAddressesToDb(list: List<Address>?, addressType: Int) {
        // A null list becomes empty, so nothing is inserted. Schedulers.single() runs the inserts
        // one after another on one thread, and each address reads the clock on its own, so items
        // in one list can carry different updatedAt values. If an insert throws, the stream ends
        // there, later addresses are not inserted, and only the error handler runs.
        Observable.fromIterable(list.orEmpty()).doOnNext { address ->
            address.savedAddressType = addressType
            address.updatedAt = System.currentTimeMillis()
            // Country is the selected country ("country", as the address queries read it) in upper
            // case, or null when no prefs instance or country is set.
            address.country = CountryPrefManager.getInstance()?.country?.uppercase()
            // When addressDao is null, the insert is skipped without any error for every item.
            adpDataManager.dbManager.addressDao?.insert(address)
        }.subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {
                Log.d("Error", "saveAddressesToDb: Error${it.message}")
            })
    }

    override fun registerAddress(
        registerAddressRequest: RegisterAddressRequest,
        listener: ResponseListener<Address>?
    ) {
        adpDataManager.apiManager.apiClient?.registerAddress(registerAddressRequest)
            ?.enqueue(RegisterAddressCallback(listener))
    }

    fun saveAddressesToDb(data: Address, addressType: Int) {
        // This does the same stamping as the list version, but on the io scheduler and without
        // switching back to the main thread. The error log here leaves out the exception message.
        Completable.fromAction {
            data.savedAddressType = addressType
            data.updatedAt = System.currentTimeMillis()
            data.country = CountryPrefManager.getInstance()?.country?.uppercase()
            adpDataManager.dbManager.addressDao?.insert(data)
        }.subscribeOn(Schedulers.io())
            .subscribe({}, {
                Log.d("Error", "saveAddressesToDb: Error")
            })
    }

    override fun deleteSaveAddress(addressId: String?, listener: ResponseListener<Void>?) {
        adpDataManager.apiManager.apiClient?.deleteSavedAddress(addressId)
            ?.enqueue(DeleteSaveAddressCallback(listener))
    }

    override fun getAddressList(listener: ResponseListener<List<Address>>?) {
        adpDataManager.apiManager.apiClient?.getAddressList()
            ?.enqueue(AddressListCallback(listener))
    }

    override fun registerStore(
        store: Store?,
        name: String?,
        listener: ResponseListener<Address>?
    ) {
        // With no store, the method returns before any request is made, and the listener is not
        // called.
        if (store == null) return
        adpDataManager.apiManager.apiClient?.registerStore(
            StoreRegisterRequest(
                store.storeId,
                store.addressType,
                store.addressSubType,
                store.areaId,
                name
            )
        )?.enqueue(RegisterStoreCallback(listener))
    }

    override fun updateAddress(
        editAddressRequest: EditAddressRequest,
        listener: ResponseListener<Address>?
    ) {
        adpDataManager.apiManager.apiClient?.updateSavedAddress(editAddressRequest)
            ?.enqueue(UpdateAddressCallback(listener))
    }
}
