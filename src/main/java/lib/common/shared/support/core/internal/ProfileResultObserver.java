/*
 * Bridges one repository result into ProfileState, where editProfile registers it on userEvent
 * with kind 0 and sendOtp registers it on otpEvent with kind 1.
 */
package lib.common.shared.support.core.internal;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.torlevex.api.model.base.Result;

/** Passes one call's result to the profile state once, then stops listening to the call. */
public final class ProfileResultObserver implements Observer<Result<?>> {
    public final ProfileState state;
    public final LiveData<?> source;
    public final int kind;

    public ProfileResultObserver(ProfileState state, LiveData<?> source, int kind) {
        this.state = state;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void onChanged(Result<?> result) {
        if (kind == 0) {
            // The source is removed before onResult runs, so a second value from the same call
            // never reaches it.
            state.userEvent.removeSource(source);
        } else {
            state.otpEvent.removeSource(source);
        }
        state.onResult(result, kind);
    }
}
