package lib.common.shared.support.core.internal;

import com.torlevex.api.db.entity.menu.ProductUiDto;
import com.torlevex.api.model.dpod.MenuPriceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Orders the rows of a menu category: its products first (by position, the ones of the picked
 * categories ahead), then its sub-categories — those served in the current order mode, those
 * served only in other modes, and last those closed at this hour. Rows whose id is in
 * {@code excludedIds} are left out; with {@code prices} the products take the store's prices.
 */
public final class ProductSorter {

    private ProductSorter() {
    }

    public static ArrayList<ProductUiDto> sort(List<ProductUiDto> products, Set<Integer> selectedCategoryIds,
                                               Set<Integer> excludedIds, Set<Integer> timedProductIds,
                                               List<ProductUiDto> subCategoriesInMode,
                                               List<ProductUiDto> subCategoriesOtherModes,
                                               List<ProductUiDto> subCategoriesClosed,
                                               List<MenuPriceModel> prices) {
        ArrayList<ProductUiDto> sorted = new ArrayList<>();
        ArrayList<ProductUiDto> items = new ArrayList<>();
        for (ProductUiDto row : products) {
            // Sub-category rows come from the three lists below.
            if (row == null || row.getProductDbDto() == null
                    || "SUB_CATEGORY".equalsIgnoreCase(row.getProductDbDto().getTypeId())) {
                continue;
            }
            if (prices != null) {
                MenuPriceHelper.updatePrices(row.getProductDbDto(), prices);
            }
            items.add(row);
        }
        Comparator<ProductUiDto> byPosition = (a, b) -> {
            boolean aPicked = selectedCategoryIds != null && selectedCategoryIds.contains(a.getProductDbDto().getCatId());
            boolean bPicked = selectedCategoryIds != null && selectedCategoryIds.contains(b.getProductDbDto().getCatId());
            if (aPicked != bPicked) {
                return aPicked ? -1 : 1;
            }
            return Integer.compare(a.getProductDbDto().getPosition(), b.getProductDbDto().getPosition());
        };
        Collections.sort(items, byPosition);
        addAll(sorted, items, excludedIds);
        addAll(sorted, subCategoriesInMode, excludedIds);
        addAll(sorted, subCategoriesOtherModes, excludedIds);
        addAll(sorted, subCategoriesClosed, excludedIds);
        return sorted;
    }

    private static void addAll(List<ProductUiDto> target, List<ProductUiDto> rows, Set<Integer> excludedIds) {
        if (rows == null) {
            return;
        }
        for (ProductUiDto row : rows) {
            if (row != null && row.getProductDbDto() != null
                    && (excludedIds == null || !excludedIds.contains(row.getProductDbDto().getId()))) {
                target.add(row);
            }
        }
    }
}
