/*
 * Describes no message: isMessageSet is false, and both the default instance and the syntax are
 * null, so callers must handle null.
 */
package lib.common.shared.support.core.internal;

import com.google.crypto.tink.shaded.protobuf.ProtoSyntax;

public final class NullMessageInfo implements ProtoMessageInfo {

    @Override
    public final boolean isMessageSet() {
        return false;
    }

    @Override
    public final ProtoMessage getDefaultInstance() {
        return null;
    }

    @Override
    public final ProtoSyntax getSyntax() {
        return null;
    }
}
