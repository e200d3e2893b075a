/*
 * Every Retrofit outcome reaches the subclass through the single abstract onResponse(Result<T>),
 * which each callback path calls exactly once. A success needs both a successful HTTP code and a
 * non-null body before the payload is read. Non-empty accessToken or refreshToken headers are
 * saved to preferences before that result is delivered, so code run from the result already sees
 * the new tokens. Failure results carry null data and Status.FAILURE; the subclass tells causes
 * apart through the failure response's Status and code.
 */
package com.solmeno.data.remote;

import com.solmeno.common.base_response.AMRPelroliaFailureResponse;
import com.solmeno.common.base_response.BaseResponse;
import com.solmeno.common.base_response.Result;
import com.solmeno.common.preference.SolmeNoPrefManager;
import com.google.gson.Gson;

import java.net.ConnectException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns API callbacks into one Result. A connect error, any other throwable and a non-success HTTP
 * response each become a FAILURE carrying an AMRPelroliaFailureResponse with a localized fallback
 * message.
 */
public abstract class NetworkCallback<T> implements Callback<BaseResponse<T>> {
    private final static String TAG = "NetworkCallback";

    public abstract void onResponse(Result<T> result);

    /**
     * Builds a NO_INTERNET failure with code 0, using the Arabic text when the stored language
     * equals Ar ignoring case and the English text otherwise.
     */
    private Result<T> getNoNetworkFailureResult() {
        AMRPelroliaFailureResponse failureResponse = new AMRPelroliaFailureResponse(0,
                SolmeNoPrefManager.Instance.instance.getLanguage().equalsIgnoreCase("Ar") ? "لا يوجد إنترنت" : "Server is not reachable", AMRPelroliaFailureResponse.Status.NO_INTERNET, null, null);
        return new Result<>(null, failureResponse, Result.Status.FAILURE);
    }

    /**
     * Chosen by onFailure for a ConnectException; it reads the language through the loyalty
     * preference manager, and code 0 marks that no HTTP status exists.
     */
    private Result<T> getFailedToConnectFailureResult() {
        AMRPelroliaFailureResponse failureResponse = new AMRPelroliaFailureResponse(0
                , SolmeNoPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().getLanguage().equalsIgnoreCase("Ar") ? "لا يمكن الاتصال بالخادوم" : "Server is not reachable", AMRPelroliaFailureResponse.Status.CONNECTION_FAILED, null, null);
        return new Result<>(null, failureResponse, Result.Status.FAILURE);
    }

    /**
     * The throwable is not inspected, so every non-connect failure, such as a socket timeout,
     * becomes UNKNOWN_ERROR with code 0.
     */
    private Result<T> getFailureResult(Throwable e) {
        AMRPelroliaFailureResponse failureResponse = new AMRPelroliaFailureResponse(0
                , SolmeNoPrefManager.Instance.instance.getLanguage().equalsIgnoreCase("Ar") ? "حدث خطأ ما" : "Something went wrong", AMRPelroliaFailureResponse.Status.UNKNOWN_ERROR, null, null);
        return new Result<>(null, failureResponse, Result.Status.FAILURE);
    }

    /**
     * Starts from the raw HTTP code and reason phrase, then overwrites them with the server's JSON
     * fields when the error body parses. For example, a 422 whose body has statusCode 1002 ends
     * with code 1002 and the body's message. A parsed body without statusCode sets the code to 0.
     */
    private Result<T> getFailureResult(Response<BaseResponse<T>> response) {
        AMRPelroliaFailureResponse failureResponse = new AMRPelroliaFailureResponse(response.raw().code(), response.raw().message(), AMRPelroliaFailureResponse.Status.UNKNOWN_ERROR, null, null);
        try {
            // A null errorBody, a read error, malformed JSON, or an empty body (fromJson returns
            // null, so the next line throws) all land in the catch, which keeps the HTTP code and
            // reason.
            BaseResponse baseResponse = new Gson().fromJson(response.errorBody().string(), BaseResponse.class);
            failureResponse.setCode(baseResponse.getStatusCode());
            failureResponse.setMessage(baseResponse.getMessage());
            failureResponse.setAttributesList(baseResponse.getAttributesList());
            failureResponse.setHeading(baseResponse.getHeading());
            failureResponse.setNote(baseResponse.getNote());
            failureResponse.setIdentifier(baseResponse.getIdentifierList());
            failureResponse.setType(baseResponse.getType());
            // This checks the HTTP code, not the body's statusCode, so a 401 becomes
            // SESSION_EXPIRED whatever the JSON says.
            if (response.raw().code() == 401) {
                failureResponse.setStatus(AMRPelroliaFailureResponse.Status.SESSION_EXPIRED);
            }
            // For HTTP 500 and above the body's message is replaced by the localized generic one,
            // so a 503 never shows server text; a 401 is outside this range and keeps
            // SESSION_EXPIRED.
            if (response.raw().code() >= 500) {
                failureResponse.setStatus(AMRPelroliaFailureResponse.Status.UNKNOWN_ERROR);
                failureResponse.setMessage(SolmeNoPrefManager.Instance.instance.getLanguage().equalsIgnoreCase("Ar") ? "حدث خطأ ما" : "Something went wrong");
            }
            // Get URL.
            String erroredUrl = response.raw().request().url() + "";
        } catch (Exception e) {
            // An empty or non-JSON body still marks a 401 as an expired session.
            if (response.raw().code() == 401) {
                failureResponse.setStatus(AMRPelroliaFailureResponse.Status.SESSION_EXPIRED);
            }
        }
        return new Result<>(null, failureResponse, Result.Status.FAILURE);
    }

    /**
     * The caller must already have checked that body is non-null; the status code and message come
     * from the JSON envelope, not from the HTTP status line.
     */
    private Result<T> getSuccessResult(Response<BaseResponse<T>> response) {
        return new Result<>(response.body().getData(), response.body().getStatusCode(), response.body().getMessage(), null, Result.Status.SUCCESS);
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable e) {
        // instanceof also matches subclasses of ConnectException; any other throwable, including
        // other IOExceptions, takes the generic path.
        onResponse(e instanceof ConnectException ? getFailedToConnectFailureResult() : getFailureResult(e));
    }

    @Override
    public void onResponse(Call<BaseResponse<T>> orig,
                                    Response<BaseResponse<T>> rsp) {
        Result<T> result;
        // A 2xx response with no body, such as a 204, has a null body in Retrofit and is routed to
        // the failure path.
        if (rsp.raw().isSuccessful() && rsp.body() != null) {
            // A missing or empty header leaves the stored token unchanged; the headers are saved
            // before the success result is delivered.
            if (rsp.raw().headers() != null && rsp.raw().headers().get("accessToken") != null && rsp.raw().headers().get("accessToken").length() > 0) {
                SolmeNoPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().saveAccessToken(rsp.raw().headers().get("accessToken"));
            }
            if (rsp.raw().headers() != null && rsp.raw().headers().get("refreshToken") != null && rsp.raw().headers().get("refreshToken").length() > 0) {
                SolmeNoPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().saveRefreshToken(rsp.raw().headers().get("refreshToken"));
            }
            result = getSuccessResult(rsp);
        } else {
            result = getFailureResult(rsp);
        }
        onResponse(result);
    }
}
