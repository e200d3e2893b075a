/*
 * Bilingual heading read from the JSON keys En and Ar; getLocalizedHeader returns the Arabic text
 * only for ar and otherwise falls back to English.
 */
package com.solmeno.common.base_response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Heading {
    @SerializedName("En")
    private String englishHeader;
    @SerializedName("Ar")
    private String arabicHeader;

    public String getArabicHeader() {
        return arabicHeader;
    }

    public String getEnglishHeader() {
        return englishHeader;
    }

    public void setArabicHeader(String arabicHeader) {
        this.arabicHeader = arabicHeader;
    }

    public void setEnglishHeader(String englishHeader) {
        this.englishHeader = englishHeader;
    }

    public String getLocalizedHeader(String language) {
        // TextUtils.isEmpty treats null and "" alike, so both yield English instead of throwing.
        if (TextUtils.isEmpty(language)) {
            return englishHeader;
        }
        // Only ar matches, ignoring case, so fr or en returns englishHeader; this is the reverse
        // default of FailureNote.getNote.
        if (language.equalsIgnoreCase("ar")) {
            return arabicHeader;
        }
        return englishHeader;
    }
}
