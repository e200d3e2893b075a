/*
 * Carries one string-to-string map that Gson reads from the "translations" key, and lets it pass
 * through a Parcel. writeToParcel and the Parcel constructor mirror each other. A null map is
 * restored as null. A non-null map, empty or not, is restored as a LinkedHashMap that holds the
 * same pairs in their written order.
 */
package com.torlevex.api.model.config.ridertracking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Spillage (
    @SerializedName("translations")  @Expose
    val translations: Map<String, String>? = emptyMap()
): Parcelable {
    constructor(parcel: Parcel) : this(
        readStringMap(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The map is written as a presence flag, its size and then its key/value pairs
        if (translations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(translations.size)
            for ((key, value) in translations) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Spillage> {
        override fun createFromParcel(parcel: Parcel): Spillage {
            return Spillage(parcel)
        }

        override fun newArray(size: Int): Array<Spillage?> {
            return arrayOfNulls(size)
        }

        /** Reads a map stored as a presence flag, its size and then its key/value pairs. */
        private fun readStringMap(parcel: Parcel): Map<String, String>? {
            // Only a zero flag means null, so any other value counts as present, although
            // writeToParcel only ever writes 1.
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            val map = LinkedHashMap<String, String>(size)
            for (i in 0 until size) {
                // The key is read before its value, which matches the write order, so swapping
                // these reads would pair keys with the wrong values.
                map.put(parcel.readString()!!, parcel.readString()!!)
            }
            return map
        }
    }
}
