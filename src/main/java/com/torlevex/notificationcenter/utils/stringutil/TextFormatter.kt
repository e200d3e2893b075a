/*
 * Formats text for display. It detects brace placeholders, turns them into colored spans with the
 * braces removed, and reads the text of the first entry in a JSON array of links. The methods are
 * independent and keep no state.
 */
package com.torlevex.notificationcenter.utils.stringutil

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TextFormatter {

    fun hasPlaceholder(input: String): Boolean {
        // Greedy and single-line: true when a '{' is followed later on the same line by a '}', as
        // in "a {b} c".
        return Regex("\\{.*\\}").containsMatchIn(input)
    }

    fun highlightPlaceholders(
        color: Int,
        inputString: String
    ): SpannableString {
        // Braces are stripped from the shown text, but placeholders are matched in the original
        // input. For example, "Pay {5 items} now" becomes "Pay 5 items now" with indices 4 to 11
        // colored.
        val cleanString = inputString.replace("{", "")
        val cleanerString = cleanString.replace("}", "")
        val spannableString = SpannableString(cleanerString)
        val regex = Regex("\\{([^}]*)\\}")
        val highlights = regex.findAll(inputString).map { it.groupValues[1] }
        for (highlight in highlights) {
            // indexOf finds the first occurrence in the cleaned string, so a span starts where
            // that text first appears.
            val startIndex = spannableString.indexOf(highlight)
            val endIndex = startIndex + highlight.length
            val foregroundColorSpan = ForegroundColorSpan(color)
            spannableString.setSpan(
                foregroundColorSpan,
                startIndex,
                endIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }


    /**
     * returns text object of link
     */
    fun getLinkText(linksJson: JSONArray?): String? {
        var text: String? = null
        // Only the first link is read. An empty array gives a null link.
        val link: JSONObject? = linksJson?.optJSONObject(0)
        try {
            if (link != null) {
                // A link object without "text" gives an empty string; null comes only from a
                // missing first link or a failing getString.
                text = if (link.has("text")) link.getString("text") else ""
            }
        } catch (e: JSONException) {
            com.clevertap.android.sdk.Logger.v("Unable to get Link Text with JSON - " + e.localizedMessage)
        }
        return text
    }

}
