/*
 * Carries a marketing-consent flag plus nested per-app consent settings, filled from the JSON keys
 * "enabled" and "app" through Gson annotations and passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must handle fields in the same order, the
 * flag byte and then the nested app object, or reading back would misalign.
 */
package com.torlevex.api.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarketingConsent implements Parcelable{

    @SerializedName("enabled")
    @Expose
    private boolean enabled;
    @SerializedName("app")
    @Expose
    private MarketingConsentApp marketingConsentApp;

    public MarketingConsent(Parcel in) {
        // The boolean travels as one byte; writeToParcel writes 1 or 0, and any nonzero byte reads
        // back as true.
        this.enabled = in.readByte() != 0;
        // The nested class's loader lets Parcel rebuild it; an app written as null reads back as
        // null.
        this.marketingConsentApp = in.readParcelable(MarketingConsentApp.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return The marketingConsentApp
     */
    public MarketingConsentApp getApp() {
        return marketingConsentApp;
    }

    /**
     * @return The enabled
     */
    public boolean getEnabled() {
        return enabled;
    }

    /**
     * @param marketingConsentApp The app
     */
    public void setApp(MarketingConsentApp marketingConsentApp) {
        this.marketingConsentApp = marketingConsentApp;
    }

    /**
     * @param enabled The enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (this.enabled ? 1 : 0));
        // The same flags are passed on so the nested object is written under the caller's write
        // options.
        parcel.writeParcelable(this.marketingConsentApp, i);
    }

    /**
     * Parcel uses this factory to rebuild instances and to size typed arrays of them.
     */
    public static final Creator<MarketingConsent> CREATOR = new Creator<MarketingConsent>() {
        @Override
        public MarketingConsent createFromParcel(Parcel in) {
            return new MarketingConsent(in);
        }

        @Override
        public MarketingConsent[] newArray(int size) {
            return new MarketingConsent[size];
        }
    };
}
