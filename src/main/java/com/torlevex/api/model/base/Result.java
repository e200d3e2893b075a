/*
 * Wraps the outcome of a call as data plus a Status, with an optional FailureResponse, status code
 * and message filled by the longer constructors.
 */
package com.torlevex.api.model.base;

/**
 * Outcome of an API call: data on success, a FailureResponse on failure.
 */
public class Result<T> {

    public enum Status {
        SUCCESS, FAILURE, INPROGRESS
    }

    /**
     * statusCode stays 0 and msg stays null unless the five-argument constructor is used.
     */
    private int statusCode;
    private String msg;
    private Status status;
    private T data;
    private FailureResponse failureResponse;

    /**
     * Only this constructor picks the status itself, and it always picks SUCCESS.
     */
    public Result(T data) {
        this.data = data;
        this.status = Status.SUCCESS;
    }

    public Result(T data, Status status) {
        this.data = data;
        this.status = status;
    }

    public Result(T data, FailureResponse failureResponse, Status status) {
        this.data = data;
        this.failureResponse = failureResponse;
        this.status = status;
    }

    public Result(T data, int statusCode, String msg, FailureResponse failureResponse, Status status) {
        this.data = data;
        this.statusCode = statusCode;
        this.msg = msg;
        this.failureResponse = failureResponse;
        this.status = status;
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

    public Status getStatus() {
        return status;
    }

    public FailureResponse getFailureResponse() {
        return failureResponse;
    }

    /**
     * Both checks compare status alone, so an INPROGRESS result is neither successful nor failed,
     * and data may be present even on failure.
     */
    public boolean isSuccessful() {
        return status == Status.SUCCESS;
    }

    public boolean isFailed() {
        return status == Status.FAILURE;
    }
}
