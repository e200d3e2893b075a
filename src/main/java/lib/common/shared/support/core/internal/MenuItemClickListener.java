package lib.common.shared.support.core.internal;

import androidx.recyclerview.widget.DiffUtil;

import com.torlevex.api.db.entity.menu.ProductUiDto;

import java.util.Objects;

/**
 * The item comparer of the menu lists (MenuAdapter): rows are the same product when their product
 * ids match, and are redrawn when the row object changed.
 */
public final class MenuItemClickListener extends DiffUtil.ItemCallback<ProductUiDto> {

    @Override
    public boolean areItemsTheSame(ProductUiDto oldItem, ProductUiDto newItem) {
        return oldItem.getProductDbDto() != null && newItem.getProductDbDto() != null
                && oldItem.getProductDbDto().getId() == newItem.getProductDbDto().getId();
    }

    @Override
    public boolean areContentsTheSame(ProductUiDto oldItem, ProductUiDto newItem) {
        return Objects.equals(oldItem, newItem);
    }
}
