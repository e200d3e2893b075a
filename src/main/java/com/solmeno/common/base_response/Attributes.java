package com.solmeno.common.base_response;

import com.google.gson.annotations.SerializedName;

/**
 * One action button of a failure response: its English and Arabic label, the kind of action
 * (REDIRECTION, API, SYSTEM, CLEVER_TAP, CHANGE_PAY_METHOD ...) and the action value itself.
 */
public class Attributes {
    @SerializedName("En")
    private String en;
    @SerializedName("Ar")
    private String ar;
    @SerializedName("type")
    private String type;
    @SerializedName("action")
    private String action;

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getAr() {
        return ar;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
