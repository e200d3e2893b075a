/*
 * Protobuf-lite message that holds a key version, key bytes and key parameters as fields 1 to 3;
 * it is used to parse and build envelopes. The library drives it through l(), asking for new
 * instances, builders, schema info, the shared default instance and the parser. Static setters
 * write fields directly on a message, and the getters fall back to defaults for unset values.
 */
package lib.common.shared.support.core.internal;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class KeyEnvelope extends GeneratedMessageLite<KeyEnvelope, KeyEnvelope.Builder> implements ProtoMessageOrBuilder {
    /**
     * Registered in the static block so the library can find the default for this class; parseFrom
     * and newBuilder both start from it.
     */
    private static final KeyEnvelope DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    public static final int PARAMS_FIELD_NUMBER = 3;
    /**
     * Created lazily under double-checked locking; volatile makes the published parser visible to
     * other threads.
     */
    private static volatile ProtoParser<KeyEnvelope> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;
    private ByteString keyValue_ = ByteString.EMPTY;
    /**
     * Stays null until setParams is called; getParams hides this by returning the KeyParams
     * default instance.
     */
    private KeyParams params_;

    public static final class Builder extends GeneratedMessageLite.Builder<KeyEnvelope, Builder> implements ProtoMessageOrBuilder {
        public Builder() {
            super(KeyEnvelope.getDefaultInstance());
        }
    }

    static {
        KeyEnvelope keyEnvelope = new KeyEnvelope();
        DEFAULT_INSTANCE = keyEnvelope;
        GeneratedMessageLite.registerDefaultInstance(KeyEnvelope.class, keyEnvelope);
    }

    /**
     * Throws InvalidProtocolBufferException when the bytes are not a valid encoding of this
     * message.
     */
    public static KeyEnvelope parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static void resetVersion(KeyEnvelope keyEnvelope) {
        keyEnvelope.version_ = 0;
    }

    public static void setKeyValue(KeyEnvelope keyEnvelope, ByteString byteString) {
        // Both getClass() calls reject null with a NullPointerException before anything is stored.
        keyEnvelope.getClass();
        byteString.getClass();
        keyEnvelope.keyValue_ = byteString;
    }

    public static void setParams(KeyEnvelope keyEnvelope, KeyParams keyParams) {
        keyEnvelope.getClass();
        keyParams.getClass();
        keyEnvelope.params_ = keyParams;
    }

    @Override // com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite
    public final Object l(GeneratedMessageLite.MethodToInvoke methodToInvoke) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new KeyEnvelope();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Field names are looked up reflectively by the message schema
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_", "params_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                ProtoParser<KeyEnvelope> parser = PARSER;
                if (parser == null) {
                    synchronized (KeyEnvelope.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.b<>();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Returning 1 reports the message as always initialized, so parsing never rejects
                // it for missing fields.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                // Nothing needs memoizing, since the initialized state is fixed.
                return null;
            default:
                // Any other request is not supported by this message.
                throw new UnsupportedOperationException();
        }
    }

    public static KeyEnvelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public final ByteString getKeyValue() {
        return this.keyValue_;
    }

    public final KeyParams getParams() {
        KeyParams keyParams = this.params_;
        // An unset params field never comes back as null.
        return keyParams == null ? KeyParams.getDefaultInstance() : keyParams;
    }

    public final int getVersion() {
        return this.version_;
    }
}
