/*
 * Reacts to any emitted value by recording the country switch made in the map store picker, saving
 * the new country and clearing the search.
 */
package lib.common.shared.support.core.internal

import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.mapstoreselection.ui.MapStoreSelectionFragment
import com.torlevex.api.model.config.CountrySpecificValidation
import androidx.lifecycle.Observer

class CountryChangeObserver2(
    val mapFragment: MapStoreSelectionFragment,
    val countryValidation: CountrySpecificValidation
) : Observer<Any> {

    override fun onChanged(o: Any) {
        mapFragment.viewModel.trackEvent("MapView", countryValidation.country, "CountryDropDown", MarkerIconFactory.instance.orderModeName(mapFragment.orderMode), "MapStoreSelection")
        // This runs before setSelectedCountry below, so the analytics call reads the current
        // country before this observer writes the new one.
        mapFragment.viewModel.logAnalyticsEventWithParams(PrefManager.getCurrentCountry(), countryValidation.country, "ChangeCountryOnPickup", "Confirm", false)
        ConfigSyncManager.getInstance().prefManager.setSelectedCountry(countryValidation.country)
        mapFragment.clearSearch()
    }
}
