package lib.common.shared.support.core.internal;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.AddNumberRequest;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.savedcards.LightningPayCardStatus;
import com.torlevex.api.model.savedcards.SavedCard;
import com.torlevex.api.model.savedcards.SavedCardModel;
import com.torlevex.api.repo.ProfileAdpRepo;
import com.torlevex.api.repo.SavedCardADPRepo;

import java.util.List;

/**
 * View model of the saved cards screen: the user's cards, deleting one, switching Lightning Pay
 * (one-tap payment) for a card, and sending the code that verifies the user's number.
 */
public final class SavedCardsViewModel extends ViewModel {
    public final ScopedTaskHelper appState;
    public final ConfigSyncManager dataManager;
    /** The cards as last read. */
    public final MutableLiveData<List<SavedCard>> savedCards = new MutableLiveData<>();
    /** Why a call failed. */
    public final MutableLiveData<Event<FailureResponse>> failureEvent = new MutableLiveData<>();
    /** The code sent to verify the number. */
    public final MediatorLiveData<Event<OtpResponseData>> otpResult = new MediatorLiveData<>();
    /** The answer of the last Lightning Pay switch (the updated cards). */
    public MutableLiveData<Event<Result<List<SavedCard>>>> statusResult = new MutableLiveData<>();
    /** How the verification code is sent. */
    public String otpSource = "SMS";
    public String screenName;

    public SavedCardsViewModel(ScopedTaskHelper appState) {
        this.appState = appState;
        this.dataManager = appState.manager;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
        AnalyticsTracker3.sendEvent(new Bundle(), "ScreenView", screenName);
    }

    /** Reads the user's cards; they arrive in savedCards, a failure in failureEvent. */
    public void loadSavedCards() {
        new SavedCardADPRepo(dataManager.adpDataManager).getSavedCards(result -> {
            if (result != null && result.isSuccessful()) {
                SavedCardModel model = result.getData();
                savedCards.setValue(model == null ? null : model.getCards());
            } else {
                failureEvent.setValue(new Event<>(result == null ? null : result.getFailureResponse()));
            }
        });
    }

    /** Deletes a card; the answer arrives as one event. */
    public LiveData<Event<Result<Boolean>>> deleteCard(String token) {
        MutableLiveData<Event<Result<Boolean>>> answer = new MutableLiveData<>();
        new SavedCardADPRepo(dataManager.adpDataManager).deleteSaveCards(token, result -> answer.setValue(new Event<>(result)));
        return answer;
    }

    /** Turns Lightning Pay on (1) or off (0) for a card; the answer arrives in statusResult. */
    public LiveData<Event<Result<List<SavedCard>>>> changeLightningPayStatus(int status, String token) {
        MutableLiveData<Event<Result<List<SavedCard>>>> answer = new MutableLiveData<>();
        new SavedCardADPRepo(dataManager.adpDataManager).changeLightningPayStatus(new LightningPayCardStatus(status, token),
                result -> answer.setValue(new Event<>(result)));
        statusResult = answer;
        return answer;
    }

    /** Sends a code to the user's number to verify it; the code's data arrives in otpResult. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void sendOtp() {
        MediatorLiveData<Result<OtpResponseData>> result = new MediatorLiveData<>();
        new ProfileAdpRepo(dataManager.adpDataManager).addNumber(
                new AddNumberRequest(dataManager.prefManager.getDialCode(), dataManager.prefManager.getMobileNumber(),
                        dataManager.prefManager.getCountryCode(), 0), (MediatorLiveData) result);
        otpResult.addSource(result, new OtpResultObserver(this));
    }
}
