/*
 * Holds an optional message and title, both of type Message, mapped by Gson and flattened into an
 * Android Parcel with a 0 or 1 presence flag before each.
 */
package com.torlevex.api.model.config.deliveryPromiseSettings

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CouponShared(
    @Expose
    @SerializedName("message")
    val message: Message? = Message(),
    @Expose
    @SerializedName("title")
    val title: Message? = Message()
) : Parcelable {
    /**
     * Each argument reads a flag, and only on 1 does it let Message.CREATOR consume the Message
     * data, which leaves the parcel at the next flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else Message.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else Message.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: a null message and a present title write 0, then 1, then the title's own
        // Message data, and the parcel constructor reads them back in that order.
        when (this.message) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                this.message.writeToParcel(parcel, flags)
            }
        }
        when (this.title) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                this.title.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponShared> {
        override fun createFromParcel(parcel: Parcel): CouponShared {
            return CouponShared(parcel)
        }

        override fun newArray(size: Int): Array<CouponShared?> {
            return arrayOfNulls(size)
        }
    }
}
