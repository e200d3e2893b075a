/*
 * Serves both as an RxJava observer of combined menu-price and category results and as a response
 * listener for cart validation. Both fields are typed Any and cast at each use. The first
 * constructor takes the holder and the LiveData that results go to: onNext needs holder to be a
 * CartViewModel, success needs a CartHolder, and both need a MutableLiveData. The second
 * constructor instead stores a RoomDatabase and an empty set that compares its elements by
 * identity.
 */
package lib.common.shared.support.core.internal

import androidx.room.RoomDatabase
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.cartModel.FreeItems
import com.torlevex.api.model.dpod.MenuPriceModel
import com.torlevex.api.model.dpod.MenuPriceModelListWithCategory
import com.torlevex.api.model.menu.CategoryModel
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Objects
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class MenuResultObserver : Observer<Any>, ResponseListener<CartValidationResModel> {
    val resultLiveData: Any?
    val holder: Any?
    constructor(holder: Any?, liveData: MutableLiveData<Any?>?) : super() {
        resultLiveData = liveData
        this.holder = holder
    }

    constructor(database: RoomDatabase) {
        resultLiveData = database
        holder = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
    }

    public override fun onComplete() { }
    public override fun onError(th: Throwable) { }
    /**
     * Posts free items only when both results carry data. Otherwise a category failure is reported
     * before a menu-price failure, and when neither result has data or a failure, nothing is
     * posted. Using postValue lets this run off the main thread.
     */
    public override fun onNext(value: Any) {
        val menuPriceModelListWithCategory = value as MenuPriceModelListWithCategory
        val cartViewModel = this.holder as CartViewModel
        if (((menuPriceModelListWithCategory.menuPriceModelListResult != null) && (menuPriceModelListWithCategory.menuPriceModelListResult.getData() != null)) && (menuPriceModelListWithCategory.categoryModelResult != null) && (menuPriceModelListWithCategory.categoryModelResult.getData() != null)) {
            val event = Event(this.prepareFreeItemsData((menuPriceModelListWithCategory.categoryModelResult.getData()) as CategoryModel?, menuPriceModelListWithCategory.menuPriceModelListResult.getData() as List<MenuPriceModel>))
            (this.resultLiveData as MutableLiveData<Any?>).postValue(event)
        } else if ((menuPriceModelListWithCategory.categoryModelResult != null) && (menuPriceModelListWithCategory.categoryModelResult.getFailureResponse() != null)) {
            cartViewModel.failureLiveData.postValue(Event(menuPriceModelListWithCategory.categoryModelResult.getFailureResponse()))
        } else if ((menuPriceModelListWithCategory.menuPriceModelListResult != null) && (menuPriceModelListWithCategory.menuPriceModelListResult.getFailureResponse() != null)) {
            cartViewModel.failureLiveData.postValue(Event(menuPriceModelListWithCategory.menuPriceModelListResult.getFailureResponse()))
        }
    }
    public override fun onSubscribe(disposable: Disposable) {}
    /**
     * The cart's updated-at time is refreshed only for a successful result with data, but the
     * result itself, even null, is always set on the LiveData; setValue must run on the main
     * thread.
     */
    public override fun success(result: Result<CartValidationResModel>?) {
        if (result != null && result.isSuccessful() && result.getData() != null) {
            (this.holder as CartHolder).cart.host.updateCartUpdatedAt((result.getData() as CartValidationResModel).getCartUpdatedAt())
        }
        (this.resultLiveData as MutableLiveData<Any?>).setValue(result)
    }
    /**
     * Maps every product of the category against the price list, then hands the category's product
     * list to the FreeItems; a null or empty category gives an empty FreeItems.
     */
    private fun prepareFreeItemsData(categoryModel: CategoryModel?, list: List<MenuPriceModel>): FreeItems {
        Objects.requireNonNull((this.holder as CartViewModel).freeItemsHelper)
        val freeItems = FreeItems()
        if (categoryModel != null && categoryModel.products != null && categoryModel.products.size > 0) {
            for (productDbDto in categoryModel.products) {
                Objects.requireNonNull(ProductMapper.instance())
                ProductMapper.mapProduct(productDbDto, list)
            }
            freeItems.enFreeItemDbDtoList = categoryModel.products
        }
        return freeItems
    }
}
