/*
 * The target is used as the onboarding fragment for login callbacks or as a MutableLiveData for
 * API results. Each instance must be built with the object that matches the callback it will
 * receive; a mismatch throws ClassCastException.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.amrLogin.AmrOnBoardingFragment;
import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.base.Result;
import com.torlevex.sociallogin.model.SocialLoginRequest;
import androidx.lifecycle.MutableLiveData;

public final class LoginResponseListener implements LoginListener, ResponseListener {
    public final Object target;

    public LoginResponseListener(Object obj) {
        this.target = obj;
    }

    @Override
    public void onLoginSuccess(SocialLoginRequest socialLoginRequest) {
        AmrOnBoardingFragment amrOnBoardingFragment = (AmrOnBoardingFragment) this.target;
        amrOnBoardingFragment.showProgressDialog();
        // When the fragment holds a data argument, the view model's phone number and country code
        // are copied into the request before the social login call.
        if (amrOnBoardingFragment.hasDataArgument) {
            socialLoginRequest.setMobileNumber(amrOnBoardingFragment.onBoardingViewModel.phoneNumber);
            socialLoginRequest.setCountryCode(amrOnBoardingFragment.onBoardingViewModel.countryCode);
        }
        amrOnBoardingFragment.onBoardingViewModel.socialLogin(socialLoginRequest);
    }

    @Override
    public void onLoginFailure(int code, String message) {
    }

    /**
     * setValue must run on the main thread, as LiveData requires.
     */
    @Override
    public void success(Result result) {
        ((MutableLiveData) this.target).setValue(result);
    }
}
