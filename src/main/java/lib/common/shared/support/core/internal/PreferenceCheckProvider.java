/*
 * Exposes a static feature check through the preference manager singleton, and supplies a single
 * preference module in a fresh array on each call.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.data.preference.PrefManager;

public final class PreferenceCheckProvider implements ModuleProvider {
    public static boolean isFeatureEnabled() {
        PrefManager.getInstance();
        return PrefManager.isFeatureEnabled();
    }

    @Override
    public ModuleInfo[] getModules() {
        return new ModuleInfo[]{new PreferenceModule()};
    }
}
