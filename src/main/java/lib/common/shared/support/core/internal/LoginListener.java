package lib.common.shared.support.core.internal;

import com.torlevex.sociallogin.model.SocialLoginRequest;

/**
 * The end of a Google or Facebook sign-in started by {@link SocialLoginManager}: the request to send
 * to the server, or a failure (code 1: no network, 2: cancelled, 0: any other error). Screens
 * implement one of the two method pairs; each pair forwards to the other by default.
 */
public interface LoginListener {
    default void onSocialLoginSuccess(SocialLoginRequest request) {
        onLoginSuccess(request);
    }

    default void onSocialLoginFailure(int code, String message) {
        onLoginFailure(code, message);
    }

    default void onLoginSuccess(SocialLoginRequest request) {
    }

    default void onLoginFailure(int code, String message) {
    }

    /** The failure as SocialLoginManager reports it before any provider is set up. */
    default void onError(int code, String message) {
        onSocialLoginFailure(code, message);
    }
}
