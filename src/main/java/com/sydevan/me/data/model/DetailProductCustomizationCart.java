package com.sydevan.me.data.model;

import com.torlevex.api.db.entity.cart.Cart;
import com.torlevex.api.db.entity.menu.Customization;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.CustomizationDetailRawInterface;
import java.util.List;

/**
 * A product opened for customisation, with its saved customisation and cart lines; cartId and
 * fromCartScreen tell which cart line is edited from the cart screen.
 */
public class DetailProductCustomizationCart {
    private ProductDbDto productDbDto;
    private Customization customization;
    private List<Cart> cart;
    private int cartId;
    private boolean isFromCartScreen;
    /** Set when the customisation was reset to the product's defaults. */
    private boolean isReset;
    /** The option rows as the customer left them, shown again when the screen reopens. */
    private List<CustomizationDetailRawInterface> customizationDetailRawInterfaces;

    public ProductDbDto getProductDbDto() {
        return productDbDto;
    }

    public void setProductDbDto(ProductDbDto productDbDto) {
        this.productDbDto = productDbDto;
    }

    public Customization getCustomization() {
        return customization;
    }

    public void setCustomization(Customization customization) {
        this.customization = customization;
    }

    public List<Cart> getCart() {
        return cart;
    }

    public void setCart(List<Cart> cart) {
        this.cart = cart;
    }

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public boolean isFromCartScreen() {
        return isFromCartScreen;
    }

    public void setFromCartScreen(boolean isFromCartScreen) {
        this.isFromCartScreen = isFromCartScreen;
    }

    public boolean isReset() {
        return isReset;
    }

    public void setReset(boolean reset) {
        this.isReset = reset;
    }

    public List<CustomizationDetailRawInterface> getCustomizationDetailRawInterfaces() {
        return customizationDetailRawInterfaces;
    }

    public void setCustomizationDetailRawInterfaces(List<CustomizationDetailRawInterface> customizationDetailRawInterfaces) {
        this.customizationDetailRawInterfaces = customizationDetailRawInterfaces;
    }
}
