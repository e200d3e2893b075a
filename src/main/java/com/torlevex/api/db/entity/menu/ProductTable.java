/*
 * Holds one product row as plain fields with getters and setters: menu keys, its category and
 * parent ids, the user's cart quantity and flags, and locale strings. The only logic is
 * setPrimaryId, which builds the two composite string keys from productId and country. It reads
 * both fields, so set them first, and call it again after either one changes to keep the keys
 * current. No value is checked: quantity takes any int, and a null country ends up as the text
 * "null" inside both keys.
 */
package com.torlevex.api.db.entity.menu;


/**
 * A product row of t_product_table: its menu keys and the user's state for it (quantity in cart,
 * favourite, ordered before, customised).
 */
public class ProductTable {
    private int menuId;
    private int menuTempId;
    private int catId;
    private int productId;
    private int parentId;
    private boolean isCustomization;
    private int quantity;
    private boolean isFavorite;
    private boolean isPreviousOrdered;
    private String clusterId;
    /**
     * setPrimaryId fills this field and productIdCountry with the same product-and-country text,
     * so after that call it holds no menu or template id.
     */
    private String menuIdTempIdProductIdCountry;
    private String country;
    private String language;
    private String bogoId;
    private String typeId;
    private String menuKey;
    private String productIdCountry;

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

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean isPreviousOrdered() {
        return isPreviousOrdered;
    }

    public void setPreviousOrdered(boolean isPreviousOrdered) {
        this.isPreviousOrdered = isPreviousOrdered;
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public String getMenuIdTempIdProductIdCountry() {
        return menuIdTempIdProductIdCountry;
    }

    public void setMenuIdTempIdProductIdCountry(String menuIdTempIdProductIdCountry) {
        this.menuIdTempIdProductIdCountry = menuIdTempIdProductIdCountry;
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

    public String getBogoId() {
        return bogoId;
    }

    public void setBogoId(String bogoId) {
        this.bogoId = bogoId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getMenuKey() {
        return menuKey;
    }

    public void setMenuKey(String menuKey) {
        this.menuKey = menuKey;
    }

    public String getProductIdCountry() {
        return productIdCountry;
    }

    public void setProductIdCountry(String productIdCountry) {
        this.productIdCountry = productIdCountry;
    }

    public boolean isCustomization() {
       return isCustomization;
    }

    public void setCustomization(boolean isCustomization) {
       this.isCustomization = isCustomization;
    }

    /**
    * Keys the row by product and country, as the cart lines are keyed: productId 12 in "AE" gives
    * "12#AE".
    */
    public void setPrimaryId() {
       // Java's int-plus-string concatenation builds both keys: productId 0 gives "0#AE", and a
       // null country gives "12#null" rather than an exception.
       this.menuIdTempIdProductIdCountry = productId + "#" + country;
       this.productIdCountry = productId + "#" + country;
    }
}
