/*
 * A no-op action for a denied notification permission; invoking it does nothing.
 */
package com.app.ridertrackinglibrary.views.fragments

private object NotificationPermissionDeniedAction :
    () -> Unit {
    override fun invoke() = Unit
}
