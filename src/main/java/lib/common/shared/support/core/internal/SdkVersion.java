package lib.common.shared.support.core.internal;

import android.os.ext.SdkExtensions;

/**
 * Holds only a static lookup that reports the SDK extension level of the device.
 */
public final class SdkVersion {

  // 1000000 is the AdServices SDK extension.
  public static int getSdkVersion() {
    return SdkExtensions.getExtensionVersion(1000000);
  }
}
