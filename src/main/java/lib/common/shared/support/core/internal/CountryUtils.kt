package lib.common.shared.support.core.internal

import com.torlevex.countrymanager.model.CountriesData
import com.torlevex.countrymanager.model.ProfileData

/** Whether two country codes or labels are the same; two nulls are equal. */
fun String?.isEqual(other: String?, ignoreCase: Boolean): Boolean = this.equals(other, ignoreCase)

/** Look-ups of the change-country lists (CountryListAdapter). */
object CountryUtils {
    /**
     * The country the list selects by itself when autoSelect is on: the first one the user has no
     * profile in yet (the rows with a profile are disabled then); null when there is none.
     */
    @JvmStatic
    fun findInitialCountry(countries: List<CountriesData>, profiles: List<ProfileData>?): CountriesData? =
        countries.firstOrNull { findProfile(it.country, profiles) == null }

    /** The user's profile in [country], matched on the profile's country name ignoring case. */
    @JvmStatic
    fun findProfile(country: String?, profiles: List<ProfileData>?): ProfileData? =
        profiles?.firstOrNull { it?.countryName.equals(country, ignoreCase = true) }

    /** The flag image of [country] under the image host [imageBaseUrl]. */
    @JvmStatic
    fun getFlagUrl(imageBaseUrl: String?, country: String?): String = TextFormatUtils.appendPath(imageBaseUrl, country)
}
