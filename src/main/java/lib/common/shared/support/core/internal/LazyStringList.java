package lib.common.shared.support.core.internal;

import com.google.crypto.tink.shaded.protobuf.ByteString;

import java.util.List;

/**
 * Raw List type, so elements come back as Object.
 */
public interface LazyStringList extends List {
    void appendBytes(ByteString byteString);

    List<?> asList();

    LazyStringList mutableCopy();

    Object getRaw(int i);
}
