/*
 * Shows a horizontal row of products for a home widget, with a title and an optional "see all"
 * label. The constructor builds a BestSellerAdapter that compares products by action id and by
 * image URL plus final price. It registers this holder as the adapter's listener, so product taps
 * come back through navigateToProductDetail. bind either redraws single product images for
 * ImageReload payloads or stores the widget, fills the header and hands the adapter a copy of the
 * product list. Taps on the end label reach onViewAllClicked, which needs a prior full bind to
 * have set homeWidgets.
 */
package com.sydevan.me.ui.home.viewholders;

import android.os.Handler;
import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.ImageReload;
import com.sydevan.me.ui.home.adapters.BestSellerAdapter;
import com.bumptech.glide.Glide;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.Product;

import java.util.ArrayList;
import java.util.List;

import lib.common.shared.support.core.internal.ClickListenerWrapper;
import lib.common.shared.support.core.internal.BaseViewHolder;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.ViewUtils;

public class BestSellerViewHolder extends BaseViewHolder implements BestSellerAdapter.AdapterListener {

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    @BindView(R.id.tv_end)
    AppCompatTextView tvEnd;

    @BindView(R.id.rv)
    RecyclerView rv;

    public HomeWidgets homeWidgets;

    public final BestSellerAdapter adapter;

    public final BestSellerClickListener listener;

    public interface BestSellerClickListener {
    }

