/*
 * Compile-time constants shared across the library, grouped into nested objects by use:
 * millisecond timings, map provider tags, order-type and locale codes, and the string keys for
 * bundles, intents, Firestore paths and the notification channel. Each const val is inlined where
 * it is used, and callers reach nested ones by path, for example
 * RiderAppConstants.IntentKeys.ORDER_ID.
 */
package com.app.ridertrackinglibrary.utils

object RiderAppConstants {

    /**
     * Both delays are in milliseconds: 30 * 1000L gives 30000, the same value as
     * TimerDelaysInMilli.SEC_30.
     */
    const val DELAY_30_SEC = 30 * 1000L
    const val DELAY_1_SEC = 1 * 1000L

    /**
     * bitmapDescriptorFromVector compares its mapType against these two tags, and any other string
     * leaves its result null.
     */
    const val MAP_GOOGLE = "map_google"
    const val MAP_HUAWEI = "map_huawei"
    const val DEFAULT_DEVIATION_VALUE = 500.00

    const val MAX_RIDER_RATING = 4f
    const val USER_TYPE_EXISTING = "Existing"
    const val USER_TYPE_GUEST = "Guest"
    const val ERROR_IN_PARSING = "Error in  parsing"
    object FireStoreConstants {
        const val COLLECTION_NAME = "rider_rating"
        const val DOCUMENT_NAME = "token"
    }
    object ChatInitiatorConstants {
        const val DRIVER_TO_CUSTOMER = "DRIVER_TO_CUSTOMER"
        const val CUSTOMER_TO_DRIVER = "CUSTOMER_TO_DRIVER"
    }
    const val UNKNOWN_ERROR : String = "An unknown error occurred"

    const val BROADCAST_UPDATE_SERVICE = "com.app.UPDATE_SERVICE"


    /**
     * These constants sit in an interface's companion object, so they are still read as
     * RiderAppConstants.OrderTypeConstants.PICKUP, like the nested objects.
     */
    interface OrderTypeConstants {
        companion object {
            const val PICKUP = "PICKUP"
            const val CARHOP = "CARHOP"
            const val DELIVERY = "DELIVERY"
            /**
             * The string values drop the underscore used in the names, so DINE_IN holds "DINEIN"
             * and DRIVE_THRU holds "DRIVETHRU". Compare against the value, not the name.
             */
            const val DINE_IN = "DINEIN"
            const val DRIVE_THRU = "DRIVETHRU"
            const val STORE = "STORE"

        }
    }


    object LocaleType {
        const val LocaleAr = "Ar"
        const val LocaleFr = "Fr"
        const val LocaleEng = "En"
    }
    object BundleKeys {
        const val COUNTRY_CODE_KEY  = "cc"
        const val ORDER_ID  = "order_id"
        const val RIDER_RATING_GIVEN  = "rider_rating_given"
    }
    object ViewPercentage {
        const val PERCENTAGE_40 = 0.4f
        const val PERCENTAGE_50 = 0.5f
        const val PERCENTAGE_60 = 0.6f
        const val PERCENTAGE_70 = 0.7f
    }

    object NotificationChannelConstants {
        const val CHANNEL_ID = "order_tracking_channel"
        const val CHANNEL_NAME = "Rider Order Tracking"
        const val CHANNEL_DESCRIPTION = "Real-time updates on your order status and delivery progress."
    }

    /**
     * These are millisecond values. fadeInAndOut uses SEC_1 / 2 = 500 ms for each fade and SEC_2 =
     * 2000 ms as the delay before the fade-out starts.
     */
    object TimerDelaysInMilli {
        const val SEC_1 = 1000L
        const val SEC_5 = 5000L
        const val SEC_10 = 10000L
        const val SEC_20 = 20000L
        const val SEC_30 = 30000L
        const val SEC_40 = 40000L
        const val SEC_50 = 50000L
        const val SEC_60 = 60000L
        const val SEC_2 = 2000L

    }
    object IntentKeys {
        const val IS_FROM_RIDER_TRACKING_SCREEN = "is_from_rider_tracking_screen"
        const val ORDER_INFO = "order_info"
        const val IS_FROM_NOTIFICATION = "is_from_notification"
        const val IS_FROM_HOME_WIDGET = "is_from_home_widget"
        const val RESTART_PIP_ACTIVITY = "restart_pip_activity"
        const val REDIRECTION_TYPE = "redirection_type"
        /**
         * This holds the same string as BundleKeys.ORDER_ID, so the two keys point at the same
         * entry in one Bundle or Intent.
         */
        const val ORDER_ID = "order_id"
        const val STORE_PROMISE_TIME = "store_promise_time"
        const val STORE_BUFFER_TIME = "store_buffer_time"
        const val RIDER_NAME = "rider_name"
        const val TRACKING_DATA = "tracking_data"
        const val SOURCE_LAT = "source_lat"
        const val SOURCE_LNG = "source_lng"
        const val DESTINATION_LAT = "destination_lat"
        const val DESTINATION_LNG = "destination_lng"
        /**
         * Unlike the other keys, this value is camelCase, so readers must use the constant rather
         * than a snake_case spelling.
         */
        const val START_TRACKING = "startTracking"
        const val ARRIVAL_ESTIMATE = "arrival_estimate"
        const val ORDER_TRACKING_TOPIC = "order_tracking_topic"
        const val UPDATE_TRACKING_SERVICE_LOCALE = "update_tracking_service_locale"
        const val REDIRECTION_RIDER_SDK = "redirect_rider_sdk"

    }
    const val DUMMY_LINK = "https://www.example.com/your-page"
    const val ACTION_RESTART_SERVICE = "ACTION_RESTART_SERVICE"

}
