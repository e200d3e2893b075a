/*
 * A read-only view over a RawStringList. Reads such as get, size, getRaw, asList and iteration
 * pass straight to the delegate, with elements cast to String. Add, set and remove on this class's
 * own iterators, and addByteString, throw UnsupportedOperationException, as do AbstractList's
 * default add, set and remove. No copy is taken, so changes made to the delegate elsewhere show
 * through this view.
 */
package lib.common.shared.support.core.internal;

import androidx.datastore.preferences.protobuf.ByteString;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class UnmodifiableStringList extends AbstractList<String> implements RawStringList, RandomAccess {
    public final RawStringList delegate;

    /**
     * The view stays bound to this delegate for its whole life.
     */
    public UnmodifiableStringList(RawStringList rawStringList) {
        this.delegate = rawStringList;
    }

    @Override // lib.common.shared.support.core.internal.RawStringList
    public void addByteString(ByteString byteString) {
        throw new UnsupportedOperationException();
    }

    @Override // lib.common.shared.support.core.internal.RawStringList
    public List<?> asList() {
        // Returns the delegate's own list rather than a wrapped one.
        return this.delegate.asList();
    }

    @Override // lib.common.shared.support.core.internal.RawStringList
    public RawStringList asUnmodifiable() {
        // The list is already read-only, so it returns itself instead of adding another wrapper.
        return this;
    }

    @Override // lib.common.shared.support.core.internal.RawStringList
    public Object getRaw(int i) {
        return this.delegate.getRaw(i);
    }

    @Override // java.util.AbstractList, java.util.List
    public Iterator<String> iterator() {
        return new Iterator<String>() {
            public final Iterator<String> delegateIterator;

            {
                // Each iterator gets its own cursor over the delegate, created when the iterator
                // is created.
                this.delegateIterator = UnmodifiableStringList.this.delegate.iterator();
            }

            @Override // java.util.Iterator
            public boolean hasNext() {
                return this.delegateIterator.hasNext();
            }

            @Override // java.util.Iterator
            public String next() {
                // The cast throws ClassCastException if the delegate holds an element that is not
                // a String at that position.
                return (String) this.delegateIterator.next();
            }

            @Override // java.util.Iterator
            public void remove() {
                // Removal is refused so that iteration cannot change the delegate.
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override // java.util.AbstractList, java.util.List
    public ListIterator<String> listIterator(final int i) {
        return new ListIterator<String>() {
            public final ListIterator<String> delegateIterator;

            {
                // The start index goes to the delegate, so the delegate's bounds rules apply: for
                // example, 0 starts before the first element and size() starts after the last.
                this.delegateIterator = UnmodifiableStringList.this.delegate.listIterator(i);
            }

            @Override // java.util.ListIterator
            public void add(String str) {
                throw new UnsupportedOperationException();
            }

            @Override // java.util.ListIterator
            public boolean hasNext() {
                return this.delegateIterator.hasNext();
            }

            @Override // java.util.ListIterator
            public boolean hasPrevious() {
                return this.delegateIterator.hasPrevious();
            }

            @Override // java.util.ListIterator
            public String next() {
                return (String) this.delegateIterator.next();
            }

            @Override // java.util.ListIterator
            public int nextIndex() {
                return this.delegateIterator.nextIndex();
            }

            @Override // java.util.ListIterator
            public String previous() {
                return (String) this.delegateIterator.previous();
            }

            @Override // java.util.ListIterator
            public int previousIndex() {
                return this.delegateIterator.previousIndex();
            }

            @Override // java.util.ListIterator
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override // java.util.ListIterator
            public void set(String str) {
                // Replacement is refused for the same reason as add and remove.
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override // java.util.AbstractList, java.util.List
    public int size() {
        // The size is read live from the delegate on every call.
        return this.delegate.size();
    }

    @Override // java.util.AbstractList, java.util.List
    public String get(int i) {
        // Indexes are checked by the delegate; the element found there is cast to String.
        return (String) this.delegate.get(i);
    }
}
