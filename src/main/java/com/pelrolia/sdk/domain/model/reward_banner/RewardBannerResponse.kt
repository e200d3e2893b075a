/*
 * Holds banner data under the JSON keys "en" and "ar" and picks one of them by a locale string.
 */
package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName

data class RewardBannerResponse(
    @SerializedName("en")
    var englishHomeReward: RewardBannerLocalizedData? = null,
    @SerializedName("ar")
    var arabicHomeReward: RewardBannerLocalizedData? = null,
) {
    fun getLocalizedData(locale: String?): RewardBannerLocalizedData? {
        // The match is case-sensitive: only exactly "En" returns englishHomeReward, while "en",
        // null or any other value returns arabicHomeReward.
        return if (locale.equals("En", ignoreCase = false))
            englishHomeReward
        else
            arabicHomeReward
    }
}
