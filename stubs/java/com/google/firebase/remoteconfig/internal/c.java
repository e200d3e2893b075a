// Stand-in for firebase-config's fetch metadata holder (firebase-config is not served), under the
// name the app's build gave it, c: the preferences the fetch status and time go to (a) and the
// lock that guards them (b). Only what the app reads.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class c {
    public SharedPreferences a;
    public final Object b = new Object();
}
