package com.torlevex.api.model.others;

import com.google.gson.annotations.SerializedName;

/**
 * One named value from the "identifier" list of a failure response.
 */
public class Identifier {
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private String value;
    @SerializedName("typeOf")
    private String typeOf;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getTypeOf() {
        return typeOf;
    }
}
