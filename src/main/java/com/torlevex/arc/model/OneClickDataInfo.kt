/*
 * Mutable holder for one-click order state with every field defaulted, so it can be built with no
 * arguments and filled in later; @Keep stops shrinking tools from removing or renaming it.
 */
package com.torlevex.arc.model

import androidx.annotation.Keep

@Keep
data class OneClickDataInfo(
    var country: String? = null,
    var mongoOrderRef: String? = null,
    var sdmOrderRef: String? = null,
    var oneClickStatus: Int = 0,
    var mongoOrderStatus: String? = null,
    var oneclickMapLink: String? = null,
    var bspOrderStatus: String? = null,
    var bspOrderRef: String? = null,
    var noonpayRedirectionUrl: String? = null,
    var lightningPayEnable: Boolean = false,
    var readyStateTime: Long = 0,
    var rider: RiderInfo? = null
)
