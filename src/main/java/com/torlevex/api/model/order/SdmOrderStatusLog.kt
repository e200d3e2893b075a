/*
 * Holds one entry of an order's status log, which Gson decodes and which is parceled inside the
 * sdmOrderStatusLog list of OrderHistoryList. writeString handles a null string by itself, but the
 * nullable Int and Long each get an explicit 0/1 flag, and Creator reads them back in the same
 * order.
 */
package com.torlevex.api.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SdmOrderStatusLog(@SerializedName("_id") var id : String? = null,
                        @SerializedName("sdmOrderStatus") var sdmOrderStatus: Int? = null,
                        @SerializedName("updatedAt") val updatedAt : Long? = null,
                        @SerializedName("sdmOrderStatusValue") val sdmOrderStatusValue : String? = null
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are written as a presence flag followed by the value.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        if (sdmOrderStatus == null)
            out.writeInt(0)
        else {
            out.writeInt(1); out.writeInt(sdmOrderStatus!!)
        }
        if (updatedAt == null) out.writeInt(0) else {
            out.writeInt(1); out.writeLong(updatedAt)
        }
        out.writeString(sdmOrderStatusValue)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SdmOrderStatusLog> = Creator()
    }

    class Creator : Parcelable.Creator<SdmOrderStatusLog> {
        override fun createFromParcel(parcel: Parcel): SdmOrderStatusLog {
            // Kotlin evaluates arguments left to right, so each flag readInt runs just before its
            // value. For example, a flag of 0 for sdmOrderStatus gives null, and the next readInt
            // is then the updatedAt flag.
            return SdmOrderStatusLog(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readLong(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SdmOrderStatusLog?> {
            return arrayOfNulls(size)
        }

    }
}
