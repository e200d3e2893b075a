/*
 * Implements one lifecycle observer whose handler depends on kind: each value from 0 to 5 casts
 * target to a different fragment and handles the emitted value for that screen, namely the OTP
 * request result, the checkout payment step, profile creation, the feedback order lookup,
 * preference changes on the home screen and menu loading failures. The handlers read and write the
 * fragment's fields directly and call its methods, so each kind must be paired with the matching
 * fragment type or the cast throws ClassCastException.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.amrLogin.AmrOnBoardingFragment;
import com.sydevan.me.amrLogin.CreateProfileAmrFragment;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.feedback.FeedbackFragment;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.menu.MenuListFragment;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.kfc.qatar.R;
import com.torlevex.api.model.CheckoutViewsModel;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.googlepayment.util.PaymentsUtil;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.order.OrderHistoryResponse;

import java.util.List;
import java.util.Optional;

import org.json.JSONObject;
import androidx.lifecycle.Observer;
import android.text.TextUtils;

/**
 * Observer shared by several screens; {@code kind} selects which screen's handler runs.
 */
public final class ResultObserver implements Observer {
    /**
     * Fixed at construction; 0 expects an AmrOnBoardingFragment, 1 a CheckOutFragment, 2 a
     * CreateProfileAmrFragment, 3 a FeedbackFragment, 4 a HomeFragment and 5 a MenuListFragment as
     * target.
     */
    public final int kind;
    public final Object target;

