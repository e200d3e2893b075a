/*
 * Declares the serialization and builder operations of a protobuf-lite message on top of
 * MessageLiteOrBuilder: encoded size, writing to a CodedOutputStream, conversion to a ByteString,
 * and builder creation.
 */
package lib.common.shared.support.core.internal;

import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.datastore.preferences.protobuf.GeneratedMessageLite;

import java.io.IOException;

public interface ProtoMessage2 extends MessageLiteOrBuilder {
    ByteString toByteString();

    int getSerializedSize();

    GeneratedMessageLite.a newBuilderForType();

    GeneratedMessageLite.a toBuilder();

    void writeTo(CodedOutputStream output) throws IOException;
}
