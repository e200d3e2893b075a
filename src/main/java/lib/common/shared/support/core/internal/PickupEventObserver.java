package lib.common.shared.support.core.internal;

import androidx.lifecycle.Observer;

import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;

/**
 * The answers of the saved-address screen's requests (MyAddressesViewModel), each handled once.
 * kind names the answer: 4 an address deleted (pickupEvent), 5 a failed request (failureEvent).
 */
public final class PickupEventObserver implements Observer<Event<?>> {
    public final MyAddressesFragment fragment;
    public final int kind;

    public PickupEventObserver(MyAddressesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Event<?> event) {
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        Object data = event.getData();
        switch (kind) {
            case 4:
                // The stored list drops the address by itself; only the progress dialog is left.
                fragment.hideProgressDialog();
                break;
            default:
                fragment.handleFailure((FailureResponse) data);
                break;
        }
    }
}
