package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kfc.qatar.R;
import com.sydevan.me.ui.home.adapters.WhatsNewAdapter;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.Product;

import java.util.ArrayList;
import java.util.List;

import lib.common.shared.support.core.internal.BaseViewHolder;
import lib.common.shared.support.core.internal.DialogClickListener3;
import lib.common.shared.support.core.internal.TextFormatUtils;

/**
 * The "what's new" widget of the home screen: the widget's products in a horizontal list (with or
 * without prices), its title, and "view all" leading to the widget's action. Visible videos play
 * once the list settles (WhatsNewScrollListener).
 */
public class WhatsNewViewHolder extends BaseViewHolder implements WhatsNewAdapter.ClickListener {

    /** The home list's side of the widget. */
    public interface WhatsNewClickListener {
    }

    public final RecyclerView rv;
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvEnd;
    public final int spanCount;
    public final boolean withoutPrice;
    /** The home list (a HomeWidgetAdapter), which reaches the home screen. */
    public final WhatsNewClickListener callbacks;
    public final WhatsNewAdapter adapter;
    /** The widget shown; widget and homeWidgets name the same one. */
    public HomeWidgets widget;
    public HomeWidgets homeWidgets;

    public WhatsNewViewHolder(View itemView, int spanCount, WhatsNewClickListener callbacks, boolean withoutPrice) {
        super(itemView);
        this.spanCount = spanCount;
        this.callbacks = callbacks;
        this.withoutPrice = withoutPrice;
        rv = itemView.findViewById(R.id.rv);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvEnd = itemView.findViewById(R.id.tv_end);
        adapter = new WhatsNewAdapter(new ProductDiff());
        adapter.setListener(this);
        adapter.setScreenWidth(itemView.getResources().getDisplayMetrics().widthPixels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        adapter.setLayoutManager(layoutManager);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new WhatsNewScrollListener(this));
        tvEnd.setOnClickListener(new DialogClickListener3(2, this, callbacks));
    }

    @Override
    public void bind(HomeWidgets item, List<Object> payloads) {
        widget = item;
        homeWidgets = item;
        if (payloads != null && !payloads.isEmpty()) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payloads.get(0));
            return;
        }
        String title = item.getHomeWidget().getTitle();
        tvTitle.setText(title);
        tvTitle.setVisibility(TextFormatUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        boolean hasAction = item.getHomeWidget().getCtaAction() != null && !item.getHomeWidget().getCtaAction().isEmpty();
        tvEnd.setVisibility(hasAction ? View.VISIBLE : View.GONE);
        if (hasAction) {
            tvEnd.setText(item.getHomeWidget().getCtaAction().get(0).getTitle());
        }
        refresh();
    }

    /** The products again, for a new language or prices. */
    public void refresh() {
        if (widget == null) {
            return;
        }
        List<Product> products = widget.getHomeWidget().getProducts();
        ArrayList<Object> items = products == null ? new ArrayList<>() : new ArrayList<>(products);
        adapter.setProducts(items);
        adapter.submitList(products == null ? new ArrayList<>() : new ArrayList<>(products));
    }

    /** Products compare by their action (the product they open) and by content. */
    public static final class ProductDiff extends DiffUtil.ItemCallback<Product> {
        @Override
        public boolean areItemsTheSame(@NonNull Product oldItem, @NonNull Product newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(@NonNull Product oldItem, @NonNull Product newItem) {
            return oldItem.equals(newItem);
        }
    }
}
