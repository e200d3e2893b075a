/*
 * Carries the parameters for tracking one order so they can cross Android Parcel boundaries.
 * writeToParcel and createFromParcel must handle the fields in the same sequence with matching
 * types, because a Parcel is read by position. The status enum travels as its statusId string and
 * is rebuilt through fromStatusId.
 */
package com.app.ridertrackinglibrary.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class to hold all tracking-related parameters
 */
data class TrackingData(
    val startTracking: Boolean,
    val sourceLat: Double,
    val sourceLng: Double,
    val destinationLat: Double,
    val destinationLng: Double,
    val storePromiseTime: Int,
    val storeBufferTime: Int,
    val riderName: String,
    val orderCreateAt: Long,
    val etaTime: Int,
    val almpOrderStatus: RiderOrderStatusEnum,
    val orderId: String,
    val isOrderOnHold: Boolean
) : Parcelable {

    /**
     * Booleans go out as the bytes 1 or 0. Any field added to the constructor needs a write here
     * and a read at the same position in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (startTracking) 1 else 0)
        parcel.writeDouble(sourceLat)
        parcel.writeDouble(sourceLng)
        parcel.writeDouble(destinationLat)
        parcel.writeDouble(destinationLng)
        parcel.writeInt(storePromiseTime)
        parcel.writeInt(storeBufferTime)
        parcel.writeString(riderName)
        parcel.writeLong(orderCreateAt)
        parcel.writeInt(etaTime)
        parcel.writeString(almpOrderStatus.statusId)
        parcel.writeString(orderId)
        parcel.writeByte(if (isOrderOnHold) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrackingData> {
        override fun createFromParcel(parcel: Parcel): TrackingData {
            // Null strings read back as empty text, and a status id that matches no constant
            // becomes UNASSIGNED, so a round trip can change those fields.
            return TrackingData(
                parcel.readByte() != 0.toByte(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readLong(),
                parcel.readInt(),
                RiderOrderStatusEnum.fromStatusId(parcel.readString() ?: ""),
                parcel.readString() ?: "",
                parcel.readByte() != 0.toByte()
            )
        }

        override fun newArray(size: Int): Array<TrackingData?> {
            return arrayOfNulls(size)
        }
    }
}
