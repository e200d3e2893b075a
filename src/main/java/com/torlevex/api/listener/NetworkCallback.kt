/*
 * Turns Retrofit callbacks for BaseResponse-wrapped calls into one abstract onResponse(Result)
 * that subclasses implement. A 2xx response with a body first stores token headers in the shared
 * CountryPrefManager singleton and starts AppTimerTask from the Date header. It then hands over a
 * SUCCESS Result, and only after that records the X-skip update status. Any other response becomes
 * a FAILURE Result built from its JSON error body, falling back to the HTTP code and reason
 * phrase. Transport errors become fixed code-0 failures, and every message built here is Arabic or
 * English according to getLanguage.
 */
package com.torlevex.api.listener

import com.google.gson.Gson
import com.solmeno.common.base_response.BaseResponse
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.network.NetworkManager
import com.torlevex.api.utils.AppTimerTask
import com.torlevex.api.utils.DateUtils
import com.torlevex.api.utils.UpdateUtils
import com.torlevex.preference.CountryPrefManager
import java.net.ConnectException
import retrofit2.Response
import lib.common.shared.support.core.internal.TextFormatUtils
import lib.common.shared.support.core.internal.AnalyticsTracker3
import retrofit2.Call
import retrofit2.Callback

abstract class NetworkCallback<T> : Callback<BaseResponse<T>> {
    /**
     * Each Retrofit callback below ends by passing one Result here; subclasses tell success from
     * failure by its status.
     */
    abstract fun onResponse(result: Result<T>)

    override fun onResponse(
        call: Call<BaseResponse<T>>, response: Response<BaseResponse<T>>
    ) {
        // isSuccessful is OkHttp's 2xx check. A 2xx with a null body takes the failure branch,
        // where Retrofit's errorBody() is null, so parsing throws and the HTTP code and message
        // are kept.
        if (response.raw().isSuccessful && response.body() != null) {
            val headers = response.raw().headers
            // Tokens are stored only when accessToken is present and non-empty. refreshToken is
            // then passed on exactly as read, null included. A response carrying only refreshToken
            // stores nothing.
            if (headers["accessToken"] != null && headers["accessToken"]!!.isNotEmpty()) {

                // The CountryPrefManager singleton is created lazily if nothing has set it yet;
                // getLanguage does the same.
                if (CountryPrefManager.instance == null) {
                    CountryPrefManager.instance = CountryPrefManager()
                }

                CountryPrefManager.instance!!.saveAccessToken(headers["accessToken"])
                if (CountryPrefManager.instance == null) {
                    CountryPrefManager.instance = CountryPrefManager()
                }
                 CountryPrefManager.instance!!.saveRefreshToken(headers["refreshToken"])
            }

            // The server's Date header drives the app timer.
            try {
                // The header text goes through DateUtils.convertDateFormatToMilliseconds, its
                // value goes to AppTimerTask.getInstance, and then start() is called. An exception
                // from either is caught, so the Result below is still delivered.
                if (headers["Date"] != null && !TextFormatUtils.isEmpty(
                        headers["Date"]
                    )
                ) AppTimerTask.getInstance(
                    DateUtils.convertDateFormatToMilliseconds(
                        headers["Date"]
                    )
                ).start()
            } catch (e: Exception) { }
            // The X-skip status from this same response is recorded only after the subclass's
            // onResponse returns.
            onResponse(getSuccessResult(response))
            checkForUpdate(response)
        } else {
            onResponse(getFailureResult(response))
        }
    }

    override fun onFailure(call: Call<BaseResponse<T>>, t: Throwable) {
        // A ConnectException yields CONNECTION_FAILED. Any other throwable, such as a timeout or a
        // body-conversion error, yields UNKNOWN_ERROR. Both carry code 0 and no server data.
        when (t) {
            is ConnectException -> {
                onResponse(getFailedToConnectFailureResult())
            }
            else -> {
                onResponse(getFailureResult(t))
            }
        }
    }

    // The X-skip header carries the app update status.
    private fun checkForUpdate(response: Response<BaseResponse<T>>) {
        val headers = response.raw().headers.toMultimap()
        if (headers.containsKey("X-skip")) {
            val values = headers["X-skip"]
            if (values != null && values.isNotEmpty()) {
                // Only the first X-skip value is passed on; a missing header or an empty list
                // leaves UpdateUtils untouched.
                UpdateUtils.setUpdateStatus(values[0])
            }
        }
    }

    /**
     * The caller must have checked that body() is non-null; the error slot stays null.
     */
    private fun getSuccessResult(response: Response<BaseResponse<T>>): Result<T> {
        return Result(
            response.body()!!.data,
            response.body()!!.statusCode,
            response.body()!!.message,
            null,
            Result.Status.SUCCESS
        )
    }

