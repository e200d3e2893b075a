package com.torlevex.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One part of the delivery fee (distance, small order ...).
 */
public class DeliveryBreakupModel implements Parcelable {
    private String type;
    private float amount;

    public DeliveryBreakupModel() {
    }

    protected DeliveryBreakupModel(Parcel in) {
        type = in.readString();
        amount = in.readFloat();
    }

    public static final Creator<DeliveryBreakupModel> CREATOR = new Creator<DeliveryBreakupModel>() {
        @Override
        public DeliveryBreakupModel createFromParcel(Parcel in) {
            return new DeliveryBreakupModel(in);
        }

        @Override
        public DeliveryBreakupModel[] newArray(int size) {
            return new DeliveryBreakupModel[size];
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeFloat(amount);
    }
}
