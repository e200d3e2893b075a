/*
 * Stamps each outgoing OkHttp request with a bearer token and a set of app, device and locale
 * headers, then passes it down the chain. The token is read from preferences on every call: the
 * refresh token for paths containing refresh-token, the access token otherwise. A retrycount
 * header is raised by one from whatever value the incoming request already carries.
 */
package lib.common.shared.support.core.internal

import android.os.Build
import android.text.TextUtils
import com.sydevan.me.App
import com.sydevan.me.data.api.ApiClientFactory
import com.sydevan.me.data.preference.PrefManager
import java.io.IOException
import java.util.Locale
import java.util.TimeZone
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the authorization, app and device headers to every request and counts retries.
 */
public class HeaderInterceptor(
    @JvmField public final val apiClient: ApiClientFactory
) : Interceptor {

    @Throws(IOException::class)
    public override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // An absent or empty header gives 1 and a value of "2" gives 3; a non-numeric value makes
        // toInt throw NumberFormatException.
        val retryCount = if (!TextUtils.isEmpty(original.header("retrycount"))) original.header("retrycount")!!.toInt() + 1 else 1
        // header() replaces any existing value, so a request passing through again still carries
        // one retrycount and one Authorization header.
        val requestBuilder = original.newBuilder().method(original.method, original.body).header("retrycount", retryCount.toString())
        // A substring test on the path, so any path that contains refresh-token gets the refresh
        // token.
        if (original.url.toUrl().path.contains("refresh-token")) {
            requestBuilder.header("Authorization", "Bearer " + PrefManager.getInstance().preferences.getString("refresh_token", ""))
        } else {
            requestBuilder.header("Authorization", "Bearer " + PrefManager.getInstance().getAccessToken())
        }
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded")
        requestBuilder.header("language", PrefManager.getLanguage())
        requestBuilder.header("appversion", "10.14.4")
        requestBuilder.header("devicemodel", getDeviceName())
        requestBuilder.header("devicetype", "ANDROID")
        requestBuilder.header("osversion", Build.VERSION.SDK_INT.toString())
        // Uppercasing uses the default locale, so the result follows that locale's casing rules.
        requestBuilder.header("country", PrefManager.getCountryCode().uppercase(Locale.getDefault()))
        requestBuilder.header("deviceid", getDeviceId(App.context))
        requestBuilder.header("brand", "Acme")
        // Read on each request, so a change of device time zone shows up on the next call.
        val timeZone = TimeZone.getDefault().getID()
        requestBuilder.header("timezone", timeZone)
        requestBuilder.header("channel", "acmeapp")
        requestBuilder.header("appbundle", "com.acme.qatar")
        requestBuilder.header("truecountry", "QAT".uppercase(Locale.getDefault()))
        return chain.proceed(requestBuilder.build())
    }

}
