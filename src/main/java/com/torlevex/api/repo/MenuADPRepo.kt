/*
 * Implements the menu API contract by forwarding each request to the API client reached through
 * the injected ADPDataManager. There are two calling styles. Listener and LiveData methods enqueue
 * a call and hand the Result to the caller from a NetworkCallback. Observable-returning overloads
 * return the client's stream untouched for the caller to subscribe to. Every call walks the
 * nullable chain dataManager, apiManager, apiClient, so a missing link means no request is made
 * and the stream overloads return null. Fetching the category list also saves, in shared
 * preferences, the id of the category whose code matches the stored deals code.
 */
package com.torlevex.api.repo

import android.util.Log

import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.listener.apis.MenuApis
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.menu.BundleProductOptions
import com.torlevex.api.model.menu.CategoryAndTagModel
import com.torlevex.api.model.menu.CategoryModel
import com.torlevex.api.model.search.SearchResponse
import com.torlevex.api.model.search.SearchTagAndPopularModel
import com.torlevex.api.network.ADPDataManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper

import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.observable.ObservableDistinctUntilChanged
import lib.common.shared.support.core.internal.ErrorConsumer
import io.reactivex.functions.Function
import androidx.lifecycle.MutableLiveData
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

/**
 * Takes the data manager at construction and reads it again on every call, rather than caching the
 * client.
 */
class MenuADPRepo(AdpDataManager: ADPDataManager) : MenuApis {

    /**
     * Nullable holder for the constructor argument. The network methods reach it through safe
     * calls, but updateDealCategoryId uses !! and so throws if it is null.
     */
    private var dataManager: ADPDataManager? = null

    init {
        this.dataManager = AdpDataManager
    }

    /**
     * Adds nothing of its own: every argument is forwarded unchanged to the default implementation
     * inherited from MenuApis.
     */
    override fun getProductDetail(productId: Int, storeId: Int, brand: String?, country: String?, language: String?, 
                                  channel: String?, service: String?, cluster: String?, version: String?, 
                                  listener: ResponseListener<ProductDbDto>?) {
        return super.getProductDetail(productId, storeId, brand, country, language, channel, service, cluster, version, listener)
    }

    override fun getUpsellProducts(brand: String?, country: String?, language: String?,
                                   channel: String?, menuConfigId: String?, pageNumber: Int, 
                                   version: String?, listener: ResponseListener<SearchResponse>?) {
        TODO("Not yet implemented")
    }

    /**
     * Enqueues the paged category request and passes each Result that NetworkCallback delivers
     * through onResponse straight to listener.success, leaving any success or failure check to the
     * listener.
     */
    override fun getCategoryDetail(brand: String, country: String, language: String, channel: String, cluster: String, version: String, page: Int, pageSize: Int, listener: ResponseListener<CategoryModel>) {
        this.dataManager?.apiManager?.apiClient?.getCategoryDetail(brand, country, language,
                channel, cluster, version, page, pageSize)?.enqueue(object : NetworkCallback<CategoryModel>() {
            override fun onResponse(result: Result<CategoryModel>) {
                listener.success(result)
            }
        })
    }

    /**
     * Same flow as the overload above, but the request is keyed by menuConfigId instead of
     * country, channel, cluster and version.
     */
    override fun getCategoryDetail(brand: String, language: String, menuConfigId: String, page: Int, pageSize: Int, listener: ResponseListener<CategoryModel>) {
        this.dataManager?.apiManager?.apiClient?.getCategoryDetail(brand, language, menuConfigId, page,
                pageSize)?.enqueue(object : NetworkCallback<CategoryModel>() {
            override fun onResponse(result: Result<CategoryModel>) {
                listener.success(result)
            }
        })
    }

