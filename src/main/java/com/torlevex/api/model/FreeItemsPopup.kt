/*
 * Carries one optional Message for a free-items popup; Gson reads it from "message", and it
 * parcels as a nested Parcelable in the same layout as DiscountItemPopup.
 */
package com.torlevex.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.torlevex.api.model.config.storeclose.Message

class FreeItemsPopup() : Parcelable {
    @Expose
    @SerializedName("message")
    var message: Message? = null

    /**
     * Delegates to the no-argument constructor, which Gson also uses, then reads the single field
     * that writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this() {
        message = parcel.readParcelable(Message::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(message, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FreeItemsPopup> {
        override fun createFromParcel(parcel: Parcel): FreeItemsPopup {
            return FreeItemsPopup(parcel)
        }

        override fun newArray(size: Int): Array<FreeItemsPopup?> {
            return arrayOfNulls(size)
        }
    }

}
