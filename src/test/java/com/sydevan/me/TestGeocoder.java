/*
 * Answers Robolectric's geocoder calls by fetching reverse-geocoding JSON over HTTP from the host
 * in the app.maps_url system property, and turns each result into an Address with its formatted
 * line and country. Both methods key off that property, so without it the geocoder reports itself
 * absent and lookups return an empty list.
 */
package com.sydevan.me;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Test-side stand-in for the device's geocoder (android.location.Geocoder), which Robolectric answers
 * with nothing: with the maps hosts' setting (app.maps_url) it asks that host's reverse geocoding, as
 * the app's own geocoding does; the store map takes a point's country from it. Registered in
 * robolectric.properties.
 */
@Implements(Geocoder.class)
public class TestGeocoder {

    @Implementation
    protected static boolean isPresent() {
        return System.getProperty("app.maps_url") != null;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        // The list is built fresh on each call and is returned empty when no host is configured.
        List<Address> found = new ArrayList<>();
        String host = System.getProperty("app.maps_url");
        if (host == null) {
            return found;
        }
        // The host is joined directly to the path, so it must end with a slash.
        URL url = new URL(host + "maps/api/geocode/json?latlng=" + latitude + "," + longitude);
        JsonObject answer;
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            answer = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (JsonElement e : answer.getAsJsonArray("results")) {
            // Checked before each result is added, so a maxResults of 0 yields an empty list.
            if (found.size() == maxResults) {
                break;
            }
            JsonObject result = e.getAsJsonObject();
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, result.get("formatted_address").getAsString());
            for (JsonElement c : result.getAsJsonArray("address_components")) {
                JsonObject component = c.getAsJsonObject();
                // The quotes make this match only a type element that is exactly country in the
                // array's JSON text; if several components match, the last one's codes are kept.
                if (component.getAsJsonArray("types").toString().contains("\"country\"")) {
                    address.setCountryCode(component.get("short_name").getAsString());
                    address.setCountryName(component.get("long_name").getAsString());
                }
            }
            found.add(address);
        }
        return found;
    }
}
