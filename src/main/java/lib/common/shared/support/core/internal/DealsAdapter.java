package lib.common.shared.support.core.internal;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.deals_offers.PromotionViewHolder;
import com.kfc.qatar.R;
import com.torlevex.api.model.promotions.Deal;

import java.util.ArrayList;

/**
 * The promotions of the deals screen. A deal of view type 1 is the row that shows the next page
 * loading. Opened from the cart, a deal the cart cannot use yet (its minimum cart amount is not
 * reached, or it is not offered for the order type) shows why and cannot be applied.
 */
public final class DealsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface DealsAdapterListener {
        void onDealClicked(int position, Deal deal);
    }

    public final boolean fromSideMenu;
    public final DealsAdapterListener listener;
    public final ArrayList<Deal> items = new ArrayList<>();
    /** The cart's sub-total, against which each deal's minimum cart amount is checked. */
    public float cartAmount;
    /** Whether the cart's applied coupon was valid when the screen opened (1) or not (0). */
    public int couponValid;
    /** The order type of the saved address (DELIVERY, STORE, CARHOP, DINEIN, DRIVETHRU). */
    public String deliveryType;

    public DealsAdapter(boolean fromSideMenu, DealsAdapterListener listener) {
        this.fromSideMenu = fromSideMenu;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType() == 1 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new RecyclerView.ViewHolder(ViewInflater.inflate(parent, R.layout.progress_loading, parent, false)) {
            };
        }
        View view = ViewInflater.inflate(parent, R.layout.item_promotion, parent, false);
        PromotionViewHolder holder = new PromotionViewHolder(view);
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof PromotionViewHolder)) {
            return;
        }
        PromotionViewHolder holder = (PromotionViewHolder) viewHolder;
        Deal deal = items.get(position);
        // The section label heads the list only.
        holder.tvOffersLabel.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.tvOffersLabel.setText(R.string.deals_and_offers);
        holder.tvOfferHeader.setText(deal.getRuleName());
        holder.tvOfferDesc.setText(deal.getShortDesc());
        holder.tvOfferDesc.setVisibility(TextFormatUtils.isEmpty(deal.getShortDesc()) ? View.GONE : View.VISIBLE);
        holder.tvCouponCode.setText(deal.getCouponCode());
        holder.tvCouponCode.setVisibility(deal.isCouponNameHidden() == 1 ? View.GONE : View.VISIBLE);
        holder.llSpecialInstructionContainer.setVisibility(View.GONE);
        holder.vDivider.setVisibility(TextFormatUtils.isEmpty(deal.getTemsAndConds()) ? View.GONE : View.VISIBLE);
        holder.tvOfferTc.setVisibility(TextFormatUtils.isEmpty(deal.getTemsAndConds()) ? View.GONE : View.VISIBLE);
        // The terms replace the short description while shown.
        holder.tvOfferTc.setOnClickListener(v -> {
            boolean showingTerms = deal.getTemsAndConds() != null && deal.getTemsAndConds().contentEquals(holder.tvOfferDesc.getText());
            holder.tvOfferDesc.setText(showingTerms ? deal.getShortDesc() : deal.getTemsAndConds());
            holder.tvOfferDesc.setVisibility(View.VISIBLE);
        });

        boolean usable = true;
        holder.tvMov.setVisibility(View.GONE);
        if (!fromSideMenu) {
            if (deal.getOrderType() != null && deliveryType != null && !deal.getOrderType().isEmpty()
                    && !deal.getOrderType().contains(deliveryType)) {
                usable = false;
            }
            double missing = deal.getMinCartAmount() - cartAmount;
            if (missing > 0) {
                usable = false;
                holder.tvMov.setVisibility(View.VISIBLE);
                String text = AppResources.localizationHelper.get(App.context).getString(R.string.min_cart_c_not_applied);
                holder.tvMov.setText(text.replace("${minCartValue}",
                        TextFormatUtils.formatDecimal(missing) + " " + PrefManager.getInstance().getCurrency()));
            }
        }
        holder.clCouponBackground.setAlpha(usable ? 1f : 0.5f);
        holder.tvOfferApply.setEnabled(usable);
        holder.tvOfferApply.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onDealClicked(adapterPosition, items.get(adapterPosition));
            }
        });
    }
}
