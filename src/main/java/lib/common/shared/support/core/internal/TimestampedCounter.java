/*
 * ValueSource that also reports a buffer size and its last update time in milliseconds.
 */
package lib.common.shared.support.core.internal;

public interface TimestampedCounter extends ValueSource {

    int getBufferSize();

    long lastUpdateMillis();
}
