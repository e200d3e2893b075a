package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;
import com.google.android.material.carousel.CarouselLayoutManager;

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
            case 0:
                ((CarouselLayoutManager)target).j1();
                break;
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
