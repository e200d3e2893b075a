/*
 * Outer wrapper of a search reply: Gson puts the JSON data object into a SearchResponse, which is
 * read through getSearchResponse.
 */
package com.torlevex.api.model.search;

import com.google.gson.annotations.SerializedName;

public class SearchModel {

    @SerializedName("data")
    private SearchResponse searchResponse;

    public SearchResponse getSearchResponse() {
        return searchResponse;
    }

    public void setSearchResponse(SearchResponse searchResponse) {
        this.searchResponse = searchResponse;
    }
}
