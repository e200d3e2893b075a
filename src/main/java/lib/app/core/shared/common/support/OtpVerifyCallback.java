package lib.app.core.shared.common.support;

import androidx.lifecycle.MutableLiveData;

import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.UserModel;

import lib.common.shared.support.core.internal.CartHolder;

/**
 * The answer of an OTP verification; kind 0 is the one started at checkout. A verified user is
 * stored in the session, and the result, success or failure, goes to {@code done} so the checkout
 * can go on.
 */
public final class OtpVerifyCallback implements ResponseListener<UserModel> {
    public final int kind;
    public final CartHolder cartHolder;
    public final MutableLiveData<Result<UserModel>> done;

    public OtpVerifyCallback(int kind, CartHolder cartHolder, MutableLiveData<Result<UserModel>> done) {
        this.kind = kind;
        this.cartHolder = cartHolder;
        this.done = done;
    }

    @Override
    public void success(Result<UserModel> result) {
        if (result != null && result.isSuccessful() && result.getData() != null) {
            cartHolder.repository.session.saveUser(result.getData());
        }
        done.postValue(result);
    }
}
