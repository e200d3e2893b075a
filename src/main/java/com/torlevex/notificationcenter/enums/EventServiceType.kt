package com.torlevex.notificationcenter.enums

/** The analytics services an inbox event can be sent to. */
enum class EventServiceType {
    FIREBASE,
    CLEVERTAP
}
