package lib.common.shared.support.core.internal;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener3 implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Consume the release of the back key so the dialog stays open.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         int action = event.getAction();
         boolean consumed = true;
         // A back key press going down returns false and passes through.
         if (action == KeyEvent.ACTION_UP) {
            return consumed;
         }
      }

      return false;
   }
}
