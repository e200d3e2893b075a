/*
 * Gson model of one reverse-geocoding result, bound to snake_case JSON keys. Either list and the
 * text stay null when their key is absent, so callers must check them before use.
 */
package com.torlevex.api.model.geocoder;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One reverse-geocoding candidate: its parts, the full text and the place types.
 */
public class Result {
    /**
     * The Java name differs from the JSON key, so this annotation alone links them, and renaming
     * the key string breaks parsing. Parts keep the order of the JSON array.
     */
    @SerializedName("address_components")
    private List<AddressComponent> addressComponents;
    @SerializedName("formatted_address")
    private String formattedAddress;
    /**
     * Place types are kept as the plain strings sent, with no mapping to constants.
     */
    @SerializedName("types")
    private List<String> types;

    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }

    public void setAddressComponents(List<AddressComponent> addressComponents) {
        this.addressComponents = addressComponents;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }
}
