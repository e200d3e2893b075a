/*
 * Plain holder that the customization screen fills and reads back, with one getter and setter per
 * field and no logic. Every getter returns exactly what its setter last stored, or null before any
 * set.
 */
package com.sydevan.me.data.model;

import com.torlevex.api.model.menu.CustomizationDetailRawInterface;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the customization screen shows for a product: its rows, the selected variant, the original
 * rows by position and the variants by their option values.
 */
public class CustomizationData {
    private List<CustomizationDetailRawInterface> customizationData;
    /**
     * Its accessors keep the field's casing, getcOnfigItemSelected and setcOnfigItemSelected, so
     * callers must use exactly those names.
     */
    private ConfigItemSelected cOnfigItemSelected;
    /**
     * Keyed by Integer, so a lookup with an int autoboxes; a position with no entry gives null.
     */
    private Map<Integer, CustomizationDetailRawInterface> actualProductsMap;
    private HashMap<String, Item> itemHashMap;

    public List<CustomizationDetailRawInterface> getCustomizationData() {
        return customizationData;
    }

    public void setCustomizationData(List<CustomizationDetailRawInterface> customizationData) {
        this.customizationData = customizationData;
    }

    public Map<Integer, CustomizationDetailRawInterface> getActualProductsMap() {
        return actualProductsMap;
    }

    public void setActualProductsMap(Map<Integer, CustomizationDetailRawInterface> actualProductsMap) {
        this.actualProductsMap = actualProductsMap;
    }

    public HashMap<String, Item> getItemHashMap() {
        return itemHashMap;
    }

    public void setItemHashMap(HashMap<String, Item> itemHashMap) {
        this.itemHashMap = itemHashMap;
    }

    public ConfigItemSelected getcOnfigItemSelected() {
       return cOnfigItemSelected;
    }

    public void setcOnfigItemSelected(ConfigItemSelected cOnfigItemSelected) {
       this.cOnfigItemSelected = cOnfigItemSelected;
    }
}
