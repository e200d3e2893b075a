package lib.common.shared.support.core.internal;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.dpod.MenuPriceModel;

import java.util.List;

/**
 * Gives menu products the prices of the menu-price call (the prices of the store's price
 * config): the entry whose product id is the product's id.
 */
public final class MenuPriceHelper {
    private static final MenuPriceHelper INSTANCE = new MenuPriceHelper();

    public static MenuPriceHelper getInstance() {
        return INSTANCE;
    }

    public static void updatePrices(ProductDbDto product, List<MenuPriceModel> prices) {
        if (product == null || prices == null) {
            return;
        }
        for (MenuPriceModel price : prices) {
            if (price != null && price.getProductId() == product.getId()) {
                product.setOriginalPrice(price.getOriginalPrice());
                product.setSpecialPrice(price.getSpecialPrice());
                product.setSellingPrice(price.getSellingPrice());
                product.setFinalPrice(price.getFinalPrice());
                return;
            }
        }
    }
}
