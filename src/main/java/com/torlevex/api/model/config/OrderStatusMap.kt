/*
 * Holds one OrderStatus for each order state key in a JSON object, plus an image URL, and lets the
 * whole set travel between Android components as a Parcelable. Gson fills the properties by their
 * serialized key names, so any key missing from the JSON leaves its property null. writeToParcel
 * stores each of the 23 statuses as an int presence flag, followed by that status's own parcel
 * data when present, and stores imageUrl last. The secondary constructor reads the same sequence
 * back in the same order. CREATOR is the entry point Android uses to rebuild instances from a
 * parcel.
 */
package com.torlevex.api.model.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every status property is nullable because the JSON may leave out any key. The order of these
 * constructor parameters is also the order the parcel constructor fills them in, by position. To
 * add a status, you need a new parameter here, a read line in the parcel constructor and a write
 * block in writeToParcel, all at the same position.
 */
data class OrderStatusMap(

    @SerializedName("PENDING")
    val pendingStatus: OrderStatus?,

    @SerializedName("CONFIRMED")
    val confirmedStatus: OrderStatus?,

    @SerializedName("BEING_PREPARED")
    val beingPreparedStatus: OrderStatus?,

    @SerializedName("READY")
    val readyStatus: OrderStatus?,

    @SerializedName("ON_THE_WAY")
    val onthewayStatus: OrderStatus?,

    @SerializedName("CANCELED")
    val canceledStatus: OrderStatus?,

    @SerializedName("ORDER_PICKED")
    val orderPickedStatus: OrderStatus?,

    @SerializedName("OUT_FOR_DELIVERY")
    val outForDeliveryStatus: OrderStatus?,

    @SerializedName("RIDER_REACHED")
    val riderReachedStatus: OrderStatus?,

    @SerializedName("SCHEDULED")
    val scheduledStatus: OrderStatus?,

    @SerializedName("DELIVERED")
    val deliveredStatus: OrderStatus?,

    @SerializedName("ONHOLD")
    val onHoldStatus: OrderStatus?,

    @SerializedName("PICKEDUP_GEOFENCEIN")
    val pickedUpGeoFenceInStatus: OrderStatus?,

    @SerializedName("PICKEDUP_GEOFENCEOUT")
    val pickedUpGeoFenceOutStatus: OrderStatus?,

    @SerializedName("ASSIGNED_NOT_HOLD")
    val assignedNotHoldStatus: OrderStatus?,

    @SerializedName("UNASSIGNED_NOT_HOLD")
    val unAssignedNotHoldStatus: OrderStatus?,

    @SerializedName("SCANNED")
    val scannedStatus: OrderStatus?,

    @SerializedName("ONHOLD_UNASSIGNED")
    val onHoldUnassignedStatus: OrderStatus?,

    @SerializedName("ONHOLD_SEEN")
    val onHoldSeenStatus: OrderStatus?,

    @SerializedName("ONHOLD_UNASSIGNED_GEOFENCEIN")
    val onHoldUnassignedGeofenceInStatus: OrderStatus?,

    @SerializedName("ONHOLD_UNASSIGNED_GEOFENCEOUT")
    val onHoldUnassignedGeofenceOutStatus: OrderStatus?,

    @SerializedName("ONHOLD_ASSIGNED_GEOFENCEIN")
    val onHoldAssignedGeofenceInStatus: OrderStatus?,

    @SerializedName("ONHOLD_ASSIGNED_GEOFENCEOUT")
    val onHoldAssignedGeofenceOutStatus: OrderStatus?,

    @SerializedName("imageUrl")
    val imageUrl: String?

) : Parcelable {


    // Rebuilds the object from the stream produced by writeToParcel, reading fields strictly in
    // primary-constructor order. Each status first reads its flag: 0 means null and nothing else
    // is consumed, and any other value makes OrderStatus.CREATOR read that status's fields. For
    // example, if confirmedStatus was null, the writer emitted only 0 for it, so the next readInt
    // here is the flag for beingPreparedStatus. If the read order and the write order drift apart,
    // every later value lands in the wrong field or is misread.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )

    // Returns 0 because none of the contents need special parcel handling such as file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Writes the fields in exactly the order the parcel constructor reads them. A null status
    // becomes a single 0. A present status becomes 1 followed by its own writeToParcel output. The
    // flags value is passed through unchanged to each nested status.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (pendingStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested status is written inline with no class name recorded, unlike
            // writeParcelable. That is why the reader must call OrderStatus.CREATOR directly
            // instead of looking up a class.
            pendingStatus.writeToParcel(parcel, flags)
        }
        if (confirmedStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            confirmedStatus.writeToParcel(parcel, flags)
        }
        if (beingPreparedStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            beingPreparedStatus.writeToParcel(parcel, flags)
        }
        if (readyStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            readyStatus.writeToParcel(parcel, flags)
        }
        if (onthewayStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            onthewayStatus.writeToParcel(parcel, flags)
        }
        if (canceledStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            canceledStatus.writeToParcel(parcel, flags)
        }
        if (orderPickedStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            orderPickedStatus.writeToParcel(parcel, flags)
        }
        if (outForDeliveryStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            outForDeliveryStatus.writeToParcel(parcel, flags)
        }
        if (riderReachedStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            riderReachedStatus.writeToParcel(parcel, flags)
        }
        if (scheduledStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            scheduledStatus.writeToParcel(parcel, flags)
        }
        if (deliveredStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            deliveredStatus.writeToParcel(parcel, flags)
        }
        // From here on, the blocks cover the hold and geofence variants. They follow the same
        // flag-then-body pattern, and their position in the sequence matters just as much as the
        // earlier blocks.
        if (onHoldStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            onHoldStatus.writeToParcel(parcel, flags)
        }
        if (pickedUpGeoFenceInStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pickedUpGeoFenceInStatus.writeToParcel(parcel, flags)
        }
        if (pickedUpGeoFenceOutStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pickedUpGeoFenceOutStatus.writeToParcel(parcel, flags)
        }
        if (assignedNotHoldStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            assignedNotHoldStatus.writeToParcel(parcel, flags)
        }
        if (unAssignedNotHoldStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            unAssignedNotHoldStatus.writeToParcel(parcel, flags)
        }
        if (scannedStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            scannedStatus.writeToParcel(parcel, flags)
        }
        if (onHoldUnassignedStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            onHoldUnassignedStatus.writeToParcel(parcel, flags)
        }
        if (onHoldSeenStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            onHoldSeenStatus.writeToParcel(parcel, flags)
        }
        if (onHoldUnassignedGeofenceInStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            onHoldUnassignedGeofenceInStatus.writeToParcel(parcel, flags)
        }
        if (onHoldUnassignedGeofenceOutStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            onHoldUnassignedGeofenceOutStatus.writeToParcel(parcel, flags)
        }
        if (onHoldAssignedGeofenceInStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            onHoldAssignedGeofenceInStatus.writeToParcel(parcel, flags)
        }
        // This is the last status block. The string written after it must stay last, so that it
        // matches the final readString in the parcel constructor.
        if (onHoldAssignedGeofenceOutStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            onHoldAssignedGeofenceOutStatus.writeToParcel(parcel, flags)
        }
        // writeString accepts null, and readString on the reading side gives null back, so
        // imageUrl needs no separate presence flag.
        parcel.writeString(imageUrl)
    }

    // Android's Parcel locates CREATOR by reflection when it rebuilds an OrderStatusMap.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderStatusMap> = object : Parcelable.Creator<OrderStatusMap> {
            // This delegates to the secondary constructor, which consumes exactly the bytes that
            // one writeToParcel call produced.
            override fun createFromParcel(parcel: Parcel) = OrderStatusMap(parcel)
            // Returns an array of the requested size in which every slot is null. The framework
            // fills the slots in afterwards.
            override fun newArray(size: Int): Array<OrderStatusMap?> = arrayOfNulls(size)
        }
    }


}
