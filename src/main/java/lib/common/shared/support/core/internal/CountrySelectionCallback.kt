package lib.common.shared.support.core.internal

/**
 * Follows the taps on the change-country grid: the message under the grid names the user's number
 * in the tapped country (or asks for a local number there).
 */
class CountrySelectionCallback(
    private val binding: CountryChangeBinding,
    private val dialog: CountryChangeDialog,
    private val preferredLocale: String?,
    private val styleMap: HashMap<String, Int>,
    private val legacyAppCountryChange: Boolean,
    private val multiProfile: Boolean
) : CountrySelectionListener {

    override fun onCountrySelected(country: String) {
        CountryChangeDialog.bindCountryMessage(binding, preferredLocale, country, styleMap, false)
    }
}
