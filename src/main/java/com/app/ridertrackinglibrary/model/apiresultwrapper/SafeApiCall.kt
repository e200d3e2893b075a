package com.app.ridertrackinglibrary.model.apiresultwrapper

import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

/**
 * Runs a call and wraps its outcome: an I/O failure means no network, an HTTP error keeps the
 * status code and the message of the answer, anything else becomes an error with the exception's
 * message.
 */
suspend fun <T> safeApiCall(apiCall: suspend () -> T): ResultWrapper<T> {
    return try {
        ResultWrapper.Success(apiCall.invoke())
    } catch (throwable: Throwable) {
        when (throwable) {
            is CancellationException -> throw throwable
            is IOException -> ResultWrapper.NetworkError
            // the message of the server's answer, else the HTTP reason phrase
            is HttpException -> ResultWrapper.Error(throwable.code(), runCatching {
                org.json.JSONObject(throwable.response()!!.errorBody()!!.string()).getString("message")
            }.getOrElse { throwable.message() })
            else -> ResultWrapper.Error(null, throwable.message)
        }
    }
}
