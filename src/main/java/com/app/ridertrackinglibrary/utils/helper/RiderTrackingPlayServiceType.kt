/*
 * Two constants that tell the Huawei and Google play-service environments apart.
 */
package com.app.ridertrackinglibrary.utils.helper

enum class RiderTrackingPlayServiceType {
    HUAWEI_PLAY_SERVICE,
    GOOGLE_PLAY_SERVICE
}
