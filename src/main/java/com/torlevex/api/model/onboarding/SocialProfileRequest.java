package com.torlevex.api.model.onboarding;


/**
 * Body of the create-profile call after a social sign-in.
 */
public class SocialProfileRequest {
}
