/*
 * Wraps one map of translations, which Gson fills from the "translations" key, and carries it
 * through an Android Parcel. The map is written as a presence flag, then a size, then alternating
 * key and value strings, and Creator reads it back in that same sequence.
 */
package com.torlevex.api.model.config.ridertracking

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.LinkedHashMap

/**
 * The default empty map applies only when the constructor is called without an argument. A parcel
 * flag of 0 still produces null.
 */
data class BikeIssue(
    @Expose
    @SerializedName("translations")
    val translations: Map<String, String>? = emptyMap()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BikeIssue> = Creator()
    }

    class Creator : Parcelable.Creator<BikeIssue> {
        // The map is preceded by a presence flag (0 = null) and its size.
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): BikeIssue = BikeIssue(
            source.readInt().takeIf { it != 0 }?.run {
                // For a map of one entry, the stream is 1, 1, key, value.
                val size = source.readInt()
                val map = LinkedHashMap<String?, String?>(size)
                for (i in 0 until size) {
                    // A LinkedHashMap keeps the written order. A duplicate key keeps the last
                    // value read.
                    map[source.readString()] = source.readString()
                }
                map as Map<String, String>
            }
        )

        override fun newArray(size: Int): Array<BikeIssue?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    /**
     * This must write the flag, the size and then the pairs, because createFromParcel reads them
     * in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (translations == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(translations.size)
            translations.forEach {
                writeString(it.key)
                writeString(it.value)
            }
        }
    }
}
