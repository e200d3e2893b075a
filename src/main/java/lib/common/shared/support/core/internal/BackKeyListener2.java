package lib.common.shared.support.core.internal;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener2 implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // 4 is KEYCODE_BACK and 1 is ACTION_UP. Only the back release is consumed; the press
        // passes through.
        if (i != 4 || keyEvent.getAction() != 1) {
            return false;
        }
        return true;
    }
}
