/*
 * Gson builds this from JSON, mapping "_id" to id, and @Parcelize generates the Parcelable code so
 * a Login can travel in a Bundle or Intent.
 */
package com.solmeno.domain.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Login(
    @SerializedName("_id")
    val id: String,
    @SerializedName("fullPhnNo")
    val fullPhnNo: String,
    @SerializedName("cCode")
    val cCode: String,
    @SerializedName("phnNo")
    val phnNo: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("name")
    val name: String
) : Parcelable
