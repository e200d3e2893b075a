/*
 * Records a previously ordered product by its int id and its type id string, both plain fields
 * with no checks.
 */
package com.torlevex.api.db.entity.menu;


/**
 * A product the user ordered before (t_prev_ordered_products).
 */
public class PreviouslyOrderedIds {
    private int productId;
    private String typeId;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
