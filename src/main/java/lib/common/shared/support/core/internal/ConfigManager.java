package lib.common.shared.support.core.internal;

import com.sydevan.me.nativedisplay.CTCheckLoyaltyModel;
import com.sydevan.me.nativedisplay.CTShowProgressiveMenuModel;
import com.torlevex.api.model.nativeDisplay.ICTNativeModel;

import java.util.ArrayList;

/**
 * Holds what the CleverTap native-display units brought (the home models, the loyalty check and
 * the progressive-menu switch) and the listener told when the user picks a new location.
 */
public final class ConfigManager {

    private static ConfigManager instance;

    /** Told when a delivery address or store has been picked. */
    public interface LocationListener {
        void onLocationChanged();
    }

    /** Whether the native-display units have arrived. */
    public final class NativeDisplay {
        public boolean isReady() {
            return !nativeModels.isEmpty() || loyaltyModel != null || progressiveMenuModel != null;
        }
    }

    /** The home models parsed from the native-display units. */
    public final ArrayList<ICTNativeModel> nativeModels = new ArrayList<>();
    public CTCheckLoyaltyModel loyaltyModel;
    public CTShowProgressiveMenuModel progressiveMenuModel;
    public final NativeDisplay nativeDisplay = new NativeDisplay();
    public LocationListener listener;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }
}
