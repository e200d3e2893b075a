package lib.common.shared.support.core.internal

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.torlevex.sociallogin.model.SocialLoginRequest

/**
 * Google and Facebook sign-in for the login screens. [startLogin] opens the provider's own
 * screen; the host fragment hands the activity result back ([handleSignInResult] for Google,
 * request code 1; [FacebookLoginSession.callbackManager] for Facebook). The result reaches the
 * [LoginListener] as a [SocialLoginRequest] (name, email, social id, provider) for the server's
 * social-validate call.
 */
class SocialLoginManager {
    @JvmField
    var facebookSession: FacebookLoginSession? = null
    @JvmField
    var googleHelper: GoogleSignInHelper? = null

    /**
     * [provider] is "FACEBOOK" or "GOOGLE" (exactly); [clientId] is the Google web client id the
     * id token is asked for. Without a network the listener gets code 1 at once.
     */
    fun startLogin(provider: String, clientId: String, activity: BaseActivity2, callback: LoginListener) {
        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        val connected = connectivityManager.activeNetworkInfo?.isConnected == true
        if (!connected) {
            callback.onError(1, "")
            return
        }
        if (provider == "FACEBOOK") {
            val session = FacebookLoginSession()
            session.callback = FacebookLoginCallback(callback)
            facebookSession = session
            val loginManager = LoginManager.getInstance()
            loginManager.logOut()
            loginManager.registerCallback(session.callbackManager, session)
            loginManager.logInWithReadPermissions(activity, listOf("email", "public_profile"))
        } else if (provider == "GOOGLE") {
            val helper = GoogleSignInHelper(activity, clientId, GoogleLoginCallback(callback))
            googleHelper = helper
            // Signing out first makes the picker appear again instead of silently reusing the
            // previous account. Request code 1 is the one the screens pass back.
            helper.client.signOut()
            activity.startActivityForResult(helper.client.signInIntent, 1)
        }
    }

    /** The result of the Google account picker; does nothing unless a Google login was started. */
    fun handleSignInResult(data: Intent) {
        val helper = googleHelper ?: return
        try {
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            if (account == null) {
                helper.callback.onSignInFailure()
            } else {
                helper.callback.onSignInSuccess(account)
            }
        } catch (e: ApiException) {
            helper.callback.onSignInFailure()
        }
    }
}

/** A Facebook login in progress: the callback manager the activity results go to. */
class FacebookLoginSession : FacebookCallback<LoginResult> {
    @JvmField
    val callbackManager: CallbackManager = CallbackManager.Factory.create()
    @JvmField
    var callback: SocialLoginListener? = null

    interface SocialLoginListener {
        fun onLoginSuccess(request: SocialLoginRequest?)
        fun onLoginError(errorMsg: String)
        fun onLoginCancel()
    }

    /** The login succeeded: the profile (id, name, email) is read before the request is built. */
    override fun onSuccess(result: LoginResult) {
        val request = GraphRequest.newMeRequest(result.accessToken) { json, _ ->
            val socialRequest = SocialLoginRequest()
            socialRequest.setProvider("FACEBOOK")
            socialRequest.setSocialId(json?.optString("id") ?: result.accessToken.userId)
            socialRequest.setName(json?.optString("name"))
            socialRequest.setEmail(json?.optString("email"))
            callback?.onLoginSuccess(socialRequest)
        }
        val parameters = Bundle()
        parameters.putString("fields", "id,name,email")
        request.parameters = parameters
        request.executeAsync()
    }

    override fun onCancel() {
        callback?.onLoginCancel()
    }

    override fun onError(error: FacebookException) {
        callback?.onLoginError(error.message ?: "")
    }
}

/** The Google client of one sign-in, asking for the email and an id token for [clientId]. */
class GoogleSignInHelper(activity: BaseActivity2, clientId: String, @JvmField val callback: GoogleLoginCallback) {
    @JvmField
    val client: GoogleSignInClient

    init {
        val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
        if (clientId.isNotEmpty()) {
            builder.requestIdToken(clientId)
        }
        client = GoogleSignIn.getClient(activity, builder.build())
    }
}

/** Turns the Google account into the login request. */
class GoogleLoginCallback(private val listener: LoginListener) {
    fun onSignInSuccess(account: GoogleSignInAccount) {
        val request = SocialLoginRequest()
        request.setProvider("GOOGLE")
        request.setSocialId(account.id)
        request.setName(account.displayName)
        request.setEmail(account.email)
        listener.onSocialLoginSuccess(request)
    }

    fun onSignInFailure() {
        listener.onSocialLoginFailure(0, "")
    }
}
