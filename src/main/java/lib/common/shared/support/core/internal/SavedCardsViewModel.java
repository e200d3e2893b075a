package lib.common.shared.support.core.internal;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.savedcards.SavedCard;
import com.torlevex.api.repo.SavedCardADPRepo;

import java.util.List;

public final class SavedCardsViewModel extends BaseViewModel {
    public final ScopedTaskHelper appState;
    /**
     * Filled from savedCards responses by loadSavedCards.
     */
    public final EventObserver<List<SavedCard>> savedCards = new EventObserver<>();
    public EventObserver<Event<Result<Boolean>>> deleteResult = new EventObserver<>();
    public final EventObserver<Event<OtpResponseData>> otpResult = new EventObserver<>();
    public EventObserver<Result<List<SavedCard>>> savedCardsResult = new EventObserver<>();
    public int count = 0;

    public SavedCardsViewModel(ScopedTaskHelper appState) {
        super(appState);
        this.appState = appState;
    }

    public final void loadSavedCards() {
        ScopedTaskHelper appState = this.appState;
        // Each call adds a new source to savedCards, so repeated calls keep earlier sources
        // attached.
        ResultLiveData responseObservable = new ResultLiveData<>();
        new SavedCardADPRepo(appState.services.apiService).getSavedCards(new LiveDataCallback(1, responseObservable));

        savedCards.addSource(responseObservable, new OrderDetailsObserver(this, 3));
    }


}
