package lib.common.shared.support.core.internal;

import androidx.datastore.core.CorruptionException;

/**
 * Returns a plain Object, so the caller decides what it means.
 */
public interface CorruptionHandler<T> {
    Object handleCorruption(CorruptionException corruptionException);
}
