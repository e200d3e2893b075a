/*
 * Mutable holder of a name and a nullable timestamp, with a fixed 10000 ms timeout.
 */
package lib.common.shared.support.core.internal;

public final class RequestConfig2 {

    public String name;

    public final long timeoutMillis = 10000;
    public Long timestamp;

    public RequestConfig2() {
    }
}
