package lib.common.shared.support.core.internal;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.treasure_data.TreasureDataManager;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.sociallogin.model.SocialLoginRequest;

import androidx.lifecycle.Observer;

/**
 * The replies of the sign-in requests of {@link LoginViewModel}. A success goes to the stream the
 * screen observes; a failure is copied into the view model's failure response and posted once.
 * Kind 0: social login; 1: resent OTP; 2: sent OTP; 3: brand verification.
 */
public final class SignInResultObserver implements Observer<Object> {
    public final LoginViewModel viewModel;
    public final int kind;
    public final SocialLoginRequest request;

    public SignInResultObserver(LoginViewModel viewModel, int kind, SocialLoginRequest request) {
        this.viewModel = viewModel;
        this.kind = kind;
        this.request = request;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onChanged(Object obj) {
        Result result = (Result) obj;
        if (result == null) {
            return;
        }
        LoginViewModel vm = viewModel;
        if (!result.isSuccessful()) {
            FailureResponse failure = result.getFailureResponse();
            if (failure != null) {
                vm.failureResponse.setMessage(failure.getMessage());
                vm.failureResponse.setStatus(failure.getStatus());
                if (kind == 3) {
                    vm.failureResponse.setCode(failure.getCode());
                }
            }
            if (kind == 1 || kind == 2) {
                AppDependencies.trackPhoneLoginFailure(vm.failureResponse.getMessage());
            }
            ErrorLogConsumer.postFailure(vm.failureResponse, vm.failureEvent);
            return;
        }
        switch (kind) {
            case 0: {
                UserModel user = (UserModel) result.getData();
                vm.user = user;
                // A social account without an email goes on to the profile step, not saved yet; one
                // with an email is signed in (the login screen sends it home).
                if (user != null && !TextFormatUtils.isEmpty(user.getEmail())) {
                    PrefManager prefManager = vm.dependencies.host.prefManager;
                    prefManager.saveUser(user);
                    vm.dependencies.trackLogin(user);
                    String provider = request != null ? request.getProvider() : null;
                    String method = provider == null ? "" : provider.toLowerCase();
                    AnalyticsTracker3.trackLoginComplete(method, "Login");
                    TreasureDataManager.trackEvent(8, "login_complete", "Login",
                            kotlin.collections.MapsKt.hashMapOf(new kotlin.Pair<>("login_method", method),
                                    new kotlin.Pair<>("event_action", "login_complete"),
                                    new kotlin.Pair<>("event_category", "sign_in")));
                }
                vm.socialLoginResult.setValue(new Event<>(user));
                break;
            }
            case 1:
                vm.resendOtpResult.setValue(new Event<>(result));
                break;
            case 2:
                vm.sendOtpResult.setValue(new Event<>(result));
                break;
            default:
                vm.verifyBrandResult.setValue(new Event<>(result));
                break;
        }
    }
}
