package com.torlevex.api.model.base;

/**
 * One-shot wrapper for LiveData values: getData() hands the content out and marks it handled, so
 * an observer that checks isAlreadyHandled() acts on it once; peekContent() reads without marking.
 */
public class Event<T> {

    private T data;
    private boolean alreadyHandled;

    public Event(T data) {
        this.data = data;
    }

    public T getData() {
        alreadyHandled = true;
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T peekContent() {
        return data;
    }

    public boolean isAlreadyHandled() {
        return alreadyHandled;
    }
}
