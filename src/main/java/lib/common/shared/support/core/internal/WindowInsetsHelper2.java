/*
 * Passing 16 as both value and mask sets that appearance bit and leaves all other bits unchanged.
 */
package lib.common.shared.support.core.internal;

import android.view.WindowInsetsController;

public final class WindowInsetsHelper2 {
    public static void setLightSystemBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }
}
