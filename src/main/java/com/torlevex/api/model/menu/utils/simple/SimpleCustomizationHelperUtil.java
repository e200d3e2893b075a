package com.torlevex.api.model.menu.utils.simple;

import com.torlevex.api.db.entity.menu.CustomizationDetailData;
import com.torlevex.api.db.entity.menu.ProductDbDto;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Customization of a simple product added to the cart straight from the menu: the product with
 * its default choices, sent to the cart validation as is.
 */
public class SimpleCustomizationHelperUtil {

    private static SimpleCustomizationHelperUtil instance;

    private boolean customize;
    private String customization;
    private CustomizationDetailData customizationDetailDataCart;

    public static synchronized SimpleCustomizationHelperUtil getInstance() {
        if (instance == null) {
            instance = new SimpleCustomizationHelperUtil();
        }
        return instance;
    }

    /**
     * Builds the default customization JSON of the product at the price the detail helper worked
     * out.
     */
    public void checkProduct(ProductDbDto product, SimpleDetailHelperUtil detailHelperUtil) {
        customize = false;
        customizationDetailDataCart = null;
        JSONObject json = new JSONObject();
        try {
            json.put("id", product.getId());
            json.put("catId", product.getCatId());
            json.put("price", detailHelperUtil.getTotalPrice());
            json.put("typeId", product.getTypeId());
            json.put("name", product.getName());
            json.put("qty", 0);
            json.put("isDefault", true);
        } catch (JSONException ignore) {
        }
        customization = json.toString();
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
