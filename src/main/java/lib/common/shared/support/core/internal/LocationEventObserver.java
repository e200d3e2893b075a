/*
 * One LiveData observer serves three owners, chosen by type: 0 handles location failure events for
 * a CarhopFragment, 1 rebuilds the tabs of a LocationBaseFragment, and any other value processes a
 * pickup address Result for an EventViewModel. The owner object is cast to the class its type
 * expects, so a mismatched pair fails with ClassCastException on the first emission. Successful
 * results are published to the view model and also saved through the repository on a background
 * scheduler.
 */
package lib.common.shared.support.core.internal;

import android.os.Bundle;
import io.reactivex.schedulers.Schedulers;

import com.sydevan.me.ui.home.location.LocationBaseFragment;
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;
import com.sydevan.me.ui.home.location.addlocation.CarhopLocationFallbackCallback;
import com.sydevan.me.ui.home.location.addlocation.CarhopRetryCallback;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;

import io.reactivex.internal.observers.CallbackCompletableObserver;
import androidx.lifecycle.Observer;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.Completable;

public final class LocationEventObserver implements Observer {
    public final int type;
    public final Object value;

    public LocationEventObserver(Object owner, int type) {
        this.type = type;
        this.value = owner;
    }

    @Override
    public void onChanged(Object value) {

        switch (type) {
            case 0:
                final Event event3 = (Event) value;
                CarhopFragment carhopFragment = (CarhopFragment) this.value;
                if (event3 == null || event3.isAlreadyHandled()) {
                    return;
                }

                // The progress dialog is hidden before the payload is read, so it closes even when
                // the failure is null.
                carhopFragment.hideProgressDialog();
                FailureResponse failureResponse = (FailureResponse) event3.getData();

                if (failureResponse != null) {
                    // Codes 411 and 409 get dedicated dialogs whose callbacks lead back into the
                    // fragment; every other code goes to the generic failure handler.
                    if (failureResponse.getCode() == 411) {
                        String message = failureResponse.getMessage();
                        DialogUtils.showExploreMenuMessage(carhopFragment.getActivity(), message, new CarhopLocationFallbackCallback(carhopFragment));
                    } else if (failureResponse.getCode() == 409) {
                        String message = failureResponse.getMessage();
                        DialogUtils.showMinimumAmountWithMenu(carhopFragment.getActivity(), message, new CarhopRetryCallback(carhopFragment));
                    } else {
                        carhopFragment.handleFailure(failureResponse);
                    }
                }
                break;
            case 1:
                LocationBaseFragment locationBaseFragment = (LocationBaseFragment) this.value;
                Boolean value3 = (Boolean) value;
                if (value3 != null) {
                    boolean refreshTabs = value3;
                    // A false or null value leaves the tabs as they are.
                    if (refreshTabs) {
                        locationBaseFragment.populateTabs();
                        return;
                    }

                }

                break;
            default:
                EventViewModel pickupLocationViewModel = (EventViewModel) this.value;
                Result result = (Result) value;
                AddressRepository pickupRepo = pickupLocationViewModel.pickupRepo;

                if (result.isSuccessful()) {
                    // The address is published to observers before the local save starts, so the
                    // UI does not wait for the write.
                    pickupLocationViewModel.addressData.setValue((Address) result.getData());
                    Address address = (Address) result.getData();
                    AnalyticsTracker3.sendEvent(new Bundle(), "ConfirmLocationSuccess", "Location");
                    // Save locally
                    RepositoryAction action = new RepositoryAction(pickupRepo, address, 1);
                    // The repository write runs on the io scheduler, off the main thread that
                    // LiveData observers are called on.
                    Completable task = new CompletableFromAction(action).subscribeOn(Schedulers.io());
                    ActionDispatcher onComplete = new ActionDispatcher(5);
                    ErrorConsumer onError = new ErrorConsumer(2);
                    // Subscribing starts the write; completion goes to ActionDispatcher and any
                    // error to ErrorConsumer, so a failed save is not rethrown here.
                    task.subscribe(new CallbackCompletableObserver(onError, onComplete));
                } else {
                    String message = result.getFailureResponse().getMessage();
                    Bundle bundle = new Bundle();
                    bundle.putString("EventLabel", message);
                    AnalyticsTracker3.sendEvent(bundle, "ConfirmLocationFailure", "Location");
                    // The failure is wrapped in an Event before posting, and its message is also
                    // sent as the analytics label.
                    pickupLocationViewModel.failureEvent.setValue(new Event<>(result.getFailureResponse()));
                }

                break;
        }
    }
}
