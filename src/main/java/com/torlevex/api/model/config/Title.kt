/*
 * Carries a text in two languages, mapped by Gson from the "En" and "Ar" keys, and flattens it
 * into an Android Parcel.
 */
package com.torlevex.api.model.config

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Title(
    @SerializedName("En")
    val en: String?,
    @SerializedName("Ar")
    val ar: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The order must match the parcel constructor: en first, then ar. Otherwise the two languages
     * swap when read back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(en)
        parcel.writeString(ar)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Title> {
        override fun createFromParcel(parcel: Parcel): Title {
            return Title(parcel)
        }

        override fun newArray(size: Int): Array<Title?> {
            return arrayOfNulls(size)
        }
    }
}
