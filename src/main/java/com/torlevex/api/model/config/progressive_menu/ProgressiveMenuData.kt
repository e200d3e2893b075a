/*
 * Holds two menu flags read from JSON, and parcels them as two ints.
 */
package com.torlevex.api.model.config.progressive_menu

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProgressiveMenuData(
    @SerializedName("enableInMenu") val isEnable: Boolean = false,
    @SerializedName("isNativeCTCheck") val isNativeCTCheck: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Booleans are written as 1 or 0. For example, isEnable=true and isNativeCTCheck=false
        // writes 1, then 0.
        out.writeInt(if (isEnable) 1 else 0)
        out.writeInt(if (isNativeCTCheck) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ProgressiveMenuData> {
        override fun createFromParcel(parcel: Parcel): ProgressiveMenuData {
            // Kotlin evaluates arguments left to right, so the first int read becomes isEnable.
            // Any nonzero value reads as true.
            return ProgressiveMenuData(parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ProgressiveMenuData?> {
            return arrayOfNulls(size)
        }
    }
}
