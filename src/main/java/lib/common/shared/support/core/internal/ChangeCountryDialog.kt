package lib.common.shared.support.core.internal

import com.torlevex.countrymanager.model.CountriesData

/** The change-country sheets' answer: the country picked (null for none), or the sheet closed. */
interface ChangeCountryDialog {
    fun onCountrySelected(countryResult: CountriesData?)

    fun dismiss()
}
