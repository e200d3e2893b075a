/*
 * Request body for the delete call, serialised by Gson with one brand field.
 */
package com.solmeno.domain.model.request

import com.google.gson.annotations.SerializedName

data class DeleteRequest(
    @SerializedName("brand")
    val brand: String
)
