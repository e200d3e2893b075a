/*
 * Holds one string-to-string map taken from the "translations" JSON key and moves it through an
 * Android Parcel. writeToParcel emits a presence int, then the entry count, then key and value
 * strings in pairs; the Parcel constructor reads that same sequence, so both sides must change
 * together.
 */
package com.torlevex.api.model.config.ridertracking

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.LinkedHashMap

data class InKitchen(
    @Expose
    @SerializedName("translations")
    val translations: Map<String, String>? = emptyMap(),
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
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // A null map writes a lone 0 and reads back as null, not as the empty default; an empty
        // map writes 1 then 0 and reads back empty.
        translations?.let { map ->
            parcel.writeInt(1)
            parcel.writeInt(map.size)
            map.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InKitchen> {
        override fun createFromParcel(parcel: Parcel): InKitchen = InKitchen(parcel)

        override fun newArray(size: Int): Array<InKitchen?> = arrayOfNulls(size)
    }
}
