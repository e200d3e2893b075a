package com.torlevex.api.model.menu.utils.simple;

import com.torlevex.api.db.entity.menu.ProductDbDto;

/**
 * Price of a simple product added to the cart straight from the menu, without customization.
 */
public class SimpleDetailHelperUtil {

    private float totalPrice;

    /**
     * The special price when the product has one, its original price otherwise.
     */
    public void createRequireData(ProductDbDto product) {
        totalPrice = product.getSpecialPrice() > 0f ? product.getSpecialPrice() : product.getOriginalPrice();
    }

    public float getTotalPrice() {
        return totalPrice;
    }
}