    override fun getFavoriteCatProducts(ids: String?, brand: String?, country: String?, language: String?,
                                        channel: String?, menuConfigId: String?, version: String?,
                                        listener: ResponseListener<SearchResponse>?) {
        this.dataManager?.apiManager?.apiClient?.getFavProductList(ids, brand, country, language, channel,
                menuConfigId, version)?.enqueue(object : NetworkCallback<SearchResponse>() {
            override fun onResponse(result: Result<SearchResponse>) {
                // A null listener leaves the response unused, though the request is still sent.
                if (listener != null) {
                    listener.success(result)
                }
            }
        })
    }

    /**
     * Returns the client's stream as is; nothing is subscribed here, so threading and error
     * handling are left to the caller.
     */
    override fun getFavoriteCatProducts(ids: String, brand: String, country: String, language: String, channel: String,
            menuConfigId: String, version: String): Observable<Result<SearchResponse>>? =
            this.dataManager?.apiManager?.apiClient?.getFavProductListObservable(ids, brand, country, language, channel, menuConfigId, version)

    /**
     * Differs from the overload above only by forwarding priceConfig as the last argument.
     */
    override fun getFavoriteCatProducts(ids: String, brand: String, country: String, language: String, channel: String,
            menuConfigId: String, version: String, priceConfig: String): Observable<Result<SearchResponse>>? =
            this.dataManager?.apiManager?.apiClient?.getFavProductListObservable(ids, brand, country, language, channel, menuConfigId, version, priceConfig)

    /**
     * Unlike the listener overload, this takes no pageSize, only the page number.
     */
    override fun getCategoryDetail(brand: String, language: String, menuConfigId: String, page: Int):
            Observable<Result<CategoryModel>>? = this.dataManager?.apiManager?.apiClient
                    ?.getCategoryDetail(brand, language, menuConfigId, page)


    override fun getProductDetail(productId: Int, storeId: Int, brand: String, country: String, language: String,
            channel: String, service: String, cluster: String, version: String): Observable<Result<ProductDbDto>>? =
            this.dataManager?.apiManager?.apiClient?.getProductDetail(productId, storeId, brand, country, language,
                    channel, service, cluster, version)

    /**
     * Here service is an Int, and menuConfigId replaces country, channel, cluster and version.
     */
    override fun getProductDetail(productId: Int, storeId: Int, brand: String, language: String,
                                  menuConfigId: String, service: Int): Observable<Result<ProductDbDto>>? =
            this.dataManager?.apiManager?.apiClient?.getProductDetail(productId, storeId, brand, language,
                    menuConfigId, service)

    /**
     * getUpsell takes service before menuConfigId, the reverse of this method's parameter order,
     * so the two are swapped when forwarding.
     */
    override fun getUpsellProducts(brand: String, country: String, language: String,
                                   channel: String, menuConfigId: String, service: String, version: String): Observable<Result<SearchResponse>>? =
            this.dataManager?.apiManager?.apiClient?.getUpsell(brand, country, language, channel, service,
                    menuConfigId, version)




    override fun getProductStep(productId: Int, bundleId: Int, stepId: Int, brand: String?,
            country: String?, language: String?,
            mutableLiveData: MutableLiveData<Result<List<BundleProductOptions>>>) {
        this.dataManager?.apiManager?.apiClient?.getProductStep(productId, bundleId, stepId, brand, country,
                language)?.enqueue(object : NetworkCallback<List<BundleProductOptions>>() {
            override fun onResponse(result: Result<List<BundleProductOptions>>) {
                // LiveData.setValue must run on the main thread; observers of mutableLiveData
                // receive every delivered Result through this call, failures included.
                mutableLiveData.setValue(result)
            }
        })
    }

