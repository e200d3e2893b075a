/*
 * Holds festive popup config from JSON, an enable flag, a localized text map and an icon URL, and
 * makes it Parcelable. writeToParcel and createFromParcel use the same field order, with enable
 * and displayText each guarded by a 0/1 presence int.
 */
package com.torlevex.api.model.config.ridertracking

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FestiveMessagePopup(
    @SerializedName("ENABLE") @Expose val enable:Boolean? = false,
    @SerializedName("DISPLAY_TEXT") @Expose val displayText:Map<String, String>? = null,
    @SerializedName("ICON_URL") @Expose val iconUrl:String? = null
):Parcelable{
    companion object CREATOR : Parcelable.Creator<FestiveMessagePopup> {
        // Parcel strings may be null, so the map is built loosely typed and cast back
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): FestiveMessagePopup {
            // The first int says whether enable was present, and only then is a second int read
            // and turned into true when nonzero, so a null flag stays null rather than becoming
            // false.
            return FestiveMessagePopup(
                if(parcel.readInt() == 0){
                    null
                }
                else
                    parcel.readInt() != 0,
                if(parcel.readInt() == 0){
                    null
                }
                else {
                    val count = parcel.readInt()
                    (LinkedHashMap<String?,String?>(count).apply {
                    for (i in 0 until count) {
                        val key = parcel.readString()
                        val value = parcel.readString()
                        put(key, value)
                    }
                }) as Map<String, String>
                },
             parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FestiveMessagePopup?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, enable true writes 1, 1, while enable null writes only 0 and no value int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(enable == null){
            parcel.writeInt(0)
        }
        else{
            parcel.writeInt(1)
            parcel.writeInt(if (enable) 1 else 0)
        }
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
        // Parcel.writeString handles null itself, so iconUrl needs no presence marker and
        // readString returns it as null.
        parcel.writeString(iconUrl)
    }
}
