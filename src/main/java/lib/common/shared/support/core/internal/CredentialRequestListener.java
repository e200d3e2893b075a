/*
 * Serves two unrelated callbacks through one target object. As a task-completion listener on an
 * OnBoardingActivity, it hands a retrieved credential to the OnBoardingFragment in the container.
 * If the task failed with a resolvable exception whose status code is 6, it starts that
 * exception's resolution flow instead. As an RxJava Action on a CheckoutManager, it deletes stored
 * addresses for the current country code.
 */
package lib.common.shared.support.core.internal;

import android.content.IntentSender;

import androidx.fragment.app.Fragment;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.kfc.qatar.R;
import com.torlevex.api.db.dao.AddressDao;

import io.reactivex.functions.Action;

/**
 * The type of target depends on the callback: OnBoardingActivity for onComplete, CheckoutManager
 * for run.
 */
public final class CredentialRequestListener implements Action, OnCompleteListener {

    public final Object target;

    public CredentialRequestListener(Object target) {
        this.target = target;
    }

    @Override
    public void onComplete(Task task) {
        int initialValue = OnBoardingActivity.initialValue;
        OnBoardingActivity activity = ((OnBoardingActivity) this.target);
        // Throws NullPointerException at once when target is null.
        activity.getClass();
        if (task.isSuccessful()) {
            if (!activity.isFinishing()) {
                activity.showProgressDialog();
            }
            Credential credential = ((CredentialRequestResponse) task.getResult()).getCredential();
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            if ((fragment instanceof OnBoardingFragment)) {
                ((OnBoardingFragment) fragment).onCredentialRetrieved(credential);
            } else {
                // With no OnBoardingFragment in the container, nothing consumes the credential, so
                // the progress dialog shown above is hidden here.
                activity.hideProgressDialog();
            }
        } else if ((task.getException() instanceof ResolvableApiException)) {
            ResolvableApiException exception = ((ResolvableApiException) task.getException());
            if (exception.getStatusCode() == 6) {
                try {
                    // The outcome returns to the activity under request code 1002. A failed send
                    // is swallowed, as are other status codes and failures that are not
                    // resolvable.
                    exception.startResolutionForResult(activity, 1002);
                    return;
                } catch (IntentSender.SendIntentException e) {
                    return;
                }
            }
        }
    }

    @Override
    public void run() {
        AddressDao addressDao = ((CheckoutManager) this.target).getContext().adpDataManager.getDBManager().getAddressDao();
        // The getClass call only forces a NullPointerException if prefManager is null; the country
        // code itself is read statically from PrefManager.
        ConfigSyncManager.getInstance().prefManager.getClass();
        // The code is upper-cased before the delete, e.g. "qa" becomes "QA".
        addressDao.deleteOnCountryChanged(PrefManager.getCountryCode().toUpperCase());
    }

}
