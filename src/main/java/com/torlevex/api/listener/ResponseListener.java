package com.torlevex.api.listener;

import com.torlevex.api.model.base.Result;

/**
 * Receives the outcome of one API call: a successful Result with the data, or a failed one with
 * the failure response.
 */
public interface ResponseListener<T> {
    void success(Result<T> result);
}
