package com.sydevan.gms.util

/** Which vendor's mobile services the device has: maps, location and push come from them. */
enum class PlayServiceType {
    GOOGLE_PLAY_SERVICE,
    HUAWEI_PLAY_SERVICE
}
