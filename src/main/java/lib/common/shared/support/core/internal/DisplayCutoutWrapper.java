/*
 * Wraps a DisplayCutout that may be null and gives it value semantics. Equality and the hash code
 * both depend only on the wrapped cutout, and a null cutout counts as a value of its own. The
 * nested DisplayCutoutApi holds static pass-throughs: one builds a cutout from safe insets and
 * bounding rectangles, and the others read its bounding rects and its four safe insets.
 */
package lib.common.shared.support.core.internal;

import android.graphics.Rect;
import android.view.DisplayCutout;

import java.util.List;
import java.util.Objects;

/**
 * Wraps a {@link DisplayCutout}.
 */
public final class DisplayCutoutWrapper {
    public final DisplayCutout cutout;

    /**
     * @param cutout the display cutout
     */
    public DisplayCutoutWrapper(DisplayCutout cutout) {
        this.cutout = cutout;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        DisplayCutoutWrapper other = (DisplayCutoutWrapper) obj;
        // Objects.equals treats two wrappers around null as equal, and that matches the hash of 0
        // below.
        return Objects.equals(cutout, other.cutout);
    }

    @Override
    public final int hashCode() {
        // A null cutout hashes to 0, which keeps hashCode consistent with equals for wrappers that
        // hold nothing.
        return cutout == null ? 0 : cutout.hashCode();
    }

    @Override
    public final String toString() {
        return "DisplayCutoutCompat{"
                + cutout
                + "}";
    }

    public static final class DisplayCutoutApi {

        /**
         * Callers supply the safe insets and the bounding rectangles together; the method adds no
         * checks of its own.
         */
        public static DisplayCutout create(Rect safeInsets, List<Rect> boundingRects) {
            return new DisplayCutout(safeInsets, boundingRects);
        }

        public static List<Rect> getBoundingRects(DisplayCutout cutout) {
            return cutout.getBoundingRects();
        }

        public static int getSafeInsetBottom(DisplayCutout cutout) {
            return cutout.getSafeInsetBottom();
        }

        public static int getSafeInsetLeft(DisplayCutout cutout) {
            return cutout.getSafeInsetLeft();
        }

        public static int getSafeInsetRight(DisplayCutout cutout) {
            return cutout.getSafeInsetRight();
        }

        public static int getSafeInsetTop(DisplayCutout cutout) {
            return cutout.getSafeInsetTop();
        }
    }
}
