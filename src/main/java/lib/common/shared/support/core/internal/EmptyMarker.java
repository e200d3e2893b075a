/*
 * Declares an empty class with no fields or methods, so its instances carry no state.
 */
package lib.common.shared.support.core.internal;

public class EmptyMarker {
}
