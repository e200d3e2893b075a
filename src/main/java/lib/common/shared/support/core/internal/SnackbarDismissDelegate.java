/*
 * Gives a snackbar's view an accessibility dismiss action. The node is first filled in by the
 * original delegate, then gains the action and the dismissable flag, and performing that action
 * dismisses the snackbar.
 */
package lib.common.shared.support.core.internal;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class SnackbarDismissDelegate extends AccessibilityDelegateCompat {
    public final BaseTransientBottomBar snackbar;

    public SnackbarDismissDelegate(BaseTransientBottomBar snackbar) {
        super();
        this.snackbar = snackbar;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        this.mOriginalDelegate.onInitializeAccessibilityNodeInfo(host, info.mInfo);
        // 1048576 is the dismiss action
        info.addAction(1048576);
        info.mInfo.setDismissable(true);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (action == 1048576) {
            this.snackbar.dismiss();
            return true;
        }

        // Any other action goes to the default handling.
        return super.performAccessibilityAction(host, action, args);
    }
}
