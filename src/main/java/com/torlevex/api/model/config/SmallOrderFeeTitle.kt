/*
 * Holds a small-order fee title in English and Arabic, filled by Gson from the JSON keys "En" and
 * "Ar" and passed between Android components through a hand-written Parcelable.
 */
package com.torlevex.api.model.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SmallOrderFeeTitle(
    @SerializedName("En") val en: String,
    @SerializedName("Ar") val ar: String)
    : Parcelable {
    /**
     * A null from readString() becomes the text "null" via toString() instead of failing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString()
    ) {
    }

    /**
     * The constructor reads the strings back in this same order, en then ar; changing the order on
     * one side only swaps the languages.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(en)
        parcel.writeString(ar)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SmallOrderFeeTitle> {
        override fun createFromParcel(parcel: Parcel): SmallOrderFeeTitle {
            return SmallOrderFeeTitle(parcel)
        }

        override fun newArray(size: Int): Array<SmallOrderFeeTitle?> {
            return arrayOfNulls(size)
        }
    }
}
