/*
 * Holds one country's settings as Gson reads them from JSON under the SerializedName keys, and
 * lets the object cross Android component boundaries as a Parcelable. writeToParcel and the parcel
 * constructor must use the same field order: six nullable strings, then the nested geofence
 * coordinates, then the switch interval, then isAvailable. CREATOR is what Android calls to
 * rebuild an instance, and it hands the parcel to that constructor.
 */
package com.torlevex.countrymanager.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CountriesData(
    @SerializedName("country") val country: String?,
    @SerializedName("countryAr") val countryAr: String?,
    @SerializedName("defaultCCode") val defaultCCode: String?,
    @SerializedName("flagImage") val flagImage: String?,
    @SerializedName("fullCountryName") val fullCountryName: String?,
    @SerializedName("shortCountryName") val shortCountryName: String?,
    @SerializedName("countryGeoFenceCoords") var countryGeoFenceCoords: List<List<Double>>,
    @SerializedName("countrySwitchInterval") val countrySwitchInterval: Int,
    /** "1" when the app serves the country (CountryChangeDialog's grid only lets those be picked). */
    @SerializedName("isAvailable") val isAvailable: String? = null,
) : Parcelable {
    /**
     * The reads mirror writeToParcel one for one, so a reordering on either side shifts every
     * later value into the wrong field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),  // Country
        parcel.readString(),  // CountryAr
        parcel.readString(),  // DefaultCCode
        parcel.readString(),  // FlagImage
        parcel.readString(),  // FullCountryName
        parcel.readString(),  // ShortCountryName
        // Read the coordinates list
        ArrayList<List<Double>>().apply {
            // The outer count comes first, then each inner list as its own count followed by its
            // doubles; for example [[25.3, 51.5], [25.4]] is read as 2, then 2, 25.3, 51.5, then
            // 1, 25.4.
            val size = parcel.readInt()
            for (i in 0 until size) {
                val coordsSize = parcel.readInt()
                val coordsList = ArrayList<Double>(coordsSize)
                for (j in 0 until coordsSize) {
                    coordsList.add(parcel.readDouble())
                }
                add(coordsList)
            }
        },
        parcel.readInt(),  // CountrySwitchInterval
        parcel.readString(),  // IsAvailable
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(country)
        parcel.writeString(countryAr)
        parcel.writeString(defaultCCode)
        parcel.writeString(flagImage)
        parcel.writeString(fullCountryName)
        parcel.writeString(shortCountryName)

        // Write the coordinates list
        parcel.writeInt(countryGeoFenceCoords.size)
        // An empty outer list writes only the count 0, and the constructor then reads back an
        // empty list.
        for (coords in countryGeoFenceCoords) {
            parcel.writeInt(coords.size)
            for (i in coords) {
                parcel.writeDouble(i)
            }
        }
        // Followed only by isAvailable, matching the order of the parcel constructor.
        parcel.writeInt(countrySwitchInterval)
        parcel.writeString(isAvailable)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CountriesData> {
        override fun createFromParcel(parcel: Parcel): CountriesData {
            return CountriesData(parcel)
        }

        override fun newArray(size: Int): Array<CountriesData?> {
            return arrayOfNulls(size)
        }
    }
}
