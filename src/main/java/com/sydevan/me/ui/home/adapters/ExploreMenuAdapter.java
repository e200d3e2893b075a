/*
 * Shows explore-menu Medium items as image tiles, and can turn slot 5 into a view-more tile. Rows
 * are bound from getCurrentList(), which MediumDiffCallback diffs. The view type is chosen from
 * the separate items list. Each bind loads the tile image through GlideWrapper and then shows
 * either the plain title or a shimmering ribbon with a second image. Taps on tiles go through
 * ExploreItemClickListener and ExploreMenuAnimationListener, which reach the caller through the
 * public listener field.
 */
package com.sydevan.me.ui.home.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.util.GlideWrapper;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.kfc.qatar.R;
import com.torlevex.api.model.homeresponse.Medium;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.BaseViewHolder;
import lib.common.shared.support.core.internal.ClickListenerWrapper;
import lib.common.shared.support.core.internal.HolderClickListener;
import lib.common.shared.support.core.internal.MediumDiffCallback;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.ViewInflater;

public final class ExploreMenuAdapter extends ListAdapter<Medium, RecyclerView.ViewHolder> {

    /**
     * ExploreMenuAnimationListener casts this to ExploreMenuUIViewHolder. Passing any other
     * ExploreMenuListener makes that cast throw on the first tile tap.
     */
    public final ExploreMenuListener listener;
    /**
     * Only getItemViewType reads this list. Binding uses getCurrentList() instead, so the two
     * sizes are not tied together.
     */
    public ArrayList items = new ArrayList<>();

    public ExploreMenuAdapter(ExploreMenuListener listener) {
        super(new MediumDiffCallback());
        this.listener = listener;
    }

    @Override
    public final int getItemViewType(int position) {
        // Slot 5 becomes view-more when items has exactly 5 entries or 7 or more. For example,
        // with 8 entries slot 5 is view-more, but with 6 entries it stays a normal tile.
        if (position == 5 && (items.size() == 5 || items.size() > 6)) {
            return ViewMoreViewHolder.VIEW_TYPE;
        }

        return ViewHolder.VIEW_TYPE;
    }

    @NotNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Any view type other than 0 gets the view-more layout and holder.
        if (viewType == ViewHolder.VIEW_TYPE) {
            View view = ViewInflater.inflate(parent, R.layout.item_explore_menu, parent, false);
            return new ViewHolder(view);
        }
        else {
            View view = ViewInflater.inflate(parent, R.layout.item_view_more, parent, false);
            return new ViewMoreViewHolder(view);
        }
    }

    @Override
    public final void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        bindExploreItem(holder, position);
    }

    /**
     * Payloads are ignored, so a partial change rebinds the whole tile the same way a full bind
     * does.
     */
    @Override
    public final void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position, @NotNull List<Object> payloads) {
        bindExploreItem(holder, position);
    }

    /**
     * Only tile holders whose position is inside the current list get bound. View-more holders and
     * out-of-range positions are left unchanged.
     */
    public final void bindExploreItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        List<Medium> mediumItems = getCurrentList();
        if (holder instanceof ViewHolder && mediumItems.size() > position) {
            Medium medium = mediumItems.get(position);
            ((ViewHolder) holder).ivImage.requestLayout();

            // The tile image comes from the medium's add-media URL, used as both path and url.
            // placeholder_bg is shown while loading and on failure.
            GlideWrapper.Builder builder = new GlideWrapper.Builder();
            builder.path = medium.getAddMediaUrl();
            builder.url = medium.getAddMediaUrl();
            builder.placeHolderDrawable = ContextCompat.getDrawable(AppResources.Companion.getInstance(App.instance).context, R.drawable.placeholder_bg);
            builder.errorDrawable = ContextCompat.getDrawable(AppResources.Companion.getInstance(App.instance).context, R.drawable.placeholder_bg);
            builder.cacheable = true;
            builder.customLoadingId = "EXPLORE_MENU";
            builder.shimmerEnabled = 0;
            builder.load(((ViewHolder) holder).ivImage);

            // The ribbon is shown only when both the ribbon URL and the ribbon text are non-empty.
            // For example, ribbon text with an empty URL still shows the plain title.
            if (TextFormatUtils.isEmpty(medium.getAddRibbonUrl()) || TextFormatUtils.isEmpty(medium.getRibbonText())) {
                ((ViewHolder) holder).shimmer.setVisibility(View.GONE);
                ((ViewHolder) holder).tvTitle.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tvTitle.setText(medium.getTitle());
            }
            else {
                ((ViewHolder) holder).shimmer.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tvTitle.setVisibility(View.GONE);
                ((ViewHolder) holder).tvRibbonTitle.setText(medium.getRibbonText());
                ((ViewHolder) holder).shimmer.startShimmer();

                // A new builder carries the same placeholder and cache settings, but points at the
                // ribbon URL and loads into ivExclusive.
                builder = new GlideWrapper.Builder();
                builder.path = medium.getAddRibbonUrl();
                builder.url = medium.getAddRibbonUrl();
                builder.placeHolderDrawable = ContextCompat.getDrawable(AppResources.Companion.getInstance(App.instance).context, R.drawable.placeholder_bg);
                builder.errorDrawable = ContextCompat.getDrawable(AppResources.Companion.getInstance(App.instance).context, R.drawable.placeholder_bg);
                builder.cacheable = true;
                builder.customLoadingId = "EXPLORE_MENU";
                builder.shimmerEnabled = 0;
                builder.load(((ViewHolder) holder).ivExclusive);
            }
        }
    }

    /**
     * Tile holder, with view type 0 to match getItemViewType. The click listener is set once per
     * holder and looks up the position on each tap, so recycling the holder needs no
     * re-registration.
     */
    public class ViewHolder extends BaseViewHolder {
        static final int VIEW_TYPE = 0;

        @BindView(R.id.iv_image)
        AppCompatImageView ivImage;

        @BindView(R.id.tv_title)
        AppCompatTextView tvTitle;

        @BindView(R.id.tv_ribbon_title)
        AppCompatTextView tvRibbonTitle;

        @BindView(R.id.container)
        RelativeLayout container;

        @BindView(R.id.shimmer)
        ShimmerFrameLayout shimmer;

        @BindView(R.id.iv_exclusive)
        AppCompatImageView ivExclusive;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated
            // ExploreMenuAdapter$ViewHolder_ViewBinding. It must run before any field is used.
            ButterKnife.bind(this, view);
            view.setOnClickListener(new ClickListenerWrapper(new ExploreItemClickListener(this, ExploreMenuAdapter.this)));
        }

    }

    /**
     * View-more holder, with view type 1. Its tap listener is on container instead of the whole
     * item view.
     */
    public class ViewMoreViewHolder extends RecyclerView.ViewHolder {
        static final int VIEW_TYPE = 1;

        @BindView(R.id.tv_view_more)
        AppCompatTextView tvViewMore;

        @BindView(R.id.container)
        RelativeLayout container;

        public ViewMoreViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            container.setOnClickListener(new ClickListenerWrapper(new HolderClickListener(this, 1)));
        }
    }

    /**
     * The adapter only stores this listener and never calls it. Taps reach the caller through a
     * cast in ExploreMenuAnimationListener.
     */
    public interface ExploreMenuListener {

    }
}
