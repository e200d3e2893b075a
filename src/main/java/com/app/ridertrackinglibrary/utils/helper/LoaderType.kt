/*
 * Closed set of singleton loader kinds with no data, so a `when` over LoaderType can be exhaustive
 * and cases compare by identity.
 */
package com.app.ridertrackinglibrary.utils.helper

sealed class LoaderType {
    object PROGRESGENERIC               : LoaderType()
    object PROGRESSSEARCH               : LoaderType()
    object PROGRESSCENTERLOADER         : LoaderType()
    object PROGRESSTOPLOADER            : LoaderType()
    object PROGRESSBOTTOMLOADER         : LoaderType()
    object PROGRESSSHIMMERLOADER        : LoaderType()
    object NORMALLOADER                 : LoaderType()
    object POSTSHIMMER                  : LoaderType()
    object USERSHIMMER                  : LoaderType()
}
