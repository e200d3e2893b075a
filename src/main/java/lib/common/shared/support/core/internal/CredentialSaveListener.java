package lib.common.shared.support.core.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;

/**
 * The sign-in was offered to the device's saved credentials; saved or not, the sign-in flow ends.
 */
public final class CredentialSaveListener implements OnCompleteListener<Void> {
    public final OnBoardingActivity activity;

    public CredentialSaveListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        activity.finishWithHome();
    }
}
