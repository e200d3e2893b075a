/*
 * Acts as three callbacks around one untyped owner and casts the owner to fit each role: a
 * profile-creation fragment for country selection, a function for activity results, and a
 * MutableLiveData that run fills with an empty Event. The owner must match the callback that is
 * used, or the cast throws at runtime.
 */
package lib.common.shared.support.core.internal

import androidx.activity.result.ActivityResult
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment
import com.sydevan.me.util.DialogUtils
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.config.CountrySpecificValidation
import kotlin.jvm.functions.Function1
import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Action

class ResultConsumer2
    (private val owner: Any?) : Action, DialogUtils.CountryChangeListener,
    androidx.activity.result.ActivityResultCallback<ActivityResult?> {
    override fun onCountrySelected(validation: CountrySpecificValidation?) {
        // A null selection is ignored.
        val item = validation ?: return
        val fragment = owner as CreateProfileFragment
        // A signed-in user with a non-empty cart on the profile or checkout screen must confirm
        // the change. Other signed-in users fetch the country details behind a progress dialog.
        // Signed-out users switch country at once.
        if (PrefManager.getInstance().getAuthToken().length > 0) {
            //checkout
            if (fragment.cartItems != null && fragment.cartItems!!.size > 0 && (fragment.screenName.equals("ProfileFragment", ignoreCase = true) || fragment.screenName.equals("CheckOutFragment", ignoreCase = true))) {
                val confirmListener =
                    ChangeCountryConfirmListener(fragment, item)
                DialogUtils.showChangeCountryConfirmation(fragment.getContext(), confirmListener)
            } else {
                fragment.showProgressDialog()
                val getDetailsData = fragment.profileViewModel.getCountryDetails(item.getCountry())
                getDetailsData.observe(fragment.getViewLifecycleOwner(), LoginResultObserver(fragment, item, 1))
            }
        } else {
            fragment.onCountryChanged(item, false)
        }
    }

    override fun onActivityResult(result: ActivityResult?) {
        val consumer = owner as Function1<ActivityResult?, Any?>?
        consumer!!.invoke(result)
    }

    override fun run() {
        // Posts an Event wrapping null through setValue, which must run on the main thread.
        val event: Event<Any> = Event<Any>(null)
        (owner as MutableLiveData<Event<Any>?>?)!!.setValue(event)
    }
}
