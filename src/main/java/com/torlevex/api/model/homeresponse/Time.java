/*
 * Holds the start and end of one slot as strings, with no parsing and no check that from comes
 * before to. It is Serializable so that DisplayDay can be.
 */
package com.torlevex.api.model.homeresponse;

import java.io.Serializable;

/**
 * An opening slot, as "H:m:s" times.
 */
public class Time implements Serializable {
    private String from;
    private String to;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
