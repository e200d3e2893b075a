/*
 * Carries a reschedule response, the counterToReschedule count and advanceTime, which Gson parses
 * and Android passes between components as a Parcelable. writeToParcel writes the Int and then the
 * Long, and Creator.createFromParcel reads them back in the same order through the primary
 * constructor.
 */
package com.torlevex.api.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RescheduleOrderResponse(@SerializedName("counterToReschedule") val counterToReschedule: Int,
                                   @SerializedName("advanceTime") val advanceTime: Long)
    : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(counterToReschedule)
        out.writeLong(advanceTime)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RescheduleOrderResponse> = Creator()
    }

    class Creator : Parcelable.Creator<RescheduleOrderResponse> {
        override fun createFromParcel(parcel: Parcel): RescheduleOrderResponse {
            return RescheduleOrderResponse(parcel.readInt(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<RescheduleOrderResponse?> {
            return arrayOfNulls(size)
        }

    }
}
