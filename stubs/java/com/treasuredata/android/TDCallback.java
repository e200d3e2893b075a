// Stand-in for com.treasuredata.android.TDCallback (td-android-sdk is not served): how an upload
// went. Called on the upload thread.
package com.treasuredata.android;

public interface TDCallback {
    void onSuccess();

    void onError(String errorCode, Exception exception);
}
