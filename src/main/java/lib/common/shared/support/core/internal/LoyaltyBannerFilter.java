/*
 * Predicate over home Medium banners. It keeps a loyalty banner (flag 1) only when the user is not
 * marked loyalty-qualified in preferences or has no active loyalty campaigns.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.viewholders.HomeExclusiveOfferAdapter;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.torlevex.api.model.homeresponse.Medium;

import java.util.function.Predicate;

public final class LoyaltyBannerFilter implements Predicate {
    public final boolean test(Object obj) {
        Medium medium = (Medium) obj;
        int i = HomeExclusiveOfferAdapter.INITIAL_VALUE;
        // Banners without the flag value 1 always fail the test.
        return medium.getLoyaltyBanner().intValue() == 1 && (!PrefManager.getInstance().sharedPreferences.getBoolean("Loyalty_user_qualtified", false) || LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().getActiveCampaignsData().size() < 1);
    }
}
