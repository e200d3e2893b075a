/*
 * WebView value callback that casts each result to String; any non-String value throws
 * ClassCastException.
 */
package lib.common.shared.support.core.internal;

import android.webkit.ValueCallback;

public final class StringValueCallback implements ValueCallback {
    // The received value is ignored.
    @Override
    public final void onReceiveValue(Object obj) {
        String value = (String) obj;
    }
}
