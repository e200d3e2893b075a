/*
 * Single-method mapping from a value of type E to any object, applied one value at a time.
 */
package lib.common.shared.support.core.internal;

public interface Converter<E> {
    Object convert(E value);
}
