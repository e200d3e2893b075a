/*
 * Holds one selectable sub-mode of a payment method as a plain bean, and MethodsData keeps a list
 * of these. active and defaultPayment are ints that read as 0 when the source sets nothing, while
 * id is a boxed Integer that can be null.
 */
package com.torlevex.api.model.checkoutapi;


/**
 * A sub-mode of a payment method (for example cash or card on delivery).
 */
public class PaymentModes {
    private Integer id;
    private String name;
    private int active;
    private int defaultPayment;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getDefaultPayment() {
        return defaultPayment;
    }

    public void setDefaultPayment(int defaultPayment) {
        this.defaultPayment = defaultPayment;
    }
}
