package lib.common.shared.support.core.internal;

import com.torlevex.api.model.dpod.MenuPriceModel;
import com.torlevex.api.model.homeresponse.Product;

import java.util.List;

/**
 * Gives a home-widget product the prices of the menu-price call: the entry whose product id is the
 * id of the product's action.
 */
public final class ProductPriceMapper {
    private static final ProductPriceMapper INSTANCE = new ProductPriceMapper();

    public static ProductPriceMapper getInstance() {
        return INSTANCE;
    }

    public void applyPrice(Product product, List<MenuPriceModel> prices) {
        if (product == null || prices == null || product.getAction() == null) {
            return;
        }
        int productId = product.getAction().getId();
        for (MenuPriceModel price : prices) {
            if (price != null && price.getProductId() == productId) {
                product.setOriginalPrice(price.getOriginalPrice());
                product.setSpecialPrice(price.getSpecialPrice());
                product.setSellingPrice(price.getSellingPrice());
                product.setFinalPrice(price.getFinalPrice());
                return;
            }
        }
    }
}
