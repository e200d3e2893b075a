package lib.common.shared.support.core.internal

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginClient
import com.google.android.gms.auth.api.Auth

class SocialLoginManager {
    @JvmField
    var facebookSession: FacebookLoginSession? = null
    @JvmField
    var googleHelper: GoogleSignInHelper? = null

    /**
     * Builds at most one provider flow per call; "FACEBOOK" and "GOOGLE" are matched exactly, and
     * any other string does nothing once a network is found.
     */
    fun startLogin(provider: String, clientId: String, activity: BaseActivity2, callback: LoginListener) {
        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val arrayOfNetworkInfo = connectivityManager.allNetworkInfo

        var isAvailableWIFI = false
        var isAvailableMobile = false

        // Only connected WIFI or MOBILE entries count; other network types, such as ethernet,
        // leave both flags false.
        for (network in arrayOfNetworkInfo) {
            if (network.typeName.equals("WIFI", ignoreCase = true)) {
                if (network.isConnected) {
                    isAvailableWIFI = true
                }
            }
            if (network.typeName.equals("MOBILE", ignoreCase = true)) {
                if (network.isConnected) {
                    isAvailableMobile = true
                }
            }
        }

        // With neither network connected, the login fails fast with error code 1 and an empty
        // message, before any provider object is created.
        if (isAvailableWIFI.not() && isAvailableMobile.not()) {
            callback.onError(1, "")
            return
        }

        if (provider == "FACEBOOK") {
            val facebookLoginCallback = FacebookLoginCallback(callback)
            val session = FacebookLoginSession()
            session.callback = facebookLoginCallback
            com.facebook.c.k(activity)
            // The callback manager is attached only when this check passes; otherwise the session
            // is still stored, but nothing routes the login result to it.
            if (com.facebook.c.r.get()) {
                session.callbackManager = CallbackManagerImpl()
                val loginManager = com.facebook.login.i.j.a()
                val callbackManager = session.callbackManager
                val sessionCallback = FacebookSessionCallback(session)
                if (callbackManager !is CallbackManagerImpl) {
                    throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
                }
                // Route login activity results to the session callback
                val requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
                val resultCallback = LoginActivityResultCallback(loginManager, sessionCallback)
                callbackManager.a.put(requestCode, resultCallback)
            }
            facebookSession = session
        } else if (provider == "GOOGLE") {
            val googleLoginCallback = GoogleLoginCallback(callback, this)
            googleHelper = GoogleSignInHelper(activity, clientId, googleLoginCallback)
        }

        if (provider == "FACEBOOK") {
            if (facebookSession != null) {
                val loginManager = com.facebook.login.i.j.a()
                loginManager.d()
                val loginManagerInstance = com.facebook.login.i.j.a()
                val readPermissions = listOf("email")
                // Only read permissions are allowed here; a publish or manage permission throws
                // before the login request is built.
                for (str in readPermissions) {
                    if (com.facebook.login.i.b.b(str)) {
                        throw FacebookException("Cannot pass a publish or manage permission ($str) to a request for read authorization")
                    }
                }
                val request = ReadPermissions(readPermissions)
                Log.w(com.facebook.login.i.l,
                        "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult().")
                val loginRequest: LoginClient.Request = loginManagerInstance.a(request)
                loginManagerInstance.g(com.facebook.login.i.a(activity), loginRequest)
            }
        } else if (provider == "GOOGLE") {
            googleHelper?.let {
                // Signing out first makes the picker appear again instead of silently reusing the
                // previous account.
                it.client.signOut()
                // Request code 1 must match the code the activity checks before it passes the
                // result to handleSignInResult.
                activity.startActivityForResult(it.client.signInIntent, 1)
            }
        }
    }

    /**
     * This does nothing unless a Google login was started; a null result or a missing account is
     * reported as a failure.
     */
    fun handleSignInResult(data: Intent) {
        googleHelper?.let {
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            val callback = it.callback
            if (result == null || result.signInAccount == null) {
                callback.onSignInFailure()
            } else {
                callback.onSignInSuccess(result.signInAccount!!)
            }
        }
    }

}
