/*
 * Holds a title and description for each of the "En" and "Ar" keys that Gson maps, and makes the
 * whole message Parcelable so it can be passed between Android components. The outer parcel layout
 * is, for En and then Ar, an int flag (0 for null, 1 for present) followed by that language's
 * title and desc strings. The reading constructor must consume exactly this order.
 */
package com.sydevan.me.data.model.checkoutApi

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OrderDisplayMessage(
    @SerializedName("En")
    val En: DisplayMessageData?,
    @SerializedName("Ar")
    val Ar: DisplayMessageData?
) : Parcelable {
    data class DisplayMessageData(
        @SerializedName("title")
        val title: String?,
        @SerializedName("desc")
        val desc: String?
    ) : Parcelable {
        /**
         * Reads title and then desc, the same order writeToParcel writes them, so swapping either
         * side would swap the two fields.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(desc)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DisplayMessageData> {
            override fun createFromParcel(parcel: Parcel): DisplayMessageData {
                return DisplayMessageData(parcel)
            }

            override fun newArray(size: Int): Array<DisplayMessageData?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Arguments are evaluated left to right, so the first flag and payload become En and the
     * second become Ar; for example, a parcel holding 0, 1, "t", "d" gives En null and Ar with
     * title "t".
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else DisplayMessageData.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else DisplayMessageData.CREATOR.createFromParcel(parcel)
    )

    /**
     * The 0/1 marker lets a null language survive the round trip, since DisplayMessageData writes
     * no null marker of its own.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (En == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            En.writeToParcel(out, flags)
        }

        if (Ar == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            Ar.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderDisplayMessage> {
        override fun createFromParcel(parcel: Parcel): OrderDisplayMessage {
            return OrderDisplayMessage(parcel)
        }

        override fun newArray(size: Int): Array<OrderDisplayMessage?> {
            return arrayOfNulls(size)
        }
    }

}
