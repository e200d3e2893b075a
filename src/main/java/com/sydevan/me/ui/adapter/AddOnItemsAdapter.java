/*
 * Shows a list of ProductLinks add-ons in a RecyclerView, one item_addons row each.
 * onCreateViewHolder inflates a row and builds a holder, which binds its views and subscribes to
 * the row's quantity stepper. onBindViewHolder then fills in the name, the price with currency,
 * the starting quantity and the thumbnail from the item at that position. items must be set before
 * the list is shown, because the count and every bind read it directly.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.sydevan.me.util.DialogUtils;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.qatar.R;
import com.torlevex.api.model.menu.ProductLinks;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

import java.util.List;
import java.util.concurrent.TimeUnit;

import lib.common.shared.support.core.internal.AppResources;
import io.reactivex.schedulers.Schedulers;
import lib.common.shared.support.core.internal.ErrorConsumer;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.TargetCallback;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.ViewInflater;

public final class AddOnItemsAdapter extends RecyclerView.Adapter {

    public List<ProductLinks> items;
    public DialogUtils.StoreListener itemListener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attach set to false because RecyclerView adds the view to the
        // parent itself.
        View view = ViewInflater.inflate(parent,
                R.layout.item_addons,
                parent, false);
        return new AddOnItemViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AddOnItemViewHolder mHolder = (AddOnItemViewHolder) holder;
        mHolder.tvAddonName.setText(items.get(position).getName());
        // The label is the formatted price, one space, then the currency stored in PrefManager.
        mHolder.tvFinalPrice.setText(TextFormatUtils.formatDecimal(items.get(position).getPrice()) + " " + PrefManager.getInstance().getCurrency());
        // Set on every bind, so a recycled row does not keep the previous item's quantity.
        mHolder.stepperView.setInitialQuantity(items.get(position).getSelectionQty());
        String imageUrl = items.get(position).getImageThumbnail();

        // The thumbnail URL serves as both the main and the thumbnail source. One placeholder
        // drawable covers both loading and failure, the memory cache is skipped, and the drawables
        // come from the application-wide context rather than the row's.
        GlideWrapper.ImageRequest request = new GlideWrapper.ImageRequest();
        request.url = imageUrl;
        request.thumbnailUrl = imageUrl;
        AppResources.Companion resources = AppResources.Companion;
        request.errorDrawable = ContextCompat.getDrawable(resources.getInstance(App.instance).context, R.drawable.placeholder_bg);
        request.placeholderDrawable = ContextCompat.getDrawable(resources.getInstance(App.instance).context, R.drawable.placeholder_bg);
        request.skipMemoryCache = true;
        request.priority = 1;
        request.into(mHolder.ivAddonItem);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public class AddOnItemViewHolder extends RecyclerView.ViewHolder  {

        @BindView(R.id.iv_addon_item)
        AppCompatImageView ivAddonItem;

        @BindView(R.id.tv_addon_name)
        AppCompatTextView tvAddonName;

        @BindView(R.id.tv_final_price)
        AppCompatTextView tvFinalPrice;
        @BindView(R.id.stepper_view)
        AddOnsStepperView stepperView;


        public static final int defaultValue = 0;


        public AddOnItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            stepperView.setIsAddOn(1);
            // Quantity changes are subscribed on the io scheduler and delivered on the main thread
            // to a TargetCallback built with this holder and 0. ErrorConsumer(2) takes errors and
            // nothing runs on completion. The subscription is made once per holder, not once per
            // bind.
            this.stepperView.getQuantityObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TargetCallback(this, 0), new ErrorConsumer(2), Functions.EMPTY_ACTION);
        }
    }
}
