/*
 * Holds delivery-instruction config that Gson fills from upper-case JSON keys, and lets it pass
 * between Android components as a Parcelable. writeToParcel writes the four fields in declaration
 * order. Each field is a 0/1 presence int followed, when present, by a count and its entries, and
 * CREATOR.createFromParcel reads them back in the same order. The two methods share no state, only
 * that layout, so adding, removing or reordering a field must be done in both or every later field
 * is read from the wrong offset.
 */
package com.torlevex.api.model.config.ridertracking

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DeliveryInstructions(
    @SerializedName("DISPLAY_TEXT")@Expose val displayText : Map<String, String>?=null,
    @SerializedName("OPTIONS")@Expose val options : List<Option> ?=null,
    @SerializedName("CTA_TEXT")@Expose val ctaText :Map<String, String>?=null,
    @SerializedName("PLACEHOLDER_TEXT")@Expose val placeholderText :Map<String, String>?=null
): Parcelable {
    /**
     * Kotlin's named companion object CREATOR is exposed as the static CREATOR field that the
     * Android Parcelable contract looks up when unmarshalling.
     */
    companion object CREATOR : Parcelable.Creator<DeliveryInstructions> {
        // Parcel strings may be null, so the maps are built loosely typed and cast back
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): DeliveryInstructions {
            return DeliveryInstructions(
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
                if(parcel.readInt() == 0){ null } else {
                    val count = parcel.readInt()
                    ArrayList<Option>(count).apply {
                        for (i in 0 until count) {
                            // Each Option is read in place by its own creator, which must consume
                            // exactly what Option.writeToParcel wrote or the ctaText map after it
                            // is misread.
                            add(Option.CREATOR.createFromParcel(parcel))
                        }
                    }
                },

                if(parcel.readInt() == 0){ null } else {
                    val count = parcel.readInt()
                    (LinkedHashMap<String?,String?>(count).apply {
                        for (i in 0 until count) {
                            val key = parcel.readString()
                            val value = parcel.readString()
                            put(key, value)
                        }
                    }) as Map<String, String>
                },
                if(parcel.readInt() == 0){ null } else {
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

        override fun newArray(size: Int): Array<DeliveryInstructions?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout example: displayText {"en": "Leave at door"}, options null and empty ctaText and
     * placeholderText write 1, 1, "en", "Leave at door", 0, 1, 0, 1, 0. An empty map still writes
     * its marker and a zero count, so it comes back empty rather than null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(displayText == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(displayText.size)
            for (item in displayText) {
                parcel.writeString(item.key)
                parcel.writeString(item.value)
            }
        }
        if(options == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(options.size)
            for (option in options) {
                option.writeToParcel(parcel, flags)
            }
        }
        if(ctaText == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ctaText.size)
            for (item in ctaText) {
                parcel.writeString(item.key)
                parcel.writeString(item.value)
            }
        }
        if(placeholderText == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(placeholderText.size)
            for (item in placeholderText) {
                parcel.writeString(item.key)
                parcel.writeString(item.value)
            }
        }
    }
}
