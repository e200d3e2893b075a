/*
 * Holds the rider-tracking settings that Gson fills from JSON keys, and flattens them into an
 * Android Parcel and rebuilds them from one. writeToParcel and Creator.createFromParcel must
 * handle the twelve properties in the same order, because a Parcel carries no field names. Each
 * property is written as an int presence flag (0 for null, 1 otherwise), followed by its value
 * when present. Nested popup and option objects write through their own writeToParcel, and are
 * read back through their own CREATOR, into the same stream.
 */
package com.torlevex.api.model.config.ridertracking

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.LinkedHashMap

/**
 * Every property is nullable, so a JSON null or a parcel flag of 0 yields null rather than a
 * default. The constructor's parameter order is the order in which createFromParcel passes the
 * values it reads.
 */
data class AdpRiderTrackingConfigModel(

    @Expose
    @SerializedName("ENABLE")
    val enable: Boolean? = false,

    @Expose
    @SerializedName("SHOW_PATH")
    val showPath: Boolean? = false,

    @Expose
    @SerializedName("ALMP_BUFFER_TIME")
    val almpBufferTime: Int? = 0,

    @Expose
    @SerializedName("AFFILIATE_ESTIMATE_TIME")
    val affiliateEstimateTime: Int? = 0,

    @Expose
    @SerializedName("ALMP_DATA_NOT_UPDATE_POPUP_TIME_IN_SEC")
    val almpDataNotUpdatePopupTimeInSec: Int? = 0,

    @Expose
    @SerializedName("RIDER_DEVIATION_IN_METER")
    val riderDeviationInMeter: Int? = 0,

    @Expose
    @SerializedName("GPS_ERROR_MESSAGE_POPUP")
    val gpsErrorMessagePopup: Map<String, String>? = null,

    @Expose
    @SerializedName("FESTIVE_MESSAGE_POPUP")
    val festiveMessagePopup: FestiveMessagePopup? = null,

    @Expose
    @SerializedName("FEEDBACK_OPTIONS")
    val feedbackOptions: FeedbackOptions? = null,

    @Expose
    @SerializedName("DELIVERY_INSTRUCTIONS")
    val deliveryInstructions: DeliveryInstructions? = null,

    @Expose
    @SerializedName("POPUP_MESSAGE")
    val popupMessage: PopupMessage? = null,

    @Expose
    @SerializedName("ORDER_ON_HOLD_MESSAGE")
    val orderOnHoldMessage: OrderOnHoldMessage? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdpRiderTrackingConfigModel> = Creator()
    }

    /**
     * Reads the parcel in exactly the order writeToParcel wrote it. Adding, removing or reordering
     * a property without changing both sides shifts every later read onto the wrong ints.
     */
    class Creator : Parcelable.Creator<AdpRiderTrackingConfigModel> {
        // Every nullable value is preceded by a presence flag (0 = null).
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): AdpRiderTrackingConfigModel = AdpRiderTrackingConfigModel(
            source.readInt().takeIf { it != 0 }?.run { source.readInt() != 0 },
            source.readInt().takeIf { it != 0 }?.run { source.readInt() != 0 },
            source.readInt().takeIf { it != 0 }?.run { source.readInt() },
            source.readInt().takeIf { it != 0 }?.run { source.readInt() },
            source.readInt().takeIf { it != 0 }?.run { source.readInt() },
            source.readInt().takeIf { it != 0 }?.run { source.readInt() },
            source.readInt().takeIf { it != 0 }?.run {
                // The size follows the presence flag. For a two-entry map the stream is 1, 2, key,
                // value, key, value.
                val size = source.readInt()
                // LinkedHashMap keeps entries in the order they were written.
                val map = LinkedHashMap<String?, String?>(size)
                for (i in 0 until size) {
                    // The key is read before its value, matching writeToParcel. A repeated key
                    // overwrites the earlier entry.
                    map[source.readString()] = source.readString()
                }
                // The cast is unchecked, so null keys or values read from the parcel are not
                // rejected here.
                map as Map<String, String>
            },
            source.readInt().takeIf { it != 0 }?.run { FestiveMessagePopup.CREATOR.createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.run { FeedbackOptions.CREATOR.createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.run { DeliveryInstructions.CREATOR.createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.run { PopupMessage.CREATOR.createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.run { OrderOnHoldMessage.CREATOR.createFromParcel(source) }
        )

        /**
         * The framework calls this to size arrays of this type. Every slot starts as null.
         */
        override fun newArray(size: Int): Array<AdpRiderTrackingConfigModel?> = arrayOfNulls(size)
    }

    /**
     * Returns 0 because no property holds a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * For example, with enable = true and showPath = null, the stream starts 1, 1, 0. Those are
     * the flag and value for enable, then only a flag for showPath.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (enable == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Booleans travel as ints. createFromParcel turns any nonzero value back into true.
            writeInt((if (enable) 1 else 0))
        }
        if (showPath == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt((if (showPath) 1 else 0))
        }
        if (almpBufferTime == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(almpBufferTime)
        }
        if (affiliateEstimateTime == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(affiliateEstimateTime)
        }
        if (almpDataNotUpdatePopupTimeInSec == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(almpDataNotUpdatePopupTimeInSec)
        }
        if (riderDeviationInMeter == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(riderDeviationInMeter)
        }
        if (gpsErrorMessagePopup == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The entry count goes first so that the reader knows how many key/value pairs to
            // read.
            writeInt(gpsErrorMessagePopup.size)
            gpsErrorMessagePopup.forEach {
                writeString(it.key)
                writeString(it.value)
            }
        }
        if (festiveMessagePopup == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The nested object writes directly after its flag. Its CREATOR must read back exactly
            // what it wrote, or the fields after it become misaligned.
            festiveMessagePopup.writeToParcel(dest, flags)
        }
        if (feedbackOptions == null) {
            writeInt(0)
        } else {
            writeInt(1)
            feedbackOptions.writeToParcel(dest, flags)
        }
        if (deliveryInstructions == null) {
            writeInt(0)
        } else {
            writeInt(1)
            deliveryInstructions.writeToParcel(dest, flags)
        }
        if (popupMessage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            popupMessage.writeToParcel(dest, flags)
        }
        if (orderOnHoldMessage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            orderOnHoldMessage.writeToParcel(dest, flags)
        }
    }
}
