/*
 * Carries a pizza bundle configuration: Gson fills its fields from the JSON names in
 * @SerializedName, a Parcel moves it between Android components, and key returns the Arabic or
 * English label based on the country preference.
 */
package com.torlevex.api.model.config.pizza

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.torlevex.preference.CountryPrefManager

class PizzaBundle : Parcelable {
    @Expose
    @SerializedName("variations")
    var variations: MutableList<Variation?>? = null

    @Expose
    @SerializedName("orientation")
    var orientation: String?

    @Expose
    @SerializedName("key_en")
    var keyEn: String?

    @Expose
    @SerializedName("key_ar")
    var keyAr: String?

    constructor(`in`: Parcel) {
        // Reads must follow writeToParcel's exact order (orientation, keyEn, keyAr, then the
        // list). Swapping two reads would silently swap the strings.
        this.orientation = `in`.readString()
        this.keyEn = `in`.readString()
        this.keyAr = `in`.readString()
        // Each Variation element is rebuilt through Variation.CREATOR, so the list's layout
        // depends on Variation's own field order.
        this.variations = `in`.createTypedArrayList<Variation?>(Variation.CREATOR)
    }

    val key: String?
        get() {
            // If no CountryPrefManager instance is registered yet, a new one is created and
            // registered first. The Arabic flag then selects keyAr, otherwise keyEn, with no
            // fallback when the chosen one is null.
            if (CountryPrefManager.getInstance() == null)
                CountryPrefManager.setInstance(CountryPrefManager())
            return if (CountryPrefManager.getInstance().isArabic) keyAr else keyEn
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.orientation)
        dest.writeString(this.keyEn)
        dest.writeString(this.keyAr)
        dest.writeTypedList(this.variations)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PizzaBundle> = object : Parcelable.Creator<PizzaBundle> {
            override fun createFromParcel(source: Parcel): PizzaBundle {
                return PizzaBundle(source)
            }

            override fun newArray(size: Int): Array<PizzaBundle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
