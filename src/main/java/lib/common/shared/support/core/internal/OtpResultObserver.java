/*
 * Routes an OTP request result into the saved-cards view model. On success the response data is
 * posted as an otpResult event; on failure the failure response is posted as a failureEvent.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.OtpResponseData;
import androidx.lifecycle.Observer;

public final class OtpResultObserver implements Observer {
    public final SavedCardsViewModel viewModel;

    public OtpResultObserver(SavedCardsViewModel savedCardsViewModel) {
        this.viewModel = savedCardsViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        // The result is cast and read with no checks, so null or a non-Result value throws.
        Result result = (Result) obj;
        boolean isSuccessful = result.isSuccessful();
        SavedCardsViewModel savedCardsViewModel = this.viewModel;
        if (isSuccessful) {
            savedCardsViewModel.otpResult.setValue(new Event<>((OtpResponseData) result.getData()));
        } else {
            savedCardsViewModel.failureEvent.setValue(new Event<>(result.getFailureResponse()));
        }
    }
}
