/*
 * Holds one promotion or coupon, filled from JSON through Gson field names and passed between
 * Android components as a Parcelable. Short description, rule name and terms each have a raw
 * field, filled from the plain JSON key or the parcel, plus English and Arabic fields. Their
 * public properties read the field picked by the app language, while their setters only write the
 * raw field. writeToParcel and the Parcel constructor must keep the same order and encoding,
 * because the reader takes values by position. Equality and hashing compare coupon id, localized
 * description and localized rule name, ignoring case.
 */
package com.torlevex.api.model.promotions

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.torlevex.api.model.others.DaySlots
import com.torlevex.preference.CountryPrefManager
import java.util.Objects
import lib.common.shared.support.core.internal.LocaleManager2

open class Deal : Parcelable {

    @Expose
    @SerializedName("storeWise")
    var storeWise: List<Int>? = null

    /**
     * Private backing flag for the surprise-coupon state; the four functions at the end of the
     * class all read or write this one field.
     */
    @SerializedName("surpriseCoupon")
    private var isSupriseCoupon = 0

    @Expose
    @SerializedName("categoryId")
    var categoryId = 0

    @Expose
    @SerializedName("lapseCouponType")
    var lapseCouponType: Int = -1

    @Expose
    @SerializedName("couponErrorCode")
    var couponErrorCode: Int = -1

    @Expose
    @SerializedName("couponId")
    var couponId: String? = null

    @Expose
    @SerializedName("couponCode")
    var couponCode: String? = null

    @Expose
    @SerializedName("promotionType")
    var promotionType: String? = null

    @Expose
    @SerializedName("discountAmount")
    var discountAmount: Float? = null

    @Expose
    @SerializedName("maxDiscountQty")
    var maxDiscountQty: Double? = null

    @Expose
    @SerializedName("usesPerCoupon")
    var usesPerCoupon: Int? = null

    @Expose
    @SerializedName("usesPerCust")
    var usesPerCust: Int? = null

    @Expose
    @SerializedName("timesUsed")
    var timesUsed: Int? = null

    @Expose
    @SerializedName("dateFrom")
    var dateFrom: String? = null

    @Expose
    @SerializedName("dateTo")
    var dateTo: String? = null

    /**
     * Not read from JSON, but still carried through the parcel as an Int; the getter and setter
     * only pass the value through.
     */
    var viewType: kotlin.Int = 0
        get() = field

        set(value) {
            field = value
        }

    /**
     * Gson and the shortDesc setter write this field; the shortDesc getter never reads it, and
     * only writeToParcel uses it.
     */
    @Expose
    @SerializedName("shortDesc")
    private var rawShortDesc: String? = null

    /**
     * The app language is compared with "Ar" ignoring case, so "ar" and "AR" both pick
     * shortDescAr, and any other value, empty included, picks shortDescEn. A null in the chosen
     * field is returned as null, with no fallback to the other language or the raw value. Reading
     * right after setting does not return the value just set.
     */
    var shortDesc: String?
        get() {
            val appLanguage: String = CountryPrefManager.getInstance().getAppLanguage()
            // creates the locale manager instance if it doesn't exist yet
            LocaleManager2.getInstance()
            if (appLanguage.equals("Ar", true)) {
                return this.shortDescAr
            }
            return this.shortDescEn
        }
        set(value) {
            rawShortDesc = value
        }

    /**
     * Returns the couponHidden flag as an Int, not a Boolean.
     */
    fun isCouponNameHidden(): Int {
        return couponNameHidden
    }

    /**
     * Writes the private isUserSpecific field, which is parceled as an Int.
     */
    fun setUserSpecific(userSpecific: Int) {
        isUserSpecific = userSpecific
    }

    fun isUserSpecific(): Int {
       return isUserSpecific
    }

    @SerializedName("couponHidden")
    var couponNameHidden = 0

    @Expose
    @SerializedName("shortDesc_en")
    var shortDescEn: String? = null

    @Expose
    @SerializedName("shortDesc_ar")
    var shortDescAr: String? = null

    @Expose
    @SerializedName("ruleName_en")
    var ruleNameEn: String? = null

    @Expose
    @SerializedName("ruleName_ar")
    var ruleNameAr: String? = null

    @Expose
    @SerializedName("ruleName")
    private var rawRuleName: String? = null

