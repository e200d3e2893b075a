/*
 * Consumer that appends each emitted list to the shared validations list. indexOf returns the
 * boxed position of a CountrySpecificValidation in that list, or -1 when it is absent.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.model.config.CountrySpecificValidation;

import java.util.List;
import io.reactivex.functions.Consumer;

public final class CountryValidationCollector implements Consumer
  {
    public final List validations;

    public CountryValidationCollector(List validations)
    {
      this.validations = validations;
    }

    public Object indexOf(Object ec)
    {
      return validations.indexOf((CountrySpecificValidation) ec);
    }

    @Override
    public void accept(Object rx)
    {
      validations.addAll((List) rx);
    }
  }
