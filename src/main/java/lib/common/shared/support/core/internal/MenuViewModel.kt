package lib.common.shared.support.core.internal

import androidx.lifecycle.MutableLiveData
import com.sydevan.me.data.preference.PrefManager
import com.torlevex.api.db.entity.menu.ProductUiDto
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.dpod.PriceConfigModel
import com.torlevex.api.model.search.SearchResponse
import com.torlevex.api.repo.DPODAdpRepo
import com.torlevex.api.repo.MenuADPRepo
import java.util.Locale

/**
 * The menu search screen's view model: runs keyword searches of the menu (GET
 * menu-service/v20/menu/product/search) priced with the saved price config, one page at a time.
 */
class MenuViewModel(@JvmField val menuRepository: ProductCartHelper) : InstructionsViewModel(menuRepository) {

    /**
     * Searches [keyword] priced with [priceConfig], [PAGE_SIZE] products from offset [skip], and
     * puts the SearchResponse (its products wrapped for the list) into [result]; a failed search
     * puts null there and its failure into failureEvent.
     */
    @JvmOverloads
    fun searchMenu(result: MutableLiveData<Any>, priceConfig: PriceConfigModel, keyword: String, skip: Int = 0) {
        val repository = menuRepository
        MenuADPRepo(repository.context.adpDataManager).getSearchItemList(
            priceConfig.getPriceConfig(), brand,
            PrefManager.getCountry().uppercase(Locale.getDefault()), repository.language, "app",
            repository.menuConfigId.orEmpty(), "v20", keyword, skip, PAGE_SIZE,
            ResponseListener<SearchResponse> { response ->
                val searchResponse = response.data
                if (response.isSuccessful && searchResponse != null) {
                    val products = ArrayList<ProductUiDto>()
                    searchResponse.getmProductList()?.forEach { product ->
                        // The first listed category is the one the product opens in.
                        if (product.categories != null && product.categories.size > 0) product.catId = product.categories[0]
                        product.setmServiceModeList(ProductCartHelper.getServiceModes(product.services))
                        products.add(ProductUiDto().apply { productDbDto = product })
                    }
                    searchResponse.setmProductUiDtos(products)
                    result.value = searchResponse
                } else {
                    if (response.failureResponse != null) failureEvent.value = Event(response.failureResponse)
                    result.value = null
                }
            })
    }

    /**
     * Searches with the saved price config when it is still valid; otherwise fetches the menu
     * config for the saved store first, saves it and searches with it.
     */
    fun searchWithMenuConfig(result: MutableLiveData<Any>, keyword: String) {
        val repository = menuRepository
        val priceConfig = repository.priceConfig
        if (priceConfig != null && CheckoutManager.isPriceConfigValid(priceConfig)) {
            searchMenu(result, priceConfig, keyword)
            return
        }
        val address = repository.context.prefManager.getSavedAddress()
        // Store of the selected store first, then the store of the delivery address
        val storeId = if (address != null && address.store != null) address.store.storeId
            else if (address != null && address.address != null) address.address.storeId
            else 0
        DPODAdpRepo(repository.context.adpDataManager).hitMenuConfigApi(
            storeId, repository.getAddressTypeLabel(address).orEmpty(),
            ResponseListener<PriceConfigModel> { response: Result<PriceConfigModel> ->
                val config = response.data
                if (response.isSuccessful && config != null) {
                    repository.savePriceConfig(config)
                    searchMenu(result, config, keyword)
                } else {
                    if (response.failureResponse != null) failureEvent.value = Event(response.failureResponse)
                    result.value = null
                }
            })
    }

    /** The brand the menu requests name: the one in the app's scanner config, upper-case as the menu API takes it. */
    private val brand: String
        get() = CheckoutUtils.buildQrScannerConfig(null, null)["BRAND"].toString().uppercase(Locale.ROOT)

    companion object {
        /** Products per search page. */
        const val PAGE_SIZE = 20
    }
}
