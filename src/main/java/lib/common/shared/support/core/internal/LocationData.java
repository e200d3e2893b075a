package lib.common.shared.support.core.internal;

/**
 * An address looked up from a position: the formatted address and the short code of its country
 * (as the geocoder gives it, e.g. "QA"). Empty strings when nothing was found.
 */
public final class LocationData {
    public final String address;
    /** The short country code of the address; the other names are the same value. */
    public final String country;
    public final String countryName;
    public final String shortCountryName;

    public LocationData(String address, String countryCode) {
        this.address = address == null ? "" : address;
        this.country = countryCode == null ? "" : countryCode;
        this.countryName = this.country;
        this.shortCountryName = this.country;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }
}
