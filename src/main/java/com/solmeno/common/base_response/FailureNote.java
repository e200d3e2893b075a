/*
 * Carries a server note in English and Arabic, mapped from the JSON keys En and Ar, and picks one
 * of the two by language code.
 */
package com.solmeno.common.base_response;

import com.google.gson.annotations.SerializedName;

public class FailureNote {
    @SerializedName("En")
    private String englishNote;
    @SerializedName("Ar")
    private String arabicNote;

    public String getArabicNote() {
        return arabicNote;
    }

    public String getEnglishNote() {
        return englishNote;
    }

    public void setArabicNote(String arabicNote) {
        this.arabicNote = arabicNote;
    }

    public void setEnglishNote(String englishNote) {
        this.englishNote = englishNote;
    }

    /**
     * The note in the language of the current locale.
     */
    public String getNote() {
        // The default JVM locale gives a lowercase code such as en, which the case-insensitive
        // check below still matches.
        return getNote(java.util.Locale.getDefault().getLanguage());
    }

    public String getNote(String language) {
        // Every language other than en, ignoring case, falls through to the Arabic note, so fr
        // returns the Arabic text; language must not be null, or this call throws.
        if (language.equalsIgnoreCase("En")) {
            return getEnglishNote();
        } else {
            return getArabicNote();
        }
    }
}
