/*
 * Holds one delivery-fee part and is Parcelable, so it can pass between Android components. The
 * Parcel constructor reads type, label and value in the same order writeToParcel writes them. A
 * new field must go at the same position in both. Only type has a setter; label and value have
 * getters only.
 */
package com.torlevex.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.promotions.LanguageWiseString;

/**
 * One part of the delivery fee (baseprice, surcharge, discount ...): its kind, its label and its value.
 */
public class DeliveryBreakupModel implements Parcelable {
    private String type;
    private LanguageWiseString label;
    private float value;

    /**
     * Leaves type and label null and value 0f.
     */
    public DeliveryBreakupModel() {
    }

    protected DeliveryBreakupModel(Parcel in) {
        type = in.readString();
        // Uses LanguageWiseString's class loader so Parcel can find its CREATOR. A label written
        // as null reads back as null.
        label = in.readParcelable(LanguageWiseString.class.getClassLoader());
        value = in.readFloat();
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

    public LanguageWiseString getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeParcelable(label, flags);
        dest.writeFloat(value);
    }
}
