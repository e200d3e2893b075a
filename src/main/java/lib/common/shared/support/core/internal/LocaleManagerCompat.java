/*
 * Casts the given object to LocaleManager, which exists only from Android API 33, and returns the
 * app or the system locale list.
 */
package lib.common.shared.support.core.internal;

import android.app.LocaleManager;
import android.os.LocaleList;

public final class LocaleManagerCompat {
  public static LocaleList getAppLocales(Object localeManager) {
    return ((LocaleManager) localeManager).getApplicationLocales();
  }

  public static LocaleList getSystemLocales(Object localeManager) {
    return ((LocaleManager) localeManager).getSystemLocales();
  }
}
