package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;

/** (Dropped: kind 0, a carousel keyline refresh copied from the library's private internals.) */
public final class DeferredAction implements Runnable {

    public final int kind;
    public final Object target;

    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                DriveThruFragment mainActivity = ((DriveThruFragment)target);
                // The loader shows only when the pickup list has not arrived 300 ms after the screen
                // opened (its observer hides it), and never on a detached fragment.
                if (mainActivity.isAdded() && mainActivity.getActivity() != null) {
                    if (mainActivity.viewModel.pickupLocationsData.getValue() == null) {
                        mainActivity.showProgressDialog();
                    }
                }
                break;
        }
    }


}
