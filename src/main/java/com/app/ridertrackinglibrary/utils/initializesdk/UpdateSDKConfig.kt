/*
 * Groups locale, rider tracking, delivery promise, thank-you text, payment, currency and user
 * settings in one data class. Every field has a default, so any subset can be set at construction,
 * and only userDataModel cannot be reassigned afterwards.
 */
package com.app.ridertrackinglibrary.utils.initializesdk

import com.torlevex.api.model.config.ThankYouPagePrepTextModel
import com.torlevex.api.model.config.deliveryPromiseSettings.DeliveryPromiseSettings
import com.torlevex.api.model.config.ridertracking.AdpRiderTrackingConfigModel

import java.util.HashMap
import java.util.Locale

data class UpdateSDKConfig(
    var localization: Locale = Locale.getDefault(),
    var adpRiderTrackingConfigModel: AdpRiderTrackingConfigModel? = null,
    var deliveryPromiseSettings: DeliveryPromiseSettings? = null,
    var thankYouPagePrepTextModel: ThankYouPagePrepTextModel? = null,
    var cashOnDeliveryId: Int = 0,
    var paymentNameHashMap: HashMap<String, String>? = null,
    var currency: String? = null,
    val userDataModel: UserDataModel? = null
)