    /**
     * Uses the same language choice as shortDesc, between ruleNameAr and ruleNameEn; the setter
     * only stores rawRuleName.
     */
    var ruleName: String?
        get() {
            val appLanguage: String = CountryPrefManager.getInstance().getAppLanguage()
            // creates the locale manager instance if it doesn't exist yet
            LocaleManager2.getInstance()
            if (appLanguage.equals("Ar", true)) {
                return this.ruleNameAr
            }
            return this.ruleNameEn
        }
        set(value) {
            rawRuleName = value
        }

    @Expose
    @SerializedName("activeFlag")
    var activeFlag: Int? = null

    @Expose
    @SerializedName("posId")
    var posId: String? = null

    @Expose
    @SerializedName("maxDiscountAmt")
    var maxDiscountAmt: Double? = null

    /**
     * The JvmName annotations give Java callers getIsVisible and setIsVisible in place of Kotlin's
     * default isVisible and setVisible names.
     */
    @Expose
    @SerializedName("isVisible")
    @get:JvmName("getIsVisible")
    @set:JvmName("setIsVisible")
    var isVisible: Int? = null

    @Expose
    @SerializedName("tnc_en")
    var tncEn: String? = null

    @Expose
    @SerializedName("tnc_ar")
    var tncAr: String? = null

    @Expose
    @SerializedName("termsAndConds")
    private var rawTemsAndConds: String? = null

    /**
     * Uses the same language choice as shortDesc, between tncAr and tncEn; the setter only stores
     * rawTemsAndConds.
     */
    var temsAndConds: String?
        get() {
            val appLanguage: String = CountryPrefManager.getInstance().getAppLanguage()
            // creates the locale manager instance if it doesn't exist yet
            LocaleManager2.getInstance()
            if (appLanguage.equals("Ar", true)) {
                return this.tncAr
            }
            return this.tncEn
        }
        set(value) {
            rawTemsAndConds = value
        }

    /**
     * Because a no-arg constructor exists, Gson keeps this 0.0 default when the key is missing.
     */
    @Expose
    @SerializedName("minCartAmt")
    var minCartAmount = 0.00

    @SerializedName("orderType")
    var orderType: List<String>? = null

    @SerializedName("specialInstrns")
    var specialInstructions: SpecialInstructions? = null

    @Expose
    @SerializedName("shippingMethod")
    var shippingMethod: String? = null

    @Expose
    @SerializedName("surpriseMsg")
    var surpriseDialogMessage: LanguageWiseString? = null

    @Expose
    @SerializedName("surpriseImg")
    var surpriseDialogImage: String? = null

    @Expose
    @SerializedName("surpriseItemImg")
    var surpriseItemImage: String? = null

    @Expose
    @SerializedName("surpriseTitle")
    var surpriseDialogTitle: LanguageWiseString? = null

    @Expose
    @SerializedName("day_slots")
    var daySlots: DaySlots? = null

    @Expose
    @SerializedName("couponType")
    var couponType: String? = null

    /**
     * Has no JSON mapping and is carried through the parcel as one byte, 1 for true and 0 for
     * false.
     */
    var isDisable = false

    @Expose
    @SerializedName("condition")
    var condition: kotlin.collections.List<CategoryCondition>? = null

    @Expose
    @SerializedName("cardType")
    var cardType: String? = null

    @Expose
    @SerializedName("paymentMethod")
    var paymentMethod = 0

    @Expose
    @SerializedName("segmentName")
    var segmentName: kotlin.String? = null

    @Expose
    @SerializedName("baseCoupon")
    var baseCoupon: String? = null

    @Expose
    @SerializedName("noonPayPromoid")
    var noonPayPromoid: kotlin.String? = null

    @Expose
    @SerializedName("isUserSpecific")
    private var isUserSpecific = 0

    @SerializedName("loyaltyStatus")
    var loyaltyStatus = 0

    @Expose
    @SerializedName("isSuccessDialogShow")
    var isSuccessDialogShow: Boolean = false


    @Expose
    @SerializedName("isValidCoupon")
    var isValidCoupon: Boolean = false

    @Expose
    @SerializedName("isFreeItemAdded")
    var isFreeItemAdded: Boolean = false

