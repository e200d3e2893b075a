/*
 * Protocol buffer lite message from the Tink library with one integer field holding an IV size. A
 * shared default instance is built and registered once in the static block. The dispatch method
 * answers the runtime's requests for new instances, builders, field metadata and a parser that is
 * created lazily. The field is only read here; the runtime fills it using the field name listed in
 * the message info.
 */
package lib.common.shared.support.core.internal;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public final class IvSizeParams extends GeneratedMessageLite<IvSizeParams, IvSizeParams.Builder> implements ProtoMessageOrBuilder {
    private static final IvSizeParams DEFAULT_INSTANCE;
    /**
     * Wire tag of ivSize_; changing it breaks reading of data that was already serialized.
     */
    public static final int IV_SIZE_FIELD_NUMBER = 1;
    private static volatile ProtoParser<IvSizeParams> PARSER;
    private int ivSize_;

    public static final class Builder extends GeneratedMessageLite.a<IvSizeParams, IvSizeParams.Builder> implements ProtoMessageOrBuilder {
        public Builder(GeneratedMessageLite generatedMessageLite) {
            super(generatedMessageLite);
        }
    }

    static {
        // Built and registered at class load, before any caller can ask for the default instance
        // or a builder.
        IvSizeParams ivSizeParams = new IvSizeParams();
        DEFAULT_INSTANCE = ivSizeParams;
        GeneratedMessageLite.r(IvSizeParams.class, ivSizeParams);
    }

    public static IvSizeParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object l(GeneratedMessageLite.MethodToInvoke methodToInvoke) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new IvSizeParams();
            case NEW_BUILDER:
                return new Builder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                // This name must match the field name exactly, because the runtime finds the field
                // by it.
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"ivSize_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                ProtoParser<IvSizeParams> parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                // Double-checked locking: the volatile read above skips the lock once a parser
                // exists, and the second read stops two threads from each creating one.
                synchronized (IvSizeParams.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new GeneratedMessageLite.b<>();
                        PARSER = parser;
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized, since it has no required fields to
                // check.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final int getIvSize() {
        // Returns 0 if the field was never set, the int default.
        return this.ivSize_;
    }
}
