/*
 * Reacts to the result of an address delete request for the one item id held by the observer. A
 * successful result publishes a SUCCESS result carrying that id to the view model's delete result,
 * then starts a repository action for the same id off the main thread. A failed result instead
 * publishes the failure response wrapped in a one-shot event.
 */
package lib.common.shared.support.core.internal;

import io.reactivex.schedulers.Schedulers;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import androidx.lifecycle.Observer;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.Completable;

public final class AddressDeleteResultObserver implements Observer {
    public final String itemId;
    public final AddressViewModel viewModel;

    public AddressDeleteResultObserver(AddressViewModel viewModel, String itemId) {
        this.viewModel = viewModel;
        this.itemId = itemId;
    }

    @Override
    public final void onChanged(Object object) {
        Result result = (Result) object;
        AddressViewModel viewModel = this.viewModel;
        viewModel.getClass();
        if (result.isSuccessful()) {
            Result.Status status = Result.Status.SUCCESS;
            String str = this.itemId;
            viewModel.deleteResult.setValue(new Result<>(str, status));
            AddressRepository addressRepository = viewModel.addressRepository;
            addressRepository.getClass();
            // The action runs on the io scheduler and its completion is delivered on the main
            // thread, so deleteResult is already set before the action finishes.
            Completable singleOn = new CompletableFromAction(new CartActionHandler2(5, addressRepository, str)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            ActionDispatcher dispatcher = new ActionDispatcher(5);
            final ErrorConsumer consumer = new ErrorConsumer(2);
            // The observer takes the error consumer first and the completion action second.
            final CallbackCompletableObserver callbackCompletableObserver = new CallbackCompletableObserver(consumer, dispatcher);
            singleOn.subscribe(callbackCompletableObserver);
            return;
        }
        viewModel.failureEvent.setValue(new Event<FailureResponse>(result.getFailureResponse()));
    }
}
