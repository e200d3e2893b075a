/*
 * Holds one label in English and Arabic plus a mutable isSelected flag, and sends all three
 * through a Parcel in the order En, Ar, flag. getKeyArea picks the label from the
 * CountryPrefManager language setting.
 */
package com.torlevex.api.model.deleteaccount

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.torlevex.preference.CountryPrefManager

data class FeedbackKeyArea(
    @SerializedName("En")val En: String,
    @SerializedName("Ar")val Ar: String,
    var isSelected: Boolean = false
) : Parcelable {


    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {

    }

    fun getKeyArea() : String {
        CountryPrefManager.getInstance().let {
            if (it.isArabic)
                return Ar
            else
                return En
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(En)
        parcel.writeString(Ar)
        // The Boolean is stored as an int, and the Parcel constructor treats any nonzero value as
        // true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<FeedbackKeyArea> {
        override fun createFromParcel(parcel: Parcel): FeedbackKeyArea {
            return FeedbackKeyArea(parcel)
        }

        override fun newArray(size: Int): Array<FeedbackKeyArea?> {
            return arrayOfNulls(size)
        }
    }
}
