package com.pelrolia.sdk.domain.model.member.request;


/**
 * Body registering the user as a loyalty member.
 */
public class LoyaltyMemberRegisterRequestModel {
}
