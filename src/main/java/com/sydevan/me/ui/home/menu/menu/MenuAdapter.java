/*
 * Shows the menu's products in a RecyclerView. It picks one of two row layouts per product, binds
 * each row with the current list, selection and product table map, and sends row actions to a
 * MenuItemListener. Incoming lists go through filterAndSubmit, which clones the items and keeps
 * regular products plus limited offers that are active. The result goes to submitList, which
 * attaches a one-shot commit callback. Beverage holders reach the listener by casting their
 * actionListener back to this adapter.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.cart.Cart;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.Customization;
import com.torlevex.api.db.entity.menu.CustomizationTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.ProductTableDbDto;
import com.torlevex.api.db.entity.menu.ProductUiDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import lib.common.shared.support.core.internal.BundleItemFactory;
import io.reactivex.disposables.CompositeDisposable;
import lib.common.shared.support.core.internal.MenuItemClickListener;
import lib.common.shared.support.core.internal.ReorderClickListener;
import lib.common.shared.support.core.internal.TimeUtils;
import lib.common.shared.support.core.internal.TrackOrderClickListener;
import lib.common.shared.support.core.internal.ViewInflater;

public final class MenuAdapter extends ListAdapter<ProductUiDto, RecyclerView.ViewHolder> implements MenuViewHolder.MenuActionListener {
    /**
     * The single sink for every row action. BeverageOptionClickListener reaches it through the
     * holder's actionListener.
     */
    public final MenuItemListener listener;
    /**
     * Passed to every bind and replaced on each filterAndSubmit. It stays null until the first
     * call.
     */
    public HashMap<String, ProductTableDbDto> productTableMap;
    /**
     * Position of the highlighted row, with -1 meaning none. Every bind receives it so rows can
     * draw their selected state.
     */
    public int selectedPosition = -1;

    /**
     * Callbacks the host implements for cart, quantity, favorite, category and customization
     * actions raised from rows.
     */
    public interface MenuItemListener {
        void onAddToCart(ProductDbDto productDbDto, Customization customization, List<Cart> list);

        void onCartUpdated(View view, int i, ProductDbDto productDbDto, CustomizationTable customizationTable, List<CartTable> list);

        void onCategorySelected(String str);

        void onCustomizeSaved(BundleItemFactory bundleItemFactory);

        void onEditCustomization(ProductDbDto productDbDto, Customization customization, List<CartTable> list);

        void onFavoriteToggled(ProductUiDto productUiDto, boolean z);

        void onQuantityChanged(int i, ProductDbDto productDbDto, AddToCartView.AddToCartCallback addToCartCallback);

        void onQuantityUpdated(View view, QuantityChange quantityChange, ProductDbDto productDbDto, CustomizationTable customizationTable, List<CartTable> list);

        void onRefreshRequested();

        void onShowCustomization(ProductDbDto productDbDto, CustomizationTable customizationTable);
    }

    /**
     * Callback for a quantity step that also carries the AddToCartView callback, so the view can
     * be told about the result.
     */
    public interface QuantityListener {
        void onQuantityAdjusted(QuantityChange quantityChange, AddToCartView.AddToCartCallback addToCartCallback);
    }

    /**
     * Full bind, with null in place of payloads so the holder redraws the whole row.
     */
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((MenuViewHolder) viewHolder).bindProduct((ProductUiDto) getItem(i), (List<Object>) null, i, this.selectedPosition, getCurrentList(), this.productTableMap);
    }

    /**
     * Partial bind: RecyclerView passes the payloads queued by change notifications, so the holder
     * can update only what changed.
     */
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        ((MenuViewHolder) viewHolder).bindProduct((ProductUiDto) getItem(i), list, i, this.selectedPosition, getCurrentList(), this.productTableMap);
    }

    public MenuAdapter(MenuItemListener menuItemListener, MenuItemClickListener menuItemClickListener) {
        // ListAdapter's constructor takes the DiffUtil item callback, so this object decides item
        // and content sameness when lists are diffed.
        super(menuItemClickListener);
        this.listener = menuItemListener;
    }

    /**
     * Type 0, the beverage layout, is for configurable products and for simple products with no
     * bundle options. Every other product gets type 1. Example: a simple product with 2 bundle
     * options gives 1, and "SIMPLE" matches simple because case is ignored.
     */
    public final int getItemViewType(int i) {
        ProductUiDto productUiDto = (ProductUiDto) getCurrentList().get(i);
        if (productUiDto.getProductDbDto().getTypeId().equalsIgnoreCase("simple") && (productUiDto.getProductDbDto().getBundleProductOptions() == null || productUiDto.getProductDbDto().getBundleProductOptions().size() == 0)) {
            return 0;
        }
        if (productUiDto.getProductDbDto().getTypeId().equalsIgnoreCase("configurable")) {
            return 0;
        }
        return 1;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MenuViewHolder menuViewHolder;
        if (i == 0) {
            View view = ViewInflater.inflate(viewGroup, R.layout.item_menu_beverages, viewGroup, false);
            com.bumptech.glide.Glide.with(view.getContext().getApplicationContext());
            BeveragesMenuViewHolder beveragesMenuViewHolder = new BeveragesMenuViewHolder(view, this);
            // These fields are set after construction and before ButterKnife.bind, so the holder
            // has its disposables, listener and content view when binding runs.
            beveragesMenuViewHolder.disposables = new CompositeDisposable();
            beveragesMenuViewHolder.actionListener = this;
            beveragesMenuViewHolder.contentView = view;
            ButterKnife.bind(beveragesMenuViewHolder, view);
            beveragesMenuViewHolder.customizationHelper = new BundleItemFactory();
            menuViewHolder = beveragesMenuViewHolder;
        } else {
            View view = ViewInflater.inflate(viewGroup, R.layout.item_menu_common, viewGroup, false);
            com.bumptech.glide.Glide.with(view.getContext().getApplicationContext());
            CommonMenuViewHolder commonMenuViewHolder = new CommonMenuViewHolder(view, this);
            ButterKnife.bind(commonMenuViewHolder, view);
            // One listener instance serves both the image and the customize text. The add-on text
            // gets its own TrackOrderClickListener.
            ReorderClickListener reorderClickListener = new ReorderClickListener(2, (MenuViewHolder) commonMenuViewHolder, this);
            commonMenuViewHolder.ivItemImage.setOnClickListener(reorderClickListener);
            commonMenuViewHolder.tvCustomize.setOnClickListener(reorderClickListener);
            commonMenuViewHolder.tvAddOn.setOnClickListener(new TrackOrderClickListener(0, (MenuViewHolder) commonMenuViewHolder, this));
            menuViewHolder = commonMenuViewHolder;
        }
        return menuViewHolder;
    }

    public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        MenuViewHolder menuViewHolder = (MenuViewHolder) viewHolder;
        super.onViewAttachedToWindow(menuViewHolder);
    }

    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        MenuViewHolder menuViewHolder = (MenuViewHolder) viewHolder;
        super.onViewRecycled(menuViewHolder);
    }

    /**
     * A position of -1, RecyclerView's no-position value, is ignored. Any other index must lie
     * inside the current list.
     */
    public final void dispatchCartAction(int i) {
        if (i > -1) {
            ProductUiDto productUiDto = (ProductUiDto) getCurrentList().get(i);
            this.listener.onAddToCart(productUiDto.getProductDbDto(), productUiDto.getCustomization(), productUiDto.getCarts());
        }
    }

    /**
     * A full rebind is needed so that the row that was highlighted drops its selected look.
     * Nothing happens when no row is selected.
     */
    public final void clearSelection() {
        if (this.selectedPosition != -1) {
            this.selectedPosition = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * Runs once the next submitted list is committed: ListAdapter diffs a list against the shown
     * one off the main thread, so its rows are there only then (MenuListFragmentCopy's scroll).
     */
    public Runnable onListCommitted;

    @Override
    public void submitList(List<ProductUiDto> list) {
        // The callback is taken and cleared before submitting, so it fires for this submission
        // only, and later calls pass null unless it is set again.
        Runnable committed = onListCommitted;
        onListCommitted = null;
        super.submitList(list, committed);
    }

    /**
     * The rows work on clones of the given items. Items whose clone throws
     * CloneNotSupportedException are dropped, and a null list submits an empty list, which clears
     * the rows.
     */
    public final void filterAndSubmit(List<ProductUiDto> list, HashMap<String, ProductTableDbDto> hashMap) {
        this.productTableMap = hashMap;
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                try {
                    arrayList.add(list.get(i).clone());
                } catch (CloneNotSupportedException e) {
                    // items that cannot be cloned are left out
                }
            }
        }
        // Keep regular products and limited offers that are currently active
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ProductUiDto productUiDto = (ProductUiDto) it.next();
            // Flag 1 is kept only while the offer is active, and flag 0 is always kept; any other
            // value is dropped. Example: flags 0, 1 (active), 1 (expired), 2 keep the first two.
            if (productUiDto.getProductDbDto().getLimitedOffer() == 1 && TimeUtils.isLimitedOfferActive(productUiDto.getProductDbDto())) {
                arrayList2.add(productUiDto);
            } else if (productUiDto.getProductDbDto().getLimitedOffer() == 0) {
                arrayList2.add(productUiDto);
            }
        }
        submitList(arrayList2);
    }
}
