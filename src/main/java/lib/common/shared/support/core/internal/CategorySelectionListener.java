package lib.common.shared.support.core.internal;

/**
 * Receives the category picked in the menu's category sheet, as its position among the menu's
 * tabs.
 */
public interface CategorySelectionListener {
    void onCategorySelected(int position);
}
