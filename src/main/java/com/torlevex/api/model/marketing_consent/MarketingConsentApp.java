/*
 * Groups a default consent value with three nested settings objects (sign-up screen, profile,
 * dialog box), filled from JSON by Gson and sent through a Parcel. The Parcel constructor and
 * writeToParcel form a pair: both handle the byte for defaultValue first, then signUpScreen,
 * myProfile and dialogBox in that fixed order. Reordering either side alone would shift every
 * later field. Any nested field may be null; a null written by writeParcelable comes back as null.
 */
package com.torlevex.api.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarketingConsentApp implements Parcelable {

    @SerializedName("defaultValue")
    @Expose
    private boolean defaultValue;
    @SerializedName("signUpScreen")
    @Expose
    private SignUpScreen signUpScreen;
    @SerializedName("myProfile")
    @Expose
    private MyProfile myProfile;
    @SerializedName("dialogBox")
    @Expose
    private DialogBox dialogBox;

    /**
     * Reads in the same order writeToParcel writes; MarketingConsent's Parcel constructor calls
     * this through CREATOR when it restores its app field.
     */
    public MarketingConsentApp(Parcel in) {
        // Stored as one byte; 1 means true, and any nonzero value reads back as true.
        this.defaultValue = in.readByte() != 0;
        // Each nested object is restored with its own class's loader so Parcel can find that
        // class's CREATOR.
        this.signUpScreen = in.readParcelable(SignUpScreen.class.getClassLoader());
        this.myProfile = in.readParcelable(MyProfile.class.getClassLoader());
        this.dialogBox = in.readParcelable(DialogBox.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return The defaultValue
     */
    public boolean getDefaultValue() {
        return defaultValue;
    }

    /**
     * @return The dialogBox
     */
    public DialogBox getDialogBox() {
        return dialogBox;
    }

    /**
     * @return The myProfile
     */
    public MyProfile getMyProfile() {
        return myProfile;
    }

    /**
     * @return The signUpScreen
     */
    public SignUpScreen getSignUpScreen() {
        return signUpScreen;
    }

    /**
     * @param defaultValue The defaultValue
     */
    public void setDefaultValue(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * @param dialogBox The dialogBox
     */
    public void setDialogBox(DialogBox dialogBox) {
        this.dialogBox = dialogBox;
    }

    /**
     * @param myProfile The myProfile
     */
    public void setMyProfile(MyProfile myProfile) {
        this.myProfile = myProfile;
    }

    /**
     * @param signUpScreen The signUpScreen
     */
    public void setSignUpScreen(SignUpScreen signUpScreen) {
        this.signUpScreen = signUpScreen;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must stay first to match the constructor, which reads this byte before the three nested
        // objects.
        parcel.writeByte((byte) (this.defaultValue ? 1 : 0));
        parcel.writeParcelable(this.signUpScreen, i);
        parcel.writeParcelable(this.myProfile, i);
        parcel.writeParcelable(this.dialogBox, i);
    }

    /**
     * Parcel calls createFromParcel to rebuild an instance, and newArray when it needs an array of
     * this type.
     */
    public static final Creator<MarketingConsentApp> CREATOR = new Creator<MarketingConsentApp>() {
        @Override
        public MarketingConsentApp createFromParcel(Parcel in) {
            return new MarketingConsentApp(in);
        }

        @Override
        public MarketingConsentApp[] newArray(int size) {
            return new MarketingConsentApp[size];
        }
    };


}
