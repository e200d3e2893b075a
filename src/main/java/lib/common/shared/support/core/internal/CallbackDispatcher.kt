/*
 * Implements several unrelated listener and callback interfaces on one object that holds a single
 * untyped target. Each override casts target to the type that callback needs, so an instance can
 * only safely receive the callbacks that match what it was built with. Any other callback fails
 * with a ClassCastException. No state is shared between the overrides beyond target itself.
 */
package lib.common.shared.support.core.internal

import android.view.View
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.cartModel.CartValidationResModel
import io.reactivex.functions.Action
import com.google.firebase.inject.Provider

class CallbackDispatcher(val target : Any?)
    : GoogleMap.OnCameraMoveStartedListener
    , Action
    , OnItemClickHandler
    , TaskGuard.ValueCallback2
    , OnSuccessListener<Any?>
    , ResultCallback
    , Conditions.ConditionalHandler
{


    // Holds the provider's monitor so that storing the new value and activating it cannot
    // interleave with another thread synchronizing on the same object.
    override fun onTaskResult(provider: Provider<*>) {
        (target as AppCheckTokenProvider).apply {
            synchronized(this) {
                appCheck = provider.get() as Subscription?
                appCheck?.activate()
            }
        }
    }

    override fun onDragHandleClick(view: View): Boolean {
        return (target as BottomSheetDragHandleView).c()
    }

    // Schedules every item from source.loadAll(), each with a second argument of 1. It always
    // returns null.
    override fun execute(): Any? {
        (target as CartUpdateTask).apply {
            for (item in source.loadAll()) {
                scheduler.schedule(item, 1)
            }

        }
        return null

    }

    // Maps Google Maps reason codes onto AmericanaMap.CameraMoveReason. Any code not listed
    // becomes UnKnown rather than throwing.
    override fun onCameraMoveStarted(reason: Int) {
        (target as AmericanaMap.OnCameraMoveStartedListener).apply {
            onCameraMoveStarted(
                when (reason) {
                    GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE -> AmericanaMap.CameraMoveReason.REASON_GESTURE
                    GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION -> AmericanaMap.CameraMoveReason.REASON_API_ANIMATION
                    GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION -> AmericanaMap.CameraMoveReason.REASON_DEVELOPER_ANIMATION
                    else -> AmericanaMap.CameraMoveReason.UnKnown
                }
            )
        }
    }

    // Here target must be a one-argument function. Its return value is discarded.
    override fun onSuccess(result: Any?) {
        (target as (Any?) -> Any?).invoke(result)
    }

    // Here target is the order type. A store passes only when the matching service flag equals
    // exactly 1. For example, with "DINEIN" and services.din of 0 the result is false. "STORE" and
    // unrecognised types always pass.
    override fun test(item: Any): Boolean {
        return (item as Store).let { store ->
            when (target as String) {
                "CARHOP" -> store.services.carHop == 1
                "DINEIN" -> store.services.din == 1
                "STORE" -> true
                "DRIVETHRU" -> store.services.driveThru == 1
                else -> true // Any other order type passes
            }
        }
    }

    override
    fun run() {

        // With a null target nothing is logged. Otherwise the map is filled with items, user
        // details, amounts and common params before the "CheckoutView" event is sent.
        val checkOut = target as CartValidationResModel?
        if (checkOut != null) {
            val ecommerceMap: MutableMap<String, Any> = HashMap()
            ProductAddEvents.addItems(checkOut.items, ecommerceMap)
            ProductAddEvents.addUserDetails(
                ecommerceMap,
                PrefManager.getInstance().getUserDetails()
            )
            ProductAddEvents.addAmounts(checkOut.amounts, ecommerceMap)
            ProductAddEvents.addCommonParams(ecommerceMap)
            App.analytics.logEvent(
                "CheckoutView", ecommerceMap
            )
        }

    }

}
