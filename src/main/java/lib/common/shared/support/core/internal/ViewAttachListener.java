/*
 * A one-shot attach listener: on first attach it unregisters itself, then hands the view to the
 * shared attach helper. Detach events are ignored.
 */
package lib.common.shared.support.core.internal;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        WeakHashMap<View, ViewAnimatorCompat> animatorMap = ViewCompat.animatorMap;
        ViewCompat.attachHelper.onViewAttached(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
