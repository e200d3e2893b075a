/*
 * Holds the immediate and future label strings with plain getters and setters; both stay null
 * until set.
 */
package com.torlevex.api.model.config;


/**
 * Labels of the order-now and order-later choices.
 */
public class AdvanceOrderLabelData {
    private String immediate;
    private String future;

    public String getImmediate() {
        return immediate;
    }

    public void setImmediate(String immediate) {
        this.immediate = immediate;
    }

    public String getFuture() {
        return future;
    }

    public void setFuture(String future) {
        this.future = future;
    }
}
