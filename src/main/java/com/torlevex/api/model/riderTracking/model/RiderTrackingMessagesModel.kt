/*
 * Groups six optional title/message entries, filled by Gson from matching JSON keys, and moves
 * them through Android Parcels. writeToParcel and CREATOR share one layout: for each field in
 * declaration order, an int flag (0 absent, 1 present), then that entry's own parcel data when
 * present. Both sides must keep the same field order, or later entries read the wrong bytes.
 */
package com.torlevex.api.model.riderTracking.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RiderTrackingMessagesModel(
    @field:SerializedName("thankYou") val thankYou: TitleMessageModel?,
    @field:SerializedName("onTimeCta") val onTimeCta: TitleMessageModel?,
    @field:SerializedName("delayedOrderCta") val delayedOrderCta: TitleMessageModel?,
    @field:SerializedName("notDeliveredCta") val notDeliveredCta: TitleMessageModel?,
    @field:SerializedName("delayedOrder") val delayedOrder: TitleMessageModel?,
    @field:SerializedName("notDelivered") val notDelivered: TitleMessageModel?
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The 0/1 marker lets createFromParcel restore null without calling TitleMessageModel's
    // reader; e.g. thankYou null and onTimeCta set writes 0, then 1 followed by onTimeCta's data.
    if (thankYou == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.let { thankYou.writeToParcel(it, flags) }
    }
    if (onTimeCta == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.let { onTimeCta.writeToParcel(it, flags) }
    }

    if (delayedOrderCta == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.let { delayedOrderCta.writeToParcel(it, flags) }
    }
    if (notDeliveredCta == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.let { notDeliveredCta.writeToParcel(it, flags) }
    }

    if (delayedOrder == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.let { delayedOrder.writeToParcel(it, flags) }
    }
    if (notDelivered == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.let { notDelivered.writeToParcel(it, flags) }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<RiderTrackingMessagesModel> {
      override fun createFromParcel(parcel: Parcel): RiderTrackingMessagesModel {
        // Kotlin evaluates constructor arguments left to right, so each readInt and
        // createFromParcel pair consumes exactly one field's flag and data in the written order.
        return RiderTrackingMessagesModel(
            if (parcel.readInt() == 0) null else TitleMessageModel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else TitleMessageModel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else TitleMessageModel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else TitleMessageModel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else TitleMessageModel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else TitleMessageModel.CREATOR.createFromParcel(parcel)
        )
      }

      override fun newArray(size: Int): Array<RiderTrackingMessagesModel?> {
        return arrayOfNulls(size)
      }
    }
  }

}
