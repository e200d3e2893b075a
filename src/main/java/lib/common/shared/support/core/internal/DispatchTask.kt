/*
 * Runs one of several unrelated actions picked by kind, casting target to the type that kind
 * expects. A mismatched pair throws ClassCastException, and any kind outside 0 to 6 starts a
 * DelayedStarter's delegate.
 */
package lib.common.shared.support.core.internal

import com.sydevan.me.ui.home.location.addlocation.CarhopFragment
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment
import com.google.android.exoplayer2.ui.PlayerControlView

class DispatchTask constructor(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val noonpayWebOrderCallBack = target as NoonpayWebOrderCallBack
                noonpayWebOrderCallBack.stopCurrentAttempt()
                // The count rises before the check: with maxRetryCount 3, counts 1 to 3 retry and
                // count 4 shows the error. A null view does nothing, but the count still rises.
                noonpayWebOrderCallBack.retryCount += 1
                val retryCount = noonpayWebOrderCallBack.retryCount
                val view = noonpayWebOrderCallBack.view
                if (view != null && retryCount <= noonpayWebOrderCallBack.maxRetryCount) {
                    (view as CheckOutFragment).retryNoonpayOrder()
                } else if (view != null) {
                    (view as CheckOutFragment).showSomethingWentWrong()
                }
            }
            1 -> {
                PendingTask.execute(target as PendingTask)
            }
            0 -> {
                val carhopFragment: CarhopFragment = target as CarhopFragment
                // Skips the work when the fragment is detached or has no activity.
                if (carhopFragment.isAdded && carhopFragment.activity != null) {
                    if (carhopFragment.pickupViewModel.pickupRepo.dataStore.settings.showLoader) {
                        carhopFragment.showProgressDialog()
                    }
                    carhopFragment.pickupViewModel.fetchPickupLocations()
                }
            }
            3 -> {
                val menuViewModel2: MenuViewModel2 = target as MenuViewModel2
                // Prices are refreshed only once a repository is set.
                if (menuViewModel2.menuRepo != null) {
                    menuViewModel2.controller.refreshCartPrices()
                }
            }
            4 -> {
                (target as PlayerControlView).c()
            }
            5 -> {
                // Rethrows on whatever thread runs this task, with target as the cause.
                throw RuntimeException("LiveData does not handle errors. Errors from publishers should be handled upstream and propagated as state", target as Throwable)
            }
            6 -> {
                (target as com.google.firebase.firestore.local.n).a.execSQL("CREATE TABLE globals (name TEXT PRIMARY KEY, value BLOB)")
            }
            else -> {
                (target as DelayedStarter).delegate.start()
            }
        }
    }
}
