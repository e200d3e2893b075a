package lib.common.shared.support.core.internal

import com.sydevan.me.data.model.CustomizationData
import com.torlevex.api.db.entity.menu.Customization
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.model.menu.BundleProductOptions
import com.torlevex.api.model.menu.ConfigurableProductOption
import com.torlevex.api.model.menu.CustomizationDetailRawInterface
import com.torlevex.api.model.menu.Item
import com.torlevex.api.model.menu.ProductLinks
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected
import com.torlevex.api.model.menu.utils.configure.ConfigurableDetailHelperUtil

/**
 * Builds what a product's customization consists of (CustomizationData): its option rows and,
 * for a bundle group, the selected variant. With a saved [customization] the rows and the variant
 * are the customer's; without one they are the product's defaults. The rows are a new list, so a
 * caller may change it without touching the product. Configurable rows come before bundle rows.
 */
class CustomizationBuilder(
    @JvmField val product: ProductDbDto,
    private val customization: Customization?,
    private val extra: Any?,
    private val mode: Int,
    private val editing: Boolean
) {

    /** The product's full bundle steps by position; the rows shown may be edited copies of them. */
    @JvmField
    val actualProductsMap: HashMap<Int, CustomizationDetailRawInterface> = HashMap()

    /** The variant chosen; kept in step with the rows last priced by [calculatePrices]. */
    @JvmField
    var configItemSelected: ConfigItemSelected = ConfigItemSelected()

    fun build(): CustomizationData {
        val saved = customization?.customizationUiDtoV1

        val defaults = ConfigurableDetailHelperUtil()
        defaults.createRequireData(product)
        val selected: ConfigItemSelected = defaults.configItemSelected
        if (saved != null && !saved.selectedItem.isNullOrEmpty()) {
            selected.selectedItem = saved.selectedItem
            selected.item = product.itemsList?.firstOrNull { it.sku == saved.selectedItem }
        }
        // Variants by "sel1-sel2-sel3", as the radio rows look them up.
        selected.createHashMapForItems()
        product.itemsList?.forEach { item -> selected.hashMapForItems[variantKey(item)] = item }
        configItemSelected = selected

        // A bundle group's steps are those of its selected variant.
        val fullBundles: List<BundleProductOptions>? =
            if ("bundle_group".equals(product.typeId, ignoreCase = true))
                selected.item?.bundleProductOptions ?: product.bundleProductOptions
            else product.bundleProductOptions
        fullBundles?.forEach { option -> if (option != null) actualProductsMap[option.position] = option }

        val rows = ArrayList<CustomizationDetailRawInterface>()
        if (saved != null) {
            saved.configurableProductOptions?.let { rows.addAll(it) }
            saved.bundleProductOptions?.let { rows.addAll(it) }
        } else {
            product.configurableProductOptions?.let { rows.addAll(it) }
            fullBundles?.forEach { option -> if (option != null) rows.add(option.clone() as BundleProductOptions) }
        }

        val data = CustomizationData()
        data.customizationData = rows
        data.setcOnfigItemSelected(selected)
        data.itemHashMap = selected.hashMapForItems
        data.actualProductsMap = actualProductsMap
        return data
    }

    /** The product's variant with this sku, or null. */
    fun findItem(sku: String?): Item? = product.itemsList?.firstOrNull { it != null && it.sku == sku }

    /**
     * Copies the choices of [source] onto the steps of [target] with the same id and position:
     * each link's selected flag and quantity and its sub-options' flags, matched by id. A link the
     * source step lacks ends up unchosen; a step the source lacks is left as it is.
     */
    fun applySelections(target: List<BundleProductOptions?>?, source: List<BundleProductOptions?>?) {
        if (target == null || source == null) return
        for (step in target) {
            if (step == null) continue
            val from = source.firstOrNull { it != null && it.id == step.id && it.position == step.position }
            if (from == null || from === step) continue
            step.productLinksList?.forEach { link ->
                if (link == null) return@forEach
                val chosen = from.productLinksList?.firstOrNull { it != null && it.id == link.id }
                link.selected = chosen?.selected ?: 0
                link.selectionQty = chosen?.selectionQty ?: 0
                link.subOptionList?.forEach { sub ->
                    if (sub != null) sub.selected = chosen?.subOptionList?.firstOrNull { it != null && it.id == sub.id }?.selected ?: 0
                }
            }
        }
    }

    /**
     * Makes [options] (a newly selected variant's steps) the product's steps: the map of full steps
     * by position is replaced by them, and the rows to show, copies of them, are returned.
     */
    fun buildBundleOptions(options: List<BundleProductOptions?>?): List<CustomizationDetailRawInterface> {
        actualProductsMap.clear()
        val rows = ArrayList<CustomizationDetailRawInterface>()
        options?.forEach { option ->
            if (option == null) return@forEach
            actualProductsMap[option.position] = option
            rows.add(option.clone() as BundleProductOptions)
        }
        return rows
    }

    /**
     * The price of the rows as chosen, as CustomizeItemsFragmentMenu.updatePrices takes it: [0] the
     * total at the regular prices, [1] the total at the discounted ones (the same when nothing is
     * discounted). The base is the price of the variant the configurable rows pick (the cheapest
     * that fits when an option has no value chosen), else the product's. Each step adds its chosen
     * links (price times quantity, plus chosen sub-options); a step short of its minimum is
     * completed with its cheapest links.
     */
    fun calculatePrices(rows: ArrayList<*>?): ArrayList<Float> {
        var total = product.originalPrice
        var discounted = productPrice()
        val configRows = rows?.filterIsInstance<ConfigurableProductOption>().orEmpty()
        val items = product.itemsList?.filterNotNull().orEmpty()
        if (configRows.isNotEmpty() && items.isNotEmpty()) {
            val chosen = intArrayOf(-1, -1, -1, -1)
            var complete = true
            for (row in configRows) {
                val value = row.options?.lastOrNull { it != null && it.isSelected == 1 }
                if (row.selIndex in 1..3) {
                    if (value != null) chosen[row.selIndex] = value.id else complete = false
                }
            }
            val fitting = items.filter {
                (chosen[1] == -1 || it.sel1Value == chosen[1]) && (chosen[2] == -1 || it.sel2Value == chosen[2]) &&
                        (chosen[3] == -1 || it.sel3Value == chosen[3])
            }
            if (fitting.isNotEmpty()) {
                val cheapest = fitting.minByOrNull { itemPrice(it) }!!
                total = cheapest.finalPrice
                discounted = itemPrice(cheapest)
                if (complete) select(fitting.last())
            }
        }
        rows?.forEach { row ->
            if (row is BundleProductOptions) {
                val cost = stepCost(row)
                total += cost
                discounted += cost
            }
        }
        return arrayListOf(total, discounted)
    }

    private fun select(item: Item) {
        configItemSelected.item = item
        configItemSelected.selectedItem = item.sku
        configItemSelected.price = item.finalSpecialPrice
        configItemSelected.sel1Value = item.sel1Value
        configItemSelected.sel2Value = item.sel2Value
        configItemSelected.sel3Value = item.sel3Value
    }

    /** The cost of a step with its current picks, completed to its minimum with its cheapest links. */
    private fun stepCost(step: BundleProductOptions): Float {
        val links = step.productLinksList?.filterNotNull().orEmpty()
        var cost = 0f
        var picked = 0
        for (link in links) {
            val qty = linkQty(link)
            if (qty > 0) {
                cost += qty * (link.price + subPrice(link))
                picked += qty
            }
        }
        val need = step.minimumQty - picked
        if (need > 0) {
            val stepper = "stepper".equals(step.type, ignoreCase = true)
            val units = ArrayList<Float>()
            for (link in links) {
                val qty = linkQty(link)
                // A stepper link takes more units up to its own maximum; other links are picked once.
                val room = if (stepper) (if (link.maximum > 0) link.maximum - qty else need) else (if (qty == 0) 1 else 0)
                repeat(minOf(room, need).coerceAtLeast(0)) { units.add(link.price + subPrice(link)) }
            }
            cost += units.sorted().take(need).sum()
        }
        return cost
    }

    /** Units of a link taken: its quantity, or one when it is just marked chosen. */
    private fun linkQty(link: ProductLinks): Int =
        if (link.selectionQty > 0) link.selectionQty else if (link.selected == 1) 1 else 0

    /** The chosen sub-options' price; with none chosen, the cheapest one must be taken. */
    private fun subPrice(link: ProductLinks): Float {
        val subs = link.subOptionList?.filterNotNull().orEmpty()
        if (subs.isEmpty()) return 0f
        val chosen = subs.filter { it.selected == 1 }
        if (chosen.isNotEmpty()) return chosen.sumOf { it.price.toDouble() }.toFloat()
        return subs.minOf { it.price }
    }

    private fun itemPrice(item: Item): Float = if (item.finalSpecialPrice > 0f) item.finalSpecialPrice else item.finalPrice

    private fun productPrice(): Float = if (product.specialPrice > 0f) product.specialPrice else product.originalPrice

    private fun variantKey(item: Item): String = "${item.sel1Value}-${item.sel2Value}-${item.sel3Value}"
}
