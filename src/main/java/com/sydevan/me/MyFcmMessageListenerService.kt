package com.sydevan.me

import com.bumptech.glide.Glide
import com.sydevan.me.data.preference.PrefManager
import com.torlevex.api.db.DBManager

/**
 * The push-message side of the app: the counters of the messages it showed, and the cache-clear
 * commands that a silent push runs while the app is in the background (FcmCacheClearTask.run).
 */
class MyFcmMessageListenerService {

    companion object {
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
