/*
 * Holds one text row showing a count followed by the more_address string. The constructor binds
 * the view and wires its click to the given listener with code 1; updateCount rewrites the text.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kfc.qatar.R;


public class MoreRecentItemsViewHolder extends RecyclerView.ViewHolder {
    // ui fields

    @BindView (R.id.tv_more_item)
    AppCompatTextView tvMoreItem;


    // public static fields -------------------------------------------------------------------------------------------

    public static final int VIEW_TYPE = 0;


    // public methods -------------------------------------------------------------------------------------------------

    public MoreRecentItemsViewHolder (View view, MoreRecentItemsViewHolder.ItemClickListener itemClickListener) {
        super(view);
        // Binding must come first, because tvMoreItem stays null until ButterKnife fills it.
        ButterKnife.bind(this, view);

        tvMoreItem.setOnClickListener(new MoreRecentClickDispatcher(itemClickListener, 1));
    }

    public final void updateCount (int moreItems) {
        // For example, a count of 3 gives "3 " followed by the more_address string; unlike the
        // saved variant, the row stays visible even at 0.
        tvMoreItem.setText(String.format("%d %s", moreItems, tvMoreItem.getContext().getString(R.string.more_address)));
    }


    // interface ------------------------------------------------------------------------------------------------------

    public interface ItemClickListener {
    }
}
