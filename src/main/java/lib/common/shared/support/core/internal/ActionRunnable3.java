/*
 * Runs one of three actions chosen by kind, which is fixed at construction; any kind other than 0
 * or 1 takes the last branch. The target is cast to the type that branch expects, so a mismatched
 * pair throws ClassCastException when run.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.menu.menu.MenuScreenFragment;
import com.huawei.location.tiles.store.dC;

public final class ActionRunnable3 implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable3(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    // Runs one of several merged actions, selected by kind.
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((io.grpc.internal.n) this.target).o();
                return;
            case 1:
                // Kind 1 renames the current thread using this runnable's hash code before calling
                // dC.b with the target.
                Thread.currentThread().setName("SDM-TileStoreManager-" + hashCode());
                dC.b((dC) this.target);
                return;
            default:
                MenuScreenFragment fragment = (MenuScreenFragment) this.target;
                fragment.updateProgressiveBar(fragment.progress);
                return;
        }
    }
}
