/*
 * Declares adding and removing ValueConsumer<Configuration> listeners; implementations decide when
 * and how they are invoked.
 */
package lib.common.shared.support.core.internal;

import android.content.res.Configuration;

public interface ConfigurationListenerHost {
    void addOnConfigurationChangedListener(ValueConsumer<Configuration> listener);

    void removeOnConfigurationChangedListener(ValueConsumer<Configuration> listener);
}
