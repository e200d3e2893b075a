package lib.common.shared.support.core.internal;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.config.AddInstructionModel;
import com.torlevex.api.model.config.Instructions;

import java.util.ArrayList;
import java.util.List;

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

    /** Adds a typed instruction to the chips and posts the new model. */
    public void addInstruction(String text) {
        if (TextFormatUtils.isEmpty(text)) {
            return;
        }
        Instructions typed = new Instructions();
        typed.setInstructionText(text);
        addInstructionModel = repository.addInstruction(typed, currentInstructions());
        instructionsEvent.setValue(new Event<>(addInstructionModel));
    }

    public void selectInstruction(Instructions picked) {
        addInstructionModel = repository.addInstruction(picked, currentInstructions());
        instructionsEvent.setValue(new Event<>(addInstructionModel));
    }

    /** Removes the instruction the user added last (backspace on an empty field). */
    public void removeLastInstruction() {
        AddInstructionModel model = currentInstructions();
        List<Instructions> added = model.getUserAddedInstructions();
        if (added != null && !added.isEmpty()) {
            added.remove(added.size() - 1);
            instructionsEvent.setValue(new Event<>(model));
        }
    }

    public void setInstruction(String text) {
        instructions.setInstructionText(text);
    }

    /**
     * Shows the instructions as chips (initialView) or for editing: the predefined ones, less those
     * the user took, and the ones the user added, kept across the switch; with the config's
     * placeholder and note.
     */
    public void loadInstructions(long cartId, boolean initialView) {
        List<Instructions> added = addInstructionModel == null || addInstructionModel.getUserAddedInstructions() == null
                ? new ArrayList<>() : new ArrayList<>(addInstructionModel.getUserAddedInstructions());
        List<Instructions> predefined = predefinedInstructions();
        CheckoutManager.removeMatchingInstructions(predefined, added);
        AddInstructionModel model = new AddInstructionModel(
                predefined, added, initialView,
                PrefManager.getInstance().preferences.getBoolean("INSTRUCTION_FOR_FUTURE", false),
                PrefManager.getInstance().deliveryHintValue(), PrefManager.getInstance().deliveryHintTextValue());
        addInstructionModel = model;
        instructionsEvent.setValue(new Event<>(model));
    }

    private AddInstructionModel currentInstructions() {
        if (addInstructionModel == null) {
            addInstructionModel = new AddInstructionModel(predefinedInstructions(), new ArrayList<>(), false, false,
                    PrefManager.getInstance().deliveryHintValue(), PrefManager.getInstance().deliveryHintTextValue());
        }
        return addInstructionModel;
    }

    /** The instructions the country config offers, as chips. */
    private List<Instructions> predefinedInstructions() {
        List<Instructions> chips = new ArrayList<>();
        for (String text : PrefManager.getInstance().predefinedInstructionsValue()) {
            Instructions chip = new Instructions();
            chip.setInstructionText(text);
            chips.add(chip);
        }
        return chips;
    }
}
