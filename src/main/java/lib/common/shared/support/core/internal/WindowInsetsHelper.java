/*
 * Clears only the bar appearance bits selected by mask 8, leaving other appearance flags
 * unchanged.
 */
package lib.common.shared.support.core.internal;

import android.view.WindowInsetsController;

public final class WindowInsetsHelper {
    public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }
}