    public ResultObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object t) {
        switch (kind) {
            case 0: {
                Event event = (Event) t;
                AmrOnBoardingFragment fragment = (AmrOnBoardingFragment) target;
                // Expects a non-null Event; an event already handled leaves the fragment
                // untouched, progress dialog included.
                if (!event.isAlreadyHandled()) {
                    // A pending social sign-in is cleared before the result is inspected, on both
                    // the success path and the failure path.
                    fragment.socialProvider = "";
                    fragment.hideProgressDialog();
                    Result result = (Result) event.getData();
                    // A null result only hides the progress dialog; a result without data or with
                    // an empty OTP id shows its message instead.
                    if (result != null) {
                        if (result.getData() != null
                                && !TextUtils.isEmpty(((OtpResponseData) result.getData()).getOtpid())) {
                            // The analytics labels follow the state: otpType 1 gives the WhatsApp
                            // request label, an empty email marks the user New rather than
                            // Existing, and consentGiven maps to Yes or No.
                            fragment.onBoardingViewModel.logEvent("PhoneNumberVerification",
                                    fragment.otpType == 1 ? "RequestOTPViaWhatsapp" : "RequestOTP",
                                    "ClickOnSubmit",
                                    TextUtils.isEmpty(((OtpResponseData) result.getData()).getEmail()) ? "New" : "Existing",
                                    null,
                                    fragment.consentGiven ? "Yes" : "No");
                            AmrOnBoardingFragment.OnBoardingListener listener = fragment.host;
                            boolean signUpFlow = fragment.hasDataArgument;
                            LoginViewModel viewModel = fragment.onBoardingViewModel;
                            // hasDataArgument is passed as the sign-up flag, together with the
                            // name, phone and country code the view model holds and the OTP id and
                            // email from the response.
                            listener.openOtpVerification(signUpFlow, viewModel.name, viewModel.phoneNumber,
                                    viewModel.countryCode, ((OtpResponseData) result.getData()).getOtpid(),
                                    ((OtpResponseData) result.getData()).getEmail(), false, "OTP", fragment.otpType);
                        } else {
                            fragment.showToast(result.getMsg());
                        }
                    }
                }
                return;
            }
            case 1: {
                Result result = (Result) t;
                CheckOutFragment fragment = (CheckOutFragment) target;
                // The progress dialog is hidden before the result is checked, so it goes away on
                // success and failure alike.
                fragment.hideProgressDialog();
                if (result.isSuccessful()) {
                    CheckoutViewsModel checkoutViews = fragment.cartViewModel.getCheckoutViews();
                    if (checkoutViews != null && checkoutViews.getAmountDistributions() != null) {
                        MethodsData method = fragment.selectedMethod;
                        // Payment only starts with a selected method that has a non-empty type and
                        // a merchant id; otherwise a successful result ends here.
                        if (method != null && method.getType() != null && method.getMerchantId() != null
                                && method.getType().length() > 0) {
                            // The state is set to 4 before the request is built, so it stays 4
                            // even when no request is produced.
                            fragment.checkoutState = 4;
                            Optional<JSONObject> paymentDataRequest = PaymentsUtil.getPaymentDataRequest(
                                    CheckoutUtils.INSTANCE.getTotalAmount(checkoutViews.getAmountDistributions()),
                                    method);
                            if (paymentDataRequest.isPresent()) {
                                PaymentDataRequest request = PaymentDataRequest.fromJson(paymentDataRequest.get().toString());
                                if (request != null && fragment.getActivity() != null) {
                                    // Request code 1 is what the activity's result callback
                                    // receives when the payment flow returns.
                                    AutoResolveHelper.resolveTask(fragment.paymentsClient.loadPaymentData(request),
                                            fragment.getActivity(), 1);
                                }
                            }
                        }
                    }
                } else {
                    // Failures are wrapped in a new Event and posted to the presenter's
                    // failureEvent for its own observers.
                    fragment.presenter.failureEvent.setValue(new Event<>(result.getFailureResponse()));
                }
                return;
            }
            case 2: {
                Event event = (Event) t;
                CreateProfileAmrFragment fragment = (CreateProfileAmrFragment) target;
                if (!event.isAlreadyHandled()) {
                    fragment.hideProgressDialog();
                    Result result = (Result) event.getData();
                    UserModel user = (UserModel) result.getData();
                    // Login requires the stored country code to equal the user's country ignoring
                    // case, so "ab" matches "AB", plus a verified phone or email; a phone flag of
                    // 0 with an email flag of 1 still passes.
                    if (PrefManager.getCountryCode().equalsIgnoreCase(user.getCountry())
                            && (user.getPhnVerified() == 1 || user.getEmailVerified() == 1)) {
                        // The logged-in flag and user data are saved before the host is notified.
                        PrefManager.getInstance().setLoggedIn(true);
                        PrefManager.getInstance().saveUserData(user);
                        LoginViewModel viewModel = fragment.sessionViewModel;
                        // Profile creation is tracked only for new users, with the user's sign-in
                        // medium.
                        if (user.getNewUser()) {
                            AppDependencies.trackCreateProfile(user.getMedium());
                        }
                        fragment.host.onUserUpdated(user, viewModel.isSignedInFlow);
                    } else {
                        fragment.showToast(result.getMsg());
                    }
                }
                return;
            }
            case 3: {
                OrderHistoryResponse response = (OrderHistoryResponse) t;
                FeedbackFragment fragment = (FeedbackFragment) target;
                fragment.hideProgressDialog();
                if (response != null && response.getOrderList() != null && response.getOrderList().size() > 0) {
                    List<OrderHistoryList> orderList = response.getOrderList();
                    String orderId = fragment.orderId;
                    OrderHistoryList order;
                    // pick the order with the requested id, otherwise the first one
                    if (!TextUtils.isEmpty(orderId)) {
                        int i = 0;
                        while (true) {
                            if (i >= orderList.size()) {
                                order = orderList.get(0);
                                break;
                            }
                            if (orderList.get(i).getId().equalsIgnoreCase(orderId)) {
                                order = orderList.get(i);
                                break;
                            }
                            i++;
                        }
                    } else {
                        order = orderList.get(0);
                    }
                    fragment.orderHistory = order;
                    fragment.bindOrderHistory(order);
                } else {
                    // An empty or null response rebinds the order kept from an earlier call, which
                    // stays null if none was ever stored.
                    fragment.bindOrderHistory(fragment.orderHistory);
                }
                return;
            }
            case 4: {
                String change = (String) t;
                HomeFragment fragment = (HomeFragment) target;
                if (change != null && change.equals(PrefManager.ChangeInPreference.CHANGE_IN_COUNTRY_DATA.name())) {
                    // skipCountryRefresh suppresses a single refresh: it is reset to false after
                    // every country change, while the country views update in both cases.
                    if (!fragment.skipCountryRefresh) {
                        fragment.resetMenu();
                        fragment.refreshData(true);
                        fragment.loadStores();
                    }
                    fragment.skipCountryRefresh = false;
                    fragment.updateCountryViews();
                } else if (change != null && change.equals(PrefManager.ChangeInPreference.SIDE_MENU_VERIFY_NUMBER.name())) {
                    // The verify-number change opens that screen; any other value, including null,
                    // is ignored.
                    fragment.openVerifyNumber();
                }
                return;
            }
            case 5: {
                Event event = (Event) t;
                MenuListFragment fragment = (MenuListFragment) target;
                // Fetching and shimmer state are reset on every call, even for a null or already
                // handled event.
                fragment.fetching = false;
                fragment.hideShimmer();
                fragment.setShimmerVisible(false);
                if (event != null && !event.isAlreadyHandled()) {
                    FailureResponse failure = (FailureResponse) event.getData();
                    fragment.hideProgressDialog();
                    // An empty failure message falls back to the generic error string.
                    fragment.showToast(!TextUtils.isEmpty(failure.getMessage()) ? failure.getMessage()
                            : fragment.getString(R.string.txt_something_went_wrong));
                }
                // Category 100 shows the error state with false; every call then ends by showing
                // the no-internet view.
                if (fragment.categoryId == 100) {
                    fragment.showErrorState(false);
                }
                fragment.getString(R.string.txt_something_went_wrong);
                fragment.showNoInternet(true);
                return;
            }
            default: {
                // The kind above 5 (a URI for a menu view model) was dropped: nothing constructs it.
                return;
            }
        }
    }
}
