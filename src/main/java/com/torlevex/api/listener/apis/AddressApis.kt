/*
 * Declares the address calls in callback style. Each method returns nothing and reports its
 * outcome through the ResponseListener passed in, and that listener may be null. Addresses can be
 * registered, deleted by id, listed and updated. registerStore also yields an Address, so a chosen
 * store comes back in the same form as a typed address.
 */
package com.torlevex.api.listener.apis

import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.address.requestmodel.EditAddressRequest
import com.torlevex.api.model.address.requestmodel.RegisterAddressRequest

/**
 * The user's saved delivery addresses and pickup stores.
 */
interface AddressApis {
    /**
     * Takes coordinates plus up to eight free-form lines, each nullable. The overload below takes
     * a prebuilt RegisterAddressRequest instead.
     */
    fun registerAddress(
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
    )

    fun registerAddress(registerAddressRequest: RegisterAddressRequest, listener: ResponseListener<Address>?)

    /**
     * Success carries no payload, hence Void.
     */
    fun deleteSaveAddress(addressId: String?, listener: ResponseListener<Void>?)

    fun getAddressList(listener: ResponseListener<List<Address>>?)

    fun registerStore(store: Store?, name: String?, listener: ResponseListener<Address>?)

    fun updateAddress(editAddressRequest: EditAddressRequest, listener: ResponseListener<Address>?)
}
