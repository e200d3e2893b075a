/*
 * Protobuf message contract. It reports its serialized size, serializes to a ByteString, a byte
 * array, an output stream or a coded stream, and creates a builder of its own type.
 */
package lib.common.shared.support.core.internal;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.OutputStream;

public interface ProtoMessage3 extends MessageProvider {
    int getSerializedSize();

    ByteString toByteString();

    byte[] toByteArray();

    GeneratedMessageLite.a newBuilderForType();

    void writeTo(OutputStream outputStream) throws IOException;

    void writeToCodedStream(CodedOutputStream codedOutputStream) throws IOException;
}
