// Stand-in for the Treasure Data client's upload request (td-android-sdk is not served), passed to
// TreasureData.flush: the callback to tell (may be null) and how often to retry, which the
// in-memory upload, never failing for want of a network, does not need.
package com.treasuredata.android;

public final class FlushRequest {
    final TDCallback callback;
    final int retries;

    public FlushRequest(TDCallback callback, int retries) {
        this.callback = callback;
        this.retries = retries;
    }
}
