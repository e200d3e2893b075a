/*
 * Adapts a Retrofit Callback into a single abstract onResponse(Result) so subclasses handle
 * success and failure in one place. Transport failures and responses with no body both become a
 * FAILURE Result with a localized message, while a non-null body becomes a SUCCESS Result carrying
 * it. The body-less path also reports the HTTP code, message and URL to both analytics trackers
 * before building its Result.
 */
package com.sydevan.me.data.model;

import com.sydevan.me.App;
import com.kfc.qatar.R;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import lib.common.shared.support.core.internal.AnalyticsTracker;
import lib.common.shared.support.core.internal.AnalyticsTracker3;
import lib.common.shared.support.core.internal.AppResources;

public abstract class NetworkCallbackWithoutBaseResponse<T> implements Callback<T> {

    private static final String TAG = "SuggestNetworkCallback";

    /**
     * The throwable is not inspected: every transport failure becomes code 0 with UNKNOWN_ERROR
     * and the generic "something went wrong" text.
     */
    private Result<T> getFailureResult(Throwable err) {
        FailureResponse error = new FailureResponse(0, AppResources.Companion.getInstance(App.appContext).getString(R.string.txt_something_went_wrong),
                FailureResponse.Status.UNKNOWN_ERROR);
        return new Result<>(null, error, Result.Status.FAILURE);
    }


    /**
     * If building the analytics report throws, the catch sends it again with the exception's
     * message in place of the HTTP status message.
     */
    private Result<T> getNoDataFailureResult(Response<T> response) {
        try {
            AnalyticsTracker.trackApiError(response.raw().code(), response.raw().message(), response.raw().request().url().toString());
            AnalyticsTracker3.INSTANCE.trackApiError(response.raw().code(), response.raw().message(), response.raw().request().url().toString());
        } catch (Exception e) {
            AnalyticsTracker.trackApiError(response.raw().code(), e.getMessage(), response.raw().request().url().toString());
            AnalyticsTracker3.INSTANCE.trackApiError(response.raw().code(), e.getMessage(), response.raw().request().url().toString());
        }
        // The text is the generic error string, but the status is NO_INTERNET, so callers
        // branching on status see this case as a connectivity failure.
        FailureResponse error = new FailureResponse(0, AppResources.Companion.getInstance(App.appContext).getString(R.string.txt_something_went_wrong),
                FailureResponse.Status.NO_INTERNET);
        return new Result<>(null, error, Result.Status.FAILURE);
    }

    /**
     * Differs from the no-data result only in using the no-internet string as its message.
     */
    private Result<T> getNoNetworkFailureResult() {
        FailureResponse error = new FailureResponse(0, AppResources.Companion.getInstance(App.appContext).getString(R.string.txt_no_internet),
                FailureResponse.Status.NO_INTERNET);
        return new Result<>(null, error, Result.Status.FAILURE);
    }


    private Result<T> getSuccessResult(Response<T> response) {
        return new Result<>(response.body(), null, Result.Status.SUCCESS);
    }


    /**
     * Receives every outcome; the Result carries either the body or a FailureResponse, never both.
     */
    public abstract void onResponse(Result<T> result);

    @Override
    public void onFailure(Call<T> call, Throwable err) {
       onResponse(getFailureResult(err));
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Retrofit leaves body() null for non-2xx responses and for empty bodies, so a 404 reaches
        // the else branch, is tracked with code 404, and yields a FAILURE Result with NO_INTERNET
        // status.
        if (response.body() != null) {
            onResponse(getSuccessResult(response));
        }else{
            onResponse(getNoDataFailureResult(response));
        }
    }
}
