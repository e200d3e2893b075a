/*
 * One LiveData observer class whose type selects among ten handlers, each casting the stored owner
 * to its screen or view model. The handlers cover error display for number entry, onboarding and
 * profile creation, dine-in failures, feedback order info, loyalty rechecks in the home activity,
 * a first-launch analytics event, menu config refresh, cart quantity and order history results.
 * Each case assumes the emitted value has the type it casts to. Handlers taking an Event check
 * isAlreadyHandled before using the payload, except case 2, which reads every emission.
 */
package lib.common.shared.support.core.internal;

import androidx.fragment.app.Fragment;

import com.sydevan.me.App;
import com.sydevan.me.amrLogin.AmrOnBoardingFragment;
import com.sydevan.me.amrLogin.CreateProfileAmrFragment;
import com.sydevan.me.nativedisplay.CTCheckLoyaltyModel;
import com.sydevan.me.ui.feedback.FeedbackFragment;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.location.dinein.DineInFragment;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.HashMap;
import java.util.Objects;
import androidx.lifecycle.Observer;

public final class MultiEventObserver implements Observer {
    public final int type;
    public final Object value;

    public MultiEventObserver(Object obj, int type) {
        this.type = type;
        this.value = obj;
    }

    @Override
    public void onChanged(Object value) {

        switch (type) {
            case 0:
                AddNumberFragment addNumberFragment2 = (AddNumberFragment) this.value;
                final Event data = (Event) value;
                // The error is shown only when the event is unhandled and carries a failure with a
                // non-empty message; otherwise nothing is displayed.
                if (!data.isAlreadyHandled() && data.peekContent() != null && !TextFormatUtils.isEmpty(((FailureResponse) data.peekContent()).getMessage())) {
                    addNumberFragment2.showError((FailureResponse) data.getData());
                }

                break;
            case 1:
                final AmrOnBoardingFragment amrOnBoardingFragment = (AmrOnBoardingFragment) this.value;
                final Event data2 = (Event) value;
                if (null != data2 && !data2.isAlreadyHandled()) {
                    amrOnBoardingFragment.hideProgressDialog();

                    // Codes 100 and 103 show just the message text, while any other code goes
                    // through the fragment's full error handling.
                    if (100 == ((FailureResponse) data2.peekContent()).getCode()
                            || 103 == ((FailureResponse) data2.peekContent()).getCode()) {
                        amrOnBoardingFragment.showErrorMessage(((FailureResponse) data2.getData()).getMessage());
                    } else {
                        amrOnBoardingFragment.showError((FailureResponse) data2.getData());
                    }

                }
                break;
            case 2:
                CreateProfileAmrFragment createProfileAmrFragment = (CreateProfileAmrFragment) this.value;
                Event event = (Event) value;
                // There is no null or handled check here: every emission hides the progress
                // dialog, and only code 104 also shows a message.
                createProfileAmrFragment.hideProgressDialog();
                if (((FailureResponse) event.peekContent()).getCode() == 104) {
                    createProfileAmrFragment.showErrorMessage(((FailureResponse) event.peekContent()).getMessage());
                    return;
                }
                break;
            case 3:
                DineInFragment dineInFragment = (DineInFragment) this.value;
                final Event dineInFailureEvent = (Event) value;
                // Progress is hidden even for null or already handled events, so a stale emission
                // still closes the dialog.
                dineInFragment.hideProgressDialog();

                if (null != dineInFailureEvent && !dineInFailureEvent.isAlreadyHandled()) {
                    dineInFragment.handleFailure((FailureResponse) dineInFailureEvent.getData());
                }
                break;
            case 4:
                FeedbackFragment feedbackFragment = (FeedbackFragment) this.value;
                Event event2 = (Event) value;

                feedbackFragment.hideProgressDialog();

                if (event2 != null && event2.peekContent() != null && !event2.isAlreadyHandled()) {
                    OrderInfo info = ((OrderInfo) event2.peekContent());
                    // The order info is stored on the fragment before binding, keeping the field
                    // in step with what is shown.
                    feedbackFragment.orderInfo = info;
                    feedbackFragment.bindOrderInfo(info);

                }

                break;
            case 5:
                HomeActivity homeActivity = (HomeActivity) this.value;
                Event event3 = (Event) value;
                if (event3 != null && !event3.isAlreadyHandled() && ((CTCheckLoyaltyModel) event3.getData()) != null) {
                    // The HomeFragment is looked up by its tag; if it is absent or of another
                    // class, nothing happens.
                    Fragment findFragmentByTag = homeActivity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
                    if (findFragmentByTag instanceof HomeFragment) {
                        HomeFragment homeFragment = (HomeFragment) findFragmentByTag;
                        // The loyalty check reruns with the pending link type only when there is
                        // no auth response or the user is not a loyalty member.
                        if (homeFragment.authResponse == null || !homeFragment.authResponse.isLoyaltyMember()) {
                            homeFragment.checkLoyaltyThenLoad(homeFragment.pendingLinkType, false);
                        }
                    }
                }
                break;
            case 6:
                final HomeFragment homeFragment = (HomeFragment) this.value;
                final Event event4 = (Event) value;

                if (null != event4 && !event4.isAlreadyHandled()) {
                    if (homeFragment.firstLaunch && homeFragment.menuViewModel.getTotalPrice().getValue().peekContent() != null) {
                        // Clearing the flag first means the event is sent once until firstLaunch
                        // is set again; emissions that arrive while the cart total is null are
                        // skipped, leaving the flag set for a later emission.
                        homeFragment.firstLaunch = false;
                        Float cartValue = homeFragment.menuViewModel.getTotalPrice().getValue().peekContent();
                        Objects.requireNonNull(cartValue);
                        String currentOrderMode = homeFragment.menuViewModel.controller.getOrderMode();

                        HashMap hashMap = new HashMap();
                        hashMap.put("Order Mode", currentOrderMode);
                        hashMap.put("ScreenName", "Home");
                        // Example payload: Order Mode from the controller, ScreenName "Home", and
                        // CartValue set to the current total, such as 12.5.
                        hashMap.put("CartValue", cartValue);

                        App.analyticsTracker.trackEvent("Show_Progressive", hashMap);
                    }

                }
                break;
            case 7:
                LocationFragment locationFragment = (LocationFragment) this.value;
                MenuConfigModel menuConfigModel = (MenuConfigModel) value;
                locationFragment.onMenuConfigChanged();
                break;
            case 8:
                MenuViewModel2 menuViewModel2 = (MenuViewModel2) this.value;
                Integer quantityValue = (Integer) value;

                int size = 0;
                if (quantityValue == null) {
                    // A null count is treated as 0, so a non-null Event is always posted.
                    quantityValue = size;
                }

                if (quantityValue > 0) {

                    // While a free item is picked, one is added to any positive count; zero stays zero.
                    if (ConfigSyncManager.getInstance().homeDataRepository.selectedFreeItems != null)
                        quantityValue = quantityValue + 1;
                }

                // Example: 2 items with a free item selected gives 3, without one gives 2, and 0
                // or null gives 0.
                Event<Integer> event7 = new Event<>(quantityValue);
                menuViewModel2.getCartQuantity().setValue(event7);
                break;
            default:
                TrackOrderViewModel trackOrderViewModel = (TrackOrderViewModel) this.value;
                Result result = (Result) value;

                // Success posts the order history list and failure posts the failure response,
                // each wrapped in a new Event.
                if (result.isSuccessful()) {
                    trackOrderViewModel.orderHistoryLiveData.setValue(new Event<>((OrderHistoryList) result.getData()));
                } else {
                    trackOrderViewModel.failureLiveData.setValue(new Event<>(result.getFailureResponse()));
                }
                break;
        }
    }
}
