/*
 * Routes a LiveData change to one of several screens or view models, picked by the kind number
 * fixed at construction. Each case casts both target and data to the types that case expects, so a
 * mismatched pair fails with a ClassCastException. Most cases hide a progress dialog, skip events
 * already handled, or push derived values into the target's LiveData fields. Kind 2 also swaps a
 * mediator source on every cart change. Any kind outside 0 to 6 is handled as OTP verification.
 */
package lib.common.shared.support.core.internal;

import androidx.lifecycle.LiveData;

import com.sydevan.me.amrLogin.AmrOnBoardingFragment;
import com.sydevan.me.amrLogin.model.OTPVerificationAmrFragment;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.menu.menu.MenuListFragmentCopy;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.order.OrderListModel;

import java.util.Iterator;
import java.util.List;
import androidx.lifecycle.Observer;

/**
 * Shared observer; {@code kind} selects which target type handles the change.
 */
public final class CartObserver implements Observer {

    public final Object target;
    public final int kind;

    public CartObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object data) {
        switch (kind) {
            case 0:
                UserModel actual = (UserModel) data;
                AmrOnBoardingFragment fragment = (AmrOnBoardingFragment) target;
                fragment.hideProgressDialog();
                // When arguments were passed, login continues with them; otherwise the host hears
                // of the login with no user model and the view model's login source.
                if (fragment.hasDataArgument) {
                    fragment.host.continueWithArguments();
                } else {
                    fragment.host.onUserLoggedIn(null, fragment.onBoardingViewModel.loginSource);
                }
                break;
            case 1:
                String actual1 = (String) data;
                HomeDataRepository fragment1 = (HomeDataRepository) target;

                // A null image value is ignored, so the mediator keeps showing its last value.
                if (actual1 != null) {
                    fragment1.cartImageMediator.setValue(actual1);
                    // (Dropped: a second post to a message field the repository does not have; nobody constructs kind 1.)

                }
                break;
            case 2:
                List<CartTable> actual2 = (List<CartTable>) data;
                CartViewModel cvm = (CartViewModel) target;
                float totalPrice = 0.0F;
                int totalQuantity = 0;
                CartTable table;
                // The for header adds each row's quantity after the body has read that row, so
                // both sums cover every row. Rows priced 5.5 and 4.0 with quantities 2 and 1 give
                // price 9.5 and quantity 3, and an empty list gives 0 and 0.
                for (Iterator iterator = actual2.iterator(); iterator.hasNext();
                     totalQuantity = totalQuantity + table.getQuantity()) {
                    table = (CartTable) iterator.next();
                    totalPrice = totalPrice + table.getSellingPrice();
                }

                cvm.cartTotalMediator.setValue(new Event(totalPrice));
                // the picked free item counts as one more item
                if (totalQuantity > 0) {
                    // Only a non-empty cart gets the extra item: three items plus a selected free
                    // item show 4, while an empty cart stays at 0 even with one selected.
                    totalQuantity =
                            totalQuantity + (ConfigSyncManager.getInstance().homeDataRepository.selectedFreeItems != null ? 1 : 0);
                }
                cvm.quantityEvent.setValue(new Event(totalQuantity));

                LiveData totalSavedPrice = cvm.appDataSource.getContext().adpDataManager
                        .getDBManager()
                        .getCartTableDao()
                        .getTotalSavedPrice();

                // The dispatcher receives the query's values once it is added as a source of
                // discountAmount below.
                ObserverDispatcher4 dispatcher = new ObserverDispatcher4(cvm, 1);
                // Each pass makes a new query; the one added before is dropped, so the saved-price
                // sources don't pile up (each re-ran on every cart write, flooding the main thread).
                if (cvm.savedPriceSource != null) cvm.discountAmount.removeSource(cvm.savedPriceSource);
                // Kept so the next cart change can remove exactly this source before adding its
                // own.
                cvm.savedPriceSource = totalSavedPrice;
                cvm.discountAmount.addSource(totalSavedPrice, dispatcher);

                break;
            case 3:
                Address actual3 = (Address) data;
                HomeFragment fragment2 = (HomeFragment) target;
                if (actual3 != null) {
                    fragment2.applyAddress(actual3);
                }
                break;
            case 4:
                Event event3 = (Event) data;
                HomeViewModel hvm = (HomeViewModel) target;
                // A handled event is skipped, so the same order result is not posted twice.
                if (!event3.isAlreadyHandled()) {
                    Result<OrderListModel> result = (Result<OrderListModel>) event3.getData();
                    if (result.isSuccessful()) {
                        // Only the first order of a non-empty list is posted. A null body, a null
                        // or empty list or a null first entry posts an Event holding null, so
                        // observers still learn that no order exists.
                        if (result.getData() != null && ((OrderListModel) result.getData()).getOrderList() != null &&
                                ((OrderListModel) result.getData()).getOrderList().size() > 0 && ((OrderListModel) result.getData()).getOrderList().get(0) != null) {
                            Event<OrderInfo> orderEvent = new Event(((OrderListModel) result.getData()).getOrderList().get(0));

                            hvm.orderInfoEvent.setValue(orderEvent);
                        } else {
                            Event<OrderInfo> event1 = new Event(null);

                            hvm.orderInfoEvent.setValue(event1);
                        }
                    } else {
                        // A failed result goes to the separate failure stream, and orderInfoEvent
                        // is left unchanged.
                        Event<FailureResponse> failure = new Event(result.getFailureResponse());

                        hvm.failureEvent.setValue(failure);
                    }
                }
                break;
            case 5:
                Event event4 = (Event) data;
                LocationFragment fragment4 = (LocationFragment) target;
                // The dialog is hidden even for an already handled event; only the failure
                // handling is guarded.
                fragment4.hideProgressDialog();
                if (!event4.isAlreadyHandled()) {
                    fragment4.handleFailure((FailureResponse) event4.peekContent());
                }
                break;
            case 6:
                Event event5 = (Event) data;
                MenuListFragmentCopy fragment5 = (MenuListFragmentCopy) target;
                // Fetching flag and shimmer are reset for every event, null included, before any
                // handled check.
                fragment5.fetching = false;
                fragment5.hideShimmer();
                fragment5.setShimmerVisible(false);
                // A null or handled event shows no message. An empty failure message falls back to
                // the generic error string.
                if (event5 != null && !event5.isAlreadyHandled()) {
                    FailureResponse actual5 = (FailureResponse) event5.getData();

                    fragment5.hideProgressDialog();
                    String message =
                            !TextFormatUtils.isEmpty(actual5.getMessage()) ? actual5.getMessage() : fragment5.getString(R.string.txt_something_went_wrong);

                    fragment5.showErrorMessage(message);
                }

                // Category 100 also hides the error container; the no-internet view is shown in
                // every case.
                if (fragment5.categoryId == 100) {
                    fragment5.showErrorContainer(false);
                }

                fragment5.getString(R.string.txt_something_went_wrong);

                fragment5.showNoInternet(true);
                break;
            default:
                Event event7 = (Event) data;

                OTPVerificationAmrFragment fragment7 =
                        (OTPVerificationAmrFragment) target;

                // The dialog is hidden first. A null event does nothing more, and a null user
                // model skips navigation but still logs the success event.
                fragment7.hideProgressDialog();
                if (event7 != null) {
                    UserModel userModel = (UserModel) event7.getData();

                    if (userModel != null) {
                        fragment7.stopTimer();

                        // A phone_number argument outside checkout means a number check. The
                        // listener hears that verification is done, then gets the new country only
                        // when it differs from the saved selection, which also marks the country
                        // as changed; otherwise it gets null.
                        if (fragment7.getArguments() != null &&
                                fragment7.getArguments().containsKey("phone_number") && !fragment7.isFromCheckout) {
                            fragment7.listener.onVerificationComplete();

                            PrefManager.getInstance().getClass();
                            if (!PrefManager.getSelectedCountry().equalsIgnoreCase(fragment7.country)) {
                                PrefManager.getInstance().setCountryChanged(true);
                                fragment7.listener.onOtpSuccess(fragment7.country, fragment7.isNumberAlreadyExist);
                            } else {
                                fragment7.listener.onOtpSuccess(null, fragment7.isNumberAlreadyExist);
                            }
                            // Only a logged-in user on the add-number path also gets an update
                            // request built from the user model.
                            if (fragment7.isFromAddNumber && PrefManager.getInstance().isLoggedIn()) {
                                fragment7.listener.updateNumber(fragment7.viewModel.createUpdateNumberRequest(userModel));
                            }
                        } else if (userModel.getProfileStep() == 0) {
                            fragment7.listener.openCreateProfile("OTP");
                        } else {
                            fragment7.listener.onUserLoggedIn(userModel, fragment7.viewModel.loginSource);
                        }
                    }
                    // Email flow and phone flow log under different categories. The label is
                    // "Existing" when no email is set, empty included, and "New" otherwise.
                    String categoryName = fragment7.isFromEmail ? "EmailIDVerification" : "PhoneNumberVerification";
                    String label = TextFormatUtils.isEmpty(fragment7.email) ? "Existing" : "New";
                    fragment7.viewModel.logEvent(categoryName, "OTPVerification", "ClickOnVerify", label, "Success", null);
                }
                break;
        }
    }
}
