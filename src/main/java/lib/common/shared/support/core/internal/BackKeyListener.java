package lib.common.shared.support.core.internal;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // True only for key code 4 on action 1, so only that key's up event is consumed.
        return keyCode == 4 && keyEvent.getAction() == 1;
    }
}
