/*
 * Gson-mapped and Parcelable model for a "checkLoyalty" native display entry. It holds the display
 * type, two flags and a unit id. The Parcel constructor and writeToParcel must keep the same field
 * order: type, userQualified, loyaltyUser, unitId.
 */
package com.sydevan.me.nativedisplay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torlevex.api.model.nativeDisplay.ICTNativeModel;

public class CTCheckLoyaltyModel implements ICTNativeModel, Parcelable {
    public static final Creator<CTCheckLoyaltyModel> CREATOR = new Creator<CTCheckLoyaltyModel>() {
        @Override
        public CTCheckLoyaltyModel createFromParcel(Parcel in) {
            return new CTCheckLoyaltyModel(in);
        }

        @Override
        public CTCheckLoyaltyModel[] newArray(int size) {
            return new CTCheckLoyaltyModel[size];
        }
    };
    /**
     * JSON key differs from the field name, so renaming the field is harmless but changing the key
     * breaks mapping.
     */
    @SerializedName("ctNativeDisplayType")
    @Expose
    private String nativeDisplayType;
    @SerializedName("userQualified")
    @Expose
    private boolean userQualified;
    /**
     * Has no getter or setter; it is carried only through JSON and the Parcel.
     */
    @SerializedName("loyaltyUser")
    @Expose
    private boolean loyaltyUser;
    /**
     * Mapped from the key "unitID", with a capital ID.
     */
    @SerializedName("unitID")
    @Expose
    private String unitId;

    /**
     * The only constructor takes a Parcel, so instances built in code come from CREATOR.
     */
    public CTCheckLoyaltyModel(Parcel in) {
        nativeDisplayType = in.readString();
        userQualified = in.readByte() != 0;
        loyaltyUser = in.readByte() != 0;
        unitId = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final boolean isUserQualified() {
        return userQualified;
    }

    // the argument is ignored; the type is always "checkLoyalty"
    public final void setCheckLoyaltyType(String type) {
        nativeDisplayType = "checkLoyalty";
    }

    /**
     * A one-way reset: no method here sets userQualified back to true.
     */
    public final void clearUserQualified() {
        userQualified = false;
    }

    public final String getUnitId() {
        return unitId;
    }

    public final void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as 1 or 0 bytes, which the constructor reads back as
        // nonzero-is-true.
        dest.writeString(nativeDisplayType);
        dest.writeByte((byte) (userQualified ? 1 : 0));
        dest.writeByte((byte) (loyaltyUser ? 1 : 0));
        dest.writeString(unitId);
    }
}
