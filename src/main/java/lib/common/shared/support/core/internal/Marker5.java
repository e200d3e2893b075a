/*
 * Declares no methods; implementing it only marks a class with this type.
 */
package lib.common.shared.support.core.internal;

public interface Marker5 {
}
