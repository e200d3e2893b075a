/*
 * Menu row for products with configurable options, which draws the first option group's entries
 * into a FlexboxLayout. bindProduct first runs the shared MenuViewHolder binding. It then clones
 * the product's configurable options and applies any stored customization string to those copies
 * through BundleItemMatcher. Next it maps each option of the first group through
 * SpicyOptionCreator in an RxJava pipeline whose items go to OptionClickConsumer. The subscription
 * is added to the disposables set. The flex area is hidden whenever there is nothing to draw.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.menu.CustomizationTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.ProductUiDto;
import com.torlevex.api.model.menu.ConfigurableProductOption;

import io.reactivex.internal.functions.Functions;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.common.shared.support.core.internal.BundleItemFactory;
import lib.common.shared.support.core.internal.BundleItemMatcher;
import io.reactivex.disposables.CompositeDisposable;
import lib.common.shared.support.core.internal.ErrorConsumer;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.Observable;
import lib.common.shared.support.core.internal.ViewInflater;

public class BeveragesMenuViewHolder extends MenuViewHolder {

    public static final int TYPE_BEVERAGE = 0;
    /**
     * Holds per-bind copies of the product's options. They are replaced on every bind that reaches
     * the options path.
     */
    public ArrayList<ConfigurableProductOption> configurableOptions;
    public BundleItemFactory customizationHelper;
    public View contentView;
    /**
     * Each bind that draws options adds its subscription here, so this set must be non-null before
     * that path runs.
     */
    public CompositeDisposable disposables;
    public MenuActionListener actionListener;

    @BindView(R.id.fl)
    FlexboxLayout fl;

    public BeveragesMenuViewHolder(View itemView, MenuActionListener listener) {
        super(itemView, listener);
    }

    @Override
    public final void bindProduct(ProductUiDto productUiDto,
                            List headers, int quantity,
                            int quantityType, List maxQuantityValues,
                            HashMap itemCountCart) {

        ProductDbDto item = productUiDto.getProductDbDto();
        CustomizationTable customizationTable = productUiDto.getCustomizationTable();

        // The base binding runs before the options section, so the shared fields are filled even
        // when a product has no options.
        super.bindProduct(productUiDto, headers, quantity, quantityType, maxQuantityValues, itemCountCart);

        if (item.getConfigurableProductOptions() != null && item.getConfigurableProductOptions().size() != 0) {
            fl.setVisibility(View.VISIBLE);
            List<ConfigurableProductOption> productOptionList = item.getConfigurableProductOptions();

            // Work on copies so the product's own options stay untouched
            configurableOptions = new ArrayList<>();
            for (ConfigurableProductOption configurableProductOption : productOptionList) {
                try {
                    // Options that refuse cloning are skipped, so the copy list can be shorter
                    // than the product's own list.
                    configurableOptions.add((ConfigurableProductOption) configurableProductOption.clone());
                } catch (CloneNotSupportedException ignored) {
                }
            }

            // Without a stored customization, the copies keep the state they were cloned with.
            if (customizationTable != null) {
                String customization = customizationTable.getCustomization();
                BundleItemMatcher.restoreVariantSelections(customization, configurableOptions);
            }

            // Only the first option group is drawn; any other groups are copied but not shown
            // here. A null or empty first group hides the flex area.
            if (configurableOptions.size() > 0
                    && configurableOptions.get(0) != null
                    && configurableOptions.get(0).getOptions() != null
                    && configurableOptions.get(0).getOptions().size() > 0) {

                // Existing child views are removed first, so a re-bind does not stack new option
                // views on top of those from an earlier bind.
                fl.removeAllViews();
                ObservableMap spicyObservable =
                        new ObservableMap<>(Observable.fromIterable(configurableOptions.get(0).getOptions()),
                                new SpicyOptionCreator(this, item));
                // Observable.fromIterable emits synchronously when no scheduler is applied, so the
                // option views are produced during this call. Errors go to ErrorConsumer, and
                // completion does nothing.
                Disposable observer = spicyObservable.subscribe(
                        new OptionClickConsumer(this, productUiDto),
                        new ErrorConsumer(2),
                        Functions.EMPTY_ACTION);
                // The subscription is kept so it can be disposed together with the others in the
                // set.
                disposables.add(observer);
            } else {
                fl.setVisibility(View.GONE);
            }
        } else {
            fl.setVisibility(View.GONE);
        }
    }
}
