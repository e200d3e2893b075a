/*
 * Holds the SDK's runtime settings: theme, locale, Firestore collection names, config models,
 * payment and user data, and environment. Two helpers derive values from this state: the promise
 * and buffer minutes for an order, and a concrete theme once the system's dark mode is known.
 */
package com.app.ridertrackinglibrary.utils.initializesdk

import com.app.ridertrackinglibrary.entity.EnvironmentData
import com.app.ridertrackinglibrary.entity.ThemeMode
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.config.ThankYouPagePrepTextModel
import com.torlevex.api.model.config.deliveryPromiseSettings.DeliveryPromiseSettings
import com.torlevex.api.model.config.ridertracking.AdpRiderTrackingConfigModel
import com.torlevex.api.model.order.OrderHistoryList
import com.torlevex.api.network.ADPDataManager
import java.util.Locale

data class SDKConfig(
   var themeMode : ThemeMode = ThemeMode.Default,
   var localization : Locale = Locale.getDefault(),
   val adpFireStoreCollectionName : String,
   val almpFireStoreCollectionName : String,
   var adpRiderTrackingConfigModel : AdpRiderTrackingConfigModel? = null,
   var deliveryPromiseSettings : DeliveryPromiseSettings? = null,
   var thankYouPagePrepTextModel : ThankYouPagePrepTextModel? = null,
   var cashOnDeliveryId : Int? = null,
   val adpDataManager: ADPDataManager,
   var paymentNameHashMap: HashMap<String, String>? = null,
   var currency: String? = null,
   var userDataModel: UserDataModel? = null,
   val environmentData: EnvironmentData,
   val prepTimeRange: Int,
   val currentTimeZone:String?,
   val fireStoreStatusEnable:ArrayList<String>?

) {
   /**
    * Accepts any type, but reads only OrderInfo and OrderHistoryList. Anything else gives a store
    * time of 0 and falls back to deliveryPromiseSettings.
    */
   fun <T> getStorePromiseTime(data: T): Pair<Int, Int> {
      var storeDeliveryTime = 0
      // A missing store or promiseTime, or a value of 0, counts as no store time.
      if (data is OrderInfo) storeDeliveryTime = data.store?.promiseTime?.toInt() ?: 0
      else if (data is OrderHistoryList) storeDeliveryTime =
         data.store?.promiseTime?.toInt() ?: 0
      val bufferTime = deliveryPromiseSettings?.bufferTime ?: 0
      // With bufferTime 10, a store time of 30 gives (30, 10). A store time of 0 with a settings
      // promiseTime of 45 gives (45, 10). With no settings at all it gives (0, 0).
      return if (storeDeliveryTime != 0) Pair(storeDeliveryTime, bufferTime)
      else Pair(
         deliveryPromiseSettings?.promiseTime ?: 0,
         deliveryPromiseSettings?.bufferTime ?: 0
      )
   }

   fun manageTheme(isDarkTheme: Boolean) {
      // Only Default is replaced, so an explicit Light or Dark choice is kept. After the first
      // call, later calls change nothing.
      if (themeMode == ThemeMode.Default)
         themeMode = if (isDarkTheme) ThemeMode.Dark else ThemeMode.Light
   }
}
