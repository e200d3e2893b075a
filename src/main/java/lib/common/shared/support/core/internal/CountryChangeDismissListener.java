/*
 * Reports analytics when the country-change dialog is dismissed: a country-change event marked
 * "Outside" while the shared flag is unset, then a location event in every case.
 */
package lib.common.shared.support.core.internal;

import android.content.DialogInterface;

import com.torlevex.api.model.config.CountrySpecificValidation;

/**
 * Country Change Dialog dismiss listener
 */
public final class CountryChangeDismissListener implements DialogInterface.OnDismissListener {
  public final String source;
  public final CountrySpecificValidation validation;
  /**
   * A one-element array, so the creator can set changedFlags[0] after construction; it is read
   * only at dismiss time.
   */
  public final boolean[] changedFlags;

  public CountryChangeDismissListener(boolean[] changedFlags, String source,
                                      CountrySpecificValidation validation) {
    this.changedFlags = changedFlags;
    this.source = source;
    this.validation = validation;
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    if (!changedFlags[0]) {
      AnalyticsTracker3.trackCountryChange(source, validation.getCountry(), "Outside");
    }
      // Runs whether or not the flag is set; source is passed as both the second and fifth
      // argument.
      AnalyticsTracker.INSTANCE.trackLocation(
            "UseMyLocation",
            source,
            "Change country popup-click",
            validation.getCountry(),
            source,
            null,
            false,
            null,
            null,
            null,
            null);
    }
  }
