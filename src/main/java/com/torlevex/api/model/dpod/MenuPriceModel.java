/*
 * Holds a product id and four float prices, each readable through a getter only.
 */
package com.torlevex.api.model.dpod;

import com.google.gson.annotations.SerializedName;

/**
 * The price of a product under a price configuration.
 */
public class MenuPriceModel {
    /**
     * The JSON key id fills productId through SerializedName. A missing key leaves 0, since the
     * field is an int.
     */
    @SerializedName("id")
    private int productId;
    private float originalPrice;
    private float specialPrice;
    private float sellingPrice;
    private float finalPrice;

    public int getProductId() {
        return productId;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public float getSpecialPrice() {
        return specialPrice;
    }

    public float getSellingPrice() {
        return sellingPrice;
    }

    public float getFinalPrice() {
        return finalPrice;
    }
}
