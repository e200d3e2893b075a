/*
 * Holds delivery-promise settings mapped by Gson as six nullable fields, which default to false, 0
 * or default-constructed Messages and Message objects. writeToParcel flattens each field into an
 * Android Parcel as a 0 or 1 presence flag followed by its value. The parcel constructor reads the
 * six fields back in the same order, so the two must always change together.
 */
package com.torlevex.api.model.config.deliveryPromiseSettings

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DeliveryPromiseSettings(
    @Expose
    @SerializedName("enabled")
    val enabled: Boolean? = false,
    @Expose
    @SerializedName("messages")
    val messages: Messages? = Messages(),
    @Expose
    @SerializedName("promiseTime")
    val promiseTime: Int? = 0,
    @Expose
    @SerializedName("specialOffersLink")
    val specialOffersLink: Message? = Message(),
    @Expose
    @SerializedName("useStorePromiseTime")
    val useStorePromiseTime: Boolean? = false,
    @Expose
    @SerializedName("bufferTime")
    val bufferTime: Int? = 0
) : Parcelable {
    /**
     * Kotlin evaluates these arguments left to right, so each flag read is immediately followed by
     * its value read. For the Booleans, any non-zero stored int becomes true.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt().let { if (it == 0) null else Messages.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else Message.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: enabled = true writes 1, 1; false writes 1, 0; null writes only 0. This is why
        // the reader must skip the value read when the flag is 0.
        when (this.enabled) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(if (this.enabled) 1 else 0)
            }
        }
        when (this.messages) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                this.messages.writeToParcel(parcel, flags)
            }
        }
        // promiseTime = 30 writes 1 then 30. A null still writes its flag, so the next field's
        // data starts where the reader expects it.
        when (this.promiseTime) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(this.promiseTime)
            }
        }
        when (this.specialOffersLink) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                this.specialOffersLink.writeToParcel(parcel, flags)
            }
        }
        when (this.useStorePromiseTime) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(if (this.useStorePromiseTime) 1 else 0)
            }
        }
        when (this.bufferTime) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(this.bufferTime)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeliveryPromiseSettings> {
        override fun createFromParcel(parcel: Parcel): DeliveryPromiseSettings {
            return DeliveryPromiseSettings(parcel)
        }

        override fun newArray(size: Int): Array<DeliveryPromiseSettings?> {
            return arrayOfNulls(size)
        }
    }
}
