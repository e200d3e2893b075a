/*
 * Runs one of two jobs depending on which constructor filled its four shared fields. With category
 * lists, run adds one to a parent's product count for each child category, stores the list on the
 * CategoryAndTagModel and posts it. With geocoder inputs, accept merges the found results, falls
 * back to a held address's first result, and posts a LocationData built from a formatted address
 * and a country code. Each entry point casts the fields to its own constructor's types, so it must
 * only be used with the matching constructor.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.model.geocoder.GeoCoderAddress;
import com.torlevex.api.model.geocoder.Result;
import com.torlevex.api.model.menu.CategoryAndTagModel;
import com.torlevex.api.model.menu.CategoryModel;

import java.util.ArrayList;
import java.util.List;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MediatorLiveData;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;

public final class CategoryLoadTask implements Consumer, Action {
    // The geocoder constructor stores its callback, results and address holder in these same fields.
    public final List sourceCategories;
    /**
     * Holds the category List for run, or the GeoCoderCallback for accept.
     */
    public final Object allCategories;
    /**
     * Holds the CategoryAndTagModel for run, or the ValueHolder with a GeoCoderAddress for accept.
     */
    public final Object model;
    public final MutableLiveData liveData;

    public CategoryLoadTask(List sourceCategories, List allCategories, CategoryAndTagModel model, MediatorLiveData liveData) {
      this.sourceCategories = sourceCategories;
      this.allCategories = allCategories;
      this.model = model;
      this.liveData = liveData;
   }

    public CategoryLoadTask(GeoCoderCallback callback, ArrayList results, ValueHolder holder, MutableLiveData liveData) {
      this.allCategories = callback;
      this.sourceCategories = results;
      this.model = holder;
      this.liveData = liveData;
   }

    /**
     * Appends the found results to the shared list, so repeated calls keep adding to it.
     */
    @Override
    public final void accept(Object value) {
      List found = (List)value;
      GeoCoderCallback callback = (GeoCoderCallback)this.allCategories;
      callback.getClass();
      List results = (List)this.sourceCategories;
      results.addAll(found);
      // The fallback applies only while the list is still empty: it takes the first result of the
      // held GeoCoderAddress if there is one.
      if (results.size() == 0) {
         ValueHolder holder = (ValueHolder)this.model;
         if (holder.value != null && ((GeoCoderAddress)holder.value).getResults() != null && ((GeoCoderAddress)holder.value).getResults().size() > 0) {
            results.add((Result)((GeoCoderAddress)holder.value).getResults().get(0));
         }
      }

      ArrayList resultList = (ArrayList)results;
      // Needs at least one result by now, since the first one feeds the formatted address; the
      // list must be an ArrayList, as the geocoder constructor requires.
      String address = CheckoutUtils.INSTANCE.formatFullAddress(((StringBuilder) CheckoutUtils.INSTANCE.getNeighborhoodName(resultList)).toString(), (Result)results.get(0), resultList).toString();
      callback.presenter.getClass();
      String countryCode = CheckoutManager.extractCountryCode(resultList);
      LocationData location = new LocationData(address, countryCode);
      // postValue can be called off the main thread; observers receive the value later on the main
      // thread.
      this.liveData.postValue(location);
   }

    @Override
    public final void run() {
      int index = 0;
        List allCategories;
        // Compares every source against every category; e.g. two sources with parentId 5 raise a
        // count of 3 on category 5 to 5.
        while(true) {
         List source = (List)this.sourceCategories;
         int size = source.size();
         allCategories = (List)this.allCategories;
         if (index >= size) {
            break;
         }

         // Count each source category towards its parent's product count.
         for(int j = 0; j < allCategories.size(); ++j) {
            if (((CategoryModel)source.get(index)).getParentId() == ((CategoryModel)allCategories.get(j)).getId()) {
               CategoryModel parent = (CategoryModel)allCategories.get(j);
               int count = ((CategoryModel)allCategories.get(j)).getProductCount();
               ++count;
               parent.setProductCount(count);
            }
         }

         ++index;
      }

             // allCategories holds the full list cast on the last pass, now with the updated
             // counts.
             CategoryAndTagModel categoryAndTag = (CategoryAndTagModel)this.model;
             categoryAndTag.setCategoryModels(allCategories);
             ((MediatorLiveData)this.liveData).postValue(categoryAndTag);
    }
}
