/*
 * Holds two Long distances and an Int maximum reschedule count, read by Gson from upper-case JSON
 * keys and flattened into an Android Parcel as two longs followed by an int.
 */
package com.torlevex.api.model.config

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TrackConfig(
    @SerializedName("DISTANCE_CHECKOUT")
    val distanceCheckout: Long = 0,
    @SerializedName("DISTANCE_THANKYOU")
    val distanceThankyou: Long = 0,
    @SerializedName("MAX_RESCHEDULE_COUNT")
    val maxRescheduleCount: Int = 0
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes: distanceCheckout, distanceThankyou, then
     * maxRescheduleCount. Reading the Int before the Longs would misalign every value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(distanceCheckout)
        parcel.writeLong(distanceThankyou)
        parcel.writeInt(maxRescheduleCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrackConfig> {
        override fun createFromParcel(parcel: Parcel): TrackConfig {
            return TrackConfig(parcel)
        }

        override fun newArray(size: Int): Array<TrackConfig?> {
            return arrayOfNulls(size)
        }
    }
}
