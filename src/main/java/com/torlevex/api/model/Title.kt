/*
 * Holds a title in English and Arabic from the "En" and "Ar" JSON keys, parceled as two nullable
 * strings.
 */
package com.torlevex.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Title(
        @SerializedName("En") val en: String?,
        @SerializedName("Ar") val ar: String?
): Parcelable{
    companion object CREATOR : Parcelable.Creator<Title> {
        override fun createFromParcel(parcel: Parcel): Title {
            return Title(parcel)
        }

        override fun newArray(size: Int): Array<Title?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads English and then Arabic to match writeToParcel; swapping either side would swap the
     * languages.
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
