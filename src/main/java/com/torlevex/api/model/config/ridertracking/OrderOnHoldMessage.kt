/*
 * Holds three optional string-to-string maps, from the "BIKE_ISSUE", "SPILLAGE" and "IN_KITCHEN"
 * JSON keys, and moves them through an Android Parcel. Unlike InKitchen and NotDelivered, each map
 * here defaults to null rather than an empty map. writeToParcel emits each map as a presence int,
 * an entry count and key/value string pairs, in the order bikeIssue, spillage, inKitchen, and the
 * Parcel constructor reads them in that same order.
 */
package com.torlevex.api.model.config.ridertracking

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.LinkedHashMap

data class OrderOnHoldMessage(
    @Expose
    @SerializedName("BIKE_ISSUE")
    val bikeIssue: Map<String, String>? = null,
    @Expose
    @SerializedName("SPILLAGE")
    val spillage: Map<String, String>? = null,
    @Expose
    @SerializedName("IN_KITCHEN")
    val inKitchen: Map<String, String>? = null,
) : Parcelable {
    // Entries are read back as written, null keys or values included.
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let {
            val size = parcel.readInt()
            LinkedHashMap<String?, String?>(size).apply {
                repeat(size) { put(parcel.readString(), parcel.readString()) }
            } as Map<String, String>
        },
        parcel.readInt().takeIf { it != 0 }?.let {
            val size = parcel.readInt()
            LinkedHashMap<String?, String?>(size).apply {
                repeat(size) { put(parcel.readString(), parcel.readString()) }
            } as Map<String, String>
        },
        parcel.readInt().takeIf { it != 0 }?.let {
            val size = parcel.readInt()
            LinkedHashMap<String?, String?>(size).apply {
                repeat(size) { put(parcel.readString(), parcel.readString()) }
            } as Map<String, String>
        },
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        bikeIssue?.let { map ->
            parcel.writeInt(1)
            parcel.writeInt(map.size)
            map.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        } ?: parcel.writeInt(0)
        spillage?.let { map ->
            parcel.writeInt(1)
            parcel.writeInt(map.size)
            map.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        } ?: parcel.writeInt(0)
        // inKitchen is written last; adding another map here needs a matching read at the same
        // position in the constructor.
        inKitchen?.let { map ->
            parcel.writeInt(1)
            parcel.writeInt(map.size)
            map.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OrderOnHoldMessage> {
        override fun createFromParcel(parcel: Parcel): OrderOnHoldMessage = OrderOnHoldMessage(parcel)

        override fun newArray(size: Int): Array<OrderOnHoldMessage?> = arrayOfNulls(size)
    }
}
