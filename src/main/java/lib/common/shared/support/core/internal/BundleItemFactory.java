package lib.common.shared.support.core.internal;

import com.torlevex.api.db.entity.menu.CustomizationTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;

import java.util.ArrayList;

/**
 * An option picked for a menu product (a size chip of a configurable drink): the product, the
 * customization (JSON) the pick makes, the product's saved customization and the option's title.
 */
public final class BundleItemFactory extends BundleItemMatcher {
    public String title;
    public String customization;
    public CustomizationTable customizationTable;

    /** Builds the product's customization with the option {@code selectedOptionId} picked. */
    public void prepare(ProductDbDto product, ArrayList options, int selectedOptionId) {
        buildConfigurableJson(product, options, selectedOptionId);
        this.customization = productJson;
    }
}
