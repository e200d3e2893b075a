/*
 * Holds a cash-on-delivery variant and a card variant of OrderStatusDetails and parcels them for
 * Android. writeToParcel uses writeValue in codDetail-then-cardDetail order, and the Parcel
 * constructor reads them back with readValue in the same order, casting each result.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Status texts of one order status, for cash and for card payments.
 */
public class OrderStatus implements Parcelable {
    private OrderStatusDetails codDetail;
    private OrderStatusDetails cardDetail;

    public OrderStatus() {
    }

    protected OrderStatus(Parcel in) {
        // readValue returns Object, hence the cast. The nested Parcelable is resolved with this
        // class's loader, and a null written by writeValue reads back as null.
        codDetail = (OrderStatusDetails) in.readValue(OrderStatus.class.getClassLoader());
        cardDetail = (OrderStatusDetails) in.readValue(OrderStatus.class.getClassLoader());
    }

    public static final Creator<OrderStatus> CREATOR = new Creator<OrderStatus>() {
        @Override
        public OrderStatus createFromParcel(Parcel in) {
            return new OrderStatus(in);
        }

        @Override
        public OrderStatus[] newArray(int size) {
            return new OrderStatus[size];
        }
    };

    public OrderStatusDetails getCodDetail() {
        return codDetail;
    }

    public void setCodDetail(OrderStatusDetails codDetail) {
        this.codDetail = codDetail;
    }

    public OrderStatusDetails getCardDetail() {
        return cardDetail;
    }

    public void setCardDetail(OrderStatusDetails cardDetail) {
        this.cardDetail = cardDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(codDetail);
        dest.writeValue(cardDetail);
    }
}
