/*
 * Moves focus from one text field to another when Delete is pressed while the first field is
 * empty, and otherwise leaves key handling alone.
 */
package lib.common.shared.support.core.internal;

import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public final class BackspaceFocusListener implements View.OnKeyListener {
    public final AppCompatEditText source;
    public final AppCompatEditText target;

    public BackspaceFocusListener(AppCompatEditText source, AppCompatEditText target) {
        this.source = source;
        this.target = target;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Focus moves once per key press, not again on release.
        if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN && this.source.getText().toString().isEmpty()) {
            this.target.requestFocus();
        }
        // Returning false never consumes the key, so the view still processes the delete itself.
        return false;
    }
}
