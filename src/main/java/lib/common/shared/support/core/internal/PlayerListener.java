/*
 * Deprecated callbacks for viewport, scroll, state and dismiss changes. Every method has an empty
 * default, so implementers override only the ones they need.
 */
package lib.common.shared.support.core.internal;

@Deprecated
public interface PlayerListener {
    @Deprecated
    default void onViewportChanged(float scaleY, int width, int height, int verticalPadding) {
    }

    default void onScrollChanged(int i, int i2) {
    }

    default void onStateChanged(PlayerState state) {
    }

    default void onDismiss() {
    }
}
