/*
 * Declares no members, so implementing it adds no behaviour.
 */
package lib.common.shared.support.core.internal;

public interface EmptyMarker {
}
