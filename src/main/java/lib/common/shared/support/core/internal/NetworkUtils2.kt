package lib.common.shared.support.core.internal

import com.sydevan.me.App

/** Whether the app is online right now, for screens that have no context at hand. */
object NetworkUtils2 {

    @JvmStatic
    fun isNetworkAvailable(): Boolean = NetworkUtils4.isNetworkAvailable(App.getAppContext())

    @JvmStatic
    fun isConnected(): Boolean = isNetworkAvailable()
}
