/*
 * Drives the side-menu list by mapping each position to one of three row kinds: a text entry, a
 * separator or a marketing-consent switch. It inflates a matching holder and fills text rows from
 * menuItems with an icon and a click listener. The showMarketing flag puts the marketing row at
 * position 5 and moves the separator from 4 to 6, so getItemViewType, the label index mapping and
 * the icon choice must change together. The marketing row rereads consent state from PrefManager
 * on every bind.
 */
package com.sydevan.me.ui.home.sidemenu;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.data.preference.PrefManager;
import com.kfc.qatar.R;
import com.torlevex.api.model.marketing_consent.MarketingConsent;

import lib.common.shared.support.core.internal.AppResources;
import com.sydevan.me.ui.home.sidemenu.MarketingToggleListener;
import com.sydevan.me.ui.home.sidemenu.SideMenuItemClickListener;
import lib.common.shared.support.core.internal.ViewInflater;

public final class SideMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String[] menuItems;
    public SideMenuListener listener;
    /**
     * When true, positions 5 and 6 become the marketing row and the separator, instead of the
     * separator sitting at position 4.
     */
    public boolean showMarketing;
    public boolean marketingToggled;
    @Override
    public int getItemViewType(int position) {
        if (showMarketing) {
            if (position == 5) return 2;
            else if (position == 6) return 0;
            else
                return 1;
        } else if (position == 4) return 0;
        else return 1;
    }

    @Override
    public int getItemCount() {
        return menuItems.length + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new SeparatorViewHolder(ViewInflater.inflate(parent, R.layout.item_sidemenu_seperator, parent, false));
        }
        if (viewType == 2) {
            MarketingViewHolder v = new MarketingViewHolder(ViewInflater.inflate(parent, R.layout.layout_marketing_offer, parent, false));
            ButterKnife.bind(v, v.itemView);
            return v;
        }
        ViewHolder holder = new ViewHolder(ViewInflater.inflate(parent, R.layout.item_sidemeuu_text, parent, false));
        ButterKnife.bind(holder, holder.itemView);
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Positions past the separator skip it when reading labels. Without marketing,
            // positions above 3 subtract one, so position 3 reads menuItems[3] and position 5
            // reads menuItems[4]. With marketing, the cutoff is 4.
            viewHolder.tvName.setText(menuItems[showMarketing ? position > 4 ? position - 1 : position : position > 3 ? position - 1 : position]);
            // raw numbers are drawable resource ids for rows 1 to 3
            viewHolder.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(position == 0 ? R.drawable.ic_track_ : position == 1 ? 2131232015 : position == 2 ? 2131231731 : position == 3 ? 2131231770 : position == 4 && showMarketing ? R.drawable.ic_settings : 0, 0, 0, 0);
            // Each bind attaches a fresh listener that holds this adapter and the current
            // position.
            viewHolder.tvName.setOnClickListener(new SideMenuItemClickListener(this, position));
        } else if (holder instanceof MarketingViewHolder) {
            MarketingViewHolder marketingViewHolder = (MarketingViewHolder) holder;
            AppCompatTextView tvMarketingOfferIcon = marketingViewHolder.tvMarketingOfferIcon;
            SwitchCompat btnToggle = marketingViewHolder.btnToggle;
            final boolean toggleStatus = marketingToggled;
            final MarketingConsent offer = PrefManager.getInstance().getMarketingConsent();
            int toggleVisibility;

            // The row shows only if the stored consent config exists with an app and my-profile
            // section and is enabled and visible there. The user must also be logged in per the
            // IS_LOGGED_IN preference, PrefManager must allow showing consent, and the stored
            // consent state must be 0.
            if (offer != null && offer.getApp() != null && offer.getApp().getMyProfile() != null && offer.getEnabled() && offer.getApp().getMyProfile().getVisible() && PrefManager.getInstance().preferences.getBoolean("IS_LOGGED_IN", false) && PrefManager.getInstance().canShowMarketingConsent() && PrefManager.getInstance().getMarketingConsentState() == 0) {
                if (toggleStatus != btnToggle.isChecked()) btnToggle.setChecked(toggleStatus);
                tvMarketingOfferIcon.setText(AppResources.Companion.getInstance(tvMarketingOfferIcon.getContext()).getString(R.string.marketing_notifications));
                toggleVisibility = View.VISIBLE;
                marketingViewHolder.itemView.setVisibility(toggleVisibility);
                marketingViewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            } else {
                toggleVisibility = View.GONE;
                marketingViewHolder.itemView.setVisibility(toggleVisibility);
                // A hidden row also gets 0 by 0 layout params so it takes no height in the list; a
                // recycled holder shown again gets wrap-content params back in the other branch.
                marketingViewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            }
            // The switch listener is attached after the switch is synced to marketingToggled,
            // whether or not the row is visible.
            btnToggle.setOnCheckedChangeListener(new MarketingToggleListener(this));
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_side_menu_name)
        AppCompatTextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class MarketingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_marketing_offer_icon)
        AppCompatTextView tvMarketingOfferIcon;
        @BindView(R.id.switchview)
        SwitchCompat btnToggle;

        public MarketingViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface SideMenuListener {
    }

    public final class SeparatorViewHolder extends RecyclerView.ViewHolder {
        public SeparatorViewHolder(View itemView) {
            super(itemView);
        }
    }
}
