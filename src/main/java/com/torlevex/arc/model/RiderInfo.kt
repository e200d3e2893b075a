/*
 * Holds rider position and contact details; coordinates default to 0.0.
 */
package com.torlevex.arc.model

import androidx.annotation.Keep

@Keep
data class RiderInfo(var lat:Double=0.0,var lng:Double=0.0,
                     var driverName: String?=null, var driverPhoneNumber: String?=null)
