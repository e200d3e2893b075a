/*
 * A reward offered for points. Its numbers and texts are kept boxed or as strings, and extraJson
 * holds the coupon details. writeToParcel writes id and pointsNeeded through writeValue, then
 * seven strings, then the nested ExtraJsonData. The Parcel constructor reads the same order, so
 * both methods must change together. getLocalizedHeading picks headingAr when the language matches
 * "Ar" ignoring case, otherwise headingEn. A Reward also travels nested inside a Voucher's parcel.
 */
package com.pelrolia.sdk.domain.model.reward_offer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reward the user can redeem points for.
 */
public class Reward implements Parcelable {
    /**
     * Boxed, so it can be null. Compare ids with equals and not ==, because Integer caching only
     * covers -128 to 127 and two ids of 500 can be different objects.
     */
    private Integer id;
    /**
     * Null when absent. Comparing it with a balance unboxes it, so a null here throws a
     * NullPointerException.
     */
    private Integer pointsNeeded;
    private String label;
    /**
     * Kept as a String, and nothing here parses it.
     */
    private String businessValue;
    private String headingEn;
    private String headingAr;
    private String description;
    private String imageUrl;
    private String thumbImageUrl;
    private ExtraJsonData extraJson;

    public Reward() {
    }

    protected Reward(Parcel in) {
        // readValue returns null for a null written by writeValue, so a missing id or pointsNeeded
        // stays null after the round trip.
        id = (Integer) in.readValue(Reward.class.getClassLoader());
        pointsNeeded = (Integer) in.readValue(Reward.class.getClassLoader());
        label = in.readString();
        businessValue = in.readString();
        headingEn = in.readString();
        headingAr = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        thumbImageUrl = in.readString();
        // Uses this class's loader to find ExtraJsonData's CREATOR for the nested value. A null
        // extraJson reads back as null.
        extraJson = (ExtraJsonData) in.readValue(Reward.class.getClassLoader());
    }

    public static final Creator<Reward> CREATOR = new Creator<Reward>() {
        @Override
        public Reward createFromParcel(Parcel in) {
            return new Reward(in);
        }

        @Override
        public Reward[] newArray(int size) {
            return new Reward[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPointsNeeded() {
        return pointsNeeded;
    }

    public void setPointsNeeded(Integer pointsNeeded) {
        this.pointsNeeded = pointsNeeded;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getBusinessValue() {
        return businessValue;
    }

    public void setBusinessValue(String businessValue) {
        this.businessValue = businessValue;
    }

    public String getHeadingEn() {
        return headingEn;
    }

    public void setHeadingEn(String headingEn) {
        this.headingEn = headingEn;
    }

    public String getHeadingAr() {
        return headingAr;
    }

    public void setHeadingAr(String headingAr) {
        this.headingAr = headingAr;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public ExtraJsonData getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(ExtraJsonData extraJson) {
        this.extraJson = extraJson;
    }

    public String getLocalizedHeading(String language) {
       // "AR" gives headingAr, while "en" or null give headingEn. If headingAr is null for an
       // Arabic caller, null is returned without falling back to English.
       return "Ar".equalsIgnoreCase(language) ? headingAr : headingEn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null id or pointsNeeded, where writeInt would unbox and throw.
        dest.writeValue(id);
        dest.writeValue(pointsNeeded);
        dest.writeString(label);
        dest.writeString(businessValue);
        dest.writeString(headingEn);
        dest.writeString(headingAr);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeString(thumbImageUrl);
        // The nested details go last, which is why the Parcel constructor reads extraJson last.
        dest.writeValue(extraJson);
    }
}
