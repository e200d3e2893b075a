/*
 * Carries a consent text in two languages and an optional default state for its checkbox, mapped
 * by Gson and flattened into an Android Parcel.
 */
package com.torlevex.api.model.config

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TncConsent(
    @SerializedName("En")
    val en: String?,
    @SerializedName("Ar")
    val ar: String?,
    @SerializedName("defaultChecked")
    val defaultChecked: Boolean?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(en)
        parcel.writeString(ar)
        // The inner writeInt(1) runs while the when is evaluated, before the outer writeInt. So
        // true writes 1 then 1, false writes 1 then 0, and null writes only 0, which is the shape
        // the parcel constructor expects.
        parcel.writeInt(when (defaultChecked) {
            null -> 0
            else -> {
                parcel.writeInt(1)
                if (defaultChecked) 1 else 0
            }
        })
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TncConsent> {
        override fun createFromParcel(parcel: Parcel): TncConsent {
            return TncConsent(parcel)
        }

        override fun newArray(size: Int): Array<TncConsent?> {
            return arrayOfNulls(size)
        }
    }
}
