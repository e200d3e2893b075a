/*
 * A no-op action for a granted notification permission; invoking it does nothing.
 */
package com.app.ridertrackinglibrary.views.fragments

private object NotificationPermissionGrantedAction :
    () -> Unit {
    override fun invoke() = Unit
}
