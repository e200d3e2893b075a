// Stand-in for the Treasure Data client's uploader (td-android-sdk is not served), reached as
// TreasureData.session.uploader: while enabled is false an upload leaves the events queued.
package com.treasuredata.android;

public final class TreasureUploader {
    public volatile boolean enabled;
}
