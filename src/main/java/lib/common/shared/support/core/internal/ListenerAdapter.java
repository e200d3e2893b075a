/*
 * One object serves several callback interfaces, and code chooses what run does: code 4 drops the
 * rating feedback table, and every other code returns at once. test keeps geocoder results whose
 * types pass CheckoutUtils.hasRequiredAddressField, and f sets com.facebook.c.q when it receives
 * true.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.MyFcmMessageListenerService;
import com.sydevan.me.ui.home.HomeActivity;
import com.facebook.internal.FeatureManager;
import com.torlevex.api.db.DBManager;
import com.torlevex.api.model.geocoder.Result;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public final class ListenerAdapter implements com.google.android.exoplayer2.drm.c.b, FeatureManager.a, Consumer, Predicate, Action {
    /**
     * This selects the behaviour of run and is fixed at construction.
     */
    public final int code;

    public ListenerAdapter(int code) {
        this.code = code;
    }

    private final void noOp() {
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        int tabIndex = HomeActivity.visibleTabIndex;
    }

    @Override
    public void f(boolean z) {
        if (z) {
            com.facebook.c.q = true;
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void run() {
        switch (this.code) {
            case 4:
                int counter = MyFcmMessageListenerService.notificationCounter;
                DBManager.DBInstance.INSTANCE.getInstance().getRatingFeedbackDao().dropTable();
                return;
            default:
                return;
        }
    }

    @Override
    public boolean test(Object obj) {
        // An item that is not a geocoder Result throws ClassCastException.
        return CheckoutUtils.hasRequiredAddressField(((Result) obj).getTypes());
    }
}
