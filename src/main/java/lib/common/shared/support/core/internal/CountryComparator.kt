package lib.common.shared.support.core.internal

import com.torlevex.countrymanager.model.CountriesData

import java.util.Comparator

//Compare and sort the list according to the current country
class CountryComparator(@JvmField val currentCountry: String) : Comparator<CountriesData> {
    /**
     * Reports the current country as smaller than any other country and treats all others as equal,
     * so it only serves to float that country forward.
     */
    override fun compare(o1: CountriesData, o2: CountriesData): Int {
        val first = TextFormatUtils.equals(o1.country, currentCountry, true)
        val second = TextFormatUtils.equals(o2.country, currentCountry, true)
        return if (first == second) {
            0
        } else if (first) -1 else 1
    }
}
