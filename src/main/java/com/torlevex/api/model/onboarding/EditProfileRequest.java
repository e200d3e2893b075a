/*
 * Carries the single name value of an edit-profile request, set at construction or replaced later
 * with setName.
 */
package com.torlevex.api.model.onboarding;


/**
 * Body of the edit-profile call.
 */
public class EditProfileRequest {
    private String name;

    public EditProfileRequest(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
