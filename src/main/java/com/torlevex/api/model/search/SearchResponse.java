/*
 * One page of search results: Gson fills pagination and the raw product list from the keys
 * pagination and list.
 */
package com.torlevex.api.model.search;

import com.google.gson.annotations.SerializedName;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.ProductUiDto;
import com.torlevex.api.model.menu.Pagination;

import java.util.List;

public class SearchResponse {
    @SerializedName("pagination")
    private Pagination pagination;

    @SerializedName("list")
    private List<ProductDbDto> mProductList;

    private List<ProductUiDto> mProductUiDtos;

    public Pagination getPagination() {
        return pagination;
    }

    public List<ProductDbDto> getmProductList() {
        return mProductList;
    }

    public List<ProductUiDto> getmProductUiDtos() {
        return mProductUiDtos;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setmProductList(List<ProductDbDto> mProductList) {
        this.mProductList = mProductList;
    }

    public void setmProductUiDtos(List<ProductUiDto> mProductUiDtos) {
        this.mProductUiDtos = mProductUiDtos;
    }
}
