/*
 * Declares an empty interface holding an empty nested interface; neither has members.
 */
package lib.common.shared.support.core.internal;

public interface Markers {
    public interface Marker2 {
    }
}
