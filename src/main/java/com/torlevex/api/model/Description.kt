/*
 * Holds a text in English and Arabic, keyed "En" and "Ar" in JSON, and parcels both as nullable
 * strings.
 */
package com.torlevex.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Description(
        @SerializedName("En") val en: String?,
        @SerializedName("Ar") val ar: String?
): Parcelable{
    companion object CREATOR : Parcelable.Creator<Description> {
        override fun createFromParcel(parcel: Parcel): Description {
            return Description(parcel)
        }

        override fun newArray(size: Int): Array<Description?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads in the order writeToParcel writes, English first and then Arabic, so a null that was
     * written comes back as null.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(en)
        parcel.writeString(ar)
    }
}
