package lib.common.shared.support.core.internal

import androidx.lifecycle.MutableLiveData
import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.Result

/**
 * The server's answer to registering a pickup store: once registered, the store becomes the saved
 * selection with [addressMode] as its delivery type (1 pickup, 4 dine-in, 5 drive-thru). The answer
 * goes to [result] either way.
 */
class RegisterStoreCallback(
    val repository: AddressRepository,
    val store: Store?,
    val addressMode: Int,
    val result: MutableLiveData<Result<Address>>
) : ResponseListener<Address> {
    override fun success(response: Result<Address>) {
        if (response.isSuccessful && store != null) {
            val savedAddress = SavedAddress()
            savedAddress.store = store
            savedAddress.deliveryType = addressMode
            savedAddress.time = System.currentTimeMillis()
            repository.session.prefManager.saveAddress(savedAddress)
        }
        result.value = response
    }
}
