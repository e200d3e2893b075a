// Stand-in for the Treasure Data client's event store (td-android-sdk is not served), reached as
// TreasureData.pipeline.storage. The events stay in memory; the encryption switch is kept as given.
package com.treasuredata.android;

public final class LocalStorage {
    public volatile boolean encrypted;
}
