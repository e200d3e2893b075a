package lib.common.shared.support.core.internal;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class ProtoMessage extends GeneratedMessageLite<ProtoMessage, ProtoMessage.Builder> implements MessageAccessor {
    private static volatile MessageParser<ProtoMessage> PARSER;
    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();

    public static final class Builder extends GeneratedMessageLite.Builder<ProtoMessage, ProtoMessage.Builder> implements MessageAccessor {
        public Builder(ProtoMessage defaultInstance) {
            super(defaultInstance);
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage.class, ProtoMessage.DEFAULT_INSTANCE);
    }

    public static ProtoMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(ProtoMessage.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    @Override
    public final Object l(GeneratedMessageLite.MethodToInvoke method) {
        switch(method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ProtoMessage();
            }
            case NEW_BUILDER: {
                return new ProtoMessage.Builder(ProtoMessage.DEFAULT_INSTANCE);
            }
            case BUILD_MESSAGE_INFO: {
                return new MessageLayoutInfo(ProtoMessage.DEFAULT_INSTANCE, "\u0000\u0000", null);
            }
            case GET_DEFAULT_INSTANCE: {
                return ProtoMessage.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                MessageParser<ProtoMessage> parser = ProtoMessage.PARSER;
                if(parser == null) {
                    synchronized(ProtoMessage.class) {
                        parser = ProtoMessage.PARSER;
                        if(parser == null) {
                            parser = new GeneratedMessageLite.b<>();
                            ProtoMessage.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte)1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }
}
