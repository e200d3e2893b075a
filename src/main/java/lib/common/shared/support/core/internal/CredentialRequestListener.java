package lib.common.shared.support.core.internal;

import android.content.IntentSender;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.kfc.qatar.R;
import com.torlevex.api.db.dao.AddressDao;

import java.io.File;
import io.reactivex.functions.Action;

/**
 * The type of target depends on the callback: OnBoardingActivity for onComplete, CheckoutManager
 * for run, and CrashReporter for then.
 */
public final class CredentialRequestListener implements Action, OnCompleteListener, Continuation {

    public final Object target;

    public CredentialRequestListener(Object target) {
        this.target = target;
    }

    @Override
    public void onComplete(Task task) {
        int initialValue = OnBoardingActivity.initialValue;
        OnBoardingActivity activity = ((OnBoardingActivity) this.target);
        activity.getClass();
        if (task.isSuccessful()) {
            // The dialog is skipped while finishing, but the credential is still delivered.
            if (!activity.isFinishing()) {
                activity.showProgressDialog();
            }
            Credential credential = ((CredentialRequestResponse) task.getResult()).getCredential();
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            if ((fragment instanceof OnBoardingFragment)) {
                ((OnBoardingFragment) fragment).onCredentialRetrieved(credential);
            } else {
                // The dialog is hidden because no onboarding fragment will consume the credential.
                activity.hideProgressDialog();
            }
        } else if ((task.getException() instanceof ResolvableApiException)) {
            ResolvableApiException exception = ((ResolvableApiException) task.getException());
            // Only status code 6 is resolved; other failures and a failed resolution intent are
            // silently ignored.
            if (exception.getStatusCode() == 6) {
                try {
                    // The result comes back to the activity under request code 1002.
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
        AddressDao addressDao = ((CheckoutManager) this.target).configSyncManager.dataManager.getDBManager().getAddressDao();
        ConfigSyncManager.getInstance().prefManager.getClass();
        // The current country code is upper-cased before the address deletion.
        addressDao.deleteOnCountryChanged(PrefManager.getCountryCode().toUpperCase());
    }

    @Override
    public Object then(Task task) {
        boolean enqueued = true;
        CrashReporter reporter = ((CrashReporter) this.target);
        reporter.getClass();
        if (task.isSuccessful()) {
            CrashReportResult result = ((CrashReportResult) task.getResult());
            TypeChecks logger = TypeChecks.DEFAULT;
            logger.debug(new StringBuilder().append("Crashlytics report successfully enqueued to DataTransport: ").append(result.getReportId()).toString());
            File reportFile = result.getReportFile();
            // The file is deleted only after a successful enqueue, and a failed delete only warns.
            if (reportFile.delete()) {
                logger.debug(new StringBuilder().append("Deleted report file: ").append(reportFile.getPath()).toString());
            } else {
                logger.warn(new StringBuilder().append("Crashlytics could not delete report file: ").append(reportFile.getPath()).toString(), null);
            }
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            enqueued = false;
        }
        // Returns false only when the enqueue failed.
        return Boolean.valueOf(enqueued);
    }

}
