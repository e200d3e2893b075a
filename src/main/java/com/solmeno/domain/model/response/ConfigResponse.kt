/*
 * Gson-mapped data classes that hold a configuration response: numeric settings, image URL parts
 * and bilingual text blocks for login benefits, buttons and consent prompts. Nested classes model
 * the repeated JSON shapes. Fields without @SerializedName bind by their exact Kotlin name, so
 * renaming one changes which key it reads.
 */
package com.solmeno.domain.model.response

import com.google.gson.annotations.SerializedName

data class ConfigResponse(

    val otpDigits: Int,

    val maxPopupCounter: Int,

    val byPassOTP: Int,

    val locationVicinity: Int,

    val amrGuid: String,

    val amrBenefitsAtLogin: List<BenefitAtLogin>,


    val amrPwrdText: LanguageText,

    val amrLoginButtonText: LanguageText,

    val amrBannerImage: String,

    val amrBenifits: List<Benefit>,


    val tncConsent: ConsentText,

    val quickLoginTilte: ConsentText,

    val existProfileText: ConsentText,

    val quickLoginText: ConsentText,

    val quickLoginCTAContinue: ConsentText,

    val CTAotherOption: ConsentText,

    val offerAndUpdateConsent: ConsentText,

    val tncPcConsentText: ConsentText,

    val imageBaseUrl: String,

    @SerializedName("ImageSasToken") val imageSasToken: String,

    val manageAmrAccUrl: String,

    val partnerBrandUrl: String,
    ) {


    /**
     * Same JSON keys as Benefit; text is nullable, so a missing text object arrives as null.
     */
    data class BenefitAtLogin(
        @SerializedName("BENIFIT_TEXT")
        val benefitTextAtLogin: TranslatedText?,
        @SerializedName("BENIFIT_IMAGE")
        val benefitImageAtLogin: String
    )


    data class Benefit(
        @SerializedName("BENIFIT_TEXT")
        val benefitText: TranslatedText?,
        @SerializedName("BENIFIT_IMAGE")
        val benefitImage: String
    )

    data class TranslatedText(
        @SerializedName("En") val en: String?,     // English
        @SerializedName("Ar") val ar: String?     // Arabic
    )


    /**
     * Gson fills fields reflectively, so these non-null Strings can still be null if a key is
     * absent.
     */
    data class LanguageText(
        @SerializedName("En") val en: String,
        @SerializedName("Ar") val ar: String
    )

    /**
     * Only En and Ar are remapped; Fr and the pwa fields need keys spelled exactly so.
     */
    data class ConsentText(
        @SerializedName("En") val en: String,
        @SerializedName("Ar") val ar: String,
        val defaultChecked: Boolean,
        val Fr: String,
        val pwaEn: String,
        val pwaAr: String,
        val pwaFr: String
    )

}
