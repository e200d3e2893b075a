/*
 * Ignores the permission result: invoking it with either granted value does nothing.
 */
package com.app.ridertrackinglibrary.views.fragments

private object NotificationPermissionResultCallback :
    (Boolean) -> Unit {
    override fun invoke(granted: Boolean) = Unit
}
