/*
 * Wraps a map of GPS error messages that Gson reads from the messages key, and makes it Parcelable
 * as a 0/1 presence int, an entry count and key/value string pairs.
 */
package com.torlevex.api.model.config.ridertracking

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GpsErrorMessagePopup(
    @SerializedName("messages")@Expose val messages : Map<String, String>?=emptyMap()
):Parcelable{
    companion object CREATOR : Parcelable.Creator<GpsErrorMessagePopup> {
        // Parcel strings may be null, so the map is built loosely typed and cast back
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): GpsErrorMessagePopup {
            // A 0 marker yields null, not the emptyMap default, so a null map written by
            // writeToParcel comes back as null.
            return GpsErrorMessagePopup(
                if(parcel.readInt() == 0){
                    null
                } else {
                    val count = parcel.readInt()
                (LinkedHashMap<String?,String?>(count).apply {
                    for (i in 0 until count) {
                        val key = parcel.readString()
                        val value = parcel.readString()
                        put(key, value)
                    }
                }) as Map<String, String>
                }
            )
        }

        override fun newArray(size: Int): Array<GpsErrorMessagePopup?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, messages {"en": "GPS off"} writes 1, 1, "en", "GPS off", while an empty map
     * writes 1, 0 and is read back as an empty map.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(messages == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(messages.size)
            for (item in messages) {
                parcel.writeString(item.key)
                parcel.writeString(item.value)
            }
        }
    }
}
