/*
 * Collects geocoder results into a list shared with the caller, falls back to an earlier geocoder
 * response when nothing was collected, then formats a full address and country code from the list
 * and posts them as LocationData.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.model.geocoder.GeoCoderAddress;
import com.torlevex.api.model.geocoder.Result;

import java.util.ArrayList;
import java.util.List;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.functions.Consumer;

public final class AddressResultsConsumer implements Consumer<List<Result>> {
  public final AddressViewModel viewModel;
  public final List<Result> results;
  public final ValueHolder response;
  public final MutableLiveData<LocationData> liveData;

  public AddressResultsConsumer(AddressViewModel viewModel,
                                ArrayList<Result> results,
                                ValueHolder response,
                                MutableLiveData<LocationData> liveData) {
    this.viewModel = viewModel;
    this.results = results;
    this.response = response;
    this.liveData = liveData;
  }

  @Override
  public final void accept(List<Result> accept) {
    // The list belongs to the caller, so entries from earlier calls stay and results.get(0) keeps
    // the first one ever added.
    results.addAll(accept);
    if (results.size() == 0) {
      // Needs response.value to be a GeoCoderAddress with at least one result; an empty input on a
      // fresh list yields a one-entry list.
      results.add(((GeoCoderAddress) response.value).getResults().get(0));
    }
    // The cast holds because the constructor only accepts an ArrayList.
    ArrayList<Result> resultList = (ArrayList<Result>) results;
    String addressString = CheckoutUtils.INSTANCE.formatFullAddress(CheckoutUtils.INSTANCE.getNeighborhoodName(resultList).toString(), results.get(0), resultList).toString();
    String countryCode = CheckoutManager.extractCountryCode(resultList);
    // postValue hands the value to the main thread, so accept may run on a background scheduler.
    liveData.postValue(new LocationData(addressString, countryCode));
  }
}
