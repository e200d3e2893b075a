/*
 * Gson-mapped and Parcelable settings for an order ETA message: an on/off flag, bilingual message
 * and ETA texts, and the order modes it applies to. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, so adding or reordering a field means changing both
 * together. isCurrentOrderModeEnabled decides whether a saved address's store sub-type matches one
 * of the configured modes.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torlevex.api.model.SavedAddress;

import android.text.TextUtils;

public class OrderEtaMessageConfig implements Parcelable {
    /**
     * Required by the Parcelable contract to rebuild instances from a Parcel.
     */
    public static final Creator<OrderEtaMessageConfig> CREATOR = new Creator<OrderEtaMessageConfig>() {
        @Override
        public OrderEtaMessageConfig createFromParcel(Parcel in) {
            return new OrderEtaMessageConfig(in);
        }

        @Override
        public OrderEtaMessageConfig[] newArray(int size) {
            return new OrderEtaMessageConfig[size];
        }
    };

    @SerializedName("enabled")
    @Expose
    private boolean enabled;
    @SerializedName("message")
    @Expose
    private EnArModel message;
    @SerializedName("eta")
    @Expose
    private EnArModel eta;
    @SerializedName("orderModes")
    @Expose
    private String[] orderModes;

    public OrderEtaMessageConfig(Parcel in) {
        // Any nonzero byte reads back as true, matching the 1 or 0 written in writeToParcel.
        enabled = in.readByte() != 0;
        message = in.readParcelable(EnArModel.class.getClassLoader());
        eta = in.readParcelable(EnArModel.class.getClassLoader());
        orderModes = in.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public EnArModel getEta() {
        return eta;
    }

    public EnArModel getMessage() {
        return message;
    }

    public String[] getOrderModes() {
        return orderModes;
    }

    /**
     * The enabled flag is not consulted here. Any null or empty input (no modes, no address, no
     * store or an empty sub-type) gives false; otherwise matching ignores case, for example
     * sub-type "store" becomes "PICKUP" and matches a configured "pickup".
     */
    public synchronized boolean isCurrentOrderModeEnabled(SavedAddress savedAddress) {
        if (orderModes != null && orderModes.length > 0 && savedAddress != null && savedAddress.getStore() != null && !TextUtils.isEmpty(savedAddress.getStore().getAddressSubType())) {
            String currentOrderMode = savedAddress.getStore().getAddressSubType();
            // a store address is treated as the pickup order mode
            if (currentOrderMode.equalsIgnoreCase("STORE")) {
                currentOrderMode = "PICKUP";
            }
            for (String orderMode : orderModes) {
                // Blank entries in the configured list are skipped rather than matched.
                if (TextUtils.isEmpty(orderMode)) continue;
                if (orderMode.equalsIgnoreCase(currentOrderMode))
                    return true;
            }
        }
        return false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEta(EnArModel eta) {
        this.eta = eta;
    }

    public void setMessage(EnArModel message) {
        this.message = message;
    }

    public void setOrderModes(String[] orderModes) {
        this.orderModes = orderModes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the Parcel constructor: flag, message, eta, then modes.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeParcelable(message, flags);
        dest.writeParcelable(eta, flags);
        dest.writeStringArray(orderModes);
    }
}
