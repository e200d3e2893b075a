/*
 * Handles a tap on an explore-menu tile. It finds the tile's current Medium in the adapter's list
 * and plays a zoom-out animation on the tile image. It then attaches an
 * ExploreMenuAnimationListener, which acts on the tap when the animation ends.
 */
package com.sydevan.me.ui.home.adapters;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.kfc.qatar.R;
import com.torlevex.api.model.homeresponse.Medium;

import java.util.List;

public final class ExploreItemClickListener implements View.OnClickListener {

    public final ExploreMenuAdapter.ViewHolder holder;
    private final ExploreMenuAdapter adapter;

    public ExploreItemClickListener(@NonNull ExploreMenuAdapter.ViewHolder holder,
                                    @NonNull ExploreMenuAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, so a tile moved by a list diff still maps to its
        // current item. A tap is dropped when the position is NO_POSITION or past the end of a
        // list that has shrunk.
        int position = holder.getBindingAdapterPosition();
        List<Medium> items = adapter.getCurrentList();
        if (position != RecyclerView.NO_POSITION && items.size() > position) {
            AppCompatImageView imageView = holder.ivImage;
            Medium medium = items.get(position);
            Animation animation = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), R.anim.explore_menu_zoom_out);
            imageView.startAnimation(animation);
            // The listener gets the Medium looked up now, so the action at the end of the
            // animation follows the tile that was tapped.
            animation.setAnimationListener(new ExploreMenuAnimationListener(adapter, medium));
        }
    }

}
