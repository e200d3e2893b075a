/*
 * Base class for iterators that never support removal, because remove always throws
 * UnsupportedOperationException.
 */
package lib.common.shared.support.core.internal;

import java.util.Iterator;

public abstract class UnmodifiableIterator<E> implements Iterator<E> {
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
