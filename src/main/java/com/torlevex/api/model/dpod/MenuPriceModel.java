package com.torlevex.api.model.dpod;


/**
 * The price of a product under a price configuration.
 */
public class MenuPriceModel {
}
