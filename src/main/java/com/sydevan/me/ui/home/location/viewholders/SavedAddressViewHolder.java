/*
 * Shows one saved address row. bind maps the address tag to a localized label and icon, shows or
 * hides the more button and fills in the formatted address. The constructor binds five views and
 * gives the row container and the more button separate click handlers, with codes 6 and 5, each
 * carrying this holder and the listener.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.address.Address;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.ClickDispatcher;
import lib.common.shared.support.core.internal.TextFormatUtils;

public class SavedAddressViewHolder extends RecyclerView.ViewHolder {
    // ui fields

    @BindView (R.id.iv_tag_image)
    AppCompatImageView ivTagImage;

    @BindView (R.id.iv_more)
    AppCompatImageView ivMore;

    @BindView (R.id.tv_tag_name)
    AppCompatTextView tvTagName;

    @BindView (R.id.tv_complete_address)
    AppCompatTextView tvCompleteAddress;

    @BindView (R.id.cl_address_container)
    ConstraintLayout clAddressContainer;


    // public static fields -------------------------------------------------------------------------------------------

    public static final int VIEW_TYPE = 0;


    // public methods -------------------------------------------------------------------------------------------------

    public SavedAddressViewHolder (View view, SavedAddressViewHolder.ItemClickListener itemClickListener) {
        super(view);
        ButterKnife.bind(this, view);

        // Both handlers get the same listener and holder and differ only in their class and code:
        // 6 for the container and 5 for the more button.
        clAddressContainer.setOnClickListener(new ClickDispatcher(6, this, itemClickListener));
        ivMore.setOnClickListener(new MoreOptionsClickDispatcher(5, this, itemClickListener));
    }

    /**
     * The tag must not be null, because the first comparison calls a method on it. When hideMore
     * is true the more button becomes INVISIBLE and keeps its space; when false it becomes
     * VISIBLE.
     */
    public final void bind (Address address, boolean hideMore) {
        String addressTag = address.getTag();
        // Labels are read through the helper's instance for the application context, not through
        // the view's own context.
        AppResources.LocalizationHelper localizationHelper = AppResources.helper;
        Context context = App.appContext;
        // tags that match none of the known kinds keep the "other" label and icon
        String tagName = localizationHelper.getInstance(context).getString(R.string.other);
        ivTagImage.setImageResource(R.drawable.ic_location);

        // Each kind matches either of two spellings, ignoring case, and the kinds are tested in
        // the order home, office, other, hotel. For example, "HOME" gets the home label and icon,
        // while "Villa" fails every test and keeps the defaults.
        if (!addressTag.equalsIgnoreCase("المنزل")&&!addressTag.equalsIgnoreCase("home")) {
            if (!addressTag.equalsIgnoreCase("المكتب")&&!addressTag.equalsIgnoreCase("Office")) {
                if (!addressTag.equalsIgnoreCase("آخر")&&!addressTag.equalsIgnoreCase("Other")) {
                    // An unknown tag keeps the "other" label and icon set above.
                    if (addressTag.equalsIgnoreCase("الفندق")||addressTag.equalsIgnoreCase("Hotel")) {
                        tagName = localizationHelper.getInstance(context).getString(R.string.hotel);
                        ivTagImage.setImageResource(R.drawable.ic_hotel);
                    }
                } else {
                    // This repeats the defaults set above, so an explicit other tag looks the same
                    // as an unknown one.
                    tagName = localizationHelper.getInstance(context).getString(R.string.other);
                    ivTagImage.setImageResource(R.drawable.ic_location);
                }
            } else {
                tagName = localizationHelper.getInstance(context).getString(R.string.office);
                ivTagImage.setImageResource(R.drawable.ic_office);
            }
        } else {
            tagName = localizationHelper.getInstance(context).getString(R.string.home);
            ivTagImage.setImageResource(R.drawable.ic_home);
        }

        tvTagName.setText(tagName);
        if (!hideMore) {
            ivMore.setVisibility(View.VISIBLE);
        } else {
            ivMore.setVisibility(View.INVISIBLE);
        }

        // The address line comes from TextFormatUtils with true as its second argument, not from
        // the raw description used by the recent row.
        tvCompleteAddress.setText(TextFormatUtils.formatAddress(address, true));
    }


    // interface ------------------------------------------------------------------------------------------------------

    public interface ItemClickListener {
    }
}
