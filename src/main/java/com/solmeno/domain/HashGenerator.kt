/*
 * Builds a SHA-512 signature from the stored device id and timestamp and saves it as the hash key.
 * generateHash serialises a HashKeyModel with Gson and drops any encoding entry. It joins the
 * values in key order, appends the salt, and stores the Base64 digest.
 */
package com.solmeno.domain

import android.util.Base64
import com.solmeno.common.preference.SolmeNoPrefManager
import com.solmeno.domain.model.HashKeyModel
import com.google.gson.Gson
import org.json.JSONObject
import java.security.MessageDigest

object HashGenerator {

    /**
     * Keys sort case-insensitively, and nested objects flatten recursively into the same
     * pipe-joined list. For example, {t: 5, deviceid: a} gives a|5, because deviceid sorts before
     * t.
     */
    private fun cmiString(jsonObject: JSONObject): String {
        return jsonObject.keys().asSequence().sortedBy { it.lowercase() }.map { key ->
            when (val value = jsonObject[key]) {
                is JSONObject -> cmiString(value)
                else -> value.toString().trim()
            }
        }.joinToString("|")
    }

    private fun createHash(jsonObject: JSONObject, saltKey: String): String {
        jsonObject.remove("encoding")
        val cmiValue = cmiString(jsonObject)
        val plainText = "$cmiValue|$saltKey"
        return hashToBase64(plainText)
    }

    private fun hashToBase64(plainText: String): String {
        val sha512 = MessageDigest.getInstance("SHA-512")
        val hashBytes = sha512.digest(plainText.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(hashBytes, Base64.NO_WRAP)
    }

    fun generateHash() {
        // With no device id, nothing is generated and any stored hash key stays as it was.
        if (SolmeNoPrefManager.Instance.loyaltyPrefManager.deviceId.isEmpty()) return

        val obj = HashKeyModel().let {
            it.t = SolmeNoPrefManager.Instance.loyaltyPrefManager.timeStamp
            it.deviceid = SolmeNoPrefManager.Instance.loyaltyPrefManager.deviceId
            it
        }

        val jsonObject = JSONObject(Gson().toJson(obj))
        val hash = createHash(jsonObject, SolmeNoPrefManager.Instance.loyaltyPrefManager.saltKey)
        SolmeNoPrefManager.Instance.loyaltyPrefManager.saveHashKey(hash)
    }
}
