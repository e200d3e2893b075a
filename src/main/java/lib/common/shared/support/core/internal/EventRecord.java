/*
 * Abstract event that carries a typed payload, its encoded form, a transport Priority and a boxed
 * Integer code.
 */
package lib.common.shared.support.core.internal;

import com.google.android.datatransport.Priority;

public abstract class EventRecord<T> {
    public abstract EncodedPayload getEncodedPayload();

    public abstract Priority getPriority();

    public abstract T getPayload();

    public abstract Integer getCode();
}
