/*
 * Styles the icon buttons of a TextInputLayout: tints their drawables, sets their click, focus and
 * accessibility flags, and maps an integer to an ImageView scale type. For a stateful tint list
 * both tint methods resolve one fixed color from the layout's and button's states combined, so the
 * tint only follows later state changes when applyIconTintState runs again.
 */
package lib.common.shared.support.core.internal;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.WeakHashMap;

public final class TextInputIconHelper {
    public static void applyIconTint(TextInputLayout layout, CheckableImageButton button, ColorStateList tintList, PorterDuff.Mode tintMode) {
        Drawable drawable = button.getDrawable();
        if(drawable != null) {
            // Mutating first keeps the tint on this button's own drawable state; mutate may return
            // the same object, hence the identity check before setImageDrawable below.
            drawable = drawable.mutate();
            if(tintList == null || !tintList.isStateful()) {
                DrawableTint.Impl.setTintList(drawable, tintList);
            }
            else {
                // Tint with the color matching the combined layout and button state.
                int[] layoutState = layout.getDrawableState();
                int[] buttonState = button.getDrawableState();
                int layoutStateLength = layoutState.length;
                // Layout states come first, then button states, e.g. layout [focused] and button
                // [pressed] give [focused, pressed]; the default color covers a state with no
                // match.
                int[] mergedState = Arrays.copyOf(layoutState, layoutState.length + buttonState.length);
                System.arraycopy(buttonState, 0, mergedState, layoutStateLength, buttonState.length);
                DrawableTint.Impl.setTintList(drawable, ColorStateList.valueOf(tintList.getColorForState(mergedState, tintList.getDefaultColor())));
            }
            // A null mode leaves the drawable's current tint mode as it is.
            if(tintMode != null) {
                DrawableTint.Impl.setTintMode(drawable, tintMode);
            }
        }
        if(button.getDrawable() != drawable) {
            button.setImageDrawable(drawable);
        }
    }

    /**
     * Does nothing when the button has no drawable or the list is null or not stateful, and never
     * touches the tint mode.
     */
    public static void applyIconTintState(TextInputLayout layout, CheckableImageButton button, ColorStateList tintList) {
        Drawable mutated;
        Drawable drawable = button.getDrawable();
        if(button.getDrawable() != null && tintList != null && tintList.isStateful()) {
            int[] layoutState = layout.getDrawableState();
            int[] buttonState = button.getDrawableState();
            int layoutStateLength = layoutState.length;
            int[] mergedState = Arrays.copyOf(layoutState, layoutState.length + buttonState.length);
            System.arraycopy(buttonState, 0, mergedState, layoutStateLength, buttonState.length);
            int color = tintList.getColorForState(mergedState, tintList.getDefaultColor());
            mutated = drawable.mutate();
            DrawableTint.Impl.setTintList(mutated, ColorStateList.valueOf(color));
            button.setImageDrawable(mutated);
        }
    }

    public static void applyLongClickListener(CheckableImageButton button, View.OnLongClickListener listener) {
        WeakHashMap viewAnimators = ViewSupport.animatorMap;
        boolean hasClickListener = button.hasOnClickListeners();
        // focusable becomes false only when the button has neither a click listener nor a non-null
        // long-click listener; e.g. a click listener alone gives focusable and clickable but not
        // long-clickable.
        boolean focusable = true;
        boolean hasLongClickListener = listener != null;
        if(!hasClickListener && !hasLongClickListener) {
            focusable = false;
        }
        button.setFocusable(focusable);
        button.setClickable(hasClickListener);
        button.setPressable(hasClickListener);
        button.setLongClickable(hasLongClickListener);
        // 1 and 2 are View.IMPORTANT_FOR_ACCESSIBILITY_YES and IMPORTANT_FOR_ACCESSIBILITY_NO, so
        // a button with no listeners is hidden from accessibility services.
        button.setImportantForAccessibility((focusable ? 1 : 2));
    }

    /**
     * Values 0 to 3, 5 and 6 map to their listed types; 4 and any other value, negatives included,
     * give CENTER.
     */
    public static ImageView.ScaleType toScaleType(int type) {
        switch(type) {
            case 0: {
                return ImageView.ScaleType.FIT_XY;
            }
            case 1: {
                return ImageView.ScaleType.FIT_START;
            }
            case 2: {
                return ImageView.ScaleType.FIT_CENTER;
            }
            case 3: {
                return ImageView.ScaleType.FIT_END;
            }
            case 5: {
                return ImageView.ScaleType.CENTER_CROP;
            }
            case 6: {
                return ImageView.ScaleType.CENTER_INSIDE;
            }
        }
        return ImageView.ScaleType.CENTER;
    }
}
