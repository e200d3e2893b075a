package com.sydevan.me.data.model;

/**
 * What happened to a cart line while the cart was being edited.
 */
public enum EditCartItemType {
    QUANTITY_CHANGE,
    ITEM_REMOVED
}
