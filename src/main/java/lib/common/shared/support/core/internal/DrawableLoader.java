/*
 * Loads a drawable, trying the vector-compat loader first; when a theme is given, the loader gets
 * a wrapper context carrying that theme. A NoClassDefFoundError switches that path off for every
 * later call, and a NotFoundException falls through to the compat resources loader at the end. An
 * IllegalStateException is rethrown, unless the resources come from a different package than
 * context, in which case ResourceCompat loads the drawable.
 */
package lib.common.shared.support.core.internal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public final class DrawableLoader {
    /**
     * Volatile, so one thread switching off the vector path is seen by the others.
     */
    public static volatile boolean useVectorCompat = true;

    public static Drawable loadDrawable(Context context, Context resourceContext, int resId, Resources.Theme theme) {
        Context themedContext;
        try {
            if (useVectorCompat) {
                if (theme == null) {
                    themedContext = resourceContext;
                } else {
                    ThemedContextWrapper wrapper = new ThemedContextWrapper(resourceContext);
                    wrapper.theme = theme;
                    themedContext = wrapper;
                }
                return VectorDrawableLoader.getDrawable(themedContext, resId);
            }
        } catch (NoClassDefFoundError error) {
            useVectorCompat = false;
        } catch (Resources.NotFoundException ignored) {
        } catch (IllegalStateException e) {
            if (!context.getPackageName().equals(resourceContext.getPackageName())) {
                return ResourceCompat.getDrawable(resourceContext, resId);
            }
            throw e;
        }
        // Without a theme, the fallback uses the resource context's own theme.
        if (theme == null) {
            theme = resourceContext.getTheme();
        }
        Resources resources = resourceContext.getResources();
        ThreadLocal<TypedValue> threadLocal = FontLoader.TEMP_TYPED_VALUE;
        return FontLoader.compat.getDrawable(resources, resId, theme);
    }
}
