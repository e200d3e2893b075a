package lib.common.shared.support.core.internal;

/**
 * A holder typed by what it holds; EmptyLiveData holds nothing of its own.
 * Written from its user, EmptyLiveData; only what its lines use.
 */
public class TypeHolder<T> {
    public TypeHolder() {
    }
}
