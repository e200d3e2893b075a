/*
 * Maps a reverse-geocoding JSON reply onto fields through the keys results and status.
 */
package com.torlevex.api.model.geocoder;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reverse-geocoding answer: the candidate addresses for a point.
 */
public class GeoCoderAddress {
    /**
     * With no import, Result here resolves to this package's geocoder Result, not
     * api.model.base.Result.
     */
    @SerializedName("results")
    private List<Result> results;
    @SerializedName("status")
    private String status;

    public List<Result> getResults() {
        return results;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
