/*
 * Wraps one optional Message for a discount-item popup; Gson fills it from the "message" key, and
 * it parcels as one nested Parcelable.
 */
package com.torlevex.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.torlevex.api.model.config.storeclose.Message

class DiscountItemPopup() : Parcelable {
    @Expose
    @SerializedName("message")
    var message: Message? = null

    constructor(parcel: Parcel) : this() {
        // The Message class loader lets the nested object be rebuilt; writeParcelable stores a
        // marker for a null message, and this read then gives null.
        message = parcel.readParcelable(Message::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(message, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiscountItemPopup> {
        override fun createFromParcel(parcel: Parcel): DiscountItemPopup {
            return DiscountItemPopup(parcel)
        }

        override fun newArray(size: Int): Array<DiscountItemPopup?> {
            return arrayOfNulls(size)
        }
    }
}