    /**
     * Reads values in exactly the order writeToParcel writes them. A single added, removed or
     * reordered step shifts every later read, so each change must be made in both methods.
     */
    constructor(`in`: Parcel) {
        couponId = `in`.readString()
        couponCode = `in`.readString()
        promotionType = `in`.readString()
        // A presence byte comes before each nullable number. With a null discountAmount the writer
        // stores only byte 0, so this reads 0, sets null and reads no float.
        if (`in`.readByte().toInt() == 0) {
            discountAmount = null
        } else {
            discountAmount = `in`.readFloat()
        }
        if (`in`.readByte().toInt() == 0) {
            maxDiscountQty = null
        } else {
            maxDiscountQty = `in`.readDouble()
        }
        if (`in`.readByte().toInt() == 0) {
            usesPerCoupon = null
        } else {
            usesPerCoupon = `in`.readInt()
        }
        if (`in`.readByte().toInt() == 0) {
            usesPerCust = null
        } else {
            usesPerCust = `in`.readInt()
        }
        if (`in`.readByte().toInt() == 0) {
            timesUsed = null
        } else {
            timesUsed = `in`.readInt()
        }
        dateFrom = `in`.readString()
        dateTo = `in`.readString()
        // Goes through the ruleName setter, so the parceled raw value is restored into
        // rawRuleName; shortDesc and temsAndConds below work the same way.
        ruleName = `in`.readString()
        shortDesc = `in`.readString()
        if (`in`.readByte().toInt() == 0) {
            activeFlag = null
        } else {
            activeFlag = `in`.readInt()
        }
        posId = `in`.readString()
        if (`in`.readByte().toInt() == 0) {
            maxDiscountAmt = null
        } else {
            maxDiscountAmt = `in`.readDouble()
        }
        if (`in`.readByte().toInt() == 0) {
            isVisible = null
        } else {
            isVisible = `in`.readInt()
        }
        temsAndConds = `in`.readString()
        tncEn = `in`.readString()
        tncAr = `in`.readString()
        shortDescEn = `in`.readString()
        shortDescAr = `in`.readString()
        ruleNameEn = `in`.readString()
        ruleNameAr = `in`.readString()
        minCartAmount = `in`.readDouble()
        couponNameHidden = `in`.readInt()
        orderType = `in`.createStringArrayList()
        viewType = `in`.readInt()
        isSupriseCoupon = `in`.readInt()
        shippingMethod = `in`.readString()
        couponType = `in`.readString()
        // This pairs with writeParcelable; a null daySlots written there is read back as null.
        daySlots = `in`.readParcelable(DaySlots::class.java.classLoader)
        isDisable = `in`.readByte().toInt() != 0
        surpriseDialogImage = `in`.readString()
        surpriseItemImage = `in`.readString()
        surpriseDialogTitle = `in`.readParcelable(LanguageWiseString::class.java.classLoader)
        // This pairs with writeTypedList at the matching position; CategoryCondition.CREATOR
        // rebuilds each element.
        condition = `in`.createTypedArrayList(CategoryCondition.CREATOR)
        specialInstructions = `in`.readParcelable(SpecialInstructions::class.java.classLoader)
        surpriseDialogMessage = `in`.readParcelable(LanguageWiseString::class.java.classLoader)
        cardType = `in`.readString()
        paymentMethod = `in`.readInt()
        lapseCouponType = `in`.readInt()
        segmentName = `in`.readString()
        baseCoupon = `in`.readString()
        noonPayPromoid = `in`.readString()
        isUserSpecific = `in`.readInt()
        loyaltyStatus = `in`.readInt()
        isSuccessDialogShow = `in`.readByte().toInt() != 0
        couponErrorCode = `in`.readInt()
        isValidCoupon = `in`.readByte().toInt() != 0
        isFreeItemAdded = `in`.readByte().toInt() != 0
    }

