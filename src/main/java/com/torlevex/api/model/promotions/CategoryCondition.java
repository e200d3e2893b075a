/*
 * Holds one operator string and one value string and passes them between Android components as a
 * Parcelable, operator first and value second.
 */
package com.torlevex.api.model.promotions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category condition of a deal: an operator and the category ids it applies to.
 */
public class CategoryCondition implements Parcelable {
    private String operator;
    /**
     * value is a single string even when it lists several category ids; no splitting or checking
     * happens here.
     */
    private String value;

    public CategoryCondition() {
    }

    /**
     * Must read operator before value to match writeToParcel; reordering only one side would swap
     * the two fields.
     */
    protected CategoryCondition(Parcel in) {
        operator = in.readString();
        value = in.readString();
    }

    public static final Creator<CategoryCondition> CREATOR = new Creator<CategoryCondition>() {
        @Override
        public CategoryCondition createFromParcel(Parcel in) {
            return new CategoryCondition(in);
        }

        @Override
        public CategoryCondition[] newArray(int size) {
            return new CategoryCondition[size];
        }
    };

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operator);
        dest.writeString(value);
    }
}
