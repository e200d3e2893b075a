// Stand-in for the Treasure Data client's logger (td-android-sdk is not served): the app turns it
// off; the stand-in client logs what it does through it.
package com.treasuredata.android;

import java.util.logging.Logger;

public final class IngestLog {
    public static final Logger logger = Logger.getLogger("com.treasuredata.android");

    private IngestLog() {
    }
}