    /**
     * Leaves every field at its declared default: null for nullable fields, 0 for Int flags, -1
     * for lapseCouponType and couponErrorCode, and false for the booleans.
     */
    constructor() {

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable number is written as a presence byte (0 or 1) and then, only when present, the
     * value itself; the !! always follows a null check of the same property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(couponId)
        dest.writeString(couponCode)
        dest.writeString(promotionType)
        if (discountAmount == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeFloat(discountAmount!!)
        }
        if (maxDiscountQty == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeDouble(maxDiscountQty!!)
        }
        if (usesPerCoupon == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeInt(usesPerCoupon!!)
        }
        if (usesPerCust == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeInt(usesPerCust!!)
        }
        if (timesUsed == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeInt(timesUsed!!)
        }
        dest.writeString(dateFrom)
        dest.writeString(dateTo)
        // The raw fields are written here, not the localized getters, so the reader's setters
        // restore the raw values; the English and Arabic fields are written separately further
        // down.
        dest.writeString(rawRuleName)
        dest.writeString(rawShortDesc)
        if (activeFlag == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeInt(activeFlag!!)
        }
        dest.writeString(posId)
        if (maxDiscountAmt == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeDouble(maxDiscountAmt!!)
        }
        if (isVisible == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeInt(isVisible!!)
        }
        dest.writeString(rawTemsAndConds)
        dest.writeString(tncEn)
        dest.writeString(tncAr)
        dest.writeString(shortDescEn)
        dest.writeString(shortDescAr)
        dest.writeString(ruleNameEn)
        dest.writeString(ruleNameAr)
        dest.writeDouble(minCartAmount)
        dest.writeInt(couponNameHidden)
        // writeStringList pairs with createStringArrayList in the constructor, and a null list
        // comes back as null.
        dest.writeStringList(orderType)
        dest.writeInt(viewType)
        dest.writeInt(this.isSupriseCoupon)
        dest.writeString(shippingMethod)
        dest.writeString(couponType)
        dest.writeParcelable(daySlots, flags)
        dest.writeByte((if (this.isDisable) 1 else 0).toByte())
        dest.writeString(surpriseDialogImage)
        dest.writeString(surpriseItemImage)
        dest.writeParcelable(surpriseDialogTitle, 0)
        dest.writeTypedList(condition)
        dest.writeParcelable(specialInstructions, flags)
        dest.writeParcelable(surpriseDialogMessage, flags)
        dest.writeString(cardType)
        dest.writeInt(paymentMethod)
        dest.writeInt(lapseCouponType)
        dest.writeString(segmentName)
        dest.writeString(baseCoupon)
        dest.writeString(noonPayPromoid)
        dest.writeInt(isUserSpecific)
        dest.writeInt(loyaltyStatus)
        dest.writeByte((if (isSuccessDialogShow) 1 else 0).toByte())
        dest.writeInt(couponErrorCode)
        dest.writeByte((if (isValidCoupon) 1 else 0).toByte())
        dest.writeByte((if (isFreeItemAdded) 1 else 0).toByte())
    }

    /**
     * Kotlin's nullable String.equals with ignoreCase treats two nulls as equal. Because shortDesc
     * and ruleName go through the language getters, the result can change with the app language:
     * two deals with the same id and English texts but different Arabic texts are equal under
     * English and unequal under Arabic.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Deal) return false
        return couponId.equals(o.couponId, true) && shortDesc.equals(
            o.shortDesc,
            true
        ) && ruleName.equals(o.ruleName, true)
    }

    /**
     * Each compared string is hashed through caseKey, so values that equals sees as equal ignoring
     * case give the same hash. For example, "ABC" and "abc" both become "abc"; a null key stays
     * null, and Objects.hash accepts it.
     */
    override fun hashCode(): Int {
        return Objects.hash(caseKey(couponId), caseKey(shortDesc), caseKey(ruleName))
    }

    /**
     * Each char is upper-cased and then lower-cased, matching how Kotlin's ignoreCase comparison
     * treats chars, then joined back into a String; a null input returns null.
     */
    private fun caseKey(s: String?): String? {
        return s?.map { Character.toLowerCase(Character.toUpperCase(it)) }?.joinToString("")
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Deal> = object : Parcelable.Creator<Deal> {
            override fun createFromParcel(`in`: Parcel): Deal {
                return Deal(`in`)
            }

            override fun newArray(size: Int): Array<Deal?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This and the next three functions are duplicate accessors over the same isSupriseCoupon
     * field, so a value set through either setter is read by both getters.
     */
    fun isSupriseCoupon(): Int {
        return isSupriseCoupon
    }

    fun getIsSupriseCoupon(): Int {
        return isSupriseCoupon
    }

    fun setIsSupriseCoupon(isSurprise: Int) {
        isSupriseCoupon = isSurprise
    }

    fun setSurpriseCoupon(isSurprise: Int) {
        isSupriseCoupon = isSurprise
    }
}
