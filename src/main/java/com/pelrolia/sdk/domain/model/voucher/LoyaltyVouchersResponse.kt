/*
 * Gson model pairing a voucher list with a nullable next-page flag.
 */
package com.pelrolia.sdk.domain.model.voucher

import com.google.gson.annotations.SerializedName
import com.pelrolia.sdk.domain.model.reward_history.Voucher

import java.util.ArrayList

/**
 * Either field stays null when its JSON key is absent; vouchers is a var, so it can be replaced
 * after parsing.
 */
data class LoyaltyVouchersResponse(@SerializedName("isNextPage") val isNextPage : Boolean?,
                                   @SerializedName("vouchers") var vouchers: ArrayList<Voucher>?)
