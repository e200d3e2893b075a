package com.app.ridertrackinglibrary.model.apiresultwrapper

/**
 * Outcome of a rider tracking call: the response, a server or parsing error, or no network.
 */
sealed class ResultWrapper<out T> {
    data class Success<out T>(val data: T?) : ResultWrapper<T>()

    data class Error(val code: Int? = null, val message: String? = null) : ResultWrapper<Nothing>()

    object NetworkError : ResultWrapper<Nothing>()
}
