/*
 * Carries three integer settings for a dine-in table number, enabled, mandatory and editable, from
 * JSON into a Parcel and back; each defaults to 0 in the constructor.
 */
package com.sydevan.me.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Unlike the data classes beside it, this is a plain class, so equality is by reference rather
 * than by field values.
 */
class DineInTableNo(
    @Expose @SerializedName("enabled") val enabled: Int = 0,
    @Expose @SerializedName("mandatory") val mandatory: Int = 0,
    @Expose @SerializedName("editable") val editable: Int = 0
) :
    Parcelable {

    /**
     * Fields go out as three plain ints in declaration order, and createFromParcel passes the
     * three reads positionally, so reordering either side would swap values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(enabled)
        parcel.writeInt(mandatory)
        parcel.writeInt(editable)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DineInTableNo> {
        override fun createFromParcel(parcel: Parcel): DineInTableNo {
            return DineInTableNo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DineInTableNo?> {
            return arrayOfNulls(size)
        }
    }
}
