/*
 * Shows a product's customization steps as RecyclerView rows, each either a configurable option or
 * a bundle option, and keeps a parallel list of clones that records the user's current selections.
 * setupCustomization must run first: it builds a CustomizationBuilder and takes from it the map of
 * actual bundles keyed by position, the selected item and the item map. It then fills rows and
 * clonedRows and adds a tab per row through the menu callback. When a view holder reports an edit,
 * onBundleOptionChanged or onConfigurableOptionChanged swaps the edited clone in, removes or
 * inserts bundle rows and tabs, and recomputes prices from the clones. Each use of the callback
 * casts it to CustomizeItemsFragmentMenu, which receives the prices, the selected SKU and the
 * current option list.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;
import com.sydevan.me.data.model.CustomizationData;
import com.sydevan.me.data.model.TagInfo;
import com.sydevan.me.ui.custonviews.CustomizationCustomRadioGroup;
import com.sydevan.me.ui.home.menu.menudetail.viewholders.CustomizationViewHolder;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.cart.Cart;
import com.torlevex.api.db.entity.menu.Customization;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.config.MultiStepper;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.CustomizationDetailRawInterface;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.Option;
import com.torlevex.api.model.menu.ProductLinks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.CustomizationBuilder;
import lib.common.shared.support.core.internal.HomeDataRepository;
import lib.common.shared.support.core.internal.PreferenceCheckProvider;
import lib.common.shared.support.core.internal.TextFormatUtils;
import androidx.lifecycle.LifecycleOwner;
import lib.common.shared.support.core.internal.ViewInflater;

public final class CustomizationAdapter extends RecyclerView.Adapter implements CustomizationViewHolder.ViewHolderCallback {
    /**
     * Displayed rows, bound by index together with clonedRows, so both lists must keep the same
     * length and order; the change handlers assume configurable options occupy the first indices
     * and bundles follow.
     */
    public ArrayList rows;
    /**
     * Clones of the rows that the view holders edit and that prices are calculated from; index i
     * mirrors rows index i.
     */
    public ArrayList clonedRows;
    /**
     * Actual bundle options from the builder, keyed by their getPosition value; a bundle row with
     * no entry gets no tab in populateRows and binds with a null actual product.
     */
    public Map<Integer, CustomizationDetailRawInterface> actualProductsMap;
    public ProductDbDto product;
    public ConfigItemSelected selectedItem;
    public List<ConfigurableProductOption> configurableOptions;
    public HashMap<String, Item> itemHashMap;
    public int configurableCount;
    public MultiStepper steppers;
    public CustomizationBuilder customizationManager;
    public LifecycleOwner holderSource;
    /**
     * Must be a CustomizeItemsFragmentMenu, since every use casts it to that class.
     */
    public MenuCallback menuCallback;

    public CustomizationAdapter() {
        this.rows = new ArrayList();
        this.clonedRows = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return rows.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only creates CustomizationViewHolder
        // instances.
        CustomizationViewHolder vh = (CustomizationViewHolder) viewHolder;
        if (rows.get(position) instanceof BundleProductOptions) {
            BundleProductOptions actualProduct = (BundleProductOptions) actualProductsMap.get(((BundleProductOptions) (rows.get(position))).getPosition());
            if (actualProduct != null)
                actualProduct.setIsAddon(((BundleProductOptions) rows.get(position)).getIsAddon());
            vh.bindBundleOptions((CustomizationDetailRawInterface) rows.get(position), actualProduct,
                    (CustomizationDetailRawInterface) clonedRows.get(position), selectedItem,
                    product.getName(), product);
        } else if ((rows.get(position) instanceof ConfigurableProductOption) && position < configurableOptions.size() && position < clonedRows.size()) {
            vh.bindConfigurableOptions((CustomizationDetailRawInterface) rows.get(position), configurableOptions.get(position),
                    (CustomizationDetailRawInterface) clonedRows.get(position),
                    selectedItem, itemHashMap, configurableCount, product.getName(), product);
        }


    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates row_menu_detail and the view type is ignored, so both row kinds share
        // one holder class.
        View view = ViewInflater.inflate(parent, R.layout.row_menu_detail, parent, false);
        CustomizationViewHolder vh = new CustomizationViewHolder(view);
        vh.lifecycleOwner = holderSource;
        vh.callback = this;
        vh.stepper = steppers;
        vh.isRtl = PreferenceCheckProvider.isFeatureEnabled();
        ButterKnife.bind(vh, view);
        return vh;
    }

    /**
     * Appends each option to rows and, when cloning succeeds, a clone to clonedRows. It adds a tab
     * at the same index for a configurable option within configurableOptions and for a bundle
     * found in actualProductsMap. After notifying the list, a pending scrollToAddon request is
     * consumed by posting a scroll to the first addon row 500 ms later.
     */
    public final void populateRows(List<CustomizationDetailRawInterface> detailOptions) {
        // populate rows
        int position_offset = 0;
        boolean addonFound = false;
        for (int i = 0; i < detailOptions.size(); i++) {
            if (detailOptions.get(i) instanceof ConfigurableProductOption && i < configurableOptions.size()) {
                ((CustomizeItemsFragmentMenu) menuCallback).addTab(i, configurableOptions.get(i).getTitle());
            } else if (detailOptions.get(i) instanceof BundleProductOptions) {
                BundleProductOptions productOptions = (BundleProductOptions) actualProductsMap.get(((BundleProductOptions) detailOptions.get(i)).getPosition());
                if (productOptions != null) {
                    if (productOptions.getIsAddon() == 1 && !addonFound) {
                        // Records the index of the first addon bundle; for example, options
                        // [config, bundle, addon, addon] give 2, and with no addon the offset
                        // stays 0.
                        position_offset = i;
                        addonFound = true;
                    }
                    ((CustomizeItemsFragmentMenu) menuCallback).addTab(i, productOptions.getTitle());
                }
            }


            // A failed clone leaves clonedRows shorter than rows, so from then on the two lists no
            // longer share indices.
            if (detailOptions.get(i) instanceof ConfigurableProductOption) {
                try {
                    clonedRows.add(((ConfigurableProductOption) detailOptions.get(i)).clone());
                } catch (CloneNotSupportedException e) {
                    // the option is left out of the cloned rows
                }
            } else if (detailOptions.get(i) instanceof BundleProductOptions) {
                try {
                    clonedRows.add(((BundleProductOptions) detailOptions.get(i)).clone());
                } catch (CloneNotSupportedException e) {
                    // the option is left out of the cloned rows
                }
            }

            rows.add(detailOptions.get(i));
        }
        notifyDataSetChanged();
        MenuCallback menuCallback = this.menuCallback;
        CustomizeItemsFragmentMenu customizeItemsFragmentMenu = (CustomizeItemsFragmentMenu) menuCallback;
        // The flag is cleared before posting, so later calls do not scroll again.
        if (customizeItemsFragmentMenu.scrollToAddon) {
            customizeItemsFragmentMenu.scrollToAddon = false;
            customizeItemsFragmentMenu.rvMenuDetail.postDelayed(new ScrollToPositionTask(customizeItemsFragmentMenu, position_offset), 500);
        }
    }

    /**
     * Handles an edit to a bundle row. It replaces the clone at optionClickedPosition with
     * tempBundle, removes rows whose position value is in remove_indices, and inserts actual
     * bundles for add_indices. It then recomputes prices from the clones and hands the new state
     * to the menu. A position of -1 makes the call do nothing.
     */
    public final void onBundleOptionChanged(int optionClickedPosition, ConfigItemSelected configItemSelected, List<Integer> remove_indices, List<Integer> add_indices, CustomizationDetailRawInterface tempBundle) {

        if (optionClickedPosition != -1) {

            // Replacing the clone in place keeps list length and indices unchanged, so rows and
            // clonedRows stay aligned.
            clonedRows.remove(optionClickedPosition);
            clonedRows.add(optionClickedPosition, tempBundle);

            int optionDisplacementConstant = 0;
            // Only for a bundle_group product does removal skip the configurable options; for
            // example, with 2 configurable options the scan starts at index 2, otherwise at 0.
            if (product.getTypeId().equalsIgnoreCase("bundle_group")) {
                optionDisplacementConstant = this.product.getConfigurableProductOptions().size();
            }
            // The selection is stored before rows change, so holders rebound after the
            // notifications below see it.
            this.selectedItem = configItemSelected;
            int finalOptionDisplacementConstant = optionDisplacementConstant;
            if (remove_indices != null) {
                for (Integer bundlePosition :
                        remove_indices) {
                    for (int i = finalOptionDisplacementConstant; i < this.rows.size(); i++) {
                        int position = this.rows.get(i) instanceof ConfigurableProductOption ? ((ConfigurableProductOption) this.rows.get(i)).getPosition() : ((BundleProductOptions) this.rows.get(i)).getPosition();
                        if (position == bundlePosition) {
                            this.rows.remove(i);
                            ((CustomizeItemsFragmentMenu) this.menuCallback).removeTab(i);
                            // The row, its tab and its clone are removed at the same index so all
                            // three stay aligned.
                            this.clonedRows.remove(i);
                            notifyItemRemoved(i);
                        }
                    }
                }
            }

            if (add_indices != null) {
                // add_indices are handled last to first, each placed before the first bundle with
                // a larger position value. Example: configurable rows at 0–1 and bundles with
                // positions 3 and 7 at 2–3; adding position 5 stops at index 3 and inserts between
                // them.
                for (int i = add_indices.size() - 1; i >= 0; i--) {
                    Integer newInsertPosition = add_indices.get(i);
                    int insertPosition;
                    if (this.product.getConfigurableProductOptions() != null && this.product.getConfigurableProductOptions().size() > 0) {
                        insertPosition = this.product.getConfigurableProductOptions().size();
                    } else {
                        insertPosition = 0;
                    }
                    // first bundle placed after the new one, or the end of the rows
                    for (; insertPosition < this.rows.size(); insertPosition++) {
                        if (this.rows.get(insertPosition) instanceof BundleProductOptions) {
                            if (((BundleProductOptions) this.rows.get(insertPosition)).getPosition() > newInsertPosition) {
                                break;
                            }
                        }
                    }
                    if (insertPosition > this.rows.size()) {
                        insertPosition = this.rows.size();
                    }

                    // The bundle is looked up in the builder's actualProductsMap by the requested
                    // position value; a missing entry skips the insert, its tab and its clone.
                    BundleProductOptions actualBundle = (BundleProductOptions) this.customizationManager.actualProductsMap.get(add_indices.get(i));
                    if (actualBundle != null) {

                        try {
                            this.clonedRows.add(insertPosition, actualBundle.clone());
                        } catch (CloneNotSupportedException e) {
                            // the bundle is left out of the cloned rows
                        }
                        rows.add(insertPosition, actualBundle);
                        notifyDataSetChanged();
                        ((CustomizeItemsFragmentMenu) menuCallback).addTab(insertPosition, actualBundle.getTitle());
                        notifyItemInserted(insertPosition);
                    }
                }
            }

            // Prices come from the cloned rows, so they reflect the current edits; index 0 is the
            // total and index 1 the discounted total.
            ArrayList<Float> prices = this.customizationManager.calculatePrices(clonedRows);
            float minPrice = prices.get(0);
            float maxPrice = prices.get(1);
            ((CustomizeItemsFragmentMenu) menuCallback).updatePrices(minPrice, maxPrice);
            ((CustomizeItemsFragmentMenu) menuCallback).resetRequested = false;
            ((CustomizeItemsFragmentMenu) menuCallback).selectedSku = configItemSelected.getSelectedItem();
            ((CustomizeItemsFragmentMenu) menuCallback).checkAddOn(clonedRows);
            ((CustomizeItemsFragmentMenu) menuCallback).detailOptions = clonedRows;
        }
    }

    public interface MenuCallback {
    }


    /**
     * Replaces the clone at optionClickedPosition with the new configurable selection; an index
     * outside clonedRows makes the call do nothing. For products whose type is not configurable,
     * the builder finds the item now selected, applies its bundle options and builds a new bundle
     * list. That list replaces every row after the configurable options. Prices are then
     * recomputed, and the radio labels of the last configurable row are refreshed with each item's
     * final price.
     */
    public final void onConfigurableOptionChanged(int optionClickedPosition, ConfigItemSelected configItemSelected, ConfigurableProductOption config_tempSelected) {
        if (clonedRows != null && clonedRows.size() > optionClickedPosition && optionClickedPosition >= 0) {
            this.clonedRows.remove(optionClickedPosition);
            this.clonedRows.add(optionClickedPosition, config_tempSelected);
            List newBundleList = null;
            // A product of type configurable keeps its bundle rows; every other type rebuilds them
            // from the selected item, and only if that item is found.
            if (!this.customizationManager.product.getTypeId().equalsIgnoreCase("configurable")) {
                Item selected = this.customizationManager.findItem(this.customizationManager.configItemSelected.getSelectedItem());
                if (selected != null) {
                    this.customizationManager.applySelections(selected.getBundleProductOptions(), selected.getBundleProductOptions());
                    // The builder's result is copied into a new list, so the adapter holds its own
                    // list.
                    newBundleList = new ArrayList<>(this.customizationManager.buildBundleOptions(selected.getBundleProductOptions()));
                }
            }
            if (newBundleList != null) {
                this.selectedItem = configItemSelected;

                int bundleStartPosition = this.product.getConfigurableProductOptions().size();
                int rowsCount = this.rows.size();
                // Removing at the same index rowsCount − bundleStartPosition times drops all
                // trailing rows; for example, 2 configurable rows and 5 rows in total remove index
                // 2 three times.
                for (int row_buffer = bundleStartPosition; row_buffer < rowsCount; row_buffer++) {
                    this.rows.remove(bundleStartPosition);
                    this.clonedRows.remove(bundleStartPosition);
                    notifyItemRemoved(bundleStartPosition);
                }

                int rows_pos_start = this.product.getConfigurableProductOptions().size();
                this.rows.addAll(new ArrayList<>(newBundleList));
                // The same new objects go into both rows and clonedRows here, while populateRows
                // stores clones.
                this.clonedRows.addAll(new ArrayList<>(newBundleList));
                notifyItemRangeInserted(rows_pos_start, newBundleList.size());

                // optionClickedPosition indexes the new bundle list, and the tab renamed is one
                // after it; for example, a click at 0 renames tab 1 with the first new bundle's
                // title.
                if (optionClickedPosition < newBundleList.size() && newBundleList.get(optionClickedPosition) != null) {

                    if (newBundleList.get(optionClickedPosition) instanceof BundleProductOptions &&
                            ((BundleProductOptions) (newBundleList.get(optionClickedPosition))).getTitle() != null) {

                        String bundleTitle = ((BundleProductOptions) (newBundleList.get(optionClickedPosition))).getTitle();
                        ((CustomizeItemsFragmentMenu) this.menuCallback).updateTabTitle(optionClickedPosition + 1, bundleTitle);
                    }

                }
            }

            ArrayList<Float> prices = this.customizationManager.calculatePrices(this.clonedRows);
            float minPrice = prices.get(0);
            float maxPrice = prices.get(1);
            CustomizeItemsFragmentMenu menu = (CustomizeItemsFragmentMenu) this.menuCallback;
            menu.updatePrices(minPrice, maxPrice);
            menu.resetRequested = false;
            menu.selectedSku = configItemSelected.getSelectedItem();
            menu.detailOptions = this.clonedRows;
            if (menu.product != null && menu.product.getConfigurableProductOptions() != null && menu.product.getConfigurableProductOptions().size() > 0) {
                int bundleStartPosition = menu.product.getConfigurableProductOptions().size();
                // The holder at bundleStartPosition − 1 is the last configurable row; it is null
                // when that row is not on screen, and then no labels are refreshed.
                CustomizationViewHolder childHolderShort = (CustomizationViewHolder) menu.rvMenuDetail.findViewHolderForAdapterPosition(bundleStartPosition - 1);
                if (childHolderShort != null) {
                    LinearLayout linearLayoutShortProduct = (LinearLayout) childHolderShort.itemView;
                    // The row's child 1 is taken as the radio group, and child 1 of each radio
                    // entry as its button.
                    CustomizationCustomRadioGroup radioGroupShort = (CustomizationCustomRadioGroup) linearLayoutShortProduct.getChildAt(1);
                    int itemCountShort = radioGroupShort.getChildCount();


                    for (int i = 0; i < itemCountShort; i++) {
                        RelativeLayout relativeLayout = (RelativeLayout) radioGroupShort.getChildAt(i);
                        AppCompatRadioButton appCompatRadioButton = (AppCompatRadioButton) relativeLayout.getChildAt(1);
                        Item item = radioGroupShort.getItem(i);

                        if (item != null) {
                            // The item map entry at index i is refreshed to the item currently
                            // returned for that index.
                            radioGroupShort.itemMap.put(i, item);
                            String price = String.format(AppResources.localization.getInstance(App.instance).getString(R.string.txt_product_price_for_customization), TextFormatUtils.formatDecimal(item.getFinalPrice()), HomeDataRepository.getStoreId());
                            // A zero final price shows only the option title; any other price
                            // shows the localized title-and-price text built from the formatted
                            // price and the store id.
                            if (item.getFinalPrice() == 0)
                                appCompatRadioButton.setText(((Option) radioGroupShort.titleOption.getOptions().get(i)).getTitle());
                            else {

                                appCompatRadioButton.setText(String.format(AppResources.localization.getInstance(App.instance).getString(R.string.product_name_price), ((Option) radioGroupShort.titleOption.getOptions().get(i)).getTitle(), price));
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Must run before either change handler: it stores the product, builds a CustomizationBuilder
     * and copies its results into the adapter before filling rows. With a non-null detailOptionss
     * and no tag case, that list is reused. When neither applies, the builder's options are used
     * and the return value is the null that was passed in.
     */
    public final List<CustomizationDetailRawInterface> setupCustomization(ProductDbDto product_details, Customization customizationUiModel,
                                                  List<Cart> cartList, int qty, boolean fireCartChange, List<CustomizationDetailRawInterface> detailOptionss, TagInfo tagInfo) {

        this.product = product_details;

        this.customizationManager = new CustomizationBuilder(product_details, customizationUiModel,
                cartList, qty, fireCartChange);

        CustomizationData customizationData = this.customizationManager.build();
        this.actualProductsMap = customizationData.getActualProductsMap();
        this.selectedItem = customizationData.getcOnfigItemSelected();
        this.configurableCount = product_details.getConfigurableProductOptions().size();
        this.configurableOptions = product_details.getConfigurableProductOptions();
        this.itemHashMap = customizationData.getItemHashMap();
        // With tagInfo, clones of the builder's options fill the rows. In the bundle whose id
        // equals the tag's step id, only the link whose id equals the tag's option id is marked
        // selected. For example, step 4 and option 9 set selected to 1 on link 9 and 0 on bundle
        // 4's other links.
        if (tagInfo != null && customizationData.getCustomizationData() != null) {
            ArrayList<CustomizationDetailRawInterface> updatedList = new ArrayList<>();
            detailOptionss = updatedList;
            List<CustomizationDetailRawInterface> customizationDetailRawInterfaces = customizationData.getCustomizationData();
            for (int j = 0; j < customizationDetailRawInterfaces.size(); j++) {
                if (customizationDetailRawInterfaces.get(j) instanceof BundleProductOptions) {
                    try {
                        BundleProductOptions bundleProductOptions = (BundleProductOptions) ((BundleProductOptions) customizationDetailRawInterfaces.get(j)).clone();
                        updatedList.add(bundleProductOptions);
                        if (bundleProductOptions.getId() == tagInfo.getStepId()) {
                            List<ProductLinks> productLinks = bundleProductOptions.getProductLinksList();
                            if (productLinks != null) {
                                for (int m = 0; m < productLinks.size(); m++) {
                                    ProductLinks mLinksDtos = productLinks.get(m);
                                    if (mLinksDtos != null)
                                        mLinksDtos.setSelected(mLinksDtos.getId() == tagInfo.getOptionId() ? 1 : 0);
                                }
                            }
                        }
                    } catch (CloneNotSupportedException e) {
                        // the option is left out of the updated list
                    }
                } else if (customizationDetailRawInterfaces.get(j) instanceof ConfigurableProductOption) {
                    try {
                        updatedList.add((ConfigurableProductOption) ((ConfigurableProductOption) customizationDetailRawInterfaces.get(j)).clone());
                    } catch (CloneNotSupportedException e) {
                        // the option is left out of the updated list
                    }
                }
            }
            populateRows(detailOptionss);
        } else if (detailOptionss != null) {
            populateRows(detailOptionss);
        } else {
            //inital case
            populateRows(customizationData.getCustomizationData());
        }

        // Prices come from clonedRows as just filled, so the menu shows prices for the starting
        // selections.
        ArrayList<Float> prices = this.customizationManager.calculatePrices(this.clonedRows);
        float minPrice = prices.get(0);
        float maxPrice = prices.get(1);
        ((CustomizeItemsFragmentMenu) menuCallback).updatePrices(minPrice, maxPrice);
        return detailOptionss;

    }
}
