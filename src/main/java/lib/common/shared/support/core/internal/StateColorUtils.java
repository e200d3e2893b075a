/*
 * Builds a ColorStateList for the selected, focused and default states from a base list, with each
 * picked color's alpha doubled up to full opacity.
 */
package lib.common.shared.support.core.internal;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.StateSet;

public final class StateColorUtils {
    public static final int[] statePressed = new int[] {
            android.R.attr.state_pressed
    };
    public static final int[] stateFocused = new int[] {
            android.R.attr.state_focused
    };
    public static final int[] stateSelectedPressed = new int[] {
            android.R.attr.state_selected,
            android.R.attr.state_pressed
    };
    public static final int[] stateSelected = new int[] {
            android.R.attr.state_selected
    };

    public static ColorStateList createStateList(ColorStateList baseColor) {
        // Entries match in order, so the catch-all StateSet.NOTHING must stay last; the selected
        // entry takes the base's selected-and-pressed color, the default entry its pressed color.
        int[][] states = new int[3][];

        int[] colors = new int[3];
        states[0] = stateSelected;
        colors[0] = getStateColor(baseColor, stateSelectedPressed);
        states[1] = stateFocused;
        colors[1] = getStateColor(baseColor, stateFocused);
        states[2] = StateSet.NOTHING;
        colors[2] = getStateColor(baseColor, statePressed);

        return new ColorStateList(states, colors);
    }

    public static int getStateColor(ColorStateList colorStateList, int[] states) {
        int color = 0;
        if (colorStateList != null) {
            int def = colorStateList.getDefaultColor();
            color = colorStateList.getColorForState(states, def);
        }
        // Alpha doubles and is capped at 255: 64 becomes 128, 200 becomes 255. A null list gives
        // color 0, whose alpha stays 0.
        return ColorHelper.withAlpha(color, Math.min(2 * Color.alpha(color), 255));
    }

    public static ColorStateList nonNullOrTransparent(ColorStateList colorStateList) {
        // Null becomes a fully transparent list.
        return colorStateList != null ? colorStateList : ColorStateList.valueOf(Color.TRANSPARENT);
    }
}
