/*
 * Maps one JSON address component onto camel-case fields through the SerializedName keys
 * long_name, short_name and types, with getters and setters.
 */
package com.torlevex.api.model.geocoder;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One part of a geocoded address (street, area, country ...) with the types that name it.
 */
public class AddressComponent {
    @SerializedName("long_name")
    private String longName;
    @SerializedName("short_name")
    private String shortName;
    /**
     * A component can carry several types. The list is null if the key is missing.
     */
    @SerializedName("types")
    private List<String> types;

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }
}
