package com.pelrolia.sdk.common.base_response;

/**
 * One-shot wrapper for live values: getData() hands the content out and marks it handled, so an
 * observer that checks isAlreadyHandled() acts on it once; peekContent() reads without marking.
 */
public class Event<T> {

    private final T data;
    private boolean alreadyHandled;

    public Event(T data) {
        this.data = data;
    }

    public T getData() {
        alreadyHandled = true;
        return data;
    }

    public T peekContent() {
        return data;
    }

    public boolean isAlreadyHandled() {
        return alreadyHandled;
    }

    public void setAlreadyHandled(boolean alreadyHandled) {
        this.alreadyHandled = alreadyHandled;
    }
}
