package lib.common.shared.support.core.internal;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener3 implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Consume the release of the back key (4) so the dialog stays open.
      if (keyCode == 4) {
         int action = event.getAction();
         boolean consumed = true;
         // Action 1 is ACTION_UP. A back key press going down returns false and passes through.
         if (action == 1) {
            return consumed;
         }
      }

      return false;
   }
}
