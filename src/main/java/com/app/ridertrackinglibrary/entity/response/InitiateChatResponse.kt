package com.app.ridertrackinglibrary.entity.response

/**
 * The response object of a chat initiation request.
 */
data class InitiateChatResponse(
    val chatIdentifier: String? = null,
    val message: String? = null,
)
