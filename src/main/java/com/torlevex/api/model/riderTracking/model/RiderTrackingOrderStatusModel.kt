/*
 * Carries one rider-tracking order status record that Gson fills from the JSON keys named in each
 * @SerializedName, and lets it pass between Android components as a Parcelable. A Parcel stores
 * values by position with no names, so writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order. The framework calls the CREATOR companion to rebuild
 * instances. Every field is nullable, so a missing JSON key becomes null instead of causing an
 * error.
 */
package com.torlevex.api.model.riderTracking.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Times, coordinates and ids all arrive as strings and are kept exactly as received; statusCode is
 * the only numeric field.
 */
data class RiderTrackingOrderStatusModel(
    @SerializedName("driverName") val driverName : String?,
    @SerializedName("driverPhone") val driverPhone : String?,
    @SerializedName("trackId") val trackId : String?,
    @SerializedName("orderDeliveredTime") val orderDeliveredTime : String?,
    @SerializedName("orderPickedTime") val orderPickedTime : String?,
    @SerializedName("estimatedTime") val estimatedTime : String?,
    @SerializedName("driverReachedCustomerGeofenceTime") val driverReachedCustomerGeofenceTime : String?,
    @SerializedName("storeId") val storeId : String?,
    @SerializedName("orderId") val orderId : String?,
    @SerializedName("orderStatusName") val orderStatusName : String?,
    @SerializedName("countryId") val countryId : String?,
    @SerializedName("brandId") val brandId : String?,
    @SerializedName("orderPosId") val orderPosId : String?,
    @SerializedName("externalOrderId") val externalOrderId : String?,
    @SerializedName("businessDate") val businessDate : String?,
    @SerializedName("createdAt") val createdAt : String?,
    @SerializedName("orderStatusId") val orderStatusId : String?,
    @SerializedName("customerPhone") val customerPhone : String?,
    @SerializedName("customerFirstName") val customerFirstName : String?,
    @SerializedName("customerLastName") val customerLastName : String?,
    @SerializedName("deliveryLocationLat") val deliveryLocationLat : String?,
    @SerializedName("deliveryLocationLng") val deliveryLocationLng : String?,
    @SerializedName("countryName") val countryName : String?,
    @SerializedName("brandName") val brandName : String?,
    @SerializedName("statusCode") val statusCode : Int?,
    @SerializedName("message") val message : String?
) : Parcelable {
    // Rebuilds an instance by reading values in the order writeToParcel wrote them: twenty-four
    // strings, then the status code, then message. Adding, removing or reordering a field here
    // without the same change in writeToParcel shifts every later read onto the wrong value.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // a leading 0 marks a null status code
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    // writeString accepts null, so the nullable strings need no flag, and readString returns null
    // for them when the parcel is read back.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(driverName)
        parcel.writeString(driverPhone)
        parcel.writeString(trackId)
        parcel.writeString(orderDeliveredTime)
        parcel.writeString(orderPickedTime)
        parcel.writeString(estimatedTime)
        parcel.writeString(driverReachedCustomerGeofenceTime)
        parcel.writeString(storeId)
        parcel.writeString(orderId)
        parcel.writeString(orderStatusName)
        parcel.writeString(countryId)
        parcel.writeString(brandId)
        parcel.writeString(orderPosId)
        parcel.writeString(externalOrderId)
        parcel.writeString(businessDate)
        parcel.writeString(createdAt)
        parcel.writeString(orderStatusId)
        parcel.writeString(customerPhone)
        parcel.writeString(customerFirstName)
        parcel.writeString(customerLastName)
        parcel.writeString(deliveryLocationLat)
        parcel.writeString(deliveryLocationLng)
        parcel.writeString(countryName)
        parcel.writeString(brandName)
        // An Int has no null form in a Parcel, so a presence flag comes first. A null value writes
        // only 0, while 404 writes 1 and then 404, and the constructor reads them back as flag and
        // then value.
        if (statusCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(statusCode)
        }
        parcel.writeString(message)
    }

    // Returns 0 because only strings and ints are written, with no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Named CREATOR so the Android framework finds it as the static CREATOR field when
    // unparceling; newArray supplies null-filled arrays for typed array reads.
    companion object CREATOR : Parcelable.Creator<RiderTrackingOrderStatusModel> {
        override fun createFromParcel(parcel: Parcel): RiderTrackingOrderStatusModel {
            return RiderTrackingOrderStatusModel(parcel)
        }

        override fun newArray(size: Int): Array<RiderTrackingOrderStatusModel?> {
            return arrayOfNulls(size)
        }
    }


}
