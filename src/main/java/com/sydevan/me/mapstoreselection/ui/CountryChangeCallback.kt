/*
 * A singleton callback that accepts a list of users, null included, and ignores it.
 */
package com.sydevan.me.mapstoreselection.ui

import com.torlevex.api.model.onboarding.UserModel

internal object CountryChangeCallback : Function1<List<UserModel>?, Unit> {
    override fun invoke(list: List<UserModel>?) {
        // Nothing to do
    }
}
