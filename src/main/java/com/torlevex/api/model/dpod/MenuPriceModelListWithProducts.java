/*
 * Pairs two untyped Result values, a price list and products, set once through the constructor.
 */
package com.torlevex.api.model.dpod;

import com.torlevex.api.model.base.Result;

/**
 * The prices and products, fetched together.
 */
public class MenuPriceModelListWithProducts {
    private Result menuPriceModelListResult;
    /**
     * Raw Result, so callers cast its contents.
     */
    private Result productsResult;

    public MenuPriceModelListWithProducts(Result menuPriceModelListResult, Result productsResult) {
        this.menuPriceModelListResult = menuPriceModelListResult;
        this.productsResult = productsResult;
    }

    public Result getMenuPriceModelListResult() {
        return menuPriceModelListResult;
    }

    public Result getProductsResult() {
        return productsResult;
    }
}
