package com.torlevex.api.model.onboarding;


/**
 * Body of the switch-country call.
 */
public class SwitchCountryModel {
}
