/*
 * Holds a row with a count text and a change-country text. The constructor binds both views, makes
 * the change-country text visible and wires each view to the same listener with its own code, 1 or
 * 2. updateCount sets the count text and hides the row's count when it is zero or below.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.DialogClickListener;

public class MoreSavedItemsViewHolder extends RecyclerView.ViewHolder {
    // ui fields

    @BindView (R.id.tv_more_item)
    AppCompatTextView tvMoreItem;

    @BindView (R.id.tv_change_country)
    AppCompatTextView tvChangeCountry;


    // public static fields -------------------------------------------------------------------------------------------

    public static final int VIEW_TYPE = 0;


    // public methods -------------------------------------------------------------------------------------------------

    public MoreSavedItemsViewHolder (View view, MoreSavedItemsViewHolder.ItemClickListener itemClickListener) {
        super(view);
        ButterKnife.bind(this, view);

        tvMoreItem.setOnClickListener(new DialogClickListener(itemClickListener,1));

        // The change-country text is forced visible on every holder, whatever its layout default
        // is.
        tvChangeCountry.setVisibility(View.VISIBLE);
        tvChangeCountry.setOnClickListener(new ChangeCountryClickDispatcher(itemClickListener,2));
    }

    public final void updateCount (int moreItems) {
        tvMoreItem.setText(String.format("%d %s", moreItems, tvMoreItem.getContext().getString(R.string.more_address)));
        // For example, 0 still sets the text to "0 " plus the string, but GONE removes the view
        // from the layout; any positive count shows it again.
        tvMoreItem.setVisibility(moreItems>0? View.VISIBLE:View.GONE);
    }


    // interface ------------------------------------------------------------------------------------------------------

    public interface ItemClickListener {
    }
}
