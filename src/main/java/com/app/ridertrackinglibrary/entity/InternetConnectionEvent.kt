/*
 * Connectivity event whose availability flag defaults to false when omitted.
 */
package com.app.ridertrackinglibrary.entity

data class InternetConnectionEvent(val isInternetAvailable: Boolean = false)
