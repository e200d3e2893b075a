/*
 * Exposes one protobuf-lite message through getMessage.
 */
package lib.common.shared.support.core.internal;

import com.google.protobuf.GeneratedMessageLite;

public interface MessageProvider {
    GeneratedMessageLite getMessage();
}
