package com.torlevex.api.model.others;

import java.io.Serializable;

/**
 * An opening slot of a day, as "H:m:s" times.
 */
public class Day implements Serializable {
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
