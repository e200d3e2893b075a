package com.torlevex.api.model.checkoutapi;


/**
 * Body telling the server the user left the card payment page of an order.
 */
public class NoonPayCancelIdModel {
}
