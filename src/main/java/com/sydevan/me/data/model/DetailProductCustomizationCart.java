package com.sydevan.me.data.model;

import com.torlevex.api.db.entity.cart.Cart;
import com.torlevex.api.db.entity.menu.Customization;
import com.torlevex.api.db.entity.menu.ProductDbDto;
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
}
