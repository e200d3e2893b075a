/*
 * Holds the result of choosing a variant, filled through setters. ConfigurableDetailHelperUtil
 * sets the three values, and when an item matches, it also sets the item, its sku and its final
 * special price.
 */
package com.torlevex.api.model.menu.utils.configure;

import com.torlevex.api.model.menu.Item;
import java.util.HashMap;

/**
 * The variant chosen for a configurable product: the option values (sel1..sel3), the matching
 * item, its sku and price, and the product's items keyed "sel1-sel2-sel3".
 */
public class ConfigItemSelected {
    private int sel1Value;
    private int sel2Value;
    private int sel3Value;
    /**
     * Stays null when no item's sel values match the chosen ones.
     */
    private Item item;
    /**
     * Holds the sku of the matched item, not its title.
     */
    private String selectedItem;
    private float price;
    /**
     * Null until createHashMapForItems runs; getHashMapForItems returns null before that.
     */
    private HashMap<String, Item> hashMapForItems;

    public int getSel1Value() {
        return sel1Value;
    }

    public void setSel1Value(int sel1Value) {
        this.sel1Value = sel1Value;
    }

    public int getSel2Value() {
        return sel2Value;
    }

    public void setSel2Value(int sel2Value) {
        this.sel2Value = sel2Value;
    }

    public int getSel3Value() {
        return sel3Value;
    }

    public void setSel3Value(int sel3Value) {
        this.sel3Value = sel3Value;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public String getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public HashMap<String, Item> getHashMapForItems() {
        return hashMapForItems;
    }

    public void createHashMapForItems() {
       // Each call replaces the map with a new empty one, dropping any items put before.
       hashMapForItems = new HashMap<>();
    }
}
