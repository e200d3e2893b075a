package com.pelrolia.sdk.domain.model.reward_banner;

import java.util.ArrayList;

/**
 * The how-it-works steps of the loyalty programme.
 */
public class LoyaltyFaqList extends ArrayList<LoyaltyFaqListItem> {
}
