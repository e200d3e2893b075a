/*
 * Row holder for a banner item: bind copies a Medium's title into the text view, can force the row
 * height, and loads the media and ribbon images from their URLs with Glide.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.kfc.qatar.R;
import com.torlevex.api.model.homeresponse.Medium;

public class LocationBannerItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_ribbon)
    ImageView ivRibbon;
    @BindView(R.id.iv_contactless_item_image)
    AppCompatImageView ivContactlessItemImage;

    @BindView(R.id.tv_contact_less_text)
    AppCompatTextView tvContactLessText;
    @BindView(R.id.cons_location_item)
    ConstraintLayout consLocationItem;


    public LocationBannerItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * size is a height in pixels, and 0 keeps the layout's height: bind(m, 0) leaves the row as
     * inflated, while bind(m, 240) makes it 240px tall.
     */
    public void bind(Medium medium, int size) {
        tvContactLessText.setText(medium.getTitle());

        if(size!=0)
            consLocationItem.getLayoutParams().height= size;

        // Both Glide requests use the application context, so they follow the app's lifecycle, not
        // that of the screen showing the list.
        Glide.with(ivContactlessItemImage.getContext().getApplicationContext())
                .load(medium.getMediaUrl())
                .into(ivContactlessItemImage);

        Glide.with(ivRibbon.getContext().getApplicationContext())
                .load(medium.getRibbonUrl())
                .into(ivRibbon);
     }

}