    public BestSellerViewHolder(View itemView, int screenWidth, BestSellerClickListener bestSellerClickListener, boolean hidePrice) {
        super(itemView);
        listener = bestSellerClickListener;
        ButterKnife.bind(this, itemView);
        tvEnd.setOnClickListener(new ClickListenerWrapper(view -> onViewAllClicked()));
        Glide.with(itemView.getContext().getApplicationContext());
        BestSellerAdapter bestSellerAdapter = new BestSellerAdapter(new androidx.recyclerview.widget.DiffUtil.ItemCallback<Product>() {
            @Override
            public boolean areItemsTheSame(Product oldItem, Product newItem) {
                // Two products match only when both have an action and the ids compare equal; a
                // product without an action never matches, so DiffUtil treats it as removed and
                // re-added.
                return oldItem.getAction() != null && newItem.getAction() != null
                        && oldItem.getAction().getId() == newItem.getAction().getId();
            }

            @Override
            public boolean areContentsTheSame(Product oldItem, Product newItem) {
                // Objects.equals lets two null image URLs count as equal.
                return java.util.Objects.equals(oldItem.getMediaUrl(), newItem.getMediaUrl())
                        && oldItem.getFinalPrice() == newItem.getFinalPrice();
            }
        });
        bestSellerAdapter.screenWidth = screenWidth;
        bestSellerAdapter.listener = this;
        bestSellerAdapter.hidePrice = hidePrice;
        // homeWidgets is still null here; the adapter gets the real widget on the first full bind.
        bestSellerAdapter.homeWidgets = homeWidgets;
        adapter = bestSellerAdapter;
        rv.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);

    }

    @Override
    public final void bind(HomeWidgets item, List<Object> payload) {
        // Reload payloads leave homeWidgets and the header untouched. Each ImageReload is matched
        // against the current list by case-insensitive URL, and only that row is notified, with a
        // fresh ImageReload so the adapter can redraw just its image. For list URLs [a, b] and
        // payloads [Reload(b), Reload(z)], row 1 is notified; then z finds no row, so the whole
        // list refreshes and no later payload is looked at.
        if (payload.size() > 0 && payload.get(0) instanceof ImageReload) {
            for (int i = 0; i < payload.size(); i++) {
                if (payload.get(i) instanceof ImageReload) {
                    ImageReload reload = (ImageReload) payload.get(i);
                    List<Product> currentList = adapter.getCurrentList();
                    int position = 0;
                    while (true) {
                        // No row shows this image: refresh the whole list and stop.
                        if (position >= currentList.size()) {
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        if (currentList.get(position).getMediaUrl().equalsIgnoreCase(reload.getImageUrl())) {
                            adapter.notifyItemChanged(position, new ImageReload(reload.getImageUrl()));
                            break;
                        }
                        position++;
                    }
                }
            }
        } else {
            this.homeWidgets = item;
            adapter.homeWidgets = homeWidgets;

            if (homeWidgets.getHomeWidget() != null && homeWidgets.getHomeWidget().getProducts().size() > 0) {
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                // setMargins takes left, top, right, bottom, so this gives 5dp on the right and
                // bottom only.
                layoutParams.setMargins(0, 0, ViewUtils.dpToPx(5, App.instance), ViewUtils.dpToPx(5, App.instance));
                itemView.setLayoutParams(layoutParams);
                itemView.setVisibility(View.VISIBLE);

                // The ArrayList copy means the adapter never holds the widget's own list object.
                ArrayList<Product> products = new ArrayList<>(homeWidgets.getHomeWidget().getProducts());
                String productButtonTitle = homeWidgets.getHomeWidget().getProductButtonTitle();
                try {
                    // submitList runs 500 ms later on the handler of the calling thread's looper,
                    // while orderText below is set at once.
                    new Handler().postDelayed(() -> adapter.submitList(products), 500L);
                } catch (Exception ignored) {
                    // A failed post leaves the current products in place.
                }
                adapter.orderText = productButtonTitle;

                tvTitle.setText(homeWidgets.getHomeWidget().getTitle());
                // The HTML form replaces the plain title only when both the title and the unicode
                // value are non-empty.
                if (!TextFormatUtils.isEmpty(homeWidgets.getHomeWidget().getTitle())) {
                    if (!TextFormatUtils.isEmpty(homeWidgets.getHomeWidget().getUnicode()))
                        tvTitle.setText(Html.fromHtml(homeWidgets.getHomeWidget().getTitle() + TextFormatUtils.toHtmlEntity(homeWidgets.getHomeWidget().getUnicode())));
                }


                if (homeWidgets.getHomeWidget().getCtaAction() != null && homeWidgets.getHomeWidget().getCtaAction().size() > 0 && !TextFormatUtils.isEmpty(homeWidgets.getHomeWidget().getCtaAction().get(0).getTitle())) {
                    tvEnd.setText(homeWidgets.getHomeWidget().getCtaAction().get(0).getTitle());
                    tvEnd.setVisibility(View.VISIBLE);
                } else
                    tvEnd.setVisibility(View.GONE);
            } else {
                // A widget with no products collapses the row to zero width and height and hides
                // it, so it takes no space in the home list.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                itemView.setVisibility(View.GONE);
            }
        }
    }

    /** A product of the row: the home opens its detail. */
    @Override
    public void navigateToProductDetail(Product product, HomeWidgets homeWidget) {
        // The tap opens the product only through a HomeWidgetAdapter listener whose own listener
        // is a HomeFragment with a navigationHost; in every other case nothing happens.
        if (listener instanceof com.sydevan.me.ui.home.HomeWidgetAdapter) {
            com.sydevan.me.ui.home.HomeWidgetAdapter widgetAdapter = (com.sydevan.me.ui.home.HomeWidgetAdapter) listener;
            if (widgetAdapter.listener instanceof com.sydevan.me.ui.home.HomeFragment) {
                com.sydevan.me.ui.home.HomeFragment home = (com.sydevan.me.ui.home.HomeFragment) widgetAdapter.listener;
                if (home.navigationHost != null) {
                    home.navigationHost.openProduct(product);
                }
            }
        }
    }

    /** The row's "see all": its first call-to-action. */
    public void onViewAllClicked() {
        // Before the first full bind homeWidgets is null, so a tap is ignored.
        if (homeWidgets == null || homeWidgets.getHomeWidget() == null) {
            return;
        }
        // The first call-to-action is sent even when it has no title, though the label is shown
        // only when that title is non-empty.
        if (listener instanceof com.sydevan.me.ui.home.HomeWidgetAdapter && homeWidgets.getHomeWidget().getCtaAction() != null
                && !homeWidgets.getHomeWidget().getCtaAction().isEmpty()) {
            ((com.sydevan.me.ui.home.HomeWidgetAdapter) listener).onViewAllClick(homeWidgets.getHomeWidget().getCtaAction().get(0),
                    homeWidgets.getHomeWidget());
        }
    }
}
