/*
 * Holds an icon URL and three text fields from the "iconUrl", "En", "Fr" and "Ar" JSON keys, and
 * moves them through an Android Parcel as four strings.
 */
package com.torlevex.api.model.config.ridertracking

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Option(
    @Expose @SerializedName("iconUrl") var iconUrl: String? = null,
    @Expose @SerializedName("En") var en: String? = null,
    @Expose @SerializedName("Fr") var fr: String? = null,
    @Expose @SerializedName("Ar") var ar: String? = null,
) : Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them, iconUrl, en, fr, ar; a null field
     * comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun toString(): String = "Option(iconUrl=$iconUrl, en=$en, fr=$fr, ar=$ar)"

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Strings carry no names, so any change to this order or set of fields must be mirrored in
        // the Parcel constructor.
        parcel.writeString(iconUrl)
        parcel.writeString(en)
        parcel.writeString(fr)
        parcel.writeString(ar)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option = Option(parcel)

        override fun newArray(size: Int): Array<Option?> = arrayOfNulls(size)
    }
}
