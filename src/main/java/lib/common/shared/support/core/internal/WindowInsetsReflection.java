/*
 * Asks a view how much of a system window inset it consumes. The rect goes in as the insets, the
 * part left for child views is written back into the same rect, and localInsets receives the part
 * the view keeps; WindowInsets.Builder needs API level 29.
 */
package lib.common.shared.support.core.internal;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;

public final class WindowInsetsReflection {
    public static Method computeMethod;
    public static boolean computeSupported;

    public static final class WindowInsetsCompat {
        public static void computeInsets(View view, Rect insets, Rect localInsets) {
            Insets systemWindowInsets = view.computeSystemWindowInsets(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(insets)).build(), localInsets).getSystemWindowInsets();
            insets.set(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom);
        }
    }
}
