/*
 * A plain record of one search: the query text, the language and country it ran under, and a long
 * timestamp. It has getters and setters only. Nothing here derives or checks a value, so whoever
 * stores a search must set lastModified themselves.
 */
package com.torlevex.api.db.entity.recent_search;


/**
 * A search the user ran (t_recent_search), keyed by the time it was made.
 */
public class RecentSearch {
    /**
     * Stays 0 until set, because long fields default to zero.
     */
    private long lastModified;
    private String searchQuery;
    private String language;
    private String country;

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
