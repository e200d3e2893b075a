/*
 * Retrofit callback for a geocoding request: a response with results is filtered on the io
 * scheduler to those with a required address field and handed to CategoryLoadTask, which receives
 * resultLiveData; an empty or missing body posts an empty LocationData instead. The subscription
 * is stored in the repository's dialogState, so later responses dispose and replace it.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.model.geocoder.GeoCoderAddress;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.ArrayList;
import androidx.lifecycle.MutableLiveData;
import retrofit2.Callback;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.List;
import com.torlevex.api.model.geocoder.Result;
import retrofit2.Call;
import retrofit2.Response;

public final class GeoCoderCallback implements Callback<GeoCoderAddress> {
    public final AddressRepository presenter;
    public final MutableLiveData resultLiveData;

    public GeoCoderCallback(AddressRepository presenter,
                            MutableLiveData resultLiveData) {
        this.presenter = presenter;
        this.resultLiveData = resultLiveData;
    }

    @Override
    public void onResponse(Call<GeoCoderAddress> call, Response<GeoCoderAddress> response) {
        // Retrofit leaves the body null for unsuccessful HTTP responses, which falls through to
        // the empty result below.
        GeoCoderAddress geoCoderAddress = (GeoCoderAddress) response.body();
        if(geoCoderAddress != null && geoCoderAddress.getResults()!=null && geoCoderAddress.getResults().size() >0) {
            ArrayList stringList = new ArrayList<>();

            // Disposing the earlier subscription keeps a slower, older response from delivering
            // after a newer one.
            if (presenter.dialogState != null && !presenter.dialogState.isDisposed()) {
                presenter.dialogState.dispose();
            }

            // Results with a required address field are collected into one list on the
            // background scheduler before CategoryLoadTask receives them.
            final Single<List<Result>> single = Observable.fromIterable(geoCoderAddress.getResults())
                    .filter(result -> CheckoutUtils.INSTANCE.hasRequiredAddressField(result.getTypes()))
                    .toList()
                    .subscribeOn(Schedulers.io());

            // The whole address is kept so its first result can stand in when no result passes.
            ValueHolder holder = new ValueHolder();
            holder.value = geoCoderAddress;
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new CategoryLoadTask(GeoCoderCallback.this, stringList, holder, resultLiveData), new ErrorConsumer(2));
            single.subscribe(observer);
            // Stored so the next response, or other code holding the repository, can dispose it.
            presenter.dialogState = observer;

        }
        else {
            resultLiveData.setValue(new LocationData("",""));
        }
    }

    @Override
    public void onFailure(Call<GeoCoderAddress> call, Throwable t) {
        try {
            AnalyticsTracker3.trackApiError(0, t.getMessage(), call.request().url().toString());
            AnalyticsTracker.INSTANCE.trackApiError(0, t.getMessage(), call.request().url().toString());
        }catch (Exception exception){

        }
    }
}
