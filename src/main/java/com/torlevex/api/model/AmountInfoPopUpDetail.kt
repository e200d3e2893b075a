/*
 * Holds a popup's localized title and description, which Gson fills from JSON and which pass
 * between Android components as a Parcelable. Writing and reading must use the same order: the
 * title flag and its fields first, then the description flag and its fields.
 */
package com.torlevex.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AmountInfoPopUpDetail(
        @SerializedName("title") val title: Title?,
        @SerializedName("description") val description: Description?
): Parcelable{
    /**
     * The Parcelable contract requires a CREATOR that rebuilds instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<AmountInfoPopUpDetail> {
        override fun createFromParcel(parcel: Parcel): AmountInfoPopUpDetail {
            return AmountInfoPopUpDetail(parcel)
        }

        override fun newArray(size: Int): Array<AmountInfoPopUpDetail?> {
            return arrayOfNulls(size)
        }
    }

    // Each nested value is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Title.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() != 0) Description.CREATOR.createFromParcel(parcel) else null) {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Mirrors the parcel constructor, so if the order changes here without the same change there,
     * later reads misalign.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (title == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            title.writeToParcel(parcel, flags)
        }
        if (description == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            description.writeToParcel(parcel, flags)
        }
    }
}
