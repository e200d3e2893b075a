/*
 * onResult copies one UserModel into the PrefManager given as target, picking it from the items
 * list by the index passed as value. run instead reads items as cache-clear request names,
 * performs and logs the matching clear actions for each, and finally stores the full list as JSON.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.MyFcmMessageListenerService;
import com.sydevan.me.data.preference.PrefManager;
import com.google.gson.Gson;
import com.torlevex.api.model.onboarding.UserModel;

import java.util.List;

/**
 * Runs one of two jobs depending on which method is called; target and items must have the types
 * that method casts to.
 */
public final class FcmCacheClearTask implements Runnable {
    public final Object target;
    public final Iterable items;

    public FcmCacheClearTask(Iterable source, Object target) {
        this.target = target;
        this.items = source;
    }

    /**
     * value must be an Integer index inside the list, e.g. 0 saves the first user; saveString and
     * saveInt take the value before the key, while saveBoolean takes the key first.
     */
    public void onResult(Object value) {
        PrefManager pref = (PrefManager) this.target;
        UserModel usr = (UserModel) ((List) items).get((Integer) value);
        pref.saveString(usr.getCartId(), "cart_id");
        pref.saveString(usr.getName(), "name");
        pref.saveString(usr.getEmail(), "email");
        pref.saveString(usr.getPhnNo(), "phone");
        pref.saveString(usr.getCountryCode(), "countryCode");
        String marketing = "SAVED_USER_CONSENT";
        // Any level of the consent chain may be null; a missing level stores false instead of
        // skipping the key, so an earlier consent value is overwritten either way.
        if (usr.getConsents() != null && usr.getConsents().getMarketing() != null && usr.getConsents().getMarketing().getAccepted() != null) {
            pref.saveBoolean(marketing, usr.getConsents().getMarketing().getAccepted());
        } else {
            pref.saveBoolean(marketing, false);
        }

        pref.saveInt(usr.getPhnVerified(), "phnVerified");
        pref.saveInt(usr.getEmailVerified(), "IS_EMAIL_VERIFIED");
        pref.saveString(usr.getMedium(), "medium");
        // USER_ID and LIGHTNING_PAY_BLOCKED_BY_CMS go straight through the preferences editor with
        // apply(), which commits to memory at once and writes to disk asynchronously.
        pref.preferences.edit().putString("USER_ID", usr.getId()).apply();
        pref.saveInt(0, "isGuest");
        pref.preferences.edit().putBoolean("LIGHTNING_PAY_BLOCKED_BY_CMS", usr.isBlockedLightningCms()).apply();
        pref.saveBoolean("userInfo", true);
    }

    @Override
    public void run() {
        List<String> clearRequest = (List<String>) this.items;
        // Names match case-sensitively; an unknown name triggers no action, yet it still ends up
        // in the saved JSON.
        for (String item : clearRequest) {
            // Home_DB, Menu_DB and Clear_Storage are logged through trackSilentPushNotification;
            // every other handled name goes through trackSilentPushFcm.
            switch (item) {
                case "Clear_Cache":
                    AnalyticsTracker3.trackSilentPushFcm(item, "background");
                    break;
                case "clear_store":
                    AnalyticsTracker3.trackSilentPushFcm(item, "background");
                    break;
                case "Home_DB":
                    AnalyticsTracker3.trackSilentPushNotification(item, "background");
                    break;
                case "Menu_DB":
                    AnalyticsTracker3.trackSilentPushNotification(item, "background");
                    break;
                case "Addresses":
                    MyFcmMessageListenerService.clearAddresses();
                    AnalyticsTracker3.trackSilentPushFcm(item, "background");
                    break;
                case "All_Preferences":
                case "User_Preferences":
                    MyFcmMessageListenerService.clearPreferences();
                    AnalyticsTracker3.trackSilentPushFcm(item, "background");
                    break;
                // Clear_Storage chains three actions in order: images, then the cart purge, then
                // preferences.
                case "Clear_Storage":
                    MyFcmMessageListenerService.clearImages();
                    MyFcmMessageListenerService.purgeCart();
                    MyFcmMessageListenerService.clearPreferences();
                    AnalyticsTracker3.trackSilentPushNotification(item, "background");
                    break;
                case "Cart_Purge":
                    MyFcmMessageListenerService.purgeCart();
                    AnalyticsTracker3.trackSilentPushFcm(item, "background");
                    break;
                case "clear_Image":
                    MyFcmMessageListenerService.clearImages();
                    AnalyticsTracker3.trackSilentPushFcm(item, "background");
                    break;
                case "Favourites":
                    AnalyticsTracker3.trackSilentPushFcm(item, "background");
                    break;
                case "clear_customization":
                    AnalyticsTracker3.trackSilentPushFcm(item, "background");
                    break;
            }
        }
        PrefManager prefManager = PrefManager.getInstance();
        // Runs after the loop, so this write follows any clearPreferences call made above; e.g. a
        // request list of Addresses and Cart_Purge is stored as that two-element JSON array.
        prefManager.saveCacheClearRequests(new Gson().toJson(clearRequest));
    }
}
