package com.torlevex.api.model.onboarding;


/**
 * Body of the switch-country call: the country the user moves to.
 */
public class SwitchCountryModel {
    private String country;

    public SwitchCountryModel(String country) {
        this.country = country;
    }
}
