/*
 * Plain holder for a name, value and typeOf triple read from JSON keys of the same names; the
 * accessors do no conversion or checking, so any field is null when its key is absent.
 */
package com.solmeno.common.base_response;

import com.google.gson.annotations.SerializedName;

public class FailureIdentifier {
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

    public void setValue(String value) {
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypeOf(String typeOf) {
        this.typeOf = typeOf;
    }

}
