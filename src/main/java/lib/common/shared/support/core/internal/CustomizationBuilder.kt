package lib.common.shared.support.core.internal

import com.sydevan.me.data.model.CustomizationData
import com.torlevex.api.db.entity.menu.Customization
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.model.menu.CustomizationDetailRawInterface
import com.torlevex.api.model.menu.Item
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected
import com.torlevex.api.model.menu.utils.configure.ConfigurableDetailHelperUtil

/**
 * Builds what a product's customization consists of (CustomizationData): its option rows and,
 * for a bundle group, the selected variant. With a saved [customization] the rows and the variant
 * are the customer's; without one they are the product's defaults. The rows are a new list, so a
 * caller may change it without touching the product.
 */
class CustomizationBuilder(
    private val product: ProductDbDto,
    private val customization: Customization?,
    private val extra: Any?,
    private val mode: Int,
    private val editing: Boolean
) {

    fun build(): CustomizationData {
        val saved = customization?.customizationUiDtoV1
        val rows = ArrayList<CustomizationDetailRawInterface>()
        if (saved != null) {
            saved.bundleProductOptions?.let { rows.addAll(it) }
            saved.configurableProductOptions?.let { rows.addAll(it) }
        } else {
            product.bundleProductOptions?.let { rows.addAll(it) }
            product.configurableProductOptions?.let { rows.addAll(it) }
        }

        val defaults = ConfigurableDetailHelperUtil()
        defaults.createRequireData(product)
        val selected: ConfigItemSelected = defaults.configItemSelected
        if (saved != null && !saved.selectedItem.isNullOrEmpty()) {
            selected.selectedItem = saved.selectedItem
            selected.item = product.itemsList?.firstOrNull { it.sku == saved.selectedItem }
        }

        val itemsBySku = HashMap<String, Item>()
        product.itemsList?.forEach { item -> item.sku?.let { itemsBySku[it] = item } }

        val data = CustomizationData()
        data.customizationData = rows
        data.setcOnfigItemSelected(selected)
        data.itemHashMap = itemsBySku
        return data
    }
}
