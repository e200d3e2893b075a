/*
 * Pairs an English and an Arabic text under the JSON keys En and Ar and carries them through a
 * Parcel.
 */
package com.sydevan.me.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Description(
    @SerializedName("En") val en: String?,
    @SerializedName("Ar") val ar: String?
): Parcelable {

    override fun describeContents(): Int = 0

    /**
     * writeString accepts null and readString returns it again, so either language can be missing.
     * The write order and the read order, en then ar, must stay identical.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(en)
            writeString(ar)
        }
    }

    companion object CREATOR : Parcelable.Creator<Description> {
        override fun createFromParcel(parcel: Parcel): Description {
            return Description(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Description?> {
            return arrayOfNulls(size)
        }
    }

}
