package lib.common.shared.support.core.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

/**
 * Receiver that handles each received intent on its own looper thread. After the idle timeout
 * following the last handled intent, the looper quits and a new one is created for the next intent.
 */
public abstract class SafeLooperReceiver extends BroadcastReceiver {

    /**
     * @return number of ms to wait after the last handled intent before the looper quits.
     */
    public int getIdleTimeout() {
        return 0;
    }

    @Override
    public final synchronized void onReceive(Context context, final Intent intent) {
        if (looper == null || handler == null) {
            HandlerThread ht = new HandlerThread(!TextUtils.isEmpty(getThreadName())
                    ? getThreadName() : "Loc-Safe-Receiver");
            ht.start();
            this.looper = ht.getLooper();
            this.handler = new WorkerHandler(looper);
        }
        Message message = this.handler.obtainMessage();
        message.what = 102; // handle intent
        message.obj = intent;
        this.handler.sendMessage(message);
    }

    /**
     * Implement this method if you want your broadcast receiver thread to be named specifically. This is obviously helpful
     * during debugging and for monitoring purposes.
     *
     * @return String
     */
    public abstract String getThreadName();

    /**
     * Implement this method to do the actual work. It runs on the receiver's looper thread.
     *
     * @param intent - The intent that came to the receiver.
     */
    public abstract void handleIntent(Intent intent);

    public volatile Looper looper;
    public volatile WorkerHandler handler;

    public final class WorkerHandler extends Handler {

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 101: // idle timeout reached
                    // Quitting and clearing the field hold the receiver's lock, as onReceive does,
                    // so an intent is never posted to a looper that has quit.
                    synchronized (SafeLooperReceiver.this) {
                        if (SafeLooperReceiver.this.looper != null) {
                            SafeLooperReceiver.this.looper.quitSafely();
                            SafeLooperReceiver.this.looper = null; // set as eligible for GC.
                        }
                    }

                    break;

                case 102: // handle intent
                    SafeLooperReceiver.this.handleIntent((Intent) msg.obj);
                    removeMessages(101);
                    sendEmptyMessageDelayed(101, SafeLooperReceiver.this.getIdleTimeout() > 0
                            ? SafeLooperReceiver.this.getIdleTimeout() : 0L);

                    break;
            }
        }
    }
}
