/*
 * Holds a response's content type, length and raw bytes. toString prints the bytes decoded as
 * UTF-8, or null when there are none.
 */
package lib.common.shared.support.core.internal;

import java.nio.charset.StandardCharsets;

public final class ResponseBodyInfo {
    public String contentType;
    public long contentLength;
    public byte[] responseBytes;

    @Override
    public String toString() {
        return "ResponseBodyAdapter{" +
                "contentType='" + contentType + '\'' +
                ", contentLength=" + contentLength +
                ", responseByte=" +  (responseBytes == null ? null : new String(responseBytes, StandardCharsets.UTF_8)) +
                '}';
    }
}
