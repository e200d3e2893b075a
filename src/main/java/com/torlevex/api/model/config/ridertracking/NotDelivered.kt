/*
 * Holds two string-to-string maps, from the "DISPLAY_TEXT" and "CTA_TEXT" JSON keys, and moves
 * them through an Android Parcel. Each map is written as a presence int, an entry count and
 * key/value string pairs, displayText first and ctaText second. The Parcel constructor reads in
 * that order, so reordering either side shifts every later read, and PopupMessage embeds this
 * layout inline in its own parcel.
 */
package com.torlevex.api.model.config.ridertracking

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.LinkedHashMap

data class NotDelivered(
    @Expose
    @SerializedName("DISPLAY_TEXT")
    val displayText: Map<String, String>? = emptyMap(),
    @Expose
    @SerializedName("CTA_TEXT")
    val ctaText: Map<String, String>? = emptyMap(),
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
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        displayText?.let { map ->
            parcel.writeInt(1)
            parcel.writeInt(map.size)
            map.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        } ?: parcel.writeInt(0)
        // ctaText follows displayText with no separator, so the reader depends on the first map's
        // count to know where it ends.
        ctaText?.let { map ->
            parcel.writeInt(1)
            parcel.writeInt(map.size)
            map.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NotDelivered> {
        override fun createFromParcel(parcel: Parcel): NotDelivered = NotDelivered(parcel)

        override fun newArray(size: Int): Array<NotDelivered?> = arrayOfNulls(size)
    }
}
