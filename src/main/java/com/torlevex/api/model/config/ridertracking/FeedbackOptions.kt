/*
 * Carries feedback-screen config from JSON, a header text map plus positive and negative scenario
 * maps whose values are string lists, and makes it Parcelable. Each field is written as a 0/1
 * presence int, then, when present, an entry count and the key/value pairs, and createFromParcel
 * reads the three fields back in exactly that order.
 */
package com.torlevex.api.model.config.ridertracking

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FeedbackOptions(
    @SerializedName("HEADER_TEXT") @Expose val headerText : Map<String, String> ?=null,
    @SerializedName("POSTIVE_SCENARIOS") @Expose val positiveScenarios : Map<String, List<String>>?=null,
    @SerializedName("NEGATIVE_SCENARIOS") @Expose val negativeScenarios : Map<String, List<String>>?=null
): Parcelable{
    companion object CREATOR : Parcelable.Creator<FeedbackOptions> {
        // Parcel strings and lists may be null, so the maps are built loosely typed and cast back
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): FeedbackOptions {
            return FeedbackOptions(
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
                },
                if(parcel.readInt() == 0){
                    null
                } else {
                    val count = parcel.readInt()
                    (LinkedHashMap<String?,List<String>?>(count).apply {
                    for (i in 0 until count) {
                        val key = parcel.readString()
                        val value = parcel.createStringArrayList()
                        put(key, value)
                    }
                }) as Map<String, List<String>>
                },
                    if(parcel.readInt() == 0){ null } else {
                    val count = parcel.readInt()
                    (LinkedHashMap<String?,List<String>?>(count).apply {
                        for (i in 0 until count) {
                            val key = parcel.readString()
                            val value = parcel.createStringArrayList()
                            put(key, value)
                        }
                    }) as Map<String, List<String>>
                    },
            )
        }

        override fun newArray(size: Int): Array<FeedbackOptions?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel holds no file descriptors that need special handling.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Header entries are a key string then a value string, and scenario entries are a key followed
     * by writeStringList's length-prefixed list. For example, positiveScenarios {"en": ["Fast",
     * "Polite"]} writes 1, 1, "en", then 2, "Fast", "Polite".
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(headerText == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(headerText.size)
            for (item in headerText) {
                parcel.writeString(item.key)
                parcel.writeString(item.value)
            }
        }
        if(positiveScenarios == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count is the number of keys, not of strings across the lists; the reader loops
            // exactly this many times.
            parcel.writeInt(positiveScenarios.size)
            for (item in positiveScenarios) {
                parcel.writeString(item.key)
                parcel.writeStringList(item.value)
            }

        }
        if(negativeScenarios == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(negativeScenarios.size)
            for (item in negativeScenarios) {
                parcel.writeString(item.key)
                parcel.writeStringList(item.value)
            }
        }




    }
}
