/*
 * Serves three callback roles over one target object: as an Rx consumer it toggles a progress
 * dialog on a home activity, as an Rx predicate it keeps users whose country matches the selected
 * one, and as a task listener it cancels a scheduled future. The target must be of the type that
 * the chosen role casts it to.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.torlevex.api.model.onboarding.UserModel;

import java.util.concurrent.ScheduledFuture;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public final class CategoryErrorHandler implements Consumer, Predicate, OnCompleteListener {

    public final Object target;

    public CategoryErrorHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        String str = (String) obj;
        HomeActivity homeActivity = (HomeActivity) this.target;
        if (str == null) {
            homeActivity.showProgressDialog();
        } else {
            homeActivity.hideProgressDialog();
        }
    }

    @Override
    public boolean test(Object obj) {
        // The comparison ignores case; a user with a null country throws here.
        return ((UserModel) obj).getCountry().equalsIgnoreCase(PrefManager.getSelectedCountry());
    }

    @Override
    public void onComplete(Task task) {
        ((ScheduledFuture) this.target).cancel(false);
    }
}
