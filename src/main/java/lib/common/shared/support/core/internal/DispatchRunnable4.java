/*
 * A Runnable that runs one of four fixed actions on the target it holds, chosen by type. Type 0
 * shows the QR scanner on a CarhopFragment. Type 2 executes the SQL that creates the
 * data_migrations table. Any value other than 0 to 2 starts a DelayedStarter's delayedTarget.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;
import com.google.android.exoplayer2.ui.PlayerControlView;

public final class DispatchRunnable4 implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable4(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        final Object target = this.target;
        // The target must be of the class its type casts to; a mismatch throws ClassCastException
        // when run, not when constructed.
        switch (type) {
            case 0: {
                ((CarhopFragment) target).showQrScanner();
                break;
            }
            case 1: {
                int i = PlayerControlView.R0;
                ((PlayerControlView) target).j();
                break;
            }
            case 2: {
                ((com.google.firebase.firestore.local.n) target).a.execSQL(
                        "CREATE TABLE data_migrations (migration_name TEXT, PRIMARY KEY (migration_name))");
                break;
            }
            default: {
                ((DelayedStarter) target).delayedTarget.start();
            }
        }
    }
}
