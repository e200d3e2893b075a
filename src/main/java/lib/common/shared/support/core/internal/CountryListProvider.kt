package lib.common.shared.support.core.internal

import com.torlevex.api.model.config.CountrySpecificValidation

/**
 * The countries the app can be switched to: the country validations of the loaded config.
 */
class CountryListProvider {
    companion object {
        /**
         * The country validations of the config the app has loaded; null before a config is
         * there. [repository] is the caller's config holder and is not needed: the config is
         * always read from the shared home data repository.
         */
        @JvmStatic
        fun getCountryValidations(repository: Any?): List<CountrySpecificValidation>? {
            val config = ConfigSyncManager.getInstance().homeDataRepository.getConfig()
            return config?.configModel?.contrySpecificValidation
        }

        /** The same list, without a holder. */
        @JvmStatic
        fun getCountryValidations(): List<CountrySpecificValidation>? = getCountryValidations(null)
    }
}
