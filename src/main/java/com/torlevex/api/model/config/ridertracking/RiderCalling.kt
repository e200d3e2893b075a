/*
 * Holds two string-to-string maps that Gson reads from the DISPLAY_TEXT and CTA_TEXT keys, and
 * lets them pass through a Parcel. writeToParcel writes displayText and then ctaText. The Parcel
 * constructor reads them back in that same order through readStringMap, so both sides must stay in
 * step field by field. A null map comes back as null, and an empty map comes back as an empty
 * LinkedHashMap.
 */
package com.torlevex.api.model.config.ridertracking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RiderCalling (
    @SerializedName("DISPLAY_TEXT") @Expose val displayText: Map<String, String>? = emptyMap(),
    @SerializedName("CTA_TEXT") @Expose val ctaText: Map<String, String>? = emptyMap()
): Parcelable {
    /**
     * Kotlin evaluates arguments left to right, so the first readStringMap call takes
     * displayText's section and the second takes ctaText's.
     */
    constructor(parcel: Parcel) : this(
        readStringMap(parcel),
        readStringMap(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each map is written as a presence flag, its size and then its key/value pairs
        if (displayText == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(displayText.size)
            for ((key, value) in displayText) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
        if (ctaText == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ctaText.size)
            for ((key, value) in ctaText) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RiderCalling> {
        override fun createFromParcel(parcel: Parcel): RiderCalling {
            return RiderCalling(parcel)
        }

        override fun newArray(size: Int): Array<RiderCalling?> {
            return arrayOfNulls(size)
        }

        /** Reads a map stored as a presence flag, its size and then its key/value pairs. */
        private fun readStringMap(parcel: Parcel): Map<String, String>? {
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            // LinkedHashMap keeps the pairs in the order they were written, so the restored map
            // iterates like the original.
            val map = LinkedHashMap<String, String>(size)
            for (i in 0 until size) {
                map.put(parcel.readString()!!, parcel.readString()!!)
            }
            return map
        }
    }

}
