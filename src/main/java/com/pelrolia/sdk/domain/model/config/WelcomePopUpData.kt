/*
 * Four nullable strings for a welcome popup, read by Gson and made Parcelable; writeToParcel and
 * Creator must use the same field order.
 */
package com.pelrolia.sdk.domain.model.config

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class WelcomePopUpData(
    @SerializedName("backgroundImage")
    val backgroundImage: String?,
    @SerializedName("lottie")
    val lottieKey: String?,
    @SerializedName("popupImage")
    val popupImage: String?,
    @SerializedName("mediaType")
    val mediaType: String?
) : Parcelable {

    /**
     * Zero, since no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(backgroundImage)
        out.writeString(lottieKey)
        out.writeString(popupImage)
        out.writeString(mediaType)
    }

    class Creator : Parcelable.Creator<WelcomePopUpData> {
        override fun createFromParcel(parcel: Parcel): WelcomePopUpData {
            // Reads the strings in the order writeToParcel wrote them; changing the order on
            // either side silently swaps fields.
            return WelcomePopUpData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<WelcomePopUpData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WelcomePopUpData> = Creator()
    }
}
