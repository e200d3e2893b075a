/*
 * Row object for a saved customisation. It records which menu, menu template, product, category
 * and parent the choice belongs to, along with its type, price, country, language and update time,
 * and it keeps the customisation itself as strings. It has no logic: each field has a getter and
 * setter pair, ints start at 0 and strings at null.
 */
package com.torlevex.api.db.entity.menu;


/**
 * The customisation the user saved for a product (t_customization).
 */
public class CustomizationTable {
    private int menuId;
    private int menuTempId;
    private int productId;
    private int catId;
    private int parentId;
    /**
     * The type id is held as a string, unlike the int ids around it, so it is compared as text and
     * not as a number.
     */
    private String productTypeId;
    private float sellingPrice;
    /**
     * The customisation and the two data fields below are plain strings; this class neither parses
     * nor checks their content.
     */
    private String customization;
    /**
     * The composite key strings are stored as given; nothing here derives them from the separate
     * id and country fields, so changing those fields does not update them.
     */
    private String menuIdTempIdProductIdCountry;
    private String productIdCountry;
    private String country;
    private String language;
    private String customizationData;
    private String customizationDataCart;
    /**
     * The update time is kept as a string, so this class does no date parsing or comparison.
     */
    private String updatedAt;
    /**
     * The add-on flag is an int, not a boolean, and this class does not limit it to any set of
     * values.
     */
    private int isAddOnAdded;

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }

    public float getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public String getCustomization() {
        return customization;
    }

    public void setCustomization(String customization) {
        this.customization = customization;
    }

    public String getMenuIdTempIdProductIdCountry() {
        return menuIdTempIdProductIdCountry;
    }

    public void setMenuIdTempIdProductIdCountry(String menuIdTempIdProductIdCountry) {
        this.menuIdTempIdProductIdCountry = menuIdTempIdProductIdCountry;
    }

    public String getProductIdCountry() {
        return productIdCountry;
    }

    public void setProductIdCountry(String productIdCountry) {
        this.productIdCountry = productIdCountry;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCustomizationData() {
        return customizationData;
    }

    public void setCustomizationData(String customizationData) {
        this.customizationData = customizationData;
    }

    public String getCustomizationDataCart() {
        return customizationDataCart;
    }

    public void setCustomizationDataCart(String customizationDataCart) {
        this.customizationDataCart = customizationDataCart;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getIsAddOnAdded() {
       return isAddOnAdded;
    }

    public void setIsAddOnAdded(int isAddOnAdded) {
       this.isAddOnAdded = isAddOnAdded;
    }
}