    private fun getFailureResult(response: Response<BaseResponse<T>>): Result<T> {
        val rawResponse = response.raw()
        // These HTTP-level values, for example 404 with its reason phrase, are what remain if the
        // error body cannot be parsed.
        val errorResponse =
            FailureResponse(
                rawResponse.code, rawResponse.message, FailureResponse.Status.UNKNOWN_ERROR
            )
        // An unreadable or non-JSON error body throws into the catch, leaving the HTTP-level
        // fallback and UNKNOWN_ERROR status (SESSION_EXPIRED for a 401).
        try {
            val gson = Gson()
            // string() reads the error body to its end, so it can be consumed only once. Gson
            // parses to the raw BaseResponse class, and the unchecked cast adds T, whose data is
            // never read here.
            val baseResponse = gson.fromJson(
                response.errorBody()!!.string(), BaseResponse::class.java
            ) as BaseResponse<T>
            // Server fields override the HTTP ones. A 400 whose body has statusCode 1002 reports
            // code 1002.
            errorResponse.code = baseResponse.statusCode
            errorResponse.message = baseResponse.message
            errorResponse.attributesList = baseResponse.attributesList

            errorResponse.heading=baseResponse.heading
            errorResponse.note=baseResponse.note
            errorResponse.identifier=baseResponse.identifierList
            errorResponse.type=baseResponse.type
            // The HTTP code, not the server's statusCode, decides SESSION_EXPIRED.
            if (response.raw().code == 401) {
                errorResponse.status = FailureResponse.Status.SESSION_EXPIRED
            }
            // For any 5xx, the server's message is replaced by a fixed text chosen by getLanguage,
            // while code keeps the server's statusCode.
            if (response.raw().code >= 500) {
                errorResponse.status = FailureResponse.Status.UNKNOWN_ERROR
                errorResponse.message = if (getLanguage().equals(
                        "Ar", ignoreCase = true
                    )
                ) "حدث خطأ ما" else "Something went wrong"

            }
            // The error is reported to the API-error analytics. On a parsed body the server's own
            // status code and message are passed on; on a parse failure the HTTP code and
            // exception message are used.
            AnalyticsTracker3.trackApiError(baseResponse.statusCode, baseResponse.message, rawResponse.request.url.toString())
        } catch (e: Exception) {
            // A 401 still marks the session as expired when its body cannot be read.
            if (response.raw().code == 401) {
                errorResponse.status = FailureResponse.Status.SESSION_EXPIRED
            }
            AnalyticsTracker3.trackApiError(response.raw().code, e.message, rawResponse.request.url.toString())
        }
        // The failure Result has no data; callers read code, message and status from the
        // FailureResponse.
        return Result(null, errorResponse, Result.Status.FAILURE)

    }

    /**
     * The throwable is not kept, so callers see only code 0, UNKNOWN_ERROR and a fixed message.
     */
    private fun getFailureResult(t: Throwable): Result<T> {
        var errorResponse: FailureResponse? = null
        errorResponse = FailureResponse(
            0,
            if (getLanguage().equals("Ar", true)) "حدث خطأ ما" else "Something went wrong",
            FailureResponse.Status.UNKNOWN_ERROR
        )
        return Result(null, errorResponse, Result.Status.FAILURE)
    }

    /**
     * Shaped like the generic failure with code 0, but with status CONNECTION_FAILED and its own
     * message.
     */
    private fun getFailedToConnectFailureResult(): Result<T> {
        val errorResponse =
            FailureResponse(
                0,

                if (getLanguage().equals("Ar", true)) "لا يمكن الاتصال بالخادوم" else "Server is not reachable",
                FailureResponse.Status.CONNECTION_FAILED
            )
        return Result(null, errorResponse, Result.Status.FAILURE)
    }

    /**
     * Built like the other code-0 failures, with status NO_INTERNET.
     */
    private fun getNoNetworkFailureResult(): Result<T> {
        val errorResponse =
            FailureResponse(0,
                if (getLanguage().equals("Ar", true)) "لا يوجد إنترنت" else "Server is not reachable",

                FailureResponse.Status.NO_INTERNET
            )
        return Result(null, errorResponse, Result.Status.FAILURE)
    }

    /**
     * Callers compare the result with "Ar" ignoring case, so "ar" or "AR" selects Arabic and any
     * other value selects English. A NullPointerException during the lookup falls back to
     * NetworkManager.HeaderData.defaultLanguage.
     */
    private fun getLanguage(): String {
        return try {
            if (CountryPrefManager.instance == null) {
                CountryPrefManager.instance = CountryPrefManager()
            }
            CountryPrefManager.instance!!.getAppLanguage()
        } catch (e: NullPointerException) {
            NetworkManager.HeaderData.defaultLanguage
        }
    }

    companion object {
        private const val TAG = "NetworkCallback"
    }

    private val DATE:String
    init {
        DATE  = "Date"
    }

}
