/*
 * Empty interface; implementing it adds no behavior.
 */
package lib.common.shared.support.core.internal;

public interface Marker3 {
}
