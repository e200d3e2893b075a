package lib.common.shared.support.core.internal

/** A tap on a country of the country list; the country's code, "" when none is selected. */
interface CountrySelectionListener {
    fun onCountrySelected(country: String)
}
