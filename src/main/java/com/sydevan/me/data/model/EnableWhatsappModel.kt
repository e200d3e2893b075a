/*
 * Holds three optional integer settings, android, ios and pwa, read from JSON and moved through a
 * Parcel. A null field is written as a single 0; otherwise it is handed to
 * ParcelUtils.writeInteger with the flag 1. createFromParcel reads one int per field and reads a
 * second int as the value only when the first is non-zero.
 */
package com.sydevan.me.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import lib.common.shared.support.core.internal.ParcelUtils

data class EnableWhatsappModel(
    @SerializedName("android") var android: Int? = null,
    @SerializedName("ios") var ios: Int? = null,
    @SerializedName("pwa") var pwa: Int? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            if (android == null) {
                writeInt(0)
            } else {
                // For the reader to stay aligned, writeInteger must leave a non-zero int followed
                // by the value. For example, android=5, ios=null, pwa=2 has to read back from 1,
                // 5, 0, 1, 2.
                ParcelUtils.writeInteger(this, 1, android)
            }
            if (ios == null) {
                writeInt(0)
            } else {
                ParcelUtils.writeInteger(this, 1, ios)
            }
            if (pwa == null) {
                writeInt(0)
            } else {
                ParcelUtils.writeInteger(this, 1, pwa)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<EnableWhatsappModel> {
        override fun createFromParcel(parcel: Parcel): EnableWhatsappModel {
            // Each if consumes its flag first. A 0 consumes nothing more, so the next readInt is
            // already the following field's flag.
            return EnableWhatsappModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<EnableWhatsappModel?> {
            return arrayOfNulls(size)
        }
    }
}