    // Saves the id of the category whose code matches the stored deals code.
    private fun updateDealCategoryId(result: Result<CategoryAndTagModel>?) {
        // Returns early when the result, its data or the category list is null, or when the list
        // is empty, so the !! calls below cannot fail on those.
        if (result?.data?.categoryModels == null || result.data!!.categoryModels!!.size <= 0) return
        // The saving happens inside this key selector, which distinctUntilChanged calls once for
        // each emitted category.
        val rt = Function { categoryModel: CategoryModel? ->
            categoryModel?.let {
                val code = categoryModel.code
                // Compares case-insensitively against the stored deals code, which defaults to
                // "Deals" when none is stored; for example, a code of "DEALS" matches the default.
                // If several categories match, each one writes in turn and the last write wins.
                if (code.equals(dataManager!!.prefManager?.sharedPreferences?.getString("Deals", "Deals"), true)) {
                    dataManager!!.prefManager?.sharedPreferences?.edit()?.putInt("DEAL_CATEGORY_ID", categoryModel.id)?.apply()
                }
            }
        }
        // Iteration starts on the shared single scheduler, so the comparisons and preference
        // writes run off the caller's thread. Items then move to the main thread, where the empty
        // consumer discards them. Errors go to ErrorConsumer with a block that logs the message.
        ObservableDistinctUntilChanged(Observable.fromIterable(result.data!!.categoryModels!!), rt, ObjectHelper.equalsPredicate())
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { _categoryModel: CategoryModel? -> }, ErrorConsumer(0, { error: Throwable ->
                    Log.d("Error","updateDealCategoryId:Error ${error.message}")
                }), Functions.EMPTY_ACTION)
    }

    override fun getCategoryList(brand: String?, country: String?, language: String?,
                                 listener: ResponseListener<CategoryAndTagModel>) {
        this.dataManager?.apiManager?.apiClient?.getCategoryList(brand, country, language)?.enqueue(
                object : NetworkCallback<CategoryAndTagModel>() {
            override fun onResponse(result: Result<CategoryAndTagModel>) {
                // The listener is notified first, and the deals id is saved afterwards on a
                // background scheduler, so it may not be stored yet when the listener runs.
                listener.success(result)
                updateDealCategoryId(result)
            }
        })
    }
    /**
     * Takes no filter parameters; a null listener drops the response.
     */
    override fun getSearchTagAndPopular(listener: ResponseListener<SearchTagAndPopularModel>?) {
        this.dataManager?.apiManager?.apiClient?.getSearchTagAndPopular()?.enqueue(
                object : NetworkCallback<SearchTagAndPopularModel>() {
            override fun onResponse(result: Result<SearchTagAndPopularModel>) {
                if (listener != null) {
                    listener.success(result)
                }
            }
        })
    }
    override fun getSearchItemList(priceConfig: String, brand: String, country: String,
                                   language: String, channel: String,
                                   menuConfigId: String,
                                   version: String, query: String, page: Int, pageSize: Int,
                                   sortOrder: Int, listener: ResponseListener<SearchResponse>?) {
        // The client call takes menuConfigId and language ahead of brand, country and channel, so
        // the arguments are reordered from this method's own order, with sortOrder passed last.
        this.dataManager?.apiManager?.apiClient?.getSearchItemList(priceConfig, menuConfigId, language, brand, country, channel, version, query, page, pageSize, sortOrder)?.enqueue(object :
                NetworkCallback<SearchResponse>() {
            override fun onResponse(result: Result<SearchResponse>) {
                if (listener != null) {
                    listener.success(result)
                }
            }
        })
    }

    /**
     * Same as the overload above, but without sortOrder.
     */
    override fun getSearchItemList(priceConfig: String, brand: String, country: String,
                                   language: String, channel: String,
                                   menuConfigId: String,
                                   version: String, query: String, page: Int, pageSize: Int,
                                   listener: ResponseListener<SearchResponse>?) {
        this.dataManager?.apiManager?.apiClient?.getSearchItemList(priceConfig, menuConfigId, language, brand, country, channel, version, query, page, pageSize)?.enqueue(object :
                NetworkCallback<SearchResponse>() {
            override fun onResponse(result: Result<SearchResponse>) {
                if (listener != null) {
                    listener.success(result)
                }
            }
        })
    }
}
