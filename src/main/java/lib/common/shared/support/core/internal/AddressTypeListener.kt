package lib.common.shared.support.core.internal

import com.torlevex.api.model.address.Location
import com.torlevex.api.model.config.AddressSubType

/** Told what the user chose in the order-mode sheet (MapOrderModeDialog, AddressTypeAdapter). */
interface AddressTypeListener {
    /** An order mode, with the text entered for it (the car details for carhop). */
    fun onOrderModeSelected(addressType: AddressSubType, detail: String?)

    /** The user wants directions to the store. */
    fun onStoreLocationChosen(location: Location?)

    fun onNoteChanged(note: String?) {
    }
}
