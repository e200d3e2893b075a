/*
 * Adapts Retrofit's two callbacks for BaseResponse<T> calls into Result<T> values for the
 * subclass. A successful HTTP response with a body first stores access and refresh tokens from its
 * headers in the LoyaltyPrefManager singleton, then yields SUCCESS with the body's data, status
 * code and message. Anything else yields FAILURE with a PelroliaFailureResponse, filled from the
 * JSON error body when it parses, or from a generic text chosen by the stored language when the
 * call threw.
 */
package com.pelrolia.sdk.data.remote;

import com.google.gson.Gson;
import com.pelrolia.sdk.common.base_response.BaseResponse;
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse;
import com.pelrolia.sdk.common.base_response.Result;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.pelrolia.sdk.util.AppUtil;

import java.net.ConnectException;
import java.util.Objects;

import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Turns every outcome of a Call into a single Result passed to onResponse(Result), so
 * subclasses handle success and failure in one place.
 */
public abstract class NetworkCallback<T> implements Callback<BaseResponse<T>> {

    private static final String TAG = NetworkCallback.class.getSimpleName();

    public NetworkCallback() {
    }

    @Override
    public void onResponse(Call<BaseResponse<T>> call, retrofit2.Response<BaseResponse<T>> response) {
        // A 2xx code with a null body falls to the failure path, where errorBody() is null, the
        // read throws, and the result keeps the raw HTTP code and reason phrase.
        if (response.raw().isSuccessful() && response.body() != null) {
            Response raw = response.raw();
            // Tokens are stored only when a non-empty accessToken header arrives; refreshToken is
            // then taken from its own header unchecked, so it may be null.
            if (raw.headers() != null && raw.headers().get("accessToken") != null && raw.headers().get("accessToken").length() > 0) {
                LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().saveAccessToken(raw.headers().get("accessToken"));
                LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().saveRefreshToken(raw.headers().get("refreshToken"));
            }
            onResponse(getSuccessResult(response));
        } else {
            onResponse(getFailureResult(response));
        }
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        // Only ConnectException maps to CONNECTION_FAILED; any other throwable, a
        // SocketTimeoutException for example, gets UNKNOWN_ERROR.
        if (t instanceof ConnectException){
            onResponse(getFailedToConnectFailureResult());
        } else {
            onResponse(getFailureResult(t));
        }
    }

    /**
     * Receives one Result per Retrofit callback: SUCCESS with data, or FAILURE with a null data
     * slot and a failure response.
     */
    public abstract void onResponse(Result<T> result);

    private Result<T> getSuccessResult(retrofit2.Response<BaseResponse<T>> response) {
        return new Result<>(
                response.body().getData(),
                response.body().getStatusCode(),
                response.body().getMessage(),
                null,
                Result.Status.SUCCESS
        );
    }

    /**
     * Failure for thrown errors: code 0 and a fixed message, Arabic when the stored language
     * equals "Ar" ignoring case, else English; a null stored language makes requireNonNull throw
     * instead.
     */
    private Result<T> getFailureResult(Throwable throwable) {
        PelroliaFailureResponse pelroliaFailureResponse = new PelroliaFailureResponse(0,
                Objects.requireNonNull(LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().getLanguage()).equalsIgnoreCase("Ar") ? "حدث خطأ ما" : "Something went wrong", PelroliaFailureResponse.Status.UNKNOWN_ERROR, null, null);
        return new Result<>(null, pelroliaFailureResponse, Result.Status.FAILURE);
    }

    private Result<T> getFailedToConnectFailureResult() {
        PelroliaFailureResponse pelroliaFailureResponse = new PelroliaFailureResponse(0,
                Objects.requireNonNull(LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().getLanguage()).equalsIgnoreCase("Ar") ? "لا يمكن الاتصال بالخادوم" : "Server is not reachable",
                PelroliaFailureResponse.Status.CONNECTION_FAILED, null, null);
        return new Result<>(null, pelroliaFailureResponse, Result.Status.FAILURE);
    }

    private Result<T> getNoNetworkFailureResult() {
        PelroliaFailureResponse pelroliaFailureResponse = new PelroliaFailureResponse(0,
                Objects.requireNonNull(LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().getLanguage()).equalsIgnoreCase("Ar") ? "لا يوجد إنترنت" : "Server is not reachable",
                PelroliaFailureResponse.Status.NO_INTERNET, null, null);
        return new Result<>(null, pelroliaFailureResponse, Result.Status.FAILURE);
    }

    /**
     * Starts from the HTTP code and reason phrase with UNKNOWN_ERROR, then overwrites code,
     * message and detail fields from the parsed error body. Example: a 401 whose body has
     * statusCode 1005 ends with code 1005 and SESSION_EXPIRED; a 503 keeps the body's code but
     * gets the generic localized message.
     */
    private Result<T> getFailureResult(retrofit2.Response<BaseResponse<T>> response) {
        PelroliaFailureResponse pelroliaFailureResponse = new PelroliaFailureResponse(response.raw().code(), response.raw().message(), PelroliaFailureResponse.Status.UNKNOWN_ERROR, null, null);

        try {

            // string() consumes the error body, so it can be read only once; a null body, non-JSON
            // text, or an empty string (for which Gson returns null) all throw inside this try and
            // leave the raw HTTP values in place.
            BaseResponse baseResponse = new Gson().fromJson(response.errorBody().string(), BaseResponse.class);
            pelroliaFailureResponse.setCode(baseResponse.getStatusCode());
            pelroliaFailureResponse.setMessage(baseResponse.getMessage());
            pelroliaFailureResponse.setAttributesList(baseResponse.getAttributesList());
            pelroliaFailureResponse.setHeading(baseResponse.getHeading());
            pelroliaFailureResponse.setNote(baseResponse.getNote());
            pelroliaFailureResponse.setIdentifier(baseResponse.getIdentifierList());
            pelroliaFailureResponse.setType(baseResponse.getType());
            if (response.raw().code() == 401) {
                pelroliaFailureResponse.setStatus(PelroliaFailureResponse.Status.SESSION_EXPIRED);
            }

            // Any 5xx code replaces whatever message the body carried and resets the status to
            // UNKNOWN_ERROR.
            if (response.raw().code() >= 500) {
                pelroliaFailureResponse.setStatus(PelroliaFailureResponse.Status.UNKNOWN_ERROR);
                pelroliaFailureResponse.setMessage(
                        Objects.requireNonNull(LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().getLanguage())
                                .equalsIgnoreCase("Ar")
                                ? "حدث خطأ ما"
                                : "Something went wrong"
                );
            }
            String url = String.valueOf(response.raw().request().url());
        } catch (Exception e) {
            // A 401 still marks the session as expired when its body cannot be read.
            if (response.raw().code() == 401) {
                pelroliaFailureResponse.setStatus(PelroliaFailureResponse.Status.SESSION_EXPIRED);
            }
            AppUtil.Companion.logException(e);
        }

        return new Result<>(null, pelroliaFailureResponse, Result.Status.FAILURE);
    }
}
