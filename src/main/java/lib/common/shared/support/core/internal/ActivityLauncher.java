/*
 * Launches an activity-result request through a registry, using the request code that the registry
 * holds for this launcher's key, and can drop that key again with unregister. The key must already
 * map to a request code in the registry, or launch fails with an IllegalStateException.
 */
package lib.common.shared.support.core.internal;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ActivityLauncher extends ResultLauncher<Object> {
    public final androidx.activity.result.a registry;
    public final String key;
    public final IntentContract<Object, Object> contract;

    public ActivityLauncher(androidx.activity.result.a registry, String key, IntentContract<Object, Object> intentContract) {
        this.registry = registry;
        this.key = key;
        this.contract = intentContract;
    }

    @Override
    public final void launch2(Object obj) {
        androidx.activity.result.a resultRegistry = this.registry;
        LinkedHashMap keyToRequestCode = resultRegistry.b;
        String key = this.key;
        // Looks up the request code for this key; a missing entry means the launcher was never
        // registered or has been unregistered.
        Object requestCode = keyToRequestCode.get(key);
        IntentContract<Object, Object> contract = this.contract;
        if (requestCode != null) {
            int intValue = ((Number) requestCode).intValue();
            ArrayList launchedKeys = resultRegistry.d;
            // The key is recorded before dispatch and removed again if dispatch throws, so a
            // failed launch leaves no entry behind for this key.
            launchedKeys.add(key);
            try {
                resultRegistry.b(intValue, contract, obj);
            } catch (Exception e) {
                launchedKeys.remove(key);
                throw e;
            }
        } else {
            throw new IllegalStateException(("Attempting to launch an unregistered ActivityResultLauncher with contract " + contract + " and input " + obj + ". You must ensure the ActivityResultLauncher is registered before calling launch().").toString());
        }
    }

    public final void unregister() {
        this.registry.f(this.key);
    }
}
