/*
 * Adapts one stored target to three callback interfaces, each casting it to the type that path
 * needs: a one-argument function for apply and onSuccess, a CheckOutFragment for run. A target of
 * the wrong type throws ClassCastException only when that path is called.
 */
package lib.common.shared.support.core.internal

import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment
import com.google.android.gms.tasks.OnSuccessListener
import com.torlevex.api.repo.OrderAdpRepo
import io.reactivex.functions.Action
import io.reactivex.functions.Function

class CheckOutCallback2(val target: Any) : OnSuccessListener<Any?>, Function<Any, Any>, Action {
    override fun apply(o: Any): Any {
        @Suppress("UNCHECKED_CAST")
        return OrderAdpRepo.invokeMapper(target as Function1<Any?, Any?>, o)
    }

    override fun onSuccess(o: Any?) {
        @Suppress("UNCHECKED_CAST")
        ((target as Function1<Any?, Any?>)(o))
    }

    override fun run() {
        val checkOutFragment = target as CheckOutFragment
        // The !! throws if the fragment has no activity when run is called.
        checkOutFragment.activity!!.runOnUiThread(
            CheckOutFragment.UnavailableItemsChecker(
                checkOutFragment
            )
        )
    }


}
