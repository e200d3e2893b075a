/*
 * Links two text fields so that backspace pressed in an empty field moves focus back to the
 * previous field.
 */
package lib.common.shared.support.core.internal;

import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public final class BackspaceFocusListener2 implements View.OnKeyListener {
    public final AppCompatEditText field;
    public final AppCompatEditText previousField;

    public BackspaceFocusListener2(AppCompatEditText appCompatEditText, AppCompatEditText appCompatEditText2) {
        this.field = appCompatEditText;
        this.previousField = appCompatEditText2;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Backspace in an empty field moves focus to the previous field.
        if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN && this.field.getText().toString().isEmpty()) {
            this.previousField.requestFocus();
            // Returns false even after moving focus, so the key event is not consumed and the
            // field's normal handling still runs.
            return false;
        }
        return false;
    }
}
