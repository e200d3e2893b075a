/*
 * Holds a media URL and its type, filled by Gson from the "url" and "type" keys and parcelled as
 * two nullable strings; isLottie checks the type.
 */
package com.torlevex.api.model.riderTracking.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RiderTrackingMediaDetail(
    @field:SerializedName("url") var url: String?,
    @field:SerializedName("type") var type: String?
) : Parcelable {

  fun isLottie(): Boolean {
    // True only on an exact, case-sensitive match; a null or empty type yields false.
    type?.let { if (it.isNotEmpty() && it == "application/json+lottie") return true }
    return false
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(url)
    parcel.writeString(type)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<RiderTrackingMediaDetail> {
      override fun createFromParcel(parcel: Parcel): RiderTrackingMediaDetail {
        // Reads url then type, the same order writeToParcel wrote them.
        return RiderTrackingMediaDetail(
            parcel.readString(),
            parcel.readString()
        )
      }

      override fun newArray(size: Int): Array<RiderTrackingMediaDetail?> {
        return arrayOfNulls(size)
      }
    }
  }

}
