/*
 * Reacts to a change in observed data on the map store selection screen. It records two analytics
 * events for the country switch, then saves the chosen country and clears the search.
 */
package lib.common.shared.support.core.internal

import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.mapstoreselection.ui.MapStoreSelectionFragment
import com.torlevex.api.model.config.CountrySpecificValidation
import com.torlevex.api.model.onboarding.UserModel
import androidx.lifecycle.Observer

class CountryChangeObserver(val mapStoreSelectionFragment: MapStoreSelectionFragment,
                            val countrySpecificValidation: CountrySpecificValidation
) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        // Only the type is checked: a null or non-UserModel value throws here before any event is
        // sent, and the model is not used afterwards.
        data as UserModel
        // Both analytics calls run before the country is saved, so PrefManager.getCurrentCountry()
        // still reports the old country as the "from" value.
        mapStoreSelectionFragment.viewModel.trackEvent(
            "MapView",
            countrySpecificValidation.country,
            "CountryDropDown",
            MarkerIconFactory.instance.orderModeName(mapStoreSelectionFragment.orderMode),
            "MapStoreSelection"
            )
        mapStoreSelectionFragment.viewModel.logAnalyticsEventWithParams(
            PrefManager.getCurrentCountry(),
            countrySpecificValidation.country,
            "ChangeCountryOnPickup", "Confirm", false)
        ConfigSyncManager.getInstance().prefManager
        // Saved only after both events, so the events above still see the old country.
        PrefManager.saveSelectedCountry(countrySpecificValidation.country)
        mapStoreSelectionFragment.clearSearch()
    }

}
