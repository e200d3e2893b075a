/*
 * Pairs an optional title and message, each an EnArModel, and parcels them by nesting each
 * EnArModel's own parcel format behind a presence flag. The constructor reads title first and
 * message second, matching writeToParcel.
 */
package com.torlevex.api.model.riderTracking.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TitleMessageModel (
    @SerializedName("title") val title : EnArModel?,
    @SerializedName("message") val message : EnArModel?
) : Parcelable {
    /**
     * Each readInt consumes the flag written before a nested value. When the flag is 1,
     * EnArModel's CREATOR reads the fields that EnArModel wrote.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else EnArModel.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else EnArModel.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (title == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            title.writeToParcel(parcel, flags)
        }
        if (message == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            message.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TitleMessageModel> {
        override fun createFromParcel(parcel: Parcel): TitleMessageModel {
            return TitleMessageModel(parcel)
        }

        override fun newArray(size: Int): Array<TitleMessageModel?> {
            return arrayOfNulls(size)
        }
    }
}
