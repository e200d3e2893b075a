/*
 * Holds an instruction text and a save flag. saveForFuture has a setter but no getter here, so
 * other code can read it only through the field itself.
 */
package com.torlevex.api.model.config;


/**
 * A delivery instruction, predefined or written by the user.
 */
public class Instructions {
    private String instructionText;
    private boolean saveForFuture;

    public String getInstructionText() {
        return instructionText;
    }

    public void setInstructionText(String instructionText) {
        this.instructionText = instructionText;
    }

    public void setSaveForFuture(boolean saveForFuture) {
        this.saveForFuture = saveForFuture;
    }
}
