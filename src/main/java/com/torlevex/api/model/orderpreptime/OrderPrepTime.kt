/*
 * Holds an optional preparation time and parcels it by hand; Android finds the reader through the
 * static CREATOR field.
 */
package com.torlevex.api.model.orderpreptime

import android.os.Parcel
import android.os.Parcelable

data class OrderPrepTime(val prepTime: Int?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A flag marks presence: 0 means null, while 15 is written as 1 then 15.
        if (prepTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(prepTime)
        }
    }

    class Creator : Parcelable.Creator<OrderPrepTime> {
        override fun createFromParcel(parcel: Parcel): OrderPrepTime {
            // The flag is read first, so the second readInt runs only when a value follows.
            return OrderPrepTime(
                prepTime = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OrderPrepTime?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OrderPrepTime> = Creator()

    }
}
