package com.sydevan.me;

import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics the App hands out (App.analytics and its other names): screen and funnel events go
 * to Firebase Analytics, marketing events to CleverTap. CleverTap is optional: without its account
 * settings there is no CleverTap instance and those events are dropped.
 */
public class AppAnalytics {

    public final FirebaseAnalytics firebaseAnalytics;
    public final CleverTapAPI cleverTap;

    public AppAnalytics(FirebaseAnalytics firebaseAnalytics, CleverTapAPI cleverTap) {
        this.firebaseAnalytics = firebaseAnalytics;
        this.cleverTap = cleverTap;
    }

    /** A Firebase event; the bundle holds its parameters. */
    public void logEvent(Bundle params, String eventName) {
        firebaseAnalytics.logEvent(eventName, params);
    }

    public void setUserProperty(String name, String value) {
        firebaseAnalytics.setUserProperty(name, value);
    }

    public void setUserId(String userId) {
        firebaseAnalytics.setUserId(userId);
    }

    /** A CleverTap event with its properties. */
    public void pushEvent(String eventName, Map<String, ?> properties) {
        if (cleverTap != null) {
            cleverTap.pushEvent(eventName, properties == null ? null : new HashMap<String, Object>(properties));
        }
    }

    /** Same as pushEvent: the marketing events the screens send by name. */
    public void trackEvent(String eventName, Map<String, ?> properties) {
        pushEvent(eventName, properties);
    }
}
