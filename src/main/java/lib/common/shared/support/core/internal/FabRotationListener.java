/*
 * Pre-draw listener that compares the rotation of the fab's view v with its cached value o. Only
 * when they differ does it store the new value and call p(). It always returns true, so the frame
 * still draws.
 */
package lib.common.shared.support.core.internal;

import android.view.ViewTreeObserver;

public final class FabRotationListener implements ViewTreeObserver.OnPreDrawListener {
    public final com.google.android.material.floatingactionbutton.g fab;

    public FabRotationListener(com.google.android.material.floatingactionbutton.g fab) {
      this.fab = fab;
   }

    @Override
    public final boolean onPreDraw() {
        com.google.android.material.floatingactionbutton.g fabImpl = this.fab;
        float rotation = fabImpl.v.getRotation();
        if (fabImpl.o != rotation) {
            fabImpl.o = rotation;
            fabImpl.p();
        }

        return true;
    }
}
