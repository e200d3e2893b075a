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
                // The load is skipped if the fragment was detached before this deferred run, so no
                // dialog is shown on a gone activity.
                if (mainActivity.isAdded() && mainActivity.getActivity() != null) {
                    if (mainActivity.viewModel.repository.dataManager.config.showProgress) {
                        mainActivity.showProgressDialog();
                    }
                    mainActivity.viewModel.loadData();
                }
                break;
        }
    }


}
