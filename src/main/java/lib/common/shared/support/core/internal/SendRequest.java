/*
 * Holds the five parts of a send request in final fields: transport context, transport name,
 * event, transformer and encoding. Getters return these fields, and equals, hashCode and toString
 * all use the five of them. equals accepts any SendRequestBase and compares it through its
 * getters, so a different implementation with equal parts counts as equal.
 */
package lib.common.shared.support.core.internal;

public final class SendRequest extends SendRequestBase {

    public final CartItem2 transportContext;
    public final String transportName;
    public final EventRecord<?> event;
    public final Transformer<?, byte[]> transformer;
    public final Encoding encoding;

    /**
     * Every argument must be non-null, because equals and hashCode call methods on each field.
     */
    public SendRequest(CartItem2 transportContext, String transportName, EventRecordImpl event, Transformer transformer, Encoding encoding) {
        this.transportContext = transportContext;
        this.transportName = transportName;
        this.event = event;
        this.transformer = transformer;
        this.encoding = encoding;
    }

    @Override
    public final Encoding getEncoding() {
        return this.encoding;
    }

    @Override
    public final EventRecord<?> getEvent() {
        return this.event;
    }

    @Override
    public final Transformer<?, byte[]> getTransformer() {
        return this.transformer;
    }

    @Override
    public final CartItem2 getTransportContext() {
        return this.transportContext;
    }

    @Override
    public final String getTransportName() {
        return this.transportName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SendRequestBase) {
            SendRequestBase other = (SendRequestBase) obj;
            // Compares the fields in the same order that hashCode combines them, and stops at the
            // first difference.
            return this.transportContext.equals(other.getTransportContext()) && this.transportName.equals(other.getTransportName()) && this.event.equals(other.getEvent()) && this.transformer.equals(other.getTransformer()) && this.encoding.equals(other.getEncoding());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step XORs the running value with the next field's hash and multiplies by 1000003;
        // with a context hash of 0 the first step is 1000003 * 1000003, which overflows int and
        // wraps as Java defines.
        return (((((((this.transportContext.hashCode() ^ 1000003) * 1000003) ^ this.transportName.hashCode()) * 1000003) ^ this.event.hashCode()) * 1000003) ^ this.transformer.hashCode()) * 1000003 ^ this.encoding.hashCode();
    }

    @Override
    public final String toString() {
        return "SendRequest{transportContext=" + this.transportContext + ", transportName=" + this.transportName + ", event=" + this.event + ", transformer=" + this.transformer + ", encoding=" + this.encoding + "}";
    }
}
