/*
 * Groups two optional nested configs, NotDelivered and RiderCalling, read from the "NOT_DELIVERED"
 * and "RIDER_CALLING" JSON keys, and moves them through an Android Parcel.
 */
package com.torlevex.api.model.config.ridertracking

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PopupMessage(
    @Expose
    @SerializedName("NOT_DELIVERED")
    val notDelivered: NotDelivered? = null,
    @Expose
    @SerializedName("RIDER_CALLING")
    val riderCalling: RiderCalling? = null,
) : Parcelable {
    /**
     * Each child's fields follow its presence int inline, with no class name written, so reading
     * relies on calling the matching CREATOR in the same order as writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { NotDelivered.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { RiderCalling.CREATOR.createFromParcel(parcel) },
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // A null child writes only 0, and the constructor then skips creating it.
        notDelivered?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        riderCalling?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PopupMessage> {
        override fun createFromParcel(parcel: Parcel): PopupMessage = PopupMessage(parcel)

        override fun newArray(size: Int): Array<PopupMessage?> = arrayOfNulls(size)
    }
}
