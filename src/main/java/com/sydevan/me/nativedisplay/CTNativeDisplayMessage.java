package com.sydevan.me.nativedisplay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torlevex.api.model.nativeDisplay.ICTNativeModel;

/**
 * The "Toast" unit of a CleverTap native display: a card with an image, a title and a message,
 * shown at the top (or at the "bottom") of the home screen for {@code duration} seconds.
 */
public class CTNativeDisplayMessage implements ICTNativeModel {
    @SerializedName("ctNativeDisplayType")
    @Expose
    private String ctNativeDisplayType;
    @SerializedName("unitID")
    @Expose
    private String unitID;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("position")
    @Expose
    private String position;
    @SerializedName("duration")
    @Expose
    private long duration;
    @SerializedName("deeplink")
    @Expose
    private String deeplink;

    public String getCtNativeDisplayType() {
        return ctNativeDisplayType;
    }

    public void setCtNativeDisplayType(String ctNativeDisplayType) {
        this.ctNativeDisplayType = ctNativeDisplayType;
    }

    public String getUnitID() {
        return unitID;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPosition() {
        return position;
    }

    /** Seconds the card stays; 0 means the default. */
    public long getDuration() {
        return duration;
    }

    public String getDeeplink() {
        return deeplink;
    }
}
