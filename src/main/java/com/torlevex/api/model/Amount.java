/*
 * Describes one bill line: a type string, its amount, a struck-out amount and an action string.
 * Per the class comment, the action string marks deductions. subTaxList uses this same class, so a
 * line can nest tax lines that nest further lines, and the breakdown can be walked recursively.
 * deliveryBreakup lists the parts of a delivery fee, and amountInfoPopUpDetail holds the details
 * shown for the line.
 */
package com.torlevex.api.model;

import java.util.List;

/**
 * One line of the cart bill (sub total, delivery fee, discount, VAT, total ...); action "subtract"
 * marks a deduction.
 */
public class Amount {
    private String type;
    private float amount;
    private float strikeOutAmount;
    /**
     * The deduction sign lives here rather than in amount, so any code that totals lines must read
     * action as well as amount.
     */
    private String action;
    /**
     * Null until set. Any recursive walk must stop at a null or empty list.
     */
    private List<Amount> subTaxList;
    private List<DeliveryBreakupModel> deliveryBreakup;
    private AmountInfoPopUpDetail amountInfoPopUpDetail;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getStrikeOutAmount() {
        return strikeOutAmount;
    }

    public void setStrikeOutAmount(float strikeOutAmount) {
        this.strikeOutAmount = strikeOutAmount;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<Amount> getSubTaxList() {
        return subTaxList;
    }

    public void setSubTaxList(List<Amount> subTaxList) {
        this.subTaxList = subTaxList;
    }

    public List<DeliveryBreakupModel> getDeliveryBreakup() {
        return deliveryBreakup;
    }

    public void setDeliveryBreakup(List<DeliveryBreakupModel> deliveryBreakup) {
        this.deliveryBreakup = deliveryBreakup;
    }

    public AmountInfoPopUpDetail getAmountInfoPopUpDetail() {
        return amountInfoPopUpDetail;
    }

    public void setAmountInfoPopUpDetail(AmountInfoPopUpDetail amountInfoPopUpDetail) {
        this.amountInfoPopUpDetail = amountInfoPopUpDetail;
    }
}
