/*
 * Groups keyed primitives by their output prefix bytes. entriesByPrefix maps a PrefixKey to a list
 * of KeyEntry objects, and getEntries looks a list up by a raw prefix. PrefixKey and KeyEntry copy
 * incoming byte arrays, so later changes to a caller's array cannot alter a stored key or its
 * hash.
 */
package lib.common.shared.support.core.internal;

import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class PrimitiveRegistry<P> {
  public final Class<P> keyClass;
  public final ConcurrentHashMap entriesByPrefix;
  public KeyEntry<P> primary;

  public static final class PrefixKey implements Comparable {
    public final byte[] bytes;

    public PrefixKey(byte[] bytes) {
      this.bytes = Arrays.copyOf(bytes, bytes.length);
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
      // Orders by length first, then by signed byte value. [1,2] sorts before [1,2,3], and 0x80
      // sorts before 0x7F because -128 - 127 is negative.
      PrefixKey other = (PrefixKey) obj;
      byte[] ownBytes = this.bytes;
      int length = ownBytes.length;
      byte[] otherBytes = other.bytes;
      if (length != otherBytes.length) {
        return ownBytes.length - otherBytes.length;
      }
      for (int i = 0;
          i < ownBytes.length;
          i++) {
        if (ownBytes[i] != otherBytes[i]) {
          return ownBytes[i] - otherBytes[i];
        }
      }
      return 0;
    }

    @Override
    public final boolean equals(Object obj) {
      if (!(obj instanceof PrefixKey)) {
        return false;
      }
      // Equality and hashCode both use array contents, so keys built from separate but equal
      // arrays find the same map entry.
      return Arrays.equals(this.bytes, ((PrefixKey) obj).bytes);
    }

    @Override
    public final int hashCode() {
      return Arrays.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
      return ByteEncoding.encode(this.bytes);
    }
  }

  public PrimitiveRegistry(Class<P> cls) {
    this.entriesByPrefix = new ConcurrentHashMap();
    this.keyClass = cls;
  }

  public final List<KeyEntry<P>> getEntries(byte[] outputPrefix) {
    List<KeyEntry<P>> list =
        (List) this.entriesByPrefix.get(new PrefixKey(outputPrefix));
    // A missing prefix yields an immutable empty list. A present prefix returns the stored list
    // itself, not a copy.
    return list != null
        ? list
        : Collections.emptyList();
  }

  public static final class KeyEntry<P> {
    public final P value;
    public final byte[] keyBytes;
    public final KeyStatusType status;
    public final OutputPrefixType prefixType;

    public KeyEntry(P primitive, byte[] bytes, KeyStatusType keyStatusType, OutputPrefixType outputPrefixType) {
      this.value = primitive;
      this.keyBytes = Arrays.copyOf(bytes, bytes.length);
      this.status = keyStatusType;
      this.prefixType = outputPrefixType;
    }

    /**
     * Returns a fresh copy on each call, so callers cannot change the stored key bytes.
     */
    public final byte[] getKeyBytes() {
      byte[] bytes = this.keyBytes;
      if (bytes == null) {
        return null;
      }
      return Arrays.copyOf(bytes, bytes.length);
    }
  }
}
