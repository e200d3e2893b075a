/*
 * Returns the WCDMA entries of a SignalStrength, filtered by the platform's
 * getCellSignalStrengths(Class), which needs API 29 or later.
 */
package lib.common.shared.support.core.internal;

import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;

import java.util.List;

public final class CellSignalUtils {
    public static List getWcdmaSignalStrengths(SignalStrength signalStrength) {
        return signalStrength.getCellSignalStrengths(CellSignalStrengthWcdma.class);
    }
}
