/*
 * Handler on a given looper that, for message code 1005, checks the screen status and flushes the
 * logger; null messages and messages with any other code are logged as errors.
 */
package lib.common.shared.support.core.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ScreenStatusHandler extends Handler {
    public ScreenStatusHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
        if (message != null && message.what == 1005) {
            ScreenStatusReceiver.checkScreenStatus();
            Logger2.flush();
            return;
        }
        Logger2.error("ScreenStatusBroadcastReceiver", "message error");
    }
}
