/*
 * Closeable response exposing its request and response parts, its metadata and a body source whose
 * reading may throw IOException; Metadata2 is an empty base class.
 */
package lib.common.shared.support.core.internal;

import java.io.Closeable;
import java.io.IOException;

public abstract class StreamResponse implements Closeable  {
    public abstract MessagePart getRequest();

    public abstract MessagePart getResponse();

    public abstract Metadata2 getMetadata();

    public abstract BodySource readBody() throws IOException;

    public static abstract class Metadata2 {

    }
}
