package lib.common.shared.support.core.internal;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.ProductLinks;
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
                updateLinkPrices(product, prices);
                updateItemPrices(product, prices);
                return;
            }
        }
    }

    /** The product's variants (a configurable product's items) take the prices listed for them, the entry whose id is the item's. */
    static void updateItemPrices(ProductDbDto product, List<MenuPriceModel> prices) {
        if (product.getItemsList() == null) {
            return;
        }
        for (Item item : product.getItemsList()) {
            for (MenuPriceModel price : prices) {
                if (item != null && price != null && price.getProductId() == item.getId()) {
                    item.setFinalPrice(price.getOriginalPrice());
                    item.setFinalSpecialPrice(price.getSpecialPrice());
                }
            }
        }
    }

    /** The product's choices (its add-ons) take the prices listed for them, the entry whose id is the choice's. */
    static void updateLinkPrices(ProductDbDto product, List<MenuPriceModel> prices) {
        if (product.getBundleProductOptionsWithOutSort() == null) {
            return;
        }
        for (BundleProductOptions option : product.getBundleProductOptionsWithOutSort()) {
            for (int i = 0; option != null && option.getProductLinksList() != null && i < option.getProductLinksList().size(); i++) {
                ProductLinks link = option.getProductLinksList().get(i);
                for (MenuPriceModel price : prices) {
                    if (link != null && price != null && price.getProductId() == link.getId()) {
                        link.setPrice(price.getSellingPrice());
                    }
                }
            }
        }
    }
}
