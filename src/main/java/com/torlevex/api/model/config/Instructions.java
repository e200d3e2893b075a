package com.torlevex.api.model.config;


/**
 * A delivery instruction, predefined or written by the user.
 */
public class Instructions {
    private String instructionText;

    public String getInstructionText() {
        return instructionText;
    }

    public void setInstructionText(String instructionText) {
        this.instructionText = instructionText;
    }
}
