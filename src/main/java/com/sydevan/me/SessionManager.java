package com.sydevan.me;

import android.os.Bundle;

import lib.common.shared.support.core.internal.CheckoutManager;
import lib.common.shared.support.core.internal.ConfigSyncManager;

/**
 * Ends the user's session (App.sessionManager): the reason is logged, the stored user, tokens and
 * cart are cleared and the config is fetched again, so the app continues as a fresh guest.
 */
public class SessionManager {

    public void logout(String reason) {
        Bundle params = new Bundle();
        params.putString("reason", reason);
        App.analytics.logEvent(params, "logout");
        new CheckoutManager(ConfigSyncManager.getInstance()).resetSession();
    }
}
