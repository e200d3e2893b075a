/*
 * Top-level object of the home call as Gson reads it: the country and language the widgets were
 * built for, and the widgets themselves.
 */
package com.torlevex.api.model.homeresponse;

import java.util.List;

/**
 * The home screen's widgets for a country and language.
 */
public class HomeResponse {
    private String country;
    private String language;
    /**
     * Null when absent, and kept in the order received. Each HomeJsonData carries its own
     * sequence.
     */
    private List<HomeJsonData> homeWidgets;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public List<HomeJsonData> getHomeWidgets() {
        return homeWidgets;
    }

    public void setHomeWidgets(List<HomeJsonData> homeWidgets) {
        this.homeWidgets = homeWidgets;
    }
}
