/*
 * Looks up a product's stored customization on whatever thread runs this Action and reports it
 * through the given MutableLiveData, wrapped in an Event; postValue lets that thread be a
 * background one. A stored row whose updatedAt matches the product's is posted as is. A stale row
 * posts an empty Event and starts two background tasks on the io scheduler. A missing row also
 * posts an empty Event but starts neither task.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.db.dao.CustomizationTableDao;
import com.torlevex.api.db.entity.menu.CustomizationTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.base.Event;

import io.reactivex.internal.observers.CallbackCompletableObserver;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.functions.Action;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.schedulers.Schedulers;

/** Task to check if customization exists in DB and handle sync */
public final class CustomizationSyncTask implements Action {

  public final HomeAddressPresenter model;
  public final ProductDbDto product;
  public final MutableLiveData liveData;

  public CustomizationSyncTask(
      HomeAddressPresenter model, ProductDbDto product, MutableLiveData liveData) {
    this.model = model;
    this.product = product;
    this.liveData = liveData;
  }

  @Override
  public void run() {
    CustomizationTable customization =
        model
            .parent
            .adpDataManager
            .getDBManager()
            .getCustomizationTableDao()
            .getCustomizationByPrimaryId(CheckoutManager.getProductKey(product));

    if (customization != null) {
      // Timestamps are compared ignoring case, so values that differ only in letter case count as
      // current.
      if (customization.getUpdatedAt().equalsIgnoreCase(product.getUpdatedAt())) {
        liveData.postValue(new Event<>(customization));
      } else {
        liveData.postValue(new Event<>(null));
        // Both tasks get the same presenter and product and run independently after the empty
        // Event is posted; their outcomes go to the ErrorConsumer and ActionDispatcher, not to
        // liveData.
        new CompletableFromAction(new CountryConfigTask(0, model, product))
            .subscribeOn(Schedulers.io())
            .subscribe(
                new CallbackCompletableObserver(
                    new ErrorConsumer(2), new ActionDispatcher(5)));
        new CompletableFromAction(new CartActionHandler2(3, model, product))
            .subscribeOn(Schedulers.io())
            .subscribe(
                new CallbackCompletableObserver(
                    new ErrorConsumer(2), new ActionDispatcher(5)));
      }
    } else {
      liveData.postValue(new Event<>(customization));
    }
  }
}
