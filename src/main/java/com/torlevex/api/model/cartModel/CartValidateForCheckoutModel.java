package com.torlevex.api.model.cartModel;


/**
 * Body of the place-order call.
 */
public class CartValidateForCheckoutModel {
}
