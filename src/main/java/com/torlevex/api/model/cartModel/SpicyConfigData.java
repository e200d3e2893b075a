package com.torlevex.api.model.cartModel;

import com.torlevex.api.model.menu.ProductLinks;
import java.util.List;

/**
 * The spice choices of a cart line.
 */
public class SpicyConfigData {
    private List<ProductLinks> mSpicyConfigOptions;

    public List<ProductLinks> getmSpicyConfigOptions() {
       return mSpicyConfigOptions;
    }
}
