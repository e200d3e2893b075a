package com.torlevex.api.model.config

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * ********************************************************************************************
 *
 * This class contains error message for failure of the promotion case
 *
 ***********************************************************************************************/
@Parcelize
data class PromotionErrorMessage(
    @SerializedName("OK")
    @Expose
    val ok: String?,
    @SerializedName("DATE_EXPIRED")
    @Expose
    val dateExpired: String?,
    @SerializedName("SLOT_UNAVAILABLE")
    @Expose
    val slotUnavailable: String?,
    @SerializedName("USAGE_EXPIRED")
    @Expose
    val usageExpired: String?,
    @SerializedName("FREE_SHIPPING")
    @Expose
    val freeShipping: String?,
    @SerializedName("FLAT_SHIPPING")
    @Expose
    val flatShipping: String?,
    @SerializedName("SERVICE_TYPE_NOT_AVAILABLE")
    @Expose
    val serviceTypeNotAvailable: String?,
    @SerializedName("SUB_TOTAL")
    @Expose
    val subTotal: String?,
    @SerializedName("MOV")
    @Expose
    val mov: String?,
    @SerializedName("FREE_ITEM")
    @Expose
    val freeItem: String?) : Parcelable
