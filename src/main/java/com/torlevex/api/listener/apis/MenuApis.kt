/*
 * Declares menu, category, product, upsell and search calls, mostly pairing an Observable of
 * Result with a callback form that reports to a ResponseListener. Members with a body here are
 * optional for implementers. Their defaults are empty, so unless an implementation overrides them
 * they do nothing and their listener or live data never hears back. Abstract members must be
 * supplied by every implementation.
 */
package com.torlevex.api.listener.apis

import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.menu.BundleProductOptions
import com.torlevex.api.model.menu.CategoryAndTagModel
import com.torlevex.api.model.menu.CategoryModel
import com.torlevex.api.model.search.SearchResponse
import com.torlevex.api.model.search.SearchTagAndPopularModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable

interface MenuApis {

    /**
     * Empty default. Brand, country and language are nullable here, so an override may receive
     * null.
     */
    fun getCategoryList(
        brand: String?,
        country: String?,
        language: String?,
        listener: ResponseListener<CategoryAndTagModel>
    ) {
    }

    /**
     * All parameters here are non-null Strings; the overload below adds a categoryId.
     */
    fun getFavoriteCatProducts(
        brand: String,
        country: String,
        language: String,
        channel: String,
        cluster: String,
        version: String,
        menuConfigId: String
    ): Observable<Result<SearchResponse>>?

    fun getFavoriteCatProducts(
        brand: String?,
        country: String?,
        language: String?,
        channel: String?,
        cluster: String?,
        version: String?,
        menuConfigId: String?,
        listener: ResponseListener<SearchResponse>?
    ) {
    }

    fun getFavoriteCatProducts(
        brand: String,
        country: String,
        language: String,
        channel: String,
        cluster: String,
        version: String,
        menuConfigId: String,
        categoryId: String
    ): Observable<Result<SearchResponse>>?

    fun getCategoryDetail(
        brand: String,
        language: String,
        menuConfigId: String,
        page: Int
    ): Observable<Result<CategoryModel>>?

    fun getCategoryDetail(
        brand: String,
        language: String,
        menuConfigId: String,
        page: Int,
        pageSize:Int,listener: ResponseListener<CategoryModel>
    ) {
    }

    /**
     * menuConfigId is an Int here, while the nine-argument overload also takes a String
     * menuConfigId1. Product detail comes back as ProductDbDto.
     */
    fun getProductDetail(
        productId: Int,
        menuConfigId: Int,
        brand: String,
        country: String,
        language: String,
        quantity: Int
    ): Observable<Result<ProductDbDto>>?

    fun getProductDetail(
        productId: Int,
        menuConfigId: Int,
        brand: String,
        country: String,
        language: String,
        channel: String,
        cluster: String,
        version: String,
        menuConfigId1: String
    ): Observable<Result<ProductDbDto>>?


    fun getProductDetail(
        productId: Int,
        menuConfigId: Int,
        brand: String?,
        country: String?,
        language: String?,
        channel: String?,
        cluster: String?,
        version: String?,
        menuConfigId1: String?,
        listener: ResponseListener<ProductDbDto>?) {
    }

    /**
     * Both upsell overloads are abstract, so every implementation supplies them. The callback one
     * names its ResponseListener liveData.
     */
    fun getUpsellProducts(
        brand: String,
        country: String,
        language: String,
        channel: String,
        cluster: String,
        version: String,
        productId: String
    ): Observable<Result<SearchResponse>>?


    /**
     * version is an Int here, unlike the String version used by the Observable overload above.
     */
    fun getUpsellProducts(
        brand: String?,
        country: String?,
        language: String?,
        channel: String?,
        cluster: String?,
        version: Int,
        menuConfigId: String?,liveData: ResponseListener<SearchResponse>?
    )

    /**
     * Takes no filters; the SearchTagAndPopularModel reaches the listener only.
     */
    fun getSearchTagAndPopular(listener: ResponseListener<SearchTagAndPopularModel>?)

    /**
     * Unlike the other getCategoryDetail overloads, this one takes country, channel, cluster and
     * version but no menuConfigId. Its default is empty.
     */
    fun getCategoryDetail(
        brand: String,
        country: String,
        language: String,
        channel: String,
        cluster: String,
        version: String,
        page: Int,
        pageSize: Int,
        listener: ResponseListener<CategoryModel>
    ) {
    }

    /**
     * This overload takes cluster and priceType, while the next takes menuConfigId in cluster's
     * place. Because both are Strings at the same position, only the presence of priceType selects
     * between them. A call without priceType lands on the menuConfigId overload.
     */
    fun getSearchItemList(
        priceConfig: String,
        brand: String,
        country: String,
        language: String,
        channel: String,
        cluster: String,
        version: String,
        query: String,
        page: Int,
        pageSize: Int,
        priceType: Int,
        listener: ResponseListener<SearchResponse>?
    ) {
    }
    fun getSearchItemList(
        priceConfig: String,
        brand: String,
        country: String,
        language: String,
        channel: String,
        menuConfigId: String,
        version: String,
        query: String,
        page: Int,
        pageSize: Int,
        listener: ResponseListener<SearchResponse>?
    ) {
    }
    /**
     * Bundle options for one slotIndex go into a MutableLiveData rather than a listener. The empty
     * default never sets it.
     */
    fun getProductStep(
        productId: Int,
        menuConfigId: Int,
        slotIndex: Int,
        country: String?,
        language: String?,
        brand: String?,
        liveData: MutableLiveData<Result<List<BundleProductOptions>>>
    ) {
    }
}
