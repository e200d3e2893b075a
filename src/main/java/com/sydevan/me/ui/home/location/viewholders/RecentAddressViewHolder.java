/*
 * Shows one address row with its tag and description. The constructor binds five views, hides the
 * more button and sends taps on the row container to ClickDispatcher3 with code 1, this holder and
 * the listener. bind copies the address's tag and description text exactly as they are.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kfc.qatar.R;
import com.torlevex.api.db.entity.address.Address;

import lib.common.shared.support.core.internal.ClickDispatcher3;

public class RecentAddressViewHolder extends RecyclerView.ViewHolder {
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

    public RecentAddressViewHolder (View view, ItemClickListener itemClickListener) {
        super(view);
        ButterKnife.bind(this, view);

        // GONE collapses the more button's space on every row of this kind, and nothing in this
        // holder shows it again.
        ivMore.setVisibility(View.GONE);
        clAddressContainer.setOnClickListener(new ClickDispatcher3(1, this, itemClickListener));
    }

    public final void bind (Address address) {
        // The raw tag is shown without localization, unlike in SavedAddressViewHolder, and the tag
        // icon is left as the layout sets it.
        tvTagName.setText(address.getTag());
        tvCompleteAddress.setText(address.getDescription());
    }


    // interface ------------------------------------------------------------------------------------------------------

    public interface ItemClickListener {
    }
}
