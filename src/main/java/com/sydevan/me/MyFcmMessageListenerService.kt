package com.sydevan.me

import com.bumptech.glide.Glide
import com.clevertap.android.sdk.pushnotification.fcm.CTFcmMessageHandler
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.sydevan.me.data.preference.PrefManager
import com.torlevex.api.db.DBManager
import lib.common.shared.support.core.internal.FcmCacheClearTask

/**
 * The push-message side of the app: the counters of the messages it showed, and the cache-clear
 * commands that a silent push runs while the app is in the background (FcmCacheClearTask.run).
 * A message that is not silent is CleverTap's: its handler shows the notification, whose tap
 * opens the message's link.
 */
class MyFcmMessageListenerService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val commands = message.data[CACHE_CLEAR_KEY]
        if (commands != null) {
            counter++
            FcmCacheClearTask(Gson().fromJson(commands, Array<String>::class.java).toList(), null).run()
            return
        }
        if (CTFcmMessageHandler().createNotification(applicationContext, message)) {
            notificationCounter++
        }
    }

    override fun onNewToken(token: String) {
        CTFcmMessageHandler().onNewToken(applicationContext, token)
    }

    companion object {
        /** The data key of a silent message: the JSON list of cache-clear commands it carries. */
        const val CACHE_CLEAR_KEY = "cache_clear"

        /** Silent pushes handled since the app started. */
        @JvmField
        var counter = 0

        /** Notifications shown since the app started. */
        @JvmField
        var notificationCounter = 0

        /** "Addresses": forgets the saved delivery addresses. */
        @JvmStatic
        fun clearAddresses() {
            DBManager.DBInstance.INSTANCE.getInstance().getAddressDao().dropTable()
        }

        /** "User_Preferences" / "All_Preferences": clears the stored settings but the country ones. */
        @JvmStatic
        fun clearPreferences() {
            PrefManager.getInstance().clearPreferences(null)
        }

        /** "clear_Image": drops the downloaded images. */
        @JvmStatic
        fun clearImages() {
            Glide.get(App.getAppContext()).clearDiskCache()
        }

        /** "Cart_Purge": empties the local cart. */
        @JvmStatic
        fun purgeCart() {
            DBManager.DBInstance.INSTANCE.getInstance().getCartTableDao().dropTable()
        }
    }
}
