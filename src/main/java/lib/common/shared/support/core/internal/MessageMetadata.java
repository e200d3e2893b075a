/*
 * Describes a message type by its structure, its protobuf syntax and whether it uses the
 * message-set wire format.
 */
package lib.common.shared.support.core.internal;

import com.google.protobuf.ProtoSyntax;

public interface MessageMetadata {
    MessageStructure getStructure();

    ProtoSyntax getSyntax();

    boolean isMessageSetWireFormat();
}
