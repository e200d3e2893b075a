/*
 * Pairs a typed Result holding the price list with a Result holding the HomeResponse. Both are set
 * once through the constructor and exposed through getters, with no setters.
 */
package com.torlevex.api.model.dpod;

import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.homeresponse.HomeResponse;
import java.util.List;

/**
 * The prices of the home products and the home widgets, fetched together.
 */
public class MenuPriceModelListWithHome {
    /**
     * The generic parameters let callers read the payloads without casts. The constructor does not
     * check either Result for null.
     */
    private Result<List<MenuPriceModel>> menuPriceModelListResult;
    private Result<HomeResponse> homeResponseResult;

    public MenuPriceModelListWithHome(Result<List<MenuPriceModel>> menuPriceModelListResult, Result<HomeResponse> homeResponseResult) {
        this.menuPriceModelListResult = menuPriceModelListResult;
        this.homeResponseResult = homeResponseResult;
    }

    public Result<List<MenuPriceModel>> getMenuPriceModelListResult() {
        return menuPriceModelListResult;
    }

    public Result<HomeResponse> getHomeResponseResult() {
        return homeResponseResult;
    }
}
