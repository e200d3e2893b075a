package com.torlevex.api.model.menu.utils.configure;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.Option;

import java.util.List;

/**
 * The default variant of a configurable product added to the cart straight from the menu: the
 * values selected in its options, the item they stand for and its price.
 */
public class ConfigurableDetailHelperUtil {

    private final ConfigItemSelected configItemSelected = new ConfigItemSelected();
    private float totalPrice;

    /**
     * Picks the selected value of each option (the first value when none is selected) and the
     * item whose sel1..sel3 values match them.
     */
    public void createRequireData(ProductDbDto product) {
        List<ConfigurableProductOption> options = product.getConfigurableProductOptions();
        int[] selected = new int[3];
        if (options != null) {
            for (int i = 0; i < options.size() && i < selected.length; i++) {
                selected[i] = selectedValue(options.get(i));
            }
        }
        configItemSelected.setSel1Value(selected[0]);
        configItemSelected.setSel2Value(selected[1]);
        configItemSelected.setSel3Value(selected[2]);
        totalPrice = product.getSpecialPrice() > 0f ? product.getSpecialPrice() : product.getOriginalPrice();
        if (product.getItemsList() != null) {
            for (Item item : product.getItemsList()) {
                if (item.getSel1Value() == selected[0] && item.getSel2Value() == selected[1]
                        && item.getSel3Value() == selected[2]) {
                    configItemSelected.setItem(item);
                    configItemSelected.setSelectedItem(item.getSku());
                    configItemSelected.setPrice(item.getFinalSpecialPrice());
                    totalPrice = item.getFinalSpecialPrice();
                    break;
                }
            }
        }
    }

    private static int selectedValue(ConfigurableProductOption option) {
        List<Option> values = option == null ? null : option.getOptions();
        if (values == null || values.isEmpty()) {
            return 0;
        }
        for (Option value : values) {
            if (value.getIsSelected() == 1) {
                return value.getId();
            }
        }
        return values.get(0).getId();
    }

    public ConfigItemSelected getConfigItemSelected() {
        return configItemSelected;
    }

    public float getTotalPrice() {
        return totalPrice;
    }
}
