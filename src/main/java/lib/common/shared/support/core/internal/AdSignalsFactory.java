/*
 * Builds ad-selection signals that hold an empty JSON object, for calls that have no signals to
 * pass.
 */
package lib.common.shared.support.core.internal;

import android.adservices.common.AdSelectionSignals;

public final class AdSignalsFactory {

    public static AdSelectionSignals createEmpty() {
        return AdSelectionSignals.fromString("{}");
    }
}
