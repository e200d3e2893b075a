/*
 * Holds what the checkout instruction row shows: the predefined and user-added Instructions lists,
 * two view flags, and placeholder and note text. As an ICartItem it can sit in a list of cart rows
 * and report a fixed view type. It is a mutable bean with no validation.
 */
package com.torlevex.api.model.config;

import com.torlevex.api.model.ICartItem;
import java.util.List;

/**
 * Instructions to show at checkout: the predefined ones, those the user added, and the input hints.
 */
public class AddInstructionModel implements ICartItem {
    private List<Instructions> preFetchedInstructions;
    private List<Instructions> userAddedInstructions;
    private boolean isInitialView;
    private boolean isSaveForFuture;
    private String instructionPlaceholder;
    private String instructionNote;

    /**
     * Takes all six values at once and keeps the list references it is given, so later changes the
     * caller makes to those lists show in this model. Null is accepted for every argument.
     */
    public AddInstructionModel(List<Instructions> preFetchedInstructions, List<Instructions> userAddedInstructions, boolean isInitialView, boolean isSaveForFuture, String instructionPlaceholder, String instructionNote) {
        this.preFetchedInstructions = preFetchedInstructions;
        this.userAddedInstructions = userAddedInstructions;
        this.isInitialView = isInitialView;
        this.isSaveForFuture = isSaveForFuture;
        this.instructionPlaceholder = instructionPlaceholder;
        this.instructionNote = instructionNote;
    }

    public List<Instructions> getPreFetchedInstructions() {
        return preFetchedInstructions;
    }

    public void setPreFetchedInstructions(List<Instructions> preFetchedInstructions) {
        this.preFetchedInstructions = preFetchedInstructions;
    }

    public List<Instructions> getUserAddedInstructions() {
        return userAddedInstructions;
    }

    public void setUserAddedInstructions(List<Instructions> userAddedInstructions) {
        this.userAddedInstructions = userAddedInstructions;
    }

    public boolean isInitialView() {
        return isInitialView;
    }

    public void setInitialView(boolean isInitialView) {
        this.isInitialView = isInitialView;
    }

    public boolean isSaveForFuture() {
        return isSaveForFuture;
    }

    public void setSaveForFuture(boolean isSaveForFuture) {
        this.isSaveForFuture = isSaveForFuture;
    }

    public String getInstructionPlaceholder() {
        return instructionPlaceholder;
    }

    public void setInstructionPlaceholder(String instructionPlaceholder) {
        this.instructionPlaceholder = instructionPlaceholder;
    }

    public String getInstructionNote() {
        return instructionNote;
    }

    public void setInstructionNote(String instructionNote) {
        this.instructionNote = instructionNote;
    }

    @Override
    public int getItemViewType() {
       // Every instance returns the same constant view type 7 to ICartItem callers, whatever its
       // fields hold.
       return 7;
    }
}
