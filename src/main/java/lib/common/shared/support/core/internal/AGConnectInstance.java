/*
 * Gives access to named service instances kept in InstanceRegistry. getInstance looks up the
 * current name, and initialize builds the first instance from the context's service options.
 */
package lib.common.shared.support.core.internal;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public abstract class AGConnectInstance {
    public static AGConnectInstance getInstance() {
        // A null current name falls back to the default instance name.
        String str = InstanceRegistry.currentInstanceName;
        if (str == null) {
            str = "DEFAULT_INSTANCE";
        }
        return InstanceRegistry.getInstance(str);
    }

    public static void initialize(Context context) {
        Log.i("AGConnectInstance", "AGConnectInstance#initialize");
        ArrayList callbacks = InstanceRegistry.initCallbacks;
        // The class lock keeps the size check and the setup together, so two concurrent calls
        // cannot both see an empty registry; later calls only log.
        synchronized (InstanceRegistry.class) {
            Log.w("AGC_Instance", "agc sdk initialize");
            if (InstanceRegistry.instances.size() > 0) {
                Log.w("AGC_Instance", "Repeated invoking initialize");
            } else {
                InstanceRegistry.initialize(context, ServiceOptions.fromContext(context));
            }
        }
    }

    public abstract Context getContext();

    public abstract ServiceConfig getConfig();
}
