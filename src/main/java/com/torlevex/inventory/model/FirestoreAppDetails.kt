/*
 * Carries three Firestore connection strings between Android components as a Parcelable.
 * writeToParcel writes the strings in a fixed order, the private parcel constructor reads them
 * back in that order, and CREATOR is the framework's only route to that constructor.
 */
package com.torlevex.inventory.model

import android.os.Parcel
import android.os.Parcelable

data class FirestoreAppDetails(
    var projectName: String,
    var basePath: String,
    var storeKey: String,
) : Parcelable {
    /**
     * The !! makes unparcelling throw if a string comes back null; the properties are non-null, so
     * writeToParcel never writes one.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,  // ProjectName
        parcel.readString()!!,  // BasePath
        parcel.readString()!!   // StoreKey
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(projectName)
        writeString(basePath)
        writeString(storeKey)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FirestoreAppDetails> {
        override fun createFromParcel(parcel: Parcel): FirestoreAppDetails = FirestoreAppDetails(parcel)
        override fun newArray(size: Int): Array<FirestoreAppDetails?> = arrayOfNulls(size)
    }
}
