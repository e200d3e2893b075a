package com.pelrolia.sdk.domain.model.config;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The coupon types of the loyalty programme.
 */
public class LoyaltyCouponTagList extends ArrayList<LoyaltyCouponTagType> implements Serializable {
}
