/*
 * Routes a country selection to one of three fragments picked by targetType: 0 a
 * CreateProfileAmrFragment, 1 a DineInFragment, any other value a MapStoreSelectionFragment, and
 * target must have that type or the cast throws. The profile and map paths show a progress dialog,
 * then observe a view-model request on the fragment's viewLifecycleOwner with an observer given
 * the selection. As an Rx Consumer the class instead invokes target as a one-argument function, so
 * one instance fills only one of these roles.
 */
package lib.common.shared.support.core.internal

import com.sydevan.me.amrLogin.CreateProfileAmrFragment
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.mapstoreselection.ui.MapStoreSelectionFragment
import com.sydevan.me.ui.home.location.dinein.DineInFragment
import com.sydevan.me.util.DialogUtils
import com.sydevan.me.util.DialogUtils.CountryChangeListener
import com.torlevex.api.model.config.CountrySpecificValidation
import com.torlevex.api.repo.OnBoardingADPRepo
import java.util.Locale
import io.reactivex.functions.Consumer

public class CountryValidationHandler(
	@JvmField val target: Any,
	@JvmField val targetType: Int
) : CountryChangeListener, Consumer<Any?> {

	override fun onCountrySelected(countrySpecificValidation: CountrySpecificValidation?) {
		when (targetType) {
			0 -> {
				val fragment = target as CreateProfileAmrFragment
				// Only a signed-in user, judged by a non-empty stored access token, gets the cart
				// check and the country lookup.
				if (PrefManager.getInstance().getAccessToken().length > 0) {
					val cartItems = fragment.cartItems
					// Leaving profile or checkout with items in the cart asks for confirmation first
					if (countrySpecificValidation != null && cartItems != null && cartItems.size > 0
						&& (fragment.sourceScreen.equals("ProfileFragment", ignoreCase = true)
							|| fragment.sourceScreen.equals("CheckOutFragment", ignoreCase = true))) {
						DialogUtils.showChangeCountryConfirmation(fragment.context, ProfileClearCartListener(fragment, countrySpecificValidation))
					} else if (countrySpecificValidation != null) {
						fragment.showProgressDialog()
						// A null selection makes no server request here; the branch for other
						// target types also checks for null.
						fragment.createProfileViewModel.getCountryDetails(countrySpecificValidation.country)
							.observe(fragment.viewLifecycleOwner, ProfileCountrySwitchObserver(fragment, countrySpecificValidation, 0))
					}
				} else {
					fragment.onCountryChanged(countrySpecificValidation, false)
				}
			}
			1 -> (target as DineInFragment).checkCountry(countrySpecificValidation)
			else -> {
				val fragment = target as MapStoreSelectionFragment
				if (countrySpecificValidation != null) {
					fragment.showProgressDialog()
					val currentCountry = countrySpecificValidation.country
					// Upper-cased with the device default locale, so "ae" becomes "AE".
					val targetCountry = currentCountry.uppercase(Locale.getDefault())
					fragment.viewModel.changeCountry(targetCountry)
						.observe(fragment.viewLifecycleOwner, CountryChangeObserver(fragment, countrySpecificValidation))
				} else {
					// No selection skips the change request and only refreshes the stores, with
					// isCameraAnimating set first.
					fragment.isCameraAnimating = true
					fragment.refreshStores()
				}
			}
		}
	}

	override fun accept(result: Any?) {
		// Throws if target does not implement Function1; its argument type is not checked.
		@Suppress("UNCHECKED_CAST")
		(target as Function1<Any?, Unit>).invoke(result)
	}
}
