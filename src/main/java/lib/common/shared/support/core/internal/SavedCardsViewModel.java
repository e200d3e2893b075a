package lib.common.shared.support.core.internal;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.savedcards.SavedCard;
import com.torlevex.api.repo.SavedCardADPRepo;

import java.util.List;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

public final class SavedCardsViewModel extends BaseViewModel {
    public final ScopedTaskHelper appState;
    /**
     * Filled from savedCards responses by loadSavedCards.
     */
    public final MediatorLiveData<List<SavedCard>> savedCards = new MediatorLiveData<>();
    public MediatorLiveData<Event<Result<Boolean>>> deleteResult = new MediatorLiveData<>();
    public final MediatorLiveData<Event<OtpResponseData>> otpResult = new MediatorLiveData<>();
    public MediatorLiveData<Result<List<SavedCard>>> savedCardsResult = new MediatorLiveData<>();
    public int count = 0;

    public SavedCardsViewModel(ScopedTaskHelper appState) {
        super(appState);
        this.appState = appState;
    }

    public final void loadSavedCards() {
        ScopedTaskHelper appState = this.appState;
        // Each call adds a new source to savedCards, so repeated calls keep earlier sources
        // attached.
        MutableLiveData responseObservable = new MutableLiveData<>();
        new SavedCardADPRepo(appState.services.apiService).getSavedCards(new LiveDataCallback(1, responseObservable));

        savedCards.addSource(responseObservable, new OrderDetailsObserver(this, 3));
    }


}
