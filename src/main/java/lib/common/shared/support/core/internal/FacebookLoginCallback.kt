/*
 * Passes Facebook login results on to a LoginListener. Success forwards the request, an error
 * reports code 0 with the error message, and a cancel reports code 2 with an empty message.
 */
package lib.common.shared.support.core.internal

import com.torlevex.sociallogin.model.SocialLoginRequest

class FacebookLoginCallback(private val handler: LoginListener) : FacebookLoginSession.SocialLoginListener {
    override fun onLoginSuccess(request: SocialLoginRequest?) {
        handler.onSocialLoginSuccess(request)
    }

    override fun onLoginError(errorMsg: String) {
        handler.onSocialLoginFailure(0, errorMsg)
    }

    override fun onLoginCancel() {
        handler.onSocialLoginFailure(2, "")
    }

}
