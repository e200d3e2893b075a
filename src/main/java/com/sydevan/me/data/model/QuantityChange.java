/*
 * Carries one change to a product's quantity. The constructor sets the new quantity and its
 * direction; catId, productId and sellingPrice are public fields the caller assigns directly, and
 * name has a setter.
 */
package com.sydevan.me.data.model;


/**
 * A change of a product's quantity: the new quantity and whether it went up.
 */
public class QuantityChange {
    private int quantity;
    private boolean isIncreased;
    public int catId;
    public int productId;
    public float sellingPrice;
    private String name;

    /**
     * The fields it does not set keep their defaults (0, 0f and null) until the caller assigns
     * them.
     */
    public QuantityChange(int quantity, boolean isIncreased) {
        this.quantity = quantity;
        this.isIncreased = isIncreased;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isIncreased() {
        return isIncreased;
    }

    public void setIncreased(boolean isIncreased) {
        this.isIncreased = isIncreased;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
