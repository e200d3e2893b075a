/*
 * Records how an order was paid: method and group identifiers, group code, name, amount and a
 * single-click flag. OrderInfo parcels it as one of its fields. The Parcel constructor reads in
 * the same order writeToParcel writes, so the two must change together.
 */
package com.torlevex.api.model.checkoutapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How an order was paid.
 */
public class Payment implements Parcelable {
    /**
     * paymentMethodId is a boxed Integer and can be null, unlike paymentMethodGroupId, which reads
     * as 0 when absent.
     */
    private Integer paymentMethodId;
    private int paymentMethodGroupId;
    private String paymentGroupCode;
    private String name;
    /**
     * amount is a float, so values such as 0.1 are stored only approximately.
     */
    private float amount;
    private boolean singleClickCheckout;

    public Payment() {
    }

    protected Payment(Parcel in) {
        // The boxed id goes through readValue so that null survives the round trip, while the
        // other fields use typed reads.
        paymentMethodId = (Integer) in.readValue(Payment.class.getClassLoader());
        paymentMethodGroupId = in.readInt();
        paymentGroupCode = in.readString();
        name = in.readString();
        amount = in.readFloat();
        // The flag is one byte: any nonzero value reads as true, and writeToParcel writes 1 or 0.
        singleClickCheckout = in.readByte() != 0;
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    public Integer getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(Integer paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public int getPaymentMethodGroupId() {
        return paymentMethodGroupId;
    }

    public void setPaymentMethodGroupId(int paymentMethodGroupId) {
        this.paymentMethodGroupId = paymentMethodGroupId;
    }

    public String getPaymentGroupCode() {
        return paymentGroupCode;
    }

    public void setPaymentGroupCode(String paymentGroupCode) {
        this.paymentGroupCode = paymentGroupCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public boolean isSingleClickCheckout() {
        return singleClickCheckout;
    }

    public void setSingleClickCheckout(boolean singleClickCheckout) {
        this.singleClickCheckout = singleClickCheckout;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(paymentMethodId);
        dest.writeInt(paymentMethodGroupId);
        dest.writeString(paymentGroupCode);
        dest.writeString(name);
        dest.writeFloat(amount);
        dest.writeByte((byte) (singleClickCheckout ? 1 : 0));
    }
}
