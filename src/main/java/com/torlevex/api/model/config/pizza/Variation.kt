/*
 * Describes one selectable variation of a pizza bundle, with paired English and Arabic texts for
 * its key, subtitle and alternate key, plus two image strings. Gson fills it from JSON, and
 * PizzaBundle parcels it inside a typed list. Each of the three localized getters makes sure a
 * CountryPrefManager is registered, then returns the Arabic or English field.
 */
package com.torlevex.api.model.config.pizza

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.torlevex.preference.CountryPrefManager

class Variation : Parcelable {
    @Expose
    @SerializedName("key_en")
    var keyEn: String?

    @Expose
    @SerializedName("key_ar")
    var keyAr: String?

    @Expose
    @SerializedName("subtitle_en")
    var subtitleEn: String?

    @Expose
    @SerializedName("subtitle_ar")
    var subtitleAr: String?

    @Expose
    @SerializedName("image")
    var image: String?

    @Expose
    @SerializedName("image_local")
    var imageLocal: String?

    @Expose
    @SerializedName("alternate_key_en")
    var alternateKeyEn: String?

    @Expose
    @SerializedName("alternate_key_ar")
    var alternateKeyAr: String?

    constructor(`in`: Parcel) {
        // Field order here mirrors writeToParcel: eight strings, with English before Arabic in
        // each pair. A mismatch would shift every later value into the wrong field.
        this.keyEn = `in`.readString()
        this.keyAr = `in`.readString()
        this.subtitleEn = `in`.readString()
        this.subtitleAr = `in`.readString()
        // image and imageLocal have no language pair and are parcelled as plain strings between
        // the localized texts.
        this.image = `in`.readString()
        this.imageLocal = `in`.readString()
        this.alternateKeyEn = `in`.readString()
        this.alternateKeyAr = `in`.readString()
    }

    val alternateKey: String?
        get() {
            // When isArabic is true this returns alternateKeyAr, otherwise alternateKeyEn, even if
            // the chosen value is null. There is no fallback to the other language.
            if (CountryPrefManager.getInstance() == null)
                CountryPrefManager.setInstance(CountryPrefManager())
            return if (CountryPrefManager.getInstance().isArabic) this.alternateKeyAr else this.alternateKeyEn
        }

    val key: String?
        get() {
            if (CountryPrefManager.getInstance() == null)
                CountryPrefManager.setInstance(CountryPrefManager())
            return if (CountryPrefManager.getInstance().isArabic) keyAr else keyEn
        }

    val subtitle: String?
        get() {
            if (CountryPrefManager.getInstance() == null)
                CountryPrefManager.setInstance(CountryPrefManager())
            return if (CountryPrefManager.getInstance().isArabic) subtitleAr else subtitleEn
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.keyEn)
        dest.writeString(this.keyAr)
        dest.writeString(this.subtitleEn)
        dest.writeString(this.subtitleAr)
        dest.writeString(this.image)
        dest.writeString(this.imageLocal)
        dest.writeString(this.alternateKeyEn)
        dest.writeString(this.alternateKeyAr)
    }

    companion object {
        /**
         * PizzaBundle's createTypedArrayList uses this creator, which builds each element through
         * the Parcel constructor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Variation> = object : Parcelable.Creator<Variation> {
            override fun createFromParcel(source: Parcel): Variation {
                return Variation(source)
            }

            override fun newArray(size: Int): Array<Variation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
