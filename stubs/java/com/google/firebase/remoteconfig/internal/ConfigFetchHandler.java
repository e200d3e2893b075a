// Stand-in for com.google.firebase.remoteconfig.internal.ConfigFetchHandler (firebase-config is not
// served). The app's fetch-result callback reads its metadata holder under the name the app's build
// gave it, h. Nothing here fetches: the app starts no Remote Config fetch of its own.
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    /** Where the last fetch's status and time are kept. */
    public c h;
}
