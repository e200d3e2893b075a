package com.pelrolia.sdk.domain.model.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The loyalty configuration texts of one language.
 */
public class ConfigData implements Serializable {
    /** The loyalty widget's picture or animation for each kind of user. */
    @SerializedName("homeWidgetImage")
    private HomeWidgetImage homeWidgetImage;
    /** What the welcome popup shows after joining. */
    @SerializedName("welcomePopUp")
    private WelcomePopUpData welcomePopUp;
    /** The rewards info pop-up's text; kept here so the stored config holds it for LoyaltyPrefManager to read. */
    @SerializedName("potentialEarningPopUpDesc")
    private String potentialEarningPopUpDesc;
    /** The rewards history's points expiry line, stored and read the same way. */
    @SerializedName("pointExpireText")
    private String pointExpireText;

    public HomeWidgetImage getHomeWidgetImage() {
        return homeWidgetImage;
    }

    public WelcomePopUpData getWelcomePopUp() {
        return welcomePopUp;
    }
}
