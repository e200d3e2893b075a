package lib.common.shared.support.core.internal

import com.torlevex.countrymanager.model.CountriesData

import java.util.Comparator

//Compare and sort the list according to the current country
class CountryComparator(@JvmField val currentCountry: String) : Comparator<CountriesData> {
    /**
     * Only reports o1 as smaller when o1 is the current country, and never reports it as larger,
     * so the ordering is not symmetric; it only serves to float that country forward.
     */
    override fun compare(o1: CountriesData, o2: CountriesData): Int {
        return if (TextFormatUtils.equals(
                o1.country, currentCountry, true
            )
        ) {
            -1
        } else 0
    }
}
