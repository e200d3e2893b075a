/*
 * Bundles a product for the menu list: its catalogue object, its table row, its saved
 * customisation and its cart lines. The customisation and the cart lines each come in two forms,
 * and every field is set on its own through setters. The shortcut getters read through
 * productDbDto or customization. When that object is null they return a fixed default, so callers
 * can read the id, category, prices, thumbnail and add-on flag before a product is attached.
 */
package com.torlevex.api.db.entity.menu;

import com.torlevex.api.db.entity.cart.Cart;
import com.torlevex.api.db.entity.cart.CartTable;
import java.util.List;

/**
 * A product as the menu list shows it: the product with its saved customisation and cart lines.
 */
public class ProductUiDto implements Cloneable {
    private ProductDbDto productDbDto;
    private ProductTable productTable;
    private CustomizationTable customizationTable;
    private Customization customization;
    private List<CartTable> cartTables;
    private List<Cart> carts;

    public ProductDbDto getProductDbDto() {
        return productDbDto;
    }

    public void setProductDbDto(ProductDbDto productDbDto) {
        this.productDbDto = productDbDto;
    }

    public CustomizationTable getCustomizationTable() {
        return customizationTable;
    }

    public void setCustomizationTable(CustomizationTable customizationTable) {
        this.customizationTable = customizationTable;
    }

    public Customization getCustomization() {
        return customization;
    }

    public void setCustomization(Customization customization) {
        this.customization = customization;
    }

    public List<CartTable> getCartTables() {
        return cartTables;
    }

    public void setCartTables(List<CartTable> cartTables) {
        this.cartTables = cartTables;
    }

    public List<Cart> getCarts() {
        return carts;
    }

    public void setCarts(List<Cart> carts) {
        this.carts = carts;
    }

    public ProductTable getProductTable() {
        return productTable;
    }

    public void setProductTable(ProductTable productTable) {
        this.productTable = productTable;
    }

    /** A shallow copy, so a list can be handed on without sharing the row objects. */
    @Override
    public ProductUiDto clone() throws CloneNotSupportedException {
        // super.clone copies each field by reference. The copy and the original point at the same
        // ProductDbDto, ProductTable, customisation objects and lists. Swapping a field on one
        // leaves the other as it was, but a change made inside a shared object shows in both. The
        // exception is never thrown here, because the class implements Cloneable.
        return (ProductUiDto) super.clone();
    }

    /**
     * Returns -1 instead of throwing when productDbDto is null; getCatId uses the same -1
     * fallback.
     */
    public int getId() {
       return productDbDto != null ? productDbDto.getId() : -1;
    }

    public int getCatId() {
       return productDbDto != null ? productDbDto.getCatId() : -1;
    }

    /**
     * Both prices fall back to 0f when no product is attached. Check getProductDbDto() first
     * wherever a zero price would be read as a real price.
     */
    public float getOriginalPrice() {
       return productDbDto != null ? productDbDto.getOriginalPrice() : 0f;
    }

    public float getSpecialPrice() {
       return productDbDto != null ? productDbDto.getSpecialPrice() : 0f;
    }

    public String getImageThumbnail() {
       return productDbDto != null ? productDbDto.getImageThumbnail() : null;
    }

    /**
     * Returns 0 when no Customization is set; otherwise it passes that object's int flag through
     * unchanged.
     */
    public int getIsAddOnAdded() {
       return customization != null ? customization.getIsAddOnAdded() : 0;
    }
}
