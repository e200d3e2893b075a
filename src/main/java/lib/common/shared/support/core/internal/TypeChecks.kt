package lib.common.shared.support.core.internal

import com.torlevex.api.db.entity.menu.Customization
import com.torlevex.api.db.entity.menu.ProductDbDto

/**
 * The analytics variant of a product line: the title of its chosen variant (the selected item of
 * a bundle group or configurable product, from the saved customization when there is one), or ""
 * for a product without variants.
 */
object TypeChecks {

    @JvmStatic
    fun getItemVariant(product: ProductDbDto, customization: Customization?): String =
        try {
            CustomizationBuilder(product, customization, null, 0, false).build()
                .getcOnfigItemSelected()?.item?.title ?: ""
        } catch (e: Exception) {
            ""
        }

    @JvmStatic
    fun getVariant(product: ProductDbDto, customization: Customization?): String = getItemVariant(product, customization)
}
