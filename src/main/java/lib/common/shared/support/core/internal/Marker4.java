/*
 * Interface with no methods, usable only as a type marker.
 */
package lib.common.shared.support.core.internal;

public interface Marker4 {
}
