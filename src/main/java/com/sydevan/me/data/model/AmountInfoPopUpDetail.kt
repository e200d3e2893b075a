/*
 * Holds a pop-up's title and description, read from JSON by Gson and passed between Android
 * components as a Parcelable. Each nullable part is written as a presence flag, 1 or 0, followed
 * by that part's own parcel data when present; createFromParcel reads the same sequence back in
 * the same order.
 */
package com.sydevan.me.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.torlevex.api.model.Title

data class AmountInfoPopUpDetail (
    @SerializedName("title") val title: Title?,
    @SerializedName("description") val description: Description?
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            if (title != null) {
                writeInt(1)
                title.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
            if(description != null) {
                writeInt(1)
                description.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AmountInfoPopUpDetail> {
        override fun createFromParcel(parcel: Parcel): AmountInfoPopUpDetail {
            // Arguments are evaluated left to right, so the title's flag and body are consumed
            // before the description's. A null title leaves only a 0 in the stream, e.g. 0, 1,
            // then the description's strings.
            return AmountInfoPopUpDetail(
                parcel.readInt().takeIf { it != 0 }?.let { Title.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { Description.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<AmountInfoPopUpDetail?> {
            return arrayOfNulls(size)
        }
    }
}
