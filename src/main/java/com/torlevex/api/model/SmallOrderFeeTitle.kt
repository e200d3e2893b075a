/*
 * Holds a fee title in English and Arabic, keyed "En" and "Ar", with non-null fields parceled in
 * that order.
 */
package com.torlevex.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SmallOrderFeeTitle(
        @SerializedName("En") val en: String, @SerializedName("Ar") val ar: String) : Parcelable {
    /**
     * readString gives null for a written null, and toString then turns it into the text "null",
     * so the fields stay non-null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString().toString(),
            parcel.readString().toString()) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(en)
        parcel.writeString(ar)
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
