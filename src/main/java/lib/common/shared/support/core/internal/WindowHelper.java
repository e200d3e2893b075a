package lib.common.shared.support.core.internal;

import android.view.Window;
import android.view.WindowManager;

/**
 * A copy of a window's layout attributes, for a dialog to change (size, gravity) and set back.
 * The int argument is the flags to clear from the copy; 0 keeps them all.
 */
public final class WindowHelper {

    private WindowHelper() {
    }

    public static WindowManager.LayoutParams layoutParams(int clearFlags, Window window) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(window.getAttributes());
        params.flags &= ~clearFlags;
        return params;
    }

    public static WindowManager.LayoutParams createLayoutParams(int clearFlags, Window window) {
        return layoutParams(clearFlags, window);
    }

    public static WindowManager.LayoutParams getTransparentAttributes(int clearFlags, Window window) {
        return layoutParams(clearFlags, window);
    }
}
