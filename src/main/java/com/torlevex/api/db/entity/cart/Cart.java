package com.torlevex.api.db.entity.cart;

import com.torlevex.api.db.entity.menu.ProductDbDto;

/**
 * A cart line together with the product it holds.
 */
public class Cart extends CartTable {
    private ProductDbDto productDbDto;

    public ProductDbDto getProductDbDto() {
        return productDbDto;
    }

    public void setProductDbDto(ProductDbDto productDbDto) {
        this.productDbDto = productDbDto;
    }
}
