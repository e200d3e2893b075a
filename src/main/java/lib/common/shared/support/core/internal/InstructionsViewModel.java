package lib.common.shared.support.core.internal;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.config.AddInstructionModel;
import com.torlevex.api.model.config.Instructions;

/**
 * Base of the app's view models. It holds the repository the screen works through (a
 * CheckoutManager or one of its subclasses), the failure events every screen shows, and the
 * order-instructions state shared by the cart and the checkout: the instructions the user is
 * editing and the chips model built from them.
 */
public class InstructionsViewModel extends ViewModel {

    public final CheckoutManager repository;

    /** The instruction being written or picked; its save-for-future flag goes with the order. */
    public Instructions instructions = new Instructions();

    /** The chips model: the predefined instructions and the ones the user added. */
    public AddInstructionModel addInstructionModel;

    /** A new chips model for the screen to draw. */
    public final MutableLiveData<Event<AddInstructionModel>> instructionsEvent = new MutableLiveData<>();

    /** A failed request, shown once by the screen. */
    public final MutableLiveData<Event<FailureResponse>> failureEvent = new MutableLiveData<>();

    public InstructionsViewModel(CheckoutManager repository) {
        this.repository = repository;
    }

    /** The app language the requests and labels use, "En" or "Ar". */
    public String getLanguage() {
        return PrefManager.getInstance().getLanguage();
    }
}
