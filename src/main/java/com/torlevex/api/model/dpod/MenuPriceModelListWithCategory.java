/*
 * Pairs two untyped Result values, set once in the constructor. Callers must cast their contents,
 * unlike MenuPriceModelListWithHome, which is typed.
 */
package com.torlevex.api.model.dpod;

import com.torlevex.api.model.base.Result;

/**
 * The prices and a category, fetched together.
 */
public class MenuPriceModelListWithCategory {
    /**
     * Assigned only in the constructor, with no null checks.
     */
    private Result menuPriceModelListResult;
    private Result categoryModelResult;

    public MenuPriceModelListWithCategory(Result menuPriceModelListResult, Result categoryModelResult) {
        this.menuPriceModelListResult = menuPriceModelListResult;
        this.categoryModelResult = categoryModelResult;
    }

    public Result getMenuPriceModelListResult() {
        return menuPriceModelListResult;
    }

    public Result getCategoryModelResult() {
        return categoryModelResult;
    }
}
