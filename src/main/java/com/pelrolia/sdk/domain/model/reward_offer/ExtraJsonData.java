/*
 * Coupon details kept in an English and an Arabic variant. getLocalizedCouponType and
 * getLocalizedTnc return the Arabic field when the language matches "Ar" ignoring case, and the
 * English field otherwise, with no fallback between them. The Parcel format is couponType,
 * couponTypeAr, couponDuration through writeValue, couponDurationUnit, then both term lists
 * through writeValue, and the Parcel constructor reads them in the same order.
 */
package com.pelrolia.sdk.domain.model.reward_offer;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Coupon details of a reward: its type, validity and terms, in English and Arabic.
 */
public class ExtraJsonData implements Parcelable {
    private String couponType;
    private String couponTypeAr;
    /**
     * Read together with couponDurationUnit. The allowed unit values are not defined here.
     */
    private Integer couponDuration;
    private String couponDurationUnit;
    private List<String> tnc;
    private List<String> tncAr;

    public ExtraJsonData() {
    }

    protected ExtraJsonData(Parcel in) {
        couponType = in.readString();
        couponTypeAr = in.readString();
        couponDuration = (Integer) in.readValue(ExtraJsonData.class.getClassLoader());
        couponDurationUnit = in.readString();
        // The cast to List<String> is unchecked, so element types are not verified when reading. A
        // null list written by writeValue comes back as null.
        tnc = (List<String>) in.readValue(ExtraJsonData.class.getClassLoader());
        tncAr = (List<String>) in.readValue(ExtraJsonData.class.getClassLoader());
    }

    public static final Creator<ExtraJsonData> CREATOR = new Creator<ExtraJsonData>() {
        @Override
        public ExtraJsonData createFromParcel(Parcel in) {
            return new ExtraJsonData(in);
        }

        @Override
        public ExtraJsonData[] newArray(int size) {
            return new ExtraJsonData[size];
        }
    };

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponTypeAr() {
        return couponTypeAr;
    }

    public void setCouponTypeAr(String couponTypeAr) {
        this.couponTypeAr = couponTypeAr;
    }

    public Integer getCouponDuration() {
        return couponDuration;
    }

    public void setCouponDuration(Integer couponDuration) {
        this.couponDuration = couponDuration;
    }

    public String getCouponDurationUnit() {
        return couponDurationUnit;
    }

    public void setCouponDurationUnit(String couponDurationUnit) {
        this.couponDurationUnit = couponDurationUnit;
    }

    public List<String> getTnc() {
        return tnc;
    }

    public void setTnc(List<String> tnc) {
        this.tnc = tnc;
    }

    public List<String> getTncAr() {
        return tncAr;
    }

    public void setTncAr(List<String> tncAr) {
        this.tncAr = tncAr;
    }

    public String getLocalizedCouponType(String language) {
       // "ar", "AR" or "Ar" give couponTypeAr. "en", "fr" or null give couponType, since
       // "Ar".equalsIgnoreCase(null) is false. A missing Arabic value returns null rather than the
       // English one.
       return "Ar".equalsIgnoreCase(language) ? couponTypeAr : couponType;
    }

    public List<String> getLocalizedTnc(String language) {
       // Same language rule as the coupon type. The stored list itself is returned, so changes by
       // the caller reach this object.
       return "Ar".equalsIgnoreCase(language) ? tncAr : tnc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponType);
        dest.writeString(couponTypeAr);
        dest.writeValue(couponDuration);
        dest.writeString(couponDurationUnit);
        // writeValue writes a List element by element after a type marker, so a null list is
        // preserved too.
        dest.writeValue(tnc);
        dest.writeValue(tncAr);
    }
}
