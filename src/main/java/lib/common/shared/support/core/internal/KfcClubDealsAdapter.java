/*
 * Shows loyalty vouchers in the promotion row layout and its PromotionViewHolder, hiding the parts
 * of that row a voucher does not use. Callers fill the public items list directly and must notify
 * the adapter themselves, since getItemCount and binding read the list live. The apply button
 * looks up the voucher at the holder's position at tap time and passes it to the listener.
 */
package lib.common.shared.support.core.internal;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.deals_offers.PromotionViewHolder;
import com.kfc.qatar.R;
import com.pelrolia.sdk.domain.model.reward_history.Voucher;
import com.pelrolia.sdk.domain.model.reward_offer.Reward;

import java.util.ArrayList;

/**
 * The loyalty member's vouchers on the deals screen, in the same coupon rows as the promotions;
 * applying one hands it to the listener.
 */
public final class KfcClubDealsAdapter extends RecyclerView.Adapter<PromotionViewHolder> {

    public interface KfcClubDealsListener {
        void onVoucherClicked(Voucher voucher);
    }

    public final boolean fromSideMenu;
    public final KfcClubDealsListener listener;
    public final ArrayList<Voucher> items = new ArrayList<>();

    public KfcClubDealsAdapter(boolean fromSideMenu, KfcClubDealsListener listener) {
        this.fromSideMenu = fromSideMenu;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PromotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_promotion, parent, false);
        PromotionViewHolder holder = new PromotionViewHolder(view);
        // ButterKnife fills the holder's annotated view fields from the inflated row. Without this
        // call those fields stay null and binding fails.
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PromotionViewHolder holder, int position) {
        Voucher voucher = items.get(position);
        Reward reward = voucher.getRewardInfo();
        // Each bind sets every optional part's visibility explicitly, because a recycled holder
        // can still carry the state of an earlier row.
        holder.tvOffersLabel.setVisibility(View.GONE);
        // A voucher without reward info gets an empty header and description. The description is
        // also hidden when it is empty.
        holder.tvOfferHeader.setText(reward != null ? reward.getLocalizedHeading(PrefManager.getLanguage()) : null);
        holder.tvOfferDesc.setText(reward != null ? reward.getDescription() : null);
        holder.tvOfferDesc.setVisibility(reward == null || TextFormatUtils.isEmpty(reward.getDescription()) ? View.GONE : View.VISIBLE);
        holder.tvCouponCode.setText(voucher.getCouponCode());
        holder.tvMov.setVisibility(View.GONE);
        holder.llSpecialInstructionContainer.setVisibility(View.GONE);
        holder.vDivider.setVisibility(View.GONE);
        holder.tvOfferTc.setVisibility(View.GONE);
        holder.tvOfferApply.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, so inserts or
            // removals after binding still hand over the right voucher. NO_POSITION, a row being
            // removed, is ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onVoucherClicked(items.get(adapterPosition));
            }
        });
    }
}
