/*
 * Holds a visibility flag and two nullable compound name strings, and lets Android pass them
 * between components through a Parcel. writeToParcel and CREATOR.createFromParcel must keep the
 * same field order: the flag, then compoundName, then compoundNameAr.
 */
package com.sydevan.me.data.model.villa_building_address

import android.os.Parcel
import android.os.Parcelable

data class CompoundAddress(
    val isVisible: Boolean = true,
    val compoundName: String? = "Compouna name hint",
    val compoundNameAr: String? = "Compund name hint"
):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is written as 1 or 0, and any non-zero int reads back as true.
        parcel.writeInt(if (isVisible) 1 else 0)
        parcel.writeString(compoundName)
        parcel.writeString(compoundNameAr)
    }

    override fun describeContents(): Int {
        return 0 }

    companion object CREATOR : Parcelable.Creator<CompoundAddress> {
        override fun createFromParcel(parcel: Parcel): CompoundAddress {
            return CompoundAddress(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CompoundAddress?>
        { return arrayOfNulls(size)
        }
    }
}
