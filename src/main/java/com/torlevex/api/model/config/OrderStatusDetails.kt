package com.torlevex.api.model.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The texts of one order status: the status line, its message and sub message, and an image.
 */
data class OrderStatusDetails(
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("orderStatus")
    val orderStatus: String? = null,
    @SerializedName("orderStatusMsg")
    val orderStatusMsg: String? = null,
    @SerializedName("orderStatusSubMsg")
    val orderStatusSubMsg: String? = null
) : Parcelable {

    // Reads the four strings in the order writeToParcel writes them.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(orderStatus)
        parcel.writeString(orderStatusMsg)
        parcel.writeString(orderStatusSubMsg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderStatusDetails> {
        override fun createFromParcel(parcel: Parcel): OrderStatusDetails {
            return OrderStatusDetails(parcel)
        }

        override fun newArray(size: Int): Array<OrderStatusDetails?> {
            return arrayOfNulls(size)
        }
    }
}
