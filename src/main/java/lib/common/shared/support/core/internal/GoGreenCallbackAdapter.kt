package lib.common.shared.support.core.internal

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.sydevan.me.util.DialogUtils.CountryChangeListener
import com.facebook.FacebookException
import com.facebook.internal.WebDialog
import com.torlevex.api.model.OptionalGoGreenConfig
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.config.CountrySpecificValidation
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * The same target is cast to a different type by each callback, so only the interface matching the
 * stored target's type may be invoked.
 */
class GoGreenCallbackAdapter(@JvmField val target: Any) : Action, Consumer<Any?>, CountryChangeListener, WebDialog.OnCompleteListener {
	override fun onCountrySelected(countrySpecificValidation: CountrySpecificValidation?) {
		(target as DeliveryPickupFragment).onCountryChanged(countrySpecificValidation)
	}

	override fun accept(result: Any?) {
		val config = result as OptionalGoGreenConfig
		val cartViewModel = target as CartViewModel
		cartViewModel.goGreenConfigEvent.value = Event(config)
	}

	override fun onComplete(values: Bundle?, error: FacebookException?) {
		val fragment: Fragment = target as com.facebook.internal.a
		val activity = fragment.activity
		if (activity != null) {
			val intent = activity.intent
			// -1 and 0 are Activity.RESULT_OK and Activity.RESULT_CANCELED
			val result: Int = if (error == null) -1 else 0
			activity.setResult(result, ResultIntents.create(intent, values, error))
			activity.finish()
		}
	}

	/**
	 * Clears the customization flag on product rows through the target's database manager.
	 */
	override fun run() {
		(target as CustomizationSync).context.dbProvider.getDBManager().getProductTableDao().updateCustomizationInTable(false)
	}
}
