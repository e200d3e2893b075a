package lib.common.shared.support.core.internal;

/**
 * Keeps in memory, for the running app, the country-validation list of the last config as JSON
 * (ConfigSyncManager.saveConfig fills it; the same text is stored under COUNTRY_SPECIFIC_DATA).
 */
public final class CountryValidationStore {
    public static CountryValidationStore instance;

    public String countryListJson;
}
