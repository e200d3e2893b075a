package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.util.DialogUtils;

/**
 * Routes a dialog CTA click to the hosting activity.
 */
public final class DeliveryPickupCallback implements DialogUtils.CtaListener {
    public final DeliveryPickupFragment fragment;

    // Constructor to initialize the fragment
    public DeliveryPickupCallback(DeliveryPickupFragment fragment) {
        this.fragment = fragment;
    }

    // Implement the method from the interface
    @Override
    public final void onCtaClicked() {
        // Delegates to the activity hosting the fragment
        ((BaseActivity2) this.fragment.requireActivity()).handleCtaClick();
    }
}
