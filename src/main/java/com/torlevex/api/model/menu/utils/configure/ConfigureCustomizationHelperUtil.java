/*
 * Builds and compares the customization JSON of a configurable product. checkProduct reads the
 * total price and chosen values of a ConfigurableDetailHelperUtil, so that helper's
 * createRequireData must have run first. The result is kept in a single shared instance until the
 * next call. checkConfigureProductCustomization compares two such JSON strings by their variants
 * object alone.
 */
package com.torlevex.api.model.menu.utils.configure;

import com.torlevex.api.db.entity.menu.CustomizationDetailData;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.Option;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Customization of a configurable product added to the cart straight from the menu: the product
 * with its default variant, written as option id to selected value id under "variants".
 */
public class ConfigureCustomizationHelperUtil {

    /**
     * Created lazily by getInstance; every caller gets the same object, so a later checkProduct
     * overwrites the state an earlier caller read.
     */
    private static ConfigureCustomizationHelperUtil instance;

    private boolean customize;
    private String customization;
    private CustomizationDetailData customizationDetailDataCart;

    /**
     * synchronized makes the null check and the creation one step, so two threads cannot create
     * two instances.
     */
    public static synchronized ConfigureCustomizationHelperUtil getInstance() {
        if (instance == null) {
            instance = new ConfigureCustomizationHelperUtil();
        }
        return instance;
    }

    /**
     * True when both customizations choose the same variant values.
     */
    public static boolean checkConfigureProductCustomization(String first, String second) {
        if (first == null || second == null) {
            return false;
        }
        try {
            // Key order and all other fields are ignored; only the variants objects are compared.
            JSONObject firstVariants = new JSONObject(first).optJSONObject("variants");
            JSONObject secondVariants = new JSONObject(second).optJSONObject("variants");
            if (firstVariants == null || secondVariants == null) {
                // Both missing gives true; one missing gives false.
                return firstVariants == secondVariants;
            }
            if (firstVariants.length() != secondVariants.length()) {
                return false;
            }
            java.util.Iterator<String> keys = firstVariants.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values compare as text, so 41 and "41" match; for example, {"12":41} against
                // {"12":42} fails here.
                if (!secondVariants.has(key) || !firstVariants.get(key).toString().equals(secondVariants.get(key).toString())) {
                    return false;
                }
            }
            return true;
        } catch (JSONException e) {
            // Text that is not valid JSON counts as different.
            return false;
        }
    }

    /**
     * Builds the default customization JSON of the product: its values selected as the detail
     * helper chose them, at that variant's price.
     */
    public void checkProduct(ProductDbDto product, ConfigurableDetailHelperUtil detailHelperUtil) {
        // Clears earlier results first so nothing from a previous product is left.
        customize = false;
        customizationDetailDataCart = null;
        JSONObject json = new JSONObject();
        try {
            json.put("id", product.getId());
            json.put("catId", product.getCatId());
            // This is the matched item's final special price, or, when no item matched, the
            // product's special price if above 0, else its getOriginalPrice value.
            json.put("price", detailHelperUtil.getTotalPrice());
            json.put("typeId", product.getTypeId());
            json.put("name", product.getName());
            json.put("qty", 0);
            json.put("isDefault", true);
            JSONObject variants = new JSONObject();
            List<ConfigurableProductOption> options = product.getConfigurableProductOptions();
            ConfigItemSelected selected = detailHelperUtil.getConfigItemSelected();
            int[] values = {selected.getSel1Value(), selected.getSel2Value(), selected.getSel3Value()};
            if (options != null) {
                for (int i = 0; i < options.size() && i < values.length; i++) {
                    ConfigurableProductOption option = options.get(i);
                    // A value is written only if it is one of that option's own value ids. For
                    // example, option 12 with values 40 and 41 and chosen 41 gives "12":41. A
                    // chosen id not in the list, such as 0 from an option with no values, is left
                    // out.
                    if (option != null && hasValue(option, values[i])) {
                        variants.put(String.valueOf(option.getId()), values[i]);
                    }
                }
            }
            // With no matching option the key is omitted, which the comparison above treats as no
            // variants.
            if (variants.length() > 0) {
                json.put("variants", variants);
            }
        } catch (JSONException ignore) {
        }
        // Set even if a put threw, holding whatever keys were written before it.
        customization = json.toString();
    }

    private static boolean hasValue(ConfigurableProductOption option, int valueId) {
        List<Option> values = option.getOptions();
        if (values != null) {
            for (Option value : values) {
                if (value.getId() == valueId) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isCustomize() {
        return customize;
    }

    public String getCustomization() {
        return customization;
    }

    public CustomizationDetailData getCustomizationDetailDataCart() {
        return customizationDetailDataCart;
    }
}
