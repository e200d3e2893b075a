/*
 * Shows a short toast from inside a Callable that always returns null, so it can be submitted
 * wherever a Callable is expected.
 */
package lib.common.shared.support.core.internal;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.concurrent.Callable;

/**
 * Shows the message as a short toast unless it is empty.
 */
public final class ToastTask implements Callable {
    public final String message;
    public final Context context;

    public ToastTask(String message, Context context) {
        this.message = message;
        this.context = context;
    }

    @Override
    public Object call() throws Exception {
        String msg = this.message;
        // A null or empty message shows nothing. call must run on a thread allowed to show toasts,
        // such as the main thread.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
        }
        return null;
    }
}
