package lib.common.shared.support.core.internal;

import com.sydevan.me.data.preference.PrefManager;

/** The country the app runs for, as saved: its code (e.g. QAT). */
public final class CountryCodeProvider {

    public static String getCountryCode() {
        return PrefManager.getInstance().getCountryCode();
    }

    public static String getCountry() {
        return getCountryCode();
    }

    /** The saved country, or the country the app is built for when none is saved yet. */
    public static String getDefaultCountry() {
        String country = getCountryCode();
        return TextFormatUtils.isEmpty(country) ? "QAT" : country;
    }
}
