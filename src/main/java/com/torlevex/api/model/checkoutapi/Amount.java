/*
 * Describes one order amount line that can hold nested sub-tax lines, a delivery fee breakup and
 * an info pop-up, and that can travel between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the six fields in the same order, type, amount, action,
 * subTaxList, deliveryBreakup, amountInfoPopUpDetail, or reading returns shifted or corrupt
 * values.
 */
package com.torlevex.api.model.checkoutapi;

import android.os.Parcel;
import android.os.Parcelable;
import com.torlevex.api.model.DeliveryBreakupModel;
import java.util.List;

/**
 * One amount line of an order (sub total, delivery fee, VAT ...) with the delivery fee breakup.
 */
public class Amount implements Parcelable {
    private String type;
    private float amount;
    private String action;
    private List<Amount> subTaxList;
    private List<DeliveryBreakupModel> deliveryBreakup;
    private com.torlevex.api.model.AmountInfoPopUpDetail amountInfoPopUpDetail;

    public Amount() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; readValue uses this
     * class's loader to rebuild nested types.
     */
    protected Amount(Parcel in) {
        type = in.readString();
        amount = in.readFloat();
        action = in.readString();
        // The cast is unchecked: readValue returns whatever list was written, and a null list that
        // was written comes back as null.
        subTaxList = (List<Amount>) in.readValue(Amount.class.getClassLoader());
        deliveryBreakup = (List<DeliveryBreakupModel>) in.readValue(Amount.class.getClassLoader());
        amountInfoPopUpDetail = (com.torlevex.api.model.AmountInfoPopUpDetail) in.readValue(Amount.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild Amount objects and arrays from a
     * Parcel.
     */
    public static final Creator<Amount> CREATOR = new Creator<Amount>() {
        @Override
        public Amount createFromParcel(Parcel in) {
            return new Amount(in);
        }

        @Override
        public Amount[] newArray(int size) {
            return new Amount[size];
        }
    };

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

    public com.torlevex.api.model.AmountInfoPopUpDetail getAmountInfoPopUpDetail() {
        return amountInfoPopUpDetail;
    }

    public void setAmountInfoPopUpDetail(com.torlevex.api.model.AmountInfoPopUpDetail amountInfoPopUpDetail) {
        this.amountInfoPopUpDetail = amountInfoPopUpDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeFloat(amount);
        dest.writeString(action);
        // writeValue writes the lists and the pop-up object recursively, so nested Amount sub-tax
        // lines pass through this same method; each element must be a type Parcel can write, such
        // as a Parcelable, or the call throws at runtime.
        dest.writeValue(subTaxList);
        dest.writeValue(deliveryBreakup);
        dest.writeValue(amountInfoPopUpDetail);
    }
}
