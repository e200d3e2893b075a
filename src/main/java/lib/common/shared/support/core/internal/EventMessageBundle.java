/*
 * Carries an event stream's scheme and value together with arrays of times and ExoPlayer
 * EventMessage objects, and builds a cache key by joining scheme and value with a slash, e.g. "a"
 * and "b" give "a/b".
 */
package lib.common.shared.support.core.internal;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

public final class EventMessageBundle {
    public final String scheme;
    public final String value;
    public final long[] times;
    public final EventMessage[] events;

    public EventMessageBundle(String scheme, String value, long[] times, EventMessage[] events) {
        this.scheme = scheme;
        this.value = value;
        this.times = times;
        this.events = events;
    }

    public final String getCacheKey() {
        return this.scheme + "/" + this.value;
    }
}
