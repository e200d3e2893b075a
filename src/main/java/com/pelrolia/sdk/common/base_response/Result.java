/*
 * Pairs a call's data with a failure and a SUCCESS/FAILURE status. All fields are final, so a
 * result never changes after it is built. isSuccessful reads status alone, not data or the
 * failure, so a successful result may still carry null data and callers must check for it
 * themselves.
 */
package com.pelrolia.sdk.common.base_response;

/**
 * Outcome of one loyalty call: the data on success, the failure otherwise.
 */
public class Result<T> {

    public enum Status {
        SUCCESS, FAILURE
    }

    private final T data;
    private final int statusCode;
    private final String msg;
    private final PelroliaFailureResponse pelroliaFailureResponse;
    private final Status status;

    public Result(T data, int statusCode, String msg, PelroliaFailureResponse pelroliaFailureResponse, Status status) {
        this.data = data;
        this.statusCode = statusCode;
        this.msg = msg;
        this.pelroliaFailureResponse = pelroliaFailureResponse;
        this.status = status;
    }

    public Result(T data, PelroliaFailureResponse pelroliaFailureResponse, Status status) {
        // Leaves statusCode at 0 and msg null. Results built this way carry only data, failure and
        // status.
        this(data, 0, null, pelroliaFailureResponse, status);
    }

    public T getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public PelroliaFailureResponse getPelroliaFailureResponse() {
        return pelroliaFailureResponse;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * A null status counts as not successful, just as FAILURE does.
     */
    public boolean isSuccessful() {
        return status == Status.SUCCESS;
    }
}
