package lib.common.shared.support.core.internal;

import android.os.Bundle;

import java.util.Map;

/** Small builders for the keyed values the dialogs and analytics pass around. */
public final class CodecKeys {

    private CodecKeys() {
    }

    /** Two text styles of a sheet, each under its key. */
    public static void putStyles(int firstStyle, Map<String, Integer> styles, String firstKey, int secondStyle, String secondKey) {
        styles.put(firstKey, firstStyle);
        styles.put(secondKey, secondStyle);
    }

    /** An analytics bundle holding one string. */
    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
