/*
 * Adapts one target to three callback interfaces, each casting it to a different type, so only the
 * interface matching target's class may be called: country selection goes to a
 * DeliveryPickupFragment, accept posts a go-green config event on a CartViewModel, and run turns
 * off customization in the product table through a CheckoutManager.
 */
package lib.common.shared.support.core.internal

import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.sydevan.me.util.DialogUtils.CountryChangeListener
import com.torlevex.api.model.OptionalGoGreenConfig
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.config.CountrySpecificValidation
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class GoGreenCallbackAdapter(@JvmField val target: Any) : Action, Consumer<Any?>, CountryChangeListener {
	override fun onCountrySelected(countrySpecificValidation: CountrySpecificValidation?) {
		(target as DeliveryPickupFragment).onCountrySelected(countrySpecificValidation)
	}

	override fun accept(result: Any?) {
		// A null or non-OptionalGoGreenConfig result makes this cast throw.
		val config = result as OptionalGoGreenConfig
		val cartViewModel = target as CartViewModel
		cartViewModel.goGreenConfigEvent.value = Event(config)
	}

	override fun run() {
		(target as CheckoutManager).context.adpDataManager.getDBManager().getProductTableDao().updateCustomizationInTable(false)
	}
}
