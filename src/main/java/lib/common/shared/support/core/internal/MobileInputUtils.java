/*
 * getText and getNumber both delegate to readText, so they trim alike and never return null;
 * concat treats each null side as empty.
 */
package lib.common.shared.support.core.internal;

import android.widget.EditText;

/** The text of a form field, trimmed; an empty field gives "". */
public final class MobileInputUtils {

    public static String readText(EditText editText) {
        return editText == null || editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    public static String getText(EditText editText) {
        return readText(editText);
    }

    public static String getNumber(EditText editText) {
        return readText(editText);
    }

    /**
     * For example, concat(null, "55") gives "55".
     */
    public static String concat(String first, String second) {
        return (first == null ? "" : first) + (second == null ? "" : second);
    }
}
