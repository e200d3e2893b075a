/*
 * Wraps one target object and acts as three unrelated callbacks, each casting that target to the
 * type it needs. As a scroll listener it hands every scroll event to a static handler on the
 * target fragment. As a Task continuation it runs the target Callable, and as an RxJava consumer
 * it passes each item to the target Kotlin function.
 */
package lib.common.shared.support.core.internal;

import androidx.core.widget.NestedScrollView;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.pelrolia.sdk.presentation.pelrolia_rewards_history.ui.RewardsHistoryDetailsFragment;
import com.torlevex.api.repo.OrderAdpRepo;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;

public final class CallbackAdapter4 implements Continuation, Consumer, NestedScrollView.OnScrollChangeListener {

    /**
     * A target of the wrong type for the callback in use makes that callback's cast throw
     * ClassCastException.
     */
    public final Object target;

    public CallbackAdapter4(Object obj) {
        this.target = obj;
    }

    @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
    public final void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
        RewardsHistoryDetailsFragment.handleScrollChange((RewardsHistoryDetailsFragment) this.target, nestedScrollView, i, i2, i3, i4);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) throws Exception {
        // Ignores the finished task and returns whatever the Callable yields, cast to Task.
        return (Task) ((Callable) this.target).call();
    }

    @Override
    public final void accept(Object obj) {
        OrderAdpRepo.invokeCallback((Function1) this.target, obj);
    }
}
