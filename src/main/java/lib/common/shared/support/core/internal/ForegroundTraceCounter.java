/*
 * IndexWriter built with 0 that names the Firebase Performance foreground trace-event count, with
 * a static slot for a shared instance.
 */
package lib.common.shared.support.core.internal;

public final class ForegroundTraceCounter extends IndexWriter {

    public static ForegroundTraceCounter instance;

    public ForegroundTraceCounter() {
        super(0);
    }

    @Override
    public final String traceName() {
        return "com.google.firebase.perf.TraceEventCountForeground";
    }
}
