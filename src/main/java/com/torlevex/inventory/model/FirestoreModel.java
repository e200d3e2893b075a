/*
 * Holds the list of ProductStockTable records that Gson maps from the JSON key "store", with a
 * plain getter and setter.
 */
package com.torlevex.inventory.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.torlevex.inventory.db.ProductStockTable;

import java.util.List;

@Keep
public class FirestoreModel {

    @SerializedName("store")
    List<ProductStockTable> mList;

    public List<ProductStockTable> getmList() {
        return mList;
    }

    public void setmList(List<ProductStockTable> mList) {
        this.mList = mList;
    }
}
