/*
 * Member record that Gson fills from a response and that can travel through Android Parcels. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them: pointMetrics
 * first, then six strings. Changing one method means changing the other in the same way. Only
 * pointMetrics has a setter. The other fields are set by deserialization or by the Parcel
 * constructor.
 */
package com.pelrolia.sdk.domain.model.member.response.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A loyalty member and their points.
 */
public class LoyaltyMemberDetailModel implements Parcelable {
    private PointMetrics pointMetrics;
    /**
     * The JSON key memberId fills this field, so getId returns the member id.
     */
    @SerializedName("memberId")
    private String id;
    private String firstName;
    private String lastName;
    private String email;
    private String phnNo;
    private String cCode;

    public LoyaltyMemberDetailModel() {
    }

    protected LoyaltyMemberDetailModel(Parcel in) {
        // readValue with this class loader recreates the nested PointMetrics through its CREATOR,
        // and returns null if writeValue wrote null.
        pointMetrics = (PointMetrics) in.readValue(LoyaltyMemberDetailModel.class.getClassLoader());
        id = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        email = in.readString();
        phnNo = in.readString();
        cCode = in.readString();
    }

    public static final Creator<LoyaltyMemberDetailModel> CREATOR = new Creator<LoyaltyMemberDetailModel>() {
        @Override
        public LoyaltyMemberDetailModel createFromParcel(Parcel in) {
            return new LoyaltyMemberDetailModel(in);
        }

        @Override
        public LoyaltyMemberDetailModel[] newArray(int size) {
            return new LoyaltyMemberDetailModel[size];
        }
    };

    public PointMetrics getPointMetrics() {
        return pointMetrics;
    }

    public void setPointMetrics(PointMetrics pointMetrics) {
        this.pointMetrics = pointMetrics;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhnNo() {
        return phnNo;
    }

    public String getCCode() {
        return cCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records the value's type before its content, which lets a null pointMetrics
        // survive the round trip.
        dest.writeValue(pointMetrics);
        dest.writeString(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(phnNo);
        dest.writeString(cCode);
    }
}
