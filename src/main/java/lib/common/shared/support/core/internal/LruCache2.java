package lib.common.shared.support.core.internal;

import java.util.LinkedHashMap;

/**
 * A get through map counts as an access and moves that entry last.
 */
public final class LruCache2<K, V> {
    // access-ordered, so iteration runs from least to most recently used
    public final LinkedHashMap<K, V> map = new LinkedHashMap<>(0,0.75F,true);
}
