/*
 * A countdown that does nothing on each one-second tick. When it finishes, it has the fragment's
 * view model refetch pickup locations and then restarts the fragment's timer.
 */
package lib.common.shared.support.core.internal

import android.os.CountDownTimer

import com.sydevan.me.mapstoreselection.ui.MapStoreSelectionFragment

class StoreSelectionCountdown(
    val fragment: MapStoreSelectionFragment,
    millisInFuture: Long,
) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        fragment.viewModel.fetchPickupLocations()
        // If the fragment's timer is null, ?. skips the restart, and the refreshing stops.
        fragment.countDownTimer?.start()
    }
}
